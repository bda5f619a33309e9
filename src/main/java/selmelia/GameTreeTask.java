package selmelia;

import java.util.concurrent.Callable;

/**
 * Runs an alpha-beta search of one root child. After call returns, the bounds on that node hold
 * the result.
 */
public class GameTreeTask implements Callable<Node> {

    public Node node;
    public int maxDepth;
    
    public GameTreeTask(Node node, int maxDepth) {
        this.node = node;
        this.maxDepth = maxDepth;
    }
    
    @Override
    public Node call() throws Exception {
        // Each subtree starts with a full window, so sibling subtrees running in other threads
        // never narrow each other's search.
        traverse(node, Integer.MIN_VALUE, Integer.MAX_VALUE);
        return node;
    }
    
    /**
     * A node is a max node when Main.side moves next, not by depth parity, because an extra turn
     * keeps the same player for two levels.
     */
    public int traverse(Node currentNode, int alpha, int beta) {                         
        // If final depth or the game is over, return the node's evaluation
        if (currentNode.getDepth() >= maxDepth || Kalah.gameOver(currentNode.getBoard())) {
            int evaluation = currentNode.evaluate();
            currentNode.setLowerBound(evaluation);
            currentNode.setUpperBound(evaluation);
            return evaluation;
        }
        
        // The node takes its parent's window. Children receive the current bounds, so cutoffs
        // found earlier narrow later children.
        currentNode.setLowerBound(alpha);
        currentNode.setUpperBound(beta);        
        // Expand node        
        currentNode.createChildren();
        
        // Start tree traversal
        // If the next player is our side, it is a max node
        if (currentNode.getNextPlayer() == Main.side) {
            // Traverse through max
            for (Node child : currentNode.getChildren()) {
                int eval = traverse(child, currentNode.getLowerBound(), currentNode.getUpperBound());                
                
                // Update alpha value
                if (eval > currentNode.getLowerBound())
                    currentNode.setLowerBound(eval);
                
                // Stop searching after beta cutoff
                if (currentNode.getUpperBound() <= currentNode.getLowerBound()){                    
                    break;
                }
            }
            // Children and the parent link are dropped once the search is done. Depth-1 nodes keep
            // their board because GameTree evaluates and logs them afterwards.
            currentNode.free();
            return currentNode.getLowerBound();
            // Else it is a min node           
        } else {
            // Traverse through min
            for (Node child : currentNode.getChildren()) {
                int eval = traverse(child, currentNode.getLowerBound(), currentNode.getUpperBound());
                
                // Update beta value
                if (eval < currentNode.getUpperBound())
                    currentNode.setUpperBound(eval);
                
                // Stop searching after alpha cutoff
                if (currentNode.getUpperBound() <= currentNode.getLowerBound())
                    break;
            }
            currentNode.free();
            return currentNode.getUpperBound();
        }
    }
}
