/*
 * Pairs a Side with a well number; nothing here checks the range, which Kalah.isLegalMove does.
 */
package selmelia;

/**
 * A move: the side that moves and the well (1 to 7) that it plays.
 */
public class Move {

    private final Side side;
    private final int hole;

    public Move(Side side, int hole) {
        this.side = side;
        this.hole = hole;
    }

    public Side getSide() {
        return side;
    }

    public int getHole() {
        return hole;
    }
}
