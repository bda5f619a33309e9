/*
 * Holds the seed counts of a Kalah position in a 2 by (holes + 1) array, with one row per Side
 * taken by ordinal and column 0 as that side's store. Kalah and Protocol read and write it through
 * the getters and setters. clone gives callers an independent position.
 */
package selmelia;

/**
 * The wells and stores of both sides. Wells are numbered from 1, and index 0 of each side's row
 * holds its store.
 */
public class Board {

    private final int holes;
    private final int[][] board;

    public Board(int holes, int seeds) {
        this.holes = holes;
        // Stores start at 0 because that is Java's array default; only columns 1 to holes get the
        // starting seeds.
        this.board = new int[2][holes + 1];
        for (int i = 1; i <= holes; i++) {
            board[Side.NORTH.ordinal()][i] = seeds;
            board[Side.SOUTH.ordinal()][i] = seeds;
        }
    }

    public int getNoOfHoles() {
        return holes;
    }

    /**
     * The hole is not range-checked: 0 reads the store, and a hole outside 0 to holes throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getSeeds(Side side, int hole) {
        return board[side.ordinal()][hole];
    }

    public void setSeeds(Side side, int hole, int seeds) {
        board[side.ordinal()][hole] = seeds;
    }

    public int getSeedsInStore(Side side) {
        return board[side.ordinal()][0];
    }

    public void setSeedsInStore(Side side, int seeds) {
        board[side.ordinal()][0] = seeds;
    }

    /**
     * A deep copy: the clone owns its own wells and stores.
     */
    @Override
    public Board clone() {
        // Passing 0 seeds is enough because the copy below overwrites every column, stores
        // included.
        Board copy = new Board(holes, 0);
        for (int i = 0; i < 2; i++) {
            System.arraycopy(board[i], 0, copy.board[i], 0, holes + 1);
        }
        return copy;
    }

    /**
     * One line for each side: its wells from 1 to the last, then its store.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Side side : Side.values()) {
            text.append(side).append(':');
            for (int i = 1; i <= holes; i++) {
                text.append(' ').append(getSeeds(side, i));
            }
            text.append(" | ").append(getSeedsInStore(side)).append('\n');
        }
        return text.toString();
    }
}
