package com.oocourse.specs3.models;

/**
 * Stand-in for the framework's path interface, which no registry serves: only the members that
 * MyPath, PathGraph and PathGraphSplit use, written from those callers.
 */
public interface Path extends Iterable<Integer>, Comparable<Path> {
    int size();

    int getNode(int index);

    boolean containsNode(int node);

    int getDistinctNodeCount();

    boolean isValid();

    int getUnpleasantValue(int nodeId);
}
