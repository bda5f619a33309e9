/*
 * Checks sowing, extra turns, captures and the end sweep on a fresh board of 7 wells with 7 seeds
 * each, comparing whole boards through toString.
 */
package selmelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KalahTest {

    private final Board board = new Board(7, 7);
    private final Kalah kalah = new Kalah(board);

    @Test
    void sowingSkipsTheOpponentsStore() {
        board.setSeeds(Side.SOUTH, 7, 9);
        // Nine seeds from well 7 go to South's store, North's wells 1 to 7 and South's well 1.
        // South's well 1 then holds 8, so nothing is captured and North moves.
        assertEquals(Side.NORTH, kalah.makeMove(new Move(Side.SOUTH, 7)));
        assertEquals("NORTH: 8 8 8 8 8 8 8 | 0\nSOUTH: 8 7 7 7 7 7 0 | 1\n", board.toString());
    }

    @Test
    void lastSeedInOwnStoreGivesAnotherMove() {
        // Well 1's seven seeds fill wells 2 to 7 and the last one lands in the store.
        assertEquals(Side.SOUTH, kalah.makeMove(new Move(Side.SOUTH, 1)));
        assertEquals(1, board.getSeedsInStore(Side.SOUTH));
    }

    @Test
    void lastSeedInOwnEmptyWellCapturesOnlyWhenTheOppositeWellHoldsSeeds() {
        board.setSeeds(Side.NORTH, 1, 1);
        board.setSeeds(Side.NORTH, 2, 0);
        board.setSeeds(Side.SOUTH, 6, 5);
        // North's single seed lands in empty well 2, which faces South's well 6, and takes its 5
        // seeds plus itself into North's store, 6 in all.
        assertEquals(Side.SOUTH, kalah.makeMove(new Move(Side.NORTH, 1)));
        assertEquals("NORTH: 0 0 7 7 7 7 7 | 6\nSOUTH: 7 7 7 7 7 0 7 | 0\n", board.toString());

        // Well 3 is empty and so is South's well 5 opposite it: no capture
        board.setSeeds(Side.NORTH, 2, 1);
        board.setSeeds(Side.NORTH, 3, 0);
        board.setSeeds(Side.SOUTH, 5, 0);
        assertEquals(Side.SOUTH, kalah.makeMove(new Move(Side.NORTH, 2)));
        assertEquals("NORTH: 0 0 1 7 7 7 7 | 6\nSOUTH: 7 7 7 7 0 0 7 | 0\n", board.toString());
    }

    @Test
    void emptyingOneSideEndsTheGameAndSweepsTheRest() {
        for (int i = 1; i <= 6; i++) {
            board.setSeeds(Side.SOUTH, i, 0);
        }
        board.setSeeds(Side.SOUTH, 7, 1);
        assertFalse(Kalah.gameOver(board));
        assertFalse(kalah.isLegalMove(new Move(Side.SOUTH, 1)));
        assertFalse(kalah.isLegalMove(new Move(Side.NORTH, 8)));
        // The last seed goes into South's store and empties South's row, so the game ends and
        // North's 49 seeds are swept into North's store.
        kalah.makeMove(new Move(Side.SOUTH, 7));
        assertTrue(Kalah.gameOver(board));
        assertEquals("NORTH: 0 0 0 0 0 0 0 | 49\nSOUTH: 0 0 0 0 0 0 0 | 1\n", board.toString());
    }
}
