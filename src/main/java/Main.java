/*
 * Reads commands from standard input, splits each line on whitespace and parses every word after
 * the first as an int. It then hands the command to run against one PathSystem that lives for the
 * whole input, so paths added on earlier lines stay for later commands.
 */
import java.util.Scanner;

/**
 * Reads one command a line from standard input to its end and prints one line for each; a
 * refusal prints "error: " and its reason, and the next line is read.
 */
public class Main {
    public static void main(String[] args) {
        PathSystem system = new PathSystem();
        Scanner scanner = new Scanner(System.in);
        while (scanner.hasNextLine()) {
            // Blank or all-space lines are skipped and print nothing, so the output has no line
            // for them.
            String line = scanner.nextLine().trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\\s+");
            try {
                // A trimmed non-empty line splits into at least one word, so this length is zero
                // or more.
                int[] numbers = new int[words.length - 1];
                for (int i = 0; i < numbers.length; i++) {
                    numbers[i] = Integer.parseInt(words[i + 1]);
                }
                System.out.println(run(system, words[0], numbers));
            } catch (IllegalArgumentException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    /**
     * Each command is matched with its exact argument count; a wrong count, such as "remove"
     * alone, falls through to "unknown command".
     */
    private static String run(PathSystem system, String command, int[] ids) {
        if (command.equals("add")) {
            // An equal path already held gives back its old id rather than a new one.
            return "path " + system.addPath(new MyPath(ids));
        } else if (command.equals("remove") && ids.length == 1) {
            system.removePath(ids[0]);
            return "removed " + ids[0];
        } else if (command.equals("show") && ids.length == 1) {
            MyPath path = system.getPath(ids[0]);
            StringBuilder text = new StringBuilder("size " + path.size() + ", distinct "
                    + path.getDistinctNodeCount() + ":");
            for (int node : path) {
                text.append(' ').append(node);
            }
            return text.toString();
        } else if (command.equals("compare") && ids.length == 2) {
            return String.valueOf(system.getPath(ids[0]).compareTo(system.getPath(ids[1])));
        } else if (command.equals("unpleasant") && ids.length == 2) {
            return String.valueOf(system.getPath(ids[0]).getUnpleasantValue(ids[1]));
        } else if (command.equals("edge") && ids.length == 2) {
            return String.valueOf(system.containsEdge(ids[0], ids[1]));
        } else if (command.equals("distance") && ids.length == 2) {
            return String.valueOf(system.getShortestDist(ids[0], ids[1]));
        } else if (command.equals("blocks") && ids.length == 0) {
            return String.valueOf(system.getBlockNum());
        } else if (command.equals("least") && ids.length == 3) {
            // The first argument is the type (1 to 3), then the two node ids.
            return String.valueOf(system.getLeastCost(ids[0], ids[1], ids[2]));
        }
        throw new IllegalArgumentException("unknown command");
    }
}
