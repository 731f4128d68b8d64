/*
 * Runs a fixed script through Main by swapping in a byte stream for standard input and capturing
 * standard output. It then restores both streams in a finally block so a failure does not leak
 * into other tests.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import org.junit.Test;

public class MainTest {
    @Test
    public void printsOneLineForEachCommandAndGoesOnAfterARefusal() {
        String input = "add 1 2 3 4\nadd 4 5 6\nshow 1\ncompare 1 2\nunpleasant 2 4\nedge 3 4\n"
                + "distance 1 6\nblocks\nleast 3 1 6\nfly\nremove\nremove 2\nedge 4 5\n";
        String expected = "path 1\npath 2\nsize 4, distinct 4: 1 2 3 4\n-1\n256\ntrue\n5\n1\n628\n"
                + "error: unknown command\nerror: unknown command\nremoved 2\nfalse\n";
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes()));
            System.setOut(new PrintStream(printed, true));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Line separators are normalised so the expected text holds on any platform.
        assertEquals(expected, printed.toString().replace(System.lineSeparator(), "\n"));
    }
}
