/*
 * Starts the compiled agent as a separate JVM, pipes it a whole session at once and compares its
 * standard output, so target/classes must be built first. The tests cover the opening move, the
 * swap decision, play after the opponent swaps, a winning capture, and skipping unreadable lines.
 * They also check that End is printed only when END arrives.
 */
package selmelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/**
 * Runs the agent as the engine does: a child JVM fed protocol lines, searching at depth 3.
 */
class MainTest {

    private static String play(String... lines) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The argument 3 is the search depth the agent is run with.
        Process agent = new ProcessBuilder(java, "-cp", "target/classes", "selmelia.Main", "3").start();
        agent.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        // Closing stdin gives the agent end of input after the last line, which
        // endsWhenTheInputEndsWithoutEnd relies on.
        agent.getOutputStream().close();
        // Every session ends in END or the input's end, after which the agent must exit at once
        if (!agent.waitFor(10, TimeUnit.SECONDS)) {
            agent.destroyForcibly();
            fail("the agent did not end");
        }
        return new String(agent.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void southOpensWithWellTwo() throws Exception {
        assertEquals("MOVE;2\nEnd", play("START;South", "END"));
    }

    @Test
    void northSwapsWhenDetermineSwapHolds() throws Exception {
        assertEquals("SWAP\nEnd", play("START;North", "CHANGE;2;8,7,7,7,7,7,7,0,7,0,8,8,8,7,6,1;YOU", "END"));
    }

    @Test
    void playsTheWellThatEndsInItsStore() throws Exception {
        // North's well 3 holds 5 seeds, so its last seed lands in North's store
        assertEquals("MOVE;3\nEnd", play("START;North", "CHANGE;2;8,7,5,7,7,7,7,0,7,0,8,8,8,8,8,1;YOU", "END"));
    }

    @Test
    void afterTheOpponentSwapsSearchesForTheOtherSide() throws Exception {
        // No well gives an extra move; North can play 2, 4 or 6 and South 1, 3, 5 or 7
        String out = play("START;South", "CHANGE;2;7,7,7,7,7,7,7,0,7,0,8,8,8,8,8,1;OPP",
                "CHANGE;SWAP;0,7,0,7,0,7,0,0,6,0,7,0,7,0,7,1;YOU", "END");
        // After the swap the agent plays North, so it may only pick North's non-empty wells 2, 4
        // or 6.
        assertTrue(out.matches("MOVE;2\nMOVE;[246]\nEnd"), out);
    }

    @Test
    void playsTheMoveThatEndsTheGameWithAWin() throws Exception {
        // South's well 5 captures North's last seeds, ending the game 50 to 48; well 7 plays on
        assertEquals("MOVE;2\nMOVE;5\nEnd", play("START;South", "CHANGE;3;0,3,0,0,0,0,0,48,0,0,0,0,1,0,2,44;YOU", "END"));
    }

    @Test
    void endsWhenTheInputEndsWithoutEnd() throws Exception {
        assertEquals("MOVE;2\n", play("START;South"));
    }

    @Test
    void skipsLinesItCannotRead() throws Exception {
        // The unknown HELLO line and the CHANGE line with one count instead of 16 are skipped
        // rather than stopping the agent.
        assertEquals("MOVE;2\nEnd", play("HELLO", "CHANGE;1;2;YOU", "START;South", "END"));
    }
}
