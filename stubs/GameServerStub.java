// Stand-in for the game server, which is not rebuilt here: no game logic and no canned replies.
// It listens on port 65430 (ClientCom.SERVER_PORT) of this machine only, prints every line that a
// client sends, and sends every line typed on its standard input to the connected clients, so a
// person plays the server's side of the protocol by hand. End of input closes the connections.
// Run: java stubs/GameServerStub.java
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServerStub {
    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(65430, 50, InetAddress.getLoopbackAddress());
        List<Socket> clients = new CopyOnWriteArrayList<>();
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket client = server.accept();
                    clients.add(client);
                    System.out.println("* client connected");
                    new Thread(() -> read(client, clients)).start();
                }
            } catch (IOException closed) {
                // server socket closed at end of input
            }
        });
        acceptor.start();
        System.out.println("* listening on 127.0.0.1:65430; type lines to send them");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null) {
            for (Socket client : clients) {
                new PrintWriter(client.getOutputStream(), true).println(line);
            }
        }
        server.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private static void read(Socket client, List<Socket> clients) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()))) {
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println("< " + line);
            }
        } catch (IOException ignored) {
            // connection closed
        }
        clients.remove(client);
        System.out.println("* client disconnected");
    }
}
