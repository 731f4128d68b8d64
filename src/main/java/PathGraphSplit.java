/*
 * Builds a weighted directed graph in which each (node id, path id) pair is a vertex, so moving
 * between paths at a shared node id can carry a transfer cost. Each node id also has a source
 * vertex (path id -1) with zero-weight edges into every path copy, and a sink vertex (path id 0)
 * reached from every copy at zero cost. The sink-to-source edge carries the transfer cost, so
 * switching paths goes copy, sink, source, other copy. Dijkstra results per source are cached
 * until the next add or remove clears them, and type picks the weight scheme.
 */
import com.oocourse.specs3.models.Path;

import java.util.AbstractMap;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Set;

public class PathGraphSplit {
    private HashMap<Node, HashMap<Node, Integer>> adjList = new HashMap<>();
    private HashMap<Node, HashMap<Node, Integer>> distances = new HashMap<>();
    private int type;

    public PathGraphSplit(int type) {
        this.type = type;
    }

    public void addRemovePath(Path path, int pathId, boolean isAdd) {
        for (int i = 0; i < path.size() - 1; i++) {
            int nodeId1 = path.getNode(i);
            int nodeId2 = path.getNode(i + 1);
            Node node1 = new Node(nodeId1, pathId);
            Node node2 = new Node(nodeId2, pathId);

            if (isAdd) {
                // Both Nodes share pathId, so differing ids take the cross-node branch of
                // getEdgeWeight. A repeated id gives equal Nodes and weight 0.
                int weight = this.getEdgeWeight(node1, node2);
                this.addEdge(node1, node2, weight);
                this.addEdge(node2, node1, weight);
                this.addSourDest(node1);
                this.addSourDest(node2);
            } else {
                this.removeEdge(node1, node2);
                this.removeEdge(node2, node1);
                this.removeSourDest(node1);
                this.removeSourDest(node2);
            }
        }
        distances.clear();
    }

    // 每个节点编号对应一个源点(pathId为-1)和一个汇点(pathId为0)
    private void addSourDest(Node node) {
        int nodeId = node.getNodeId();
        Node snode = new Node(nodeId, -1);
        Node dnode = new Node(nodeId, 0);
        this.addEdge(snode, node, 0);
        this.addEdge(node, dnode, 0);
        // dnode and snode share a node id but differ in path id, so this is the transfer cost of
        // type 1, 2 or 3: 1, 2 or 32.
        int weight = this.getEdgeWeight(dnode, snode);
        this.addEdge(dnode, snode, weight);
    }

    private void addEdge(Node node1, Node node2, int weight) {
        if (adjList.containsKey(node1)) {
            HashMap<Node, Integer> adjEdges = adjList.get(node1);
            // put overwrites, which is harmless because a given pair's weight is fixed by type.
            adjEdges.put(node2, weight);
        } else {
            HashMap<Node, Integer> adjEdges = new HashMap<>();
            adjEdges.put(node2, weight);
            adjList.put(node1, adjEdges);
        }
    }

    /**
     * Drops the copy-to-sink and source-to-copy edges. Once the source has no outgoing edges left,
     * the sink, source and copy entries are removed entirely.
     */
    private void removeSourDest(Node node) {
        int nodeId = node.getNodeId();
        Node snode = new Node(nodeId, -1);
        Node dnode = new Node(nodeId, 0);
        if (adjList.containsKey(node)) {
            HashMap<Node, Integer> edges = adjList.get(node);
            edges.remove(dnode);
            if (edges.isEmpty()) {
                adjList.remove(node);
            }
        }
        if (adjList.containsKey(snode)) {
            HashMap<Node, Integer> source = adjList.get(snode);
            source.remove(node);
            if (source.isEmpty()) {
                adjList.remove(dnode);
                adjList.remove(snode);
                adjList.remove(node);
            }
        }
    }

    private void removeEdge(Node node1, Node node2) {
        if (adjList.containsKey(node1)) {
            HashMap<Node, Integer> adjEdges = adjList.get(node1);
            if (adjEdges.containsKey(node2)) {
                adjEdges.remove(node2);
            }
        }
    }

    private int getEdgeWeight(Node fromNode, Node toNode) {
        if (fromNode.equals(toNode)) {
            return 0;
        }
        int fromId = fromNode.getNodeId();
        int toId = toNode.getNodeId();
        // For example, between ids 3 and 7, type 2 returns 1. Type 3 takes residues 3 and 2, so
        // the max is 3 and the weight is 4^3 = 64.
        switch (type) {
            case 1:
                if (fromId == toId) {
                    return 1;
                } else {
                    return 0;
                }
            case 2:
                if (fromId == toId) {
                    return 2;
                } else {
                    return 1;
                }
            case 3:
                if (fromId == toId) {
                    return 32;
                } else {
                    int fromFx = ((fromId % 5) + 5) % 5;
                    int toFx = ((toId % 5) + 5) % 5;
                    int maxFx = Math.max(fromFx, toFx);
                    return (int) Math.pow(4, maxFx);
                }
            default:
                return 0;
        }
    }

    private void dijkstra(Node sourceNode) {
        // Integer.MAX_VALUE marks vertices not yet reached.
        final int inf = Integer.MAX_VALUE;
        HashMap<Node, Integer> singleDist = new HashMap<>();
        Set<Node> nodes = adjList.keySet();
        PriorityQueue<AbstractMap.SimpleEntry<Node, Integer>> queue =
                new PriorityQueue<>(Comparator.comparingInt(AbstractMap.SimpleEntry::getValue));
        for (Node n : nodes) {
            singleDist.put(n, inf);
        }
        singleDist.put(sourceNode, 0);
        queue.add(new AbstractMap.SimpleEntry<>(sourceNode, 0));
        HashSet<Node> visited = new HashSet<>();
        while (!queue.isEmpty()) {
            AbstractMap.SimpleEntry<Node, Integer> pair = queue.poll();
            Node node = pair.getKey();
            // Stale queue entries are skipped once a vertex has been settled by its first,
            // smallest pop.
            if (visited.contains(node)) {
                continue;
            }
            visited.add(pair.getKey());
            Set<Node> nodeSet = adjList.get(node).keySet();
            for (Node adjNode : nodeSet) {
                int curLen = singleDist.get(adjNode);
                int updateLen = singleDist.get(node) + adjList.get(node).get(adjNode);
                int len = Math.min(curLen, updateLen);
                singleDist.put(adjNode, len);
                // An entry is offered even when the distance did not improve, and the visited
                // check discards the extras.
                queue.offer(new AbstractMap.SimpleEntry<>(adjNode, len));
            }
        }
        distances.put(sourceNode, singleDist);
    }

    public int getShortestDist(int fromId, int toId) {
        // Starting at the source copy and ending at the sink copy lets the search pick the best
        // start and end paths. When fromId equals toId, source to copy to sink gives 0.
        Node fromNode = new Node(fromId, -1);
        Node toNode = new Node(toId, 0);
        if (!distances.containsKey(fromNode)) {
            this.dijkstra(fromNode);
        }
        // An absent or still-infinite target means it is unreachable, so -1 is returned.
        if (distances.get(fromNode).getOrDefault(toNode, Integer.MAX_VALUE) != Integer.MAX_VALUE) {
            return distances.get(fromNode).get(toNode);
        } else {
            return -1;
        }
    }
}
