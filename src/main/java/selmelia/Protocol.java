/*
 * Turns the engine's text lines into types and values, and builds the agent's replies.
 * getMessageType sorts a line first, and then interpretStartMsg or interpretStateMsg reads it.
 * interpretStateMsg also overwrites the given Board with the reported position. Every malformed
 * line raises InvalidMessageException rather than yielding a default.
 */
package selmelia;

/**
 * Reads the game engine's lines and writes the agent's. Every line ends in '\n'.
 */
public class Protocol {

    /**
     * What a state message says: the well that was played (-1 for a swap) and whether we move
     * next.
     */
    public static class MoveTurn {
        /**
         * Holds the well number as sent, or -1 when the engine reports SWAP.
         */
        public int move;
        public boolean again;
    }

    public static String createMoveMsg(int hole) {
        return "MOVE;" + hole + "\n";
    }

    public static String createSwapMsg() {
        return "SWAP\n";
    }

    public static MsgType getMessageType(String msg) throws InvalidMessageException {
        // START and CHANGE are matched by prefix only, and the interpret methods check their
        // fields; END must be the whole line, newline included.
        if (msg.startsWith("START;")) {
            return MsgType.START;
        } else if (msg.startsWith("CHANGE;")) {
            return MsgType.STATE;
        } else if (msg.equals("END\n")) {
            return MsgType.END;
        }
        throw new InvalidMessageException("Could not determine message type.");
    }

    /**
     * True when we play South, false for North.
     */
    public static boolean interpretStartMsg(String msg) throws InvalidMessageException {
        if (msg.equals("START;South\n")) {
            return true;
        } else if (msg.equals("START;North\n")) {
            return false;
        }
        throw new InvalidMessageException("Illegal position parameter: " + msg);
    }

    /**
     * Reads CHANGE;move;state;turn. The state is North's wells and store, then South's, and it is
     * written into the board only when the whole message is valid.
     */
    public static MoveTurn interpretStateMsg(String msg, Board board) throws InvalidMessageException {
        // The final character is dropped as the newline. The -1 limit keeps trailing empty fields,
        // so "CHANGE;1;x;" gives 4 parts whose empty turn is rejected below.
        String[] parts = msg.substring(0, msg.length() - 1).split(";", -1);
        if (parts.length != 4) {
            throw new InvalidMessageException("Expected 4 fields in a state message: " + msg);
        }

        int holes = board.getNoOfHoles();
        String[] counts = parts[2].split(",", -1);
        // Each side sends its wells plus its store, which is 16 counts for 7 wells.
        if (counts.length != 2 * (holes + 1)) {
            throw new InvalidMessageException("Expected " + 2 * (holes + 1) + " counts: " + msg);
        }

        MoveTurn moveTurn = new MoveTurn();
        // Counts are parsed into this array first, so a bad number leaves the board untouched.
        int[] seeds = new int[counts.length];
        try {
            moveTurn.move = parts[1].equals("SWAP") ? -1 : Integer.parseInt(parts[1]);
            for (int i = 0; i < counts.length; i++) {
                seeds[i] = Integer.parseInt(counts[i]);
            }
        } catch (NumberFormatException e) {
            throw new InvalidMessageException("Not a number in " + msg);
        }

        if (parts[3].equals("YOU")) {
            moveTurn.again = true;
        } else if (parts[3].equals("OPP") || parts[3].equals("END")) {
            moveTurn.again = false;
        } else {
            throw new InvalidMessageException("Illegal turn: " + parts[3]);
        }

        Side[] sides = {Side.NORTH, Side.SOUTH};
        for (int s = 0; s < 2; s++) {
            // North's block starts at index 0 and South's at holes + 1; with 7 wells, South's well
            // 3 is seeds[10] and its store is seeds[15].
            int first = s * (holes + 1);
            for (int i = 1; i <= holes; i++) {
                board.setSeeds(sides[s], i, seeds[first + i - 1]);
            }
            board.setSeedsInStore(sides[s], seeds[first + holes]);
        }
        return moveTurn;
    }
}
