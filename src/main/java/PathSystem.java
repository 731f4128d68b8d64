import java.util.HashMap;

/**
 * Holds the paths added so far by id (1, 2, 3… never reused) and hands each add and remove to one
 * PathGraph and one PathGraphSplit of each type; queries are refused where those would fail.
 */
public class PathSystem {
    private HashMap<Integer, MyPath> paths = new HashMap<>();
    /**
     * Keyed by the path, so the lookup in addPath goes by MyPath's equals and hashCode.
     */
    private HashMap<MyPath, Integer> pathIds = new HashMap<>();
    private PathGraph graph = new PathGraph();
    private PathGraphSplit[] splits =
            {new PathGraphSplit(1), new PathGraphSplit(2), new PathGraphSplit(3)};
    /**
     * Only grows, so an id freed by removePath is never handed out again.
     */
    private int lastId = 0;

    /**
     * A path equal to one held is not added again: its id is returned.
     */
    public int addPath(MyPath path) {
        if (!path.isValid()) {
            throw new IllegalArgumentException("invalid path");
        }
        // The graphs are left alone here, so each held path is counted in them once.
        if (pathIds.containsKey(path)) {
            return pathIds.get(path);
        }
        lastId++;
        paths.put(lastId, path);
        pathIds.put(path, lastId);
        graph.addPath(path);
        for (PathGraphSplit split : splits) {
            split.addRemovePath(path, lastId, true);
        }
        return lastId;
    }

    public void removePath(int pathId) {
        // Looked up first, so an unknown id throws before any map or graph changes.
        MyPath path = this.getPath(pathId);
        paths.remove(pathId);
        pathIds.remove(path);
        graph.removePath(path);
        for (PathGraphSplit split : splits) {
            split.addRemovePath(path, pathId, false);
        }
    }

    public MyPath getPath(int pathId) {
        if (!paths.containsKey(pathId)) {
            throw new IllegalArgumentException("no path " + pathId);
        }
        return paths.get(pathId);
    }

    public boolean containsEdge(int fromId, int toId) {
        return graph.containsEdge(fromId, toId);
    }

    public int getShortestDist(int fromId, int toId) {
        this.checkConnected(fromId, toId);
        return graph.getShortestDist(fromId, toId);
    }

    public int getBlockNum() {
        return graph.getBlockNum();
    }

    public int getLeastCost(int type, int fromId, int toId) {
        // Types 1 to 3 map to splits[0] to splits[2].
        if (type < 1 || type > splits.length) {
            throw new IllegalArgumentException("no type " + type);
        }
        this.checkConnected(fromId, toId);
        return splits[type - 1].getShortestDist(fromId, toId);
    }

    /**
     * Both graphs fail on a node id that no held path contains, so the ids are checked here and
     * a pair with no route is found through PathGraph.
     */
    private void checkConnected(int fromId, int toId) {
        for (int nodeId : new int[] {fromId, toId}) {
            // Scans every held path for each of the two ids.
            if (paths.values().stream().noneMatch(path -> path.containsNode(nodeId))) {
                throw new IllegalArgumentException("no node " + nodeId);
            }
        }
        if (graph.getShortestDist(fromId, toId) == -1) {
            throw new IllegalArgumentException(fromId + " and " + toId + " are not connected");
        }
    }
}
