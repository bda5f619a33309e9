package selmelia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Objects;

public class Main {

    public static Board board;
    public static Kalah kalah;
    public static Side side;
    /**
     * The default is 11. A positive first program argument replaces it.
     */
    public static int maxDepth = 11;
    public static int moveCounter = 1;
    public static boolean isGameOver = false;
    public static boolean oppMoveResult = false;
    public static Protocol.MoveTurn turn = new Protocol.MoveTurn();
    public static boolean isDebuggable = false;    
    public static boolean isSwappable = false;
    public final static String LOGFILE = "test.log";

    // Read from the standard input
    private static Reader input = new BufferedReader(new InputStreamReader(System.in));

    /**
     * Sends a message to the opponent.
     * @param msg out going message to the opponent
     */
    public static void sendMsg(String msg) {
        System.out.print(msg);
        // The flush pushes the message out before we block waiting for the reply.
        System.out.flush();
    }

    /**
     * Receives a message from the opponent.
     */
    public static String recvMsg() throws IOException {
        // Reads one character at a time up to and including '\n'. The newline stays in the
        // returned string, and end of input mid-line throws EOFException.
        StringBuilder message = new StringBuilder();
        int newCharacter;

        do {
            newCharacter = input.read();

            if (newCharacter == -1)
                throw new EOFException("Input ended unexpectedly.");

            message.append((char) newCharacter);
        } while (newCharacter != '\n');

        return message.toString();
    }

    public static void main(String[] args) {
        board = new Board(7, 7);
        kalah = new Kalah(board);

        //Check if there any custom max depth argument
        if (args.length > 0 && (Integer.parseInt(args[0])) > 0) {
            maxDepth = Integer.parseInt(args[0]);
        }

        String message;
        MsgType msgType;

        // IOException and InvalidMessageException are logged and the loop keeps reading. An END
        // message or the end of the input stops it.
        while (!isGameOver) {
            try {
                message = recvMsg();
                msgType = Protocol.getMessageType(message);

                switch (msgType) {
                    case START:
                        // Retrieve the current side ID and start game here
                        if (Protocol.interpretStartMsg(message)) { // True for south, false for north                            
                            side = Side.SOUTH;
                            // Open with well 2 as the first player
                            sendMove(2);
                        } else {
                            side = Side.NORTH;
                            // North can decide to swap only once, on the first state message, and
                            // the flag is cleared there.
                            isSwappable = true;
                        }

                        addLog("\n###Start\n\nSide: " + side);
                        break;
                    case STATE:
                        // Update our internal board representation
                        turn = Protocol.interpretStateMsg(message, kalah.getBoard());
                        // A move of -1 in a state message means the other player swapped, so our
                        // side flips.
                        if (turn.move == -1) {
                            side = side.opposite();
                            addLog("SWAP! Now " + side);
                        }

                        if (isSwappable) {
                            isSwappable = false;
                            if (determineSwap(kalah.getBoard())) {
                                // Choose when to swap
                                sendMsg(Protocol.createSwapMsg());
                                // After sending the swap we play south. The break skips move
                                // selection for this message.
                                side = Side.SOUTH;
                                break;
                            }
                        }

                        // Print current log
                        if (!oppMoveResult) {
                            addLog("###\n\n");
                            oppMoveResult = true;
                        }                        
                        else {
                            addLog("Retrieve Board:\n" + kalah.getBoard());
                        }

                        // If it is our turn, pick and send a move
                        if (turn.again) {                            
                            heuristicMove();
                        }

                        break;
                    case END:
                        // Log the final scores and end the game
                        addLog("###End");
                        addLog(side + ": " + board.getSeedsInStore(side));
                        addLog(side.opposite() + ": " + board.getSeedsInStore(side.opposite()));
                        sendMsg("End");
                        isGameOver = true;
                        break;
                }
            } catch (IOException | InvalidMessageException e) {
                addLog("Exception " + e);
                // Input that has ended can bring no END, so the game is over
                if (e instanceof EOFException)
                    isGameOver = true;
            }
        }
    }

    /**
     * A well that gives an extra turn is played at once without a search. Otherwise the game tree
     * picks the move. The local board is updated before the move is sent.
     */
    public static void heuristicMove() {
        int decidedMove = 1;
        
        // Check for availability to gain extra move
        int extraMove = Heuristics.tryExtraMove(board);
        if (extraMove > 0) {
            decidedMove = extraMove;
            addLog("Heuristic: Extra Move\n");
        } else {
            // Else traverse game tree                        
            decidedMove = getBestMove(board);
            addLog("Traverse Tree\n");
        }
        kalah.makeMove(new Move(side, decidedMove));
        sendMove(decidedMove);
    }

    /**
     * List index i - 1 holds the opponent's well i. This checks whether wells 1 and 6 hold the
     * same count and well 7 holds exactly 6.
     */
    public static boolean determineSwap(Board board) {
        // Swap if the opponent's wells 1 and 6 hold the same number of seeds and well 7 holds 6
        ArrayList<Integer> oppSeedWells = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            oppSeedWells.add(board.getSeeds(side.opposite(), i));
        }

        return Objects.equals(oppSeedWells.get(0), oppSeedWells.get(5)) && (oppSeedWells.get(6) == 6);
    }

    public static void RNGesus() {
        // Pick a random well. If the move is illegal, try again
        int randomWell = (int) (Math.random() * 7 + 1);
        Move randomMove = new Move(side, randomWell);

        while (!kalah.isLegalMove(randomMove)) {
            randomWell = (int) (Math.random() * 7 + 1);
            randomMove = new Move(side, randomWell);
        }

        addLog("\n\n###Our Move\n");
        addLog("Move: " + side + " - " + randomWell);
        addLog("Move Counter: " + moveCounter);
        sendMove(randomWell);
    }

    public static int getBestMove(Board board) {        
        // Create a new game tree with depth
        GameTree concurrentTree = new GameTree(maxDepth);
        
        // Return the traversed best move
        return concurrentTree.traverse();
    }

    /**
     * Sends out the move to the opponent
     */
    public static void sendMove(int wellNo) {
        addLog("Current board:\n" + board + "*************");

        // Send the move to the client
        String message = Protocol.createMoveMsg(wellNo);
        sendMsg(message);

        //Update the move count and reset turn
        moveCounter++;
        // Clearing the flag makes the next state message log a separator instead of the board.
        oppMoveResult = false;
    }

    /**
     * Method to assist with debugging and logging
     *
     * @param message The string to write to the log file
     */
    public static void addLog(String message) {
        // Logging happens only in debug mode. The file is opened in append mode and closed on
        // every call, and failures go to stderr without propagating.
        if (isDebuggable) {
            try {
                //Create a writer that appends new to the last
                BufferedWriter output = new BufferedWriter(new FileWriter(LOGFILE, true));
                output.write(message + "\n");
                output.close();
            } catch (Exception e) {
                System.err.println("Error: " + e.getMessage());
            }
        }
    }
}
