/*
 * Feeds Protocol malformed lines and checks that each one is rejected with
 * InvalidMessageException, and that failed state messages leave the board as it was.
 */
package selmelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ProtocolTest {

    @Test
    void rejectsWhatItCannotRead() {
        Board board = new Board(7, 7);
        String before = board.toString();
        assertThrows(InvalidMessageException.class, () -> Protocol.getMessageType("MOVE;1\n"));
        assertThrows(InvalidMessageException.class, () -> Protocol.interpretStartMsg("START;East\n"));
        // In order, these have three fields, fifteen counts, a non-number count, a non-number move
        // and an unknown turn.
        for (String msg : new String[] {
                "CHANGE;1;0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0\n",
                "CHANGE;1;0,0,0,0,0,0,0,0,0,0,0,0,0,0,0;YOU\n",
                "CHANGE;1;0,0,0,0,0,0,0,0,0,0,0,0,0,0,x,0;YOU\n",
                "CHANGE;one;0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0;YOU\n",
                "CHANGE;1;0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0;THEM\n"}) {
            assertThrows(InvalidMessageException.class, () -> Protocol.interpretStateMsg(msg, board), msg);
        }
        assertEquals(before, board.toString());
    }
}
