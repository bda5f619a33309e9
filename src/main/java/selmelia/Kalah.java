/*
 * Applies sowing, extra turns, captures and the end-of-game sweep directly to the Board it wraps,
 * so every makeMove changes that board in place. makeMove does not check legality, so callers
 * check isLegalMove first. makeMove returns whose turn is next, and the static gameOver lets code
 * that holds only a Board test for the end.
 */
package selmelia;

/**
 * The rules of Kalah, played on the board that it is given.
 */
public class Kalah {

    private final Board board;

    public Kalah(Board board) {
        this.board = board;
    }

    public Board getBoard() {
        return board;
    }

    /**
     * A move is legal when its well exists and holds seeds.
     */
    public boolean isLegalMove(Move move) {
        return move.getHole() >= 1 && move.getHole() <= board.getNoOfHoles()
                && board.getSeeds(move.getSide(), move.getHole()) > 0;
    }

    /**
     * Plays a legal move and returns the side that moves next.
     */
    public Side makeMove(Move move) {
        int holes = board.getNoOfHoles();
        Side side = move.getSide();
        int seeds = board.getSeeds(side, move.getHole());
        board.setSeeds(side, move.getHole(), 0);

        // Sow anticlockwise: the mover's wells and store (well holes + 1), then the opponent's
        // wells, never the opponent's store.
        Side sowSide = side;
        int well = move.getHole();
        for (; seeds > 0; seeds--) {
            well++;
            // The limit is holes + 1 on the mover's row, so its store is sown, and holes on the
            // opponent's row, so the opponent's store is skipped. For example, with 7 wells,
            // South's well 7 with 9 seeds sows South's store, North's wells 1 to 7, then South's
            // well 1.
            if (well > holes + (sowSide == side ? 1 : 0)) {
                sowSide = sowSide.opposite();
                well = 1;
            }
            // This branch is reached only on the mover's row, since the opponent's row wraps at
            // holes; the seed goes to the mover's store.
            if (well > holes) {
                board.setSeedsInStore(side, board.getSeedsInStore(side) + 1);
            } else {
                board.setSeeds(sowSide, well, board.getSeeds(sowSide, well) + 1);
            }
        }

        Side next = side.opposite();
        if (sowSide == side && well > holes) {
            // The last seed went into the mover's store: the mover moves again
            next = side;
        } else if (sowSide == side && board.getSeeds(side, well) == 1) {
            // The last seed went into an empty well of the mover: capture the opposite seeds
            int opposite = holes + 1 - well;
            int captured = board.getSeeds(side.opposite(), opposite);
            // With nothing opposite, the last seed stays in its well and nothing is captured.
            if (captured > 0) {
                board.setSeedsInStore(side, board.getSeedsInStore(side) + captured + 1);
                board.setSeeds(side.opposite(), opposite, 0);
                board.setSeeds(side, well, 0);
            }
        }

        // This runs after any capture, so a capture that empties the opponent's row ends the game;
        // next is returned either way.
        if (gameOver(board)) {
            // Each side's remaining seeds go into its own store
            for (Side owner : Side.values()) {
                for (int i = 1; i <= holes; i++) {
                    board.setSeedsInStore(owner, board.getSeedsInStore(owner) + board.getSeeds(owner, i));
                    board.setSeeds(owner, i, 0);
                }
            }
        }
        return next;
    }

    /**
     * The game is over when all wells of either side are empty.
     */
    public static boolean gameOver(Board board) {
        for (Side side : Side.values()) {
            boolean empty = true;
            for (int i = 1; i <= board.getNoOfHoles(); i++) {
                if (board.getSeeds(side, i) > 0) {
                    empty = false;
                }
            }
            if (empty) {
                return true;
            }
        }
        return false;
    }
}
