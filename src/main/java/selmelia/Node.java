/*
 * Holds one position in the search tree: its board, the side to move next, the well that led
 * there, its depth and the alpha-beta bounds the search narrows. Children are built by trying each
 * well on a cloned board. They are kept sorted by a static evaluation, best first for whoever
 * chooses among them. After a search, free drops the links and boards of visited nodes except
 * those at depth one, whose boards are still evaluated when the root's moves are ranked.
 */
package selmelia;

import java.util.ArrayList;
import java.util.Collections;

public class Node implements Comparable<Node> {

    public int upperBound;
    public int lowerBound;
    public Board board;
    public Node parentNode;
    public Side nextPlayer;
    public int move;
    public ArrayList<Node> children;
    public int depth;

    public Node(int upperBound, int lowerBound, Board board, Node parentNode, Side nextPlayer, int move) {
        this.upperBound = upperBound;
        this.lowerBound = lowerBound;
        this.board = board;
        this.parentNode = parentNode;
        this.nextPlayer = nextPlayer;
        this.move = move;
        this.children = new ArrayList<>(7);
        if (parentNode != null)
            depth = parentNode.getDepth() + 1;
        else
            depth = 0;
    }

    public void createChildren() {       
        Board clone = new Board(7, 7);
        for (int i = 1; i <= 7; i++) {
            try {
                // If clone throws, the previous value is reused: on the first pass the Board built
                // above, otherwise the board the last move was played on.
                clone = board.clone();
            } catch (Exception e) {
                Main.addLog("Error: " + e);
            }
            Kalah kalah = new Kalah(clone);
            Move newMove = new Move(nextPlayer, i);
            if (kalah.isLegalMove(newMove))
                addChild(new Node(upperBound, lowerBound, clone, this, kalah.makeMove(newMove), i));
        }                
        // Ordering siblings best-first for the chooser lets the pruning in the search cut off more
        // of the later ones.
        Collections.sort(children);
    }

    public void addChild(Node node) {
        children.add(node);
    }

    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }

    public void setLowerBound(int lowerBound) {
        this.lowerBound = lowerBound;
    }

    public int evaluate() {
        int ourSeeds = board.getSeedsInStore(Main.side);
        int oppSeeds = board.getSeedsInStore(Main.side.opposite());

        int ourScore = ourSeeds - oppSeeds;

        // If a win/lose is decided, return large positive/negative integer
        if (Kalah.gameOver(board)) {
            // A finished game counts as a win only when our store is strictly larger; equal stores
            // return MIN_VALUE, the same as a loss.
            if (ourScore > 0) {
                return Integer.MAX_VALUE;
            } else {
                return Integer.MIN_VALUE;
            }
        }
        
        int unRakedSeedScore = Heuristics.seedsOnOurSideScore(board);
        // The seeds-on-side term only decides the +2 bonus below and is never added to the
        // returned score. Example: stores of 10 and 8 give 2, sides of 15 and 12 make the total 5,
        // so 2 becomes 4, and a well whose last seed lands in our store adds 4 more for 8.
        int ourTotalScore = ourScore + unRakedSeedScore;

        // Check if the same player moves again
        if (parentNode != null) {
            // Reached only while the parent link is set; free clears it, so a freed node gets no
            // extra-turn bonus or penalty.
            if (this.nextPlayer == parentNode.getNextPlayer()) {
                if (nextPlayer == Main.side) {
                    // Bonus when we get an extra turn
                    ourScore += 4;
                } else if (nextPlayer == Main.side.opposite()) {
                    // Penalty when the opponent gets an extra turn
                    ourScore -= 1;
                }
            }
        }                        
        
        if (ourTotalScore > 0) {
            ourScore += 2;
        }
                        
        int extraMovePossible = Heuristics.tryExtraMove(board);
        if (extraMovePossible > 0) {
            ourScore += 4;
        }           
        
        return ourScore;
    }

    @Override
    public int compareTo(Node node) {
        // Bigger is better

        // Siblings share a parent, whose next player chooses among them, best move first
        // If it is our turn, compare from max
        if (this.parentNode.getNextPlayer() == Main.side)
            return Integer.compare(node.evaluate(), this.evaluate());
        // If it is opponent turn, compare from min
        else
            return Integer.compare(this.evaluate(), node.evaluate());
    }

    @Override
    public String toString() {
        return "Well: " + move
                + ", Next Player: " + nextPlayer
                + ", Beta = " + upperBound
                + ", Alpha = " + lowerBound
                + ", Evaluation: " + evaluate();
    }

    public ArrayList<Node> getChildren() {
        return children;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public int getLowerBound() {
        return lowerBound;
    }

    public Board getBoard() {
        return board;
    }

    public Node getParentNode() {
        return parentNode;
    }

    public Side getNextPlayer() {
        return nextPlayer;
    }

    public int getMove() {
        return move;
    }

    public int getDepth() {
        return depth;
    }

    public void free() {        
        children.clear();
        parentNode = null;
        // Boards at depth one are kept for GameTree's ranking and logging, and reset clears them
        // afterwards.
        if (depth != 1)
            board = null;
    }
    
    public void reset() {
        board = null;
    }
}
