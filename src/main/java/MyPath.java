/*
 * Stores a path as an int array in visiting order plus a hash set of its distinct node ids. Both
 * are built once in the constructor. Positional reads use the array, while membership and distinct
 * counts use the set. Equality, hashing and ordering all go by the array's element sequence, and
 * the iterator walks the array by index.
 */
import com.oocourse.specs3.models.Path;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class MyPath implements Path {
    private int[] nodes;
    private HashSet<Integer> nodeSet;

    public MyPath(int... nodeList) {
        if (nodeList != null) {
            this.nodes = nodeList;
            // Duplicates collapse in the set, so for nodes 1,2,1 size is 3 while the distinct
            // count is 2.
            this.nodeSet =
                    IntStream.of(nodeList).boxed().collect(Collectors.toCollection(HashSet::new));
        }
    }

    @Override
    public int size() {
        return this.nodes.length;
    }

    @Override
    public int getNode(int i) {
        return this.nodes[i];
    }

    @Override
    public boolean containsNode(int node) {
        return this.nodeSet.contains(node);
    }

    @Override
    public int getDistinctNodeCount() {
        return this.nodeSet.size();
    }

    public HashSet<Integer> getNodeSet() {
        return nodeSet;
    }

    @Override
    public boolean equals(Object obj) {
        // Any Path implementation can be equal to this one, compared element by element through
        // size and getNode.
        if (obj == null || !(obj instanceof Path)) {
            return false;
        } else if (((Path) obj).size() == this.size()) {
            for (int i = 0; i < this.size(); i++) {
                if (this.getNode(i) != ((Path) obj).getNode(i)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal MyPath objects hold the same node sequence, so Arrays.hashCode gives them the same
        // hash.
        return Arrays.hashCode(this.nodes);
    }

    @Override
    public boolean isValid() {
        // A valid path has at least two nodes, meaning at least one edge.
        return this.size() >= 2;
    }

    @Override
    public int compareTo(Path o) {
        // 比较两条路径字典序大小
        int k;
        if (o.size() < this.size()) {
            k = o.size();
        } else {
            k = this.size();
        }
        for (int i = 0; i < k; i++) {
            if (this.getNode(i) > o.getNode(i)) {
                return 1;
            } else if (this.getNode(i) < o.getNode(i)) {
                return -1;
            }
        }
        // When one path is a prefix of the other, the shorter sorts first: [1,2] comes before
        // [1,2,3].
        if (o.size() == this.size()) {
            return 0;
        } else if (o.size() < this.size()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int getUnpleasantValue(int id) {
        if (!this.containsNode(id)) {
            return 0;
        }
        // The double modulo maps negative ids into 0..4. For example, id -3 gives -3 % 5 = -3,
        // then 2, so the value is 4^2 = 16, and results range over 1..256.
        return (int) Math.pow(4, ((id % 5) + 5) % 5);
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private int index = 0;

            @Override
            public boolean hasNext() {
                return index < size();
            }

            @Override
            public Integer next() {
                // next does not check hasNext, so reading past the end makes the array access
                // throw.
                return getNode(index++);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
