/*
 * Keeps an undirected multigraph as a nested map from node to neighbour to the number of path
 * edges joining them, updated one path at a time. Shortest hop counts are computed lazily by BFS
 * per source and cached in distances. The connected component count is computed lazily by
 * union-find over prev and cached in blockNum. Every add or remove clears both caches, so the next
 * query recomputes against the current edges.
 */
import com.oocourse.specs3.models.Path;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class PathGraph {
    /**
     * Counts let several paths share an edge. If two paths both contain 1-2, edgeNum[1][2] is 2,
     * and the edge only vanishes once both are removed.
     */
    private HashMap<Integer, HashMap<Integer, Integer>> edgeNum = new HashMap<>();
    private HashMap<Integer, HashMap<Integer, Integer>> distances = new HashMap<>();
    private HashMap<Integer, Integer> prev = new HashMap<>();
    /**
     * -1 marks the component count as stale.
     */
    private int blockNum = -1;

    // 添加path的边并清空缓存
    public void addPath(Path path) {
        for (int i = 0; i < path.size() - 1; i++) {
            int node1 = path.getNode(i);
            int node2 = path.getNode(i + 1);
            this.addEdge(node1, node2);
            // Storing both directions keeps adjacency symmetric. A self-loop a-a increments
            // edgeNum[a][a] twice.
            this.addEdge(node2, node1);
        }
        distances.clear();
        prev.clear();
        blockNum = -1;
    }

    private void addEdge(int node1, int node2) {
        if (this.edgeNum.containsKey(node1)) {
            HashMap<Integer, Integer> edgeCount = this.edgeNum.get(node1);
            if (edgeCount.containsKey(node2)) {
                edgeCount.replace(node2, edgeCount.get(node2) + 1);
            } else {
                edgeCount.put(node2, 1);
            }
            this.edgeNum.replace(node1, edgeCount);
        } else {
            HashMap<Integer, Integer> edge = new HashMap<>();
            edge.put(node2, 1);
            this.edgeNum.put(node1, edge);
        }
    }

    public void removePath(Path path) {
        for (int i = 0; i < path.size() - 1; i++) {
            int node1 = path.getNode(i);
            int node2 = path.getNode(i + 1);
            this.removeEdge(node1, node2);
            this.removeEdge(node2, node1);
            // Assumes the path was added earlier, so both nodes still have entries. A node left
            // with no neighbours is dropped so it no longer counts as a component.
            if (edgeNum.get(node1).isEmpty()) {
                edgeNum.remove(node1);
            }
            // When both ends are the same node, its entry may already have been removed just
            // above, so it is not looked up again.
            if (node2 != node1) {
                if (edgeNum.get(node2).isEmpty()) {
                    edgeNum.remove(node2);
                }
            }
        }
        distances.clear();
        prev.clear();
        blockNum = -1;
    }

    private void removeEdge(int node1, int node2) {
        HashMap<Integer, Integer> edgeCount = edgeNum.get(node1);
        if (edgeCount.containsKey(node2)) {
            int edgeCt = edgeCount.get(node2) - 1;
            if (edgeCt > 0) {
                edgeCount.replace(node2, edgeCt);
            } else {
                edgeNum.get(node1).remove(node2);
            }
        }
    }

    public boolean containsEdge(int fromId, int toId) {
        return edgeNum.containsKey(fromId) && edgeNum.get(fromId).containsKey(toId);
    }

    /**
     * Records the hop count to every node reachable from nodeId, and unreachable nodes stay absent
     * from the map. nodeId must be a key of edgeNum.
     */
    private void bfs(int nodeId) {
        HashMap<Integer, Integer> singleDist = new HashMap<>();
        HashSet<Integer> visitedSet = new HashSet<>();
        LinkedBlockingQueue<Integer> queue = new LinkedBlockingQueue<>();
        queue.offer(nodeId);
        singleDist.put(nodeId, 0);
        visitedSet.add(nodeId);
        while (!queue.isEmpty()) {
            int node = queue.poll();
            Set<Integer> nodeSet = edgeNum.get(node).keySet();
            for (int adjNode : nodeSet) {
                // The first visit sets a node's distance for good, because BFS dequeues nodes in
                // nondecreasing distance order.
                int curDist = singleDist.get(node) + 1;
                if (!visitedSet.contains(adjNode)) {
                    queue.offer(adjNode);
                    singleDist.put(adjNode, curDist);
                    visitedSet.add(adjNode);
                }
            }
        }
        distances.put(nodeId, singleDist);
    }

    public int getShortestDist(int fromId, int toId) {
        if (!distances.containsKey(fromId)) {
            this.bfs(fromId);
        }
        // An absent target means it is unreachable, so -1 is returned. fromId equal to toId gives
        // 0.
        if (distances.get(fromId).containsKey(toId)) {
            return distances.get(fromId).get(toId);
        } else {
            return -1;
        }
    }

    /**
     * Path compression repoints every node on the way directly at the root, keeping later lookups
     * short.
     */
    private int unionFind(int node) {
        if (node == prev.get(node)) {
            return node;
        } else {
            int pre = unionFind(prev.get(node));
            prev.put(node, pre);
            return prev.get(node);
        }
    }

    private void unionJoin(int node1, int node2) {
        int r1 = unionFind(node1);
        int r2 = unionFind(node2);
        if (r1 != r2) {
            prev.put(r2, r1);
        }
    }

    /**
     * Resets every current node to be its own parent, unions each adjacent pair, then counts the
     * nodes that remain their own parent. For example, edges 1-2 and 3-4 give 2.
     */
    private int unionSet() {
        Set<Integer> nodes = edgeNum.keySet();
        int total = 0;
        for (int node : nodes) {
            prev.put(node, node);
        }
        for (int node1 : nodes) {
            Set<Integer> adjNodes = edgeNum.get(node1).keySet();
            for (int node2 : adjNodes) {
                this.unionJoin(node1, node2);
            }
        }
        for (int node : nodes) {
            if (node == prev.get(node)) {
                total++;
            }
        }
        return total;
    }

    public int getBlockNum() {
        if (blockNum == -1) {
            blockNum = this.unionSet();
        }
        return blockNum;
    }
}
