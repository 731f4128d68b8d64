/*
 * Drives PathSystem and MyPath directly and checks ids, edges, distances, block counts, costs and
 * refusal messages.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class PathSystemTest {
    /**
     * JUnit 4 makes a new instance for each test method, so every test starts with an empty system
     * and ids from 1.
     */
    private PathSystem system = new PathSystem();

    @Test
    public void anEqualPathKeepsItsIdAndIdsAreNeverReused() {
        assertEquals(1, system.addPath(new MyPath(1, 2, 3)));
        // The reversed path is not equal to the first, so it gets a new id.
        assertEquals(2, system.addPath(new MyPath(3, 2, 1)));
        assertEquals(1, system.addPath(new MyPath(1, 2, 3)));
        system.removePath(1);
        // Id 1 is not reused after removal; the next id is 3.
        assertEquals(3, system.addPath(new MyPath(1, 2, 3)));
    }

    @Test
    public void removeKeepsAnEdgeAnotherPathStillUses() {
        int first = system.addPath(new MyPath(1, 2, 3));
        system.addPath(new MyPath(2, 3, 4));
        system.removePath(first);
        // Edge 2-3 is shared with the remaining path, so it survives in both directions while edge
        // 1-2 goes.
        assertTrue(system.containsEdge(2, 3));
        assertTrue(system.containsEdge(3, 2));
        assertFalse(system.containsEdge(1, 2));
        assertEquals(2, system.getShortestDist(2, 4));
        assertEquals(2, system.getLeastCost(2, 2, 4));
    }

    @Test
    public void pathsThatRevisitANodeAndSelfLoopsAddAndRemoveCleanly() {
        // Node 2 is visited twice, and path 5 5 is a self-loop.
        int revisit = system.addPath(new MyPath(1, 2, 3, 2, 4));
        int loop = system.addPath(new MyPath(5, 5));
        system.addPath(new MyPath(6, 7));
        assertEquals(2, system.getShortestDist(1, 4));
        assertEquals(2, system.getLeastCost(2, 1, 4));
        assertTrue(system.containsEdge(5, 5));
        // Three blocks: nodes 1 to 4, node 5 alone and nodes 6 and 7.
        assertEquals(3, system.getBlockNum());
        system.removePath(revisit);
        system.removePath(loop);
        assertFalse(system.containsEdge(2, 3));
        assertFalse(system.containsEdge(5, 5));
        // Only 6-7 is left after both removals, so one block remains.
        assertEquals(1, system.getBlockNum());
        system.addPath(new MyPath(2, 5));
        assertEquals(2, system.getBlockNum());
        // Nodes 2 and 5 lie on one path, so type 1 costs 0.
        assertEquals(0, system.getLeastCost(1, 2, 5));
    }

    @Test
    public void unpleasantValueMapsANegativeIdIntoZeroToFour() {
        MyPath path = new MyPath(-3, 1);
        assertEquals(16, path.getUnpleasantValue(-3));
        assertEquals(4, path.getUnpleasantValue(1));
        // A node not on the path gives 0.
        assertEquals(0, path.getUnpleasantValue(2));
    }

    @Test
    public void eachTypeCountsItsOwnCostAndChangesAtASharedNodeAfterARemove() {
        system.addPath(new MyPath(1, 2, 3));
        system.addPath(new MyPath(3, 4, 5));
        int direct = system.addPath(new MyPath(1, 6, 5));
        // The direct path 1 6 5 gives type 1 a cost of 0 and type 2 a cost of its two edges.
        assertEquals(0, system.getLeastCost(1, 1, 5));
        assertEquals(2, system.getLeastCost(2, 1, 5));
        assertEquals(8, system.getLeastCost(3, 1, 5));
        system.removePath(direct);
        // With the direct path gone, the route must cross from one path to the other at node 3,
        // which raises every type's cost.
        assertEquals(1, system.getLeastCost(1, 1, 5));
        assertEquals(6, system.getLeastCost(2, 1, 5));
        assertEquals(16 + 64 + 256 + 256 + 32, system.getLeastCost(3, 1, 5));
    }

    @Test
    public void refusals() {
        system.addPath(new MyPath(1, 2));
        system.addPath(new MyPath(8, 9));
        assertRefused("invalid path", () -> system.addPath(new MyPath(7)));
        assertRefused("no path 3", () -> system.removePath(3));
        // An unknown node is refused before connectivity is checked.
        assertRefused("no node 42", () -> system.getShortestDist(1, 42));
        assertRefused("1 and 9 are not connected", () -> system.getShortestDist(1, 9));
        assertRefused("no type 4", () -> system.getLeastCost(4, 1, 2));
        assertRefused("no node 42", () -> system.getLeastCost(1, 1, 42));
        assertRefused("1 and 9 are not connected", () -> system.getLeastCost(3, 1, 9));
        // A bare PathGraphSplit returns -1 for an unconnected pair instead of throwing, so
        // refusals come from PathSystem's own check.
        PathGraphSplit split = new PathGraphSplit(1);
        split.addRemovePath(new MyPath(1, 2), 1, true);
        split.addRemovePath(new MyPath(8, 9), 2, true);
        assertEquals(-1, split.getShortestDist(1, 9));
    }

    private static void assertRefused(String reason, ThrowingRunnable call) {
        // assertThrows returns the thrown exception, so its exact message can be compared.
        assertEquals(reason, assertThrows(IllegalArgumentException.class, call).getMessage());
    }
}
