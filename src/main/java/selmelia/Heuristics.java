package selmelia;

public class Heuristics {

    /**
     * Seeds still in wells 1 to 7, ours minus the opponent's. For example, 20 against 15 gives 5.
     */
    public static int seedsOnOurSideScore(Board board) {
        // More seeds on our side = higher score
        int unRakedScore = 0;
        for (int i = 1; i < 8; i++) {
            unRakedScore = unRakedScore + board.getSeeds(Main.side, i);
        }
        int oppUnRakedScore = 0;
        for (int i = 1; i < 8; i++) {
            oppUnRakedScore = oppUnRakedScore + board.getSeeds(Main.side.opposite(), i);
        }
        return unRakedScore - oppUnRakedScore;
    }

    /**
     * Well i counts as a hit when it holds exactly 8 - i seeds: well 7 needs 1 and well 1 needs 7.
     * Returns the highest such well, or -1.
     */
    public static int tryExtraMove(Board board) {
        // Check if any of the wells is legal and will have the last seed drop into the Kalah
        int seeds = 1;
        for (int i = 7; i > 0; i--) {
            if (board.getSeeds(Main.side, i) == seeds) {
                return i;
            }

            seeds++;
        }

        return -1;
    }

}
