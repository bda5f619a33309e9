/*
 * Builds a one-level GameTree from the static Main.board and Main.side and checks that the root's
 * children come out in non-increasing evaluate() order.
 */
package selmelia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class NodeTest {

    @Test
    void childrenAreOrderedBestFirstForThePlayerWhoChooses() {
        // Only South's well 3 gives an extra turn, so the children have different next players
        Main.board = new Board(7, 7);
        Main.board.setSeeds(Side.SOUTH, 1, 6);
        Main.board.setSeeds(Side.SOUTH, 3, 5);
        Main.side = Side.SOUTH;
        // Main.board and Main.side are static, so they stay set for later tests in the same JVM.
        List<Node> children = new GameTree(1).rootNode.getChildren();
        for (int i = 1; i < children.size(); i++)
            assertTrue(children.get(i - 1).evaluate() >= children.get(i).evaluate(), children.toString());
    }
}
