/*
 * Picks our next move by alpha-beta search. The root is built from the shared Main.board and
 * Main.side and expanded once. Each root child is then searched in its own pooled task, and the
 * results are ranked by the value each search left in its bounds. A GameTree must be created after
 * Main.board and Main.side are set, because the field initialiser reads them.
 */
package selmelia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class GameTree {

    public Node rootNode = new Node(Integer.MAX_VALUE, Integer.MIN_VALUE, Main.board, null, Main.side, 0);
    public final int maxDepth;
    
    public GameTree(int depth) {   
        maxDepth = depth;
        rootNode.createChildren();
    }
    
    public int traverse() {
        // Search each subtree of the root in its own task
        ExecutorService threadPool = Executors.newCachedThreadPool();
        ArrayList<Future<Node>> nodes = new ArrayList<>(); 
        for (Node n: rootNode.getChildren())            
            nodes.add(threadPool.submit(new GameTreeTask(n, maxDepth)));
        threadPool.shutdown();
                
        ArrayList<Node> sortedNodes = new ArrayList<>();
        nodes.stream().forEach((f) -> {
            try {
                // A task that failed is logged, and its move is left out of the ranking.
                sortedNodes.add(f.get());
            } catch (ExecutionException | InterruptedException ex) {
                Main.addLog("ERROR: " + ex.getMessage());
            }
        });
        
        Collections.sort(sortedNodes, new Comparator<Node>() {
            @Override
            public int compare(Node t, Node t1) {                                                                
                // A max child returns its value in the lower bound and can keep MAX_VALUE as its
                // upper bound, so the value is copied across: lower 5 and upper MAX_VALUE becomes
                // upper 5.
                if (t.getUpperBound() == Integer.MAX_VALUE) t.setUpperBound(t.getLowerBound());
                if (t1.getUpperBound() == Integer.MAX_VALUE) t1.setUpperBound(t1.getLowerBound());
                    
                if (t1.getUpperBound() - t.getUpperBound() != 0)
                    return Integer.compare(t1.getUpperBound(), t.getUpperBound());
                else
                    return Integer.compare(t1.evaluate(), t.evaluate());
            }            
        });
        
        Main.addLog("####################");
        sortedNodes
                .stream()
                .map(node -> {
                    Main.addLog(node.toString());
                    return node;
                }).forEach(node -> {
            // Each node is logged before its board is cleared, because toString evaluates the
            // board.
            node.reset();
        });
                
        Node bestNode = sortedNodes.get(0);
        Main.addLog("**********\nChosen Move: " + bestNode.getMove());
        return bestNode.getMove();
    }    
}
