/*
 * Keeps one TCP connection that carries text lines to and from the game server. contactServer
 * opens the socket and blocks until it connects or fails; on success it starts a reader thread
 * that hands each received line to the registered listener. Outgoing lines are written on the
 * supplied executor, and a line sent before a connection exists is dropped without notice. When
 * the input stream ends or fails, the listener is told that the connection is lost.
 */
package de.branotia.prototypschiffeversenken;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

public class ClientCom {
    public static final int SERVER_PORT = 65430;
    private static final String TAG = "ClientCom";
    private static volatile ClientCom instance;
    private final ExecutorService executor;


    private Socket sock;
    private BufferedReader serverIn;
    private PrintWriter serverOut;
    private MessageListener listener;

    public ClientCom(ExecutorService executor) {
        this.executor = executor;
    }
    /**
     * The first call creates the shared instance; executors passed to later calls are ignored.
     */
    public static synchronized ClientCom getInstance(ExecutorService executor){
        if(instance == null){
            instance = new ClientCom(executor);
        }
        return instance;
    }

    /**
     * Returns false and leaves no reader running if the socket or its streams cannot be opened.
     */
    public boolean contactServer(String host) {
        try{
            sock = new Socket(host, SERVER_PORT);
            // Auto-flush makes each println go out at once, so no explicit flush is needed.
            serverOut = new PrintWriter(sock.getOutputStream(), true);
            serverIn = new BufferedReader(new InputStreamReader(sock.getInputStream()));

            Log.d(TAG, "Verbindung zu Server wurde hergestellt.");

            // Jetzt wo wir die Verbindung haben, starten wir den Listener
            startListening();
            return true;
        } catch (IOException ex) {
            Log.e(TAG, "Verbindung zum Server fehlgeschlagen: " + ex.getMessage());
            return false;
        }
    }

    public void submitRequest(String request) {
        // Der Netzwerkverkehr darf nicht im Main-Thread passieren!
        if (serverOut != null) {
            executor.execute(() -> {
                Log.d(TAG, "Sende an Server: " + request);
                serverOut.println(request);// Der Server erwartet Textzeilen
            });
        }
    }


    /**
     * The loop ends when readLine returns null because the server closed the stream, or throws,
     * for example after close(); either way onConnectionLost runs once.
     */
    private void startListening() {
        new Thread(() -> {
            try {
                String message;
                while ((message = serverIn.readLine()) != null) {
                    Log.d(TAG, "Nachricht empfangen: " + message);
                    // Weitergabe an den registrierten Listener
                    if (listener != null) {
                        listener.receiveMsg(message);
                    } else {
                        Log.w(TAG, "Kein MessageListener registriert, Nachricht wird ignoriert: " + message);
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "Fehler beim Lauschen auf Server-Nachrichten.", e);
            }
            if (listener != null) {
                listener.onConnectionLost();
            }
        }).start();
    }

    public void setMessageListener(MessageListener messageListener) {
        this.listener = messageListener;
    }

    /**
     * Closing the socket also makes the pending readLine in the reader thread fail, which ends
     * that thread.
     */
    public void close() {
        try {
            if (sock != null) sock.close();
        } catch(IOException e){
            Log.e(TAG, "Fehler beim Schließen des Sockets: " + e.getMessage());
        }
    }
}
