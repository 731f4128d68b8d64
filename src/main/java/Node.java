/**
 * Identifies a graph vertex by a node id paired with a path id, so one node id on different paths
 * gives distinct keys. Both equals and hashCode use exactly these two fields, keeping hash-map
 * lookups consistent.
 */
public class Node {
    private int nodeId;
    private int pathId;

    public Node(int nodeId, int pathId) {
        this.nodeId = nodeId;
        this.pathId = pathId;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getPathId() {
        return pathId;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + nodeId;
        result = 31 * result + pathId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Node) {
            return (this.nodeId == ((Node) obj).nodeId && this.pathId == ((Node) obj).pathId);
        } else {
            return false;
        }
    }
}
