/*
 * A stand-in for the game engine that runs the agents, not the engine itself: it plays one game
 * between two agent commands over their standard input and output, using the project's own Board
 * and Kalah for the rules.
 *
 * java -cp target/classes stubs/Engine.java "<South agent command>" "<North agent command>"
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import selmelia.Board;
import selmelia.Kalah;
import selmelia.Move;
import selmelia.Side;

public class Engine {

    private static final Process[] agents = new Process[2];
    private static final BufferedReader[] in = new BufferedReader[2];
    private static final PrintWriter[] out = new PrintWriter[2];

    public static void main(String[] args) throws Exception {
        // sides[i] is the side that agent i plays; the first command starts as South
        Side[] sides = {Side.SOUTH, Side.NORTH};
        for (int i = 0; i < 2; i++) {
            agents[i] = new ProcessBuilder(args[i].trim().split("\\s+"))
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            in[i] = new BufferedReader(new InputStreamReader(agents[i].getInputStream()));
            out[i] = new PrintWriter(agents[i].getOutputStream());
        }
        send(0, "START;South");
        send(1, "START;North");

        Board board = new Board(7, 7);
        Kalah kalah = new Kalah(board);
        Side toMove = Side.SOUTH;
        boolean northMoved = false;
        while (!Kalah.gameOver(board)) {
            int a = sides[0] == toMove ? 0 : 1;
            String name = "agent " + (a + 1) + " (" + toMove + ")";
            String line = in[a].readLine();
            if (line == null) {
                System.out.println(name + " quit");
                break;
            }
            if (line.equals("SWAP") && toMove == Side.NORTH && !northMoved) {
                // The agents exchange sides; the one that did not swap now plays North and moves
                sides[0] = sides[0].opposite();
                sides[1] = sides[1].opposite();
                northMoved = true;
                System.out.println(name + ": SWAP");
                send(1 - a, "CHANGE;SWAP;" + state(board) + ";YOU");
                continue;
            }
            if (!line.matches("MOVE;\\d{1,9}")) {
                System.out.println(name + " sent a line that cannot be read: " + line);
                break;
            }
            Move move = new Move(toMove, Integer.parseInt(line.substring(5)));
            if (!kalah.isLegalMove(move)) {
                System.out.println(name + " played the illegal well " + move.getHole());
                break;
            }
            northMoved |= toMove == Side.NORTH;
            Side next = kalah.makeMove(move);
            System.out.println(name + ": well " + move.getHole());
            for (int i = 0; i < 2; i++) {
                String turn = Kalah.gameOver(board) ? "END" : sides[i] == next ? "YOU" : "OPP";
                send(i, "CHANGE;" + move.getHole() + ";" + state(board) + ";" + turn);
            }
            toMove = next;
        }

        for (int i = 0; i < 2; i++) {
            send(i, "END");
        }
        System.out.println("Final stores: South " + board.getSeedsInStore(Side.SOUTH)
                + ", North " + board.getSeedsInStore(Side.NORTH));
        for (Process agent : agents) {
            agent.destroy();
        }
    }

    private static void send(int agent, String line) {
        out[agent].print(line + "\n");
        out[agent].flush();
    }

    /**
     * North's wells and store, then South's, comma-separated.
     */
    private static String state(Board board) {
        StringBuilder text = new StringBuilder();
        for (Side side : new Side[] {Side.NORTH, Side.SOUTH}) {
            for (int i = 1; i <= 7; i++) {
                text.append(board.getSeeds(side, i)).append(',');
            }
            text.append(board.getSeedsInStore(side)).append(',');
        }
        return text.substring(0, text.length() - 1);
    }
}
