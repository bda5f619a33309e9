/*
 * Names the two rows; Board uses each side's ordinal as its row index.
 */
package selmelia;

/**
 * The two sides of the board. South moves first.
 */
public enum Side {
    NORTH,
    SOUTH;

    public Side opposite() {
        return this == NORTH ? SOUTH : NORTH;
    }
}
