package de.branotia.prototypschiffeversenken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The server's side of the line protocol for tests: a ServerSocket on loopback at
 * ClientCom.SERVER_PORT, and helpers that run the main looper until the app has reacted.
 */
class ServerPeer implements AutoCloseable {
    private final ServerSocket server = new ServerSocket();
    private Socket peer;
    private BufferedReader fromApp;
    private PrintWriter toApp;

    ServerPeer() throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), ClientCom.SERVER_PORT));
        server.setSoTimeout(5000);
    }

    /** Waits for the app's connection. */
    void accept() throws IOException {
        peer = server.accept();
        peer.setSoTimeout(5000);
        fromApp = new BufferedReader(new InputStreamReader(peer.getInputStream()));
        toApp = new PrintWriter(peer.getOutputStream(), true);
    }

    /** Sends a line and runs the main looper once the app has posted its reaction. */
    void send(String line) {
        idle(0);
        toApp.println(line);
        waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle(), false);
        idle(0);
    }

    /** The next line that the app sent. */
    String received() throws IOException {
        return fromApp.readLine();
    }

    boolean hasReceived() throws IOException {
        return fromApp.ready();
    }

    /** Ends the connection, as a server that goes away. */
    void disconnect() throws IOException {
        peer.close();
    }

    @Override
    public void close() throws IOException {
        ClientCom.getInstance(null).setMessageListener(null);
        ClientCom.getInstance(null).close();
        if (peer != null) peer.close();
        server.close();
    }

    /** Waits for a dialog with this title, taps its positive button and returns the dialog. */
    static AlertDialog tapDialog(String title) {
        until(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        return dialog;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    static void until(BooleanSupplier condition) {
        waitFor(condition, true);
    }

    private static void waitFor(BooleanSupplier condition, boolean runLooper) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (runLooper) shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
