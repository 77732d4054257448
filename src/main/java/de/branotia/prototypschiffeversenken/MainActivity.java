/*
 * Hosts the two-page game screen and a chat panel, and acts as the network client's message
 * listener. A new GameModel parses each piece of incoming server text into a Response. The
 * Response's tag is then switched on the UI thread and sent to the pregame page, the game page or
 * the chat list, and the opponent name and turn text from the opening "sta" message are kept for
 * later reads. Fragments are looked up by the tag "f" plus the page index, so routing only reaches
 * them when page 0 holds the PregameFragment and page 1 the GameFragment. Chat input goes out
 * through the same ClientCom as "cha;" requests, and onDestroy closes the connection and the
 * executor.
 */
package de.branotia.prototypschiffeversenken;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity implements MessageListener {
    public static final String SERVER_IP = "game-server.example";
    /**
     * Shared connection from ClientCom.getInstance; fragments reach it through getClientCom, and
     * onDestroy closes it.
     */
    private ClientCom client;
    private ViewPager2 viewPager;
    /**
     * Single-thread executor owned by this activity and shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private RecyclerView chatRecyclerView;
    private EditText chatInput;
    private Button btnSend;
    private ChatAdapter chatAdapter;
    static final boolean DEBUG_MODE = false;
    private boolean isGameRunning = false;
    private static final String TAG = "MainActivity";
    /**
     * Set by the first "sta" message; the start-of-game toast only appears for "sta" messages
     * after that first one.
     */
    public boolean firstMessage = false;
    /**
     * Backing list of the chat adapter; it is only appended to inside displayMessage on the UI
     * thread, so the list and the adapter stay in step.
     */
    private List<ChatMessage> chatMessages = new ArrayList<>();
    private String opponentName = null; // Statusvar für Serverantwort
    private String initialTurnInfo = null; // Statusvar für initiale Serverantwort

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_view);
        client = ClientCom.getInstance(null);
        viewPager = findViewById(R.id.viewPager);

        setupChat();
        viewPager.setAdapter(new ScreenSlidePagerAdapter(this));
        viewPager.setUserInputEnabled(false);

        client = ClientCom.getInstance(null);
        // Registers this activity so server messages arrive in receiveMsg and a lost connection in
        // onConnectionLost.
        client.setMessageListener(this);
        executor.execute(() -> {});

        // Warte, bis das Fragment geladen wurde
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs after a 100 ms delay so the pager has time to add page 0; if the fragment is
            // not found by then, onServerConnected is skipped and random placement and start stay
            // disabled.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + 0);
            if (fragment instanceof PregameFragment) {
                ((PregameFragment) fragment).onServerConnected();
            }
        }, 100);
    }

    public boolean isGameRunning(){
        return isGameRunning;
    }

    @Override
    public void receiveMsg(String msg) {
        // A fresh GameModel parses every message; a null Response stops processing before any UI
        // work is queued.
        GameModel mod = new GameModel();
        Response action = mod.handleResponse(msg);

        if(action == null){
            return;
        }

        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so fragment views are only touched from the main thread.
        runOnUiThread(() -> {

            Fragment f0 = getSupportFragmentManager().findFragmentByTag("f0");
            Fragment f1 = getSupportFragmentManager().findFragmentByTag("f1");

            switch (action.getTag()) {

                case "sess": // "ready" oder "not ready"
                    // "sess" always goes to page 0, even while page 1 is the visible one.
                    if (f0 instanceof PregameFragment) {
                        ((PregameFragment) f0).processGameMessage(action);
                    }
                    break;

                case "sho1":
                    // "sho1" results only go to page 1; if that page does not exist yet, the
                    // message is dropped.
                    if (f1 instanceof GameFragment) {
                        ((GameFragment) f1).processGameMessage(action);
                    }
                    break;

                case "cha": // Chat
                    String chatContent = action.getContent().trim();
                    // Only the exact trimmed text "Schiff versenkt!" triggers the toast and the
                    // delayed highlight; every chat message, this one included, is then added to
                    // the chat list.
                    if (chatContent.equals("Schiff versenkt!")) {
                        Toast.makeText(this, chatContent, Toast.LENGTH_LONG).show();
                        // highlightSunkShip runs 100 ms later, after this dispatch has returned,
                        // and only if page 1 was a GameFragment at lookup time.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (f1 instanceof GameFragment) {
                                ((GameFragment) f1).highlightSunkShip();
                            }
                        }, 100);
                    }
                    displayMessage(chatContent, ChatMessage.MessageType.PLAYER_MESSAGE);
                    break;

                case "sta": // Spielstart (1. Zug)
                    // Content must hold at least two ';'-separated parts, e.g. "Gegner;Du bist
                    // dran." gives opponent "Gegner" and turn text "Du bist dran.".
                    String[] contentS = action.getContent().split(";");
                    opponentName = contentS[0];
                    initialTurnInfo = contentS[1];
                    // The flag is checked before it is set, so the first "sta" shows no toast and
                    // every later one does.
                    if(firstMessage){
                        Toast.makeText(this, initialTurnInfo, Toast.LENGTH_LONG).show();
                    }
                    firstMessage = true;

                    if (f0 instanceof PregameFragment) {
                        ((PregameFragment) f0).processGameMessage(action);
                    }
                    break;

                case "tur": // Zugwechsel
                    // Stores the latest turn text so getInitialTurnInfo returns it, then forwards
                    // the message to whichever page is visible.
                    initialTurnInfo = action.getContent().trim();
                    Fragment currentFragmentTur = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
                    if (currentFragmentTur instanceof GameFragment) {
                        ((GameFragment) currentFragmentTur).processGameMessage(action);
                    } else if (currentFragmentTur instanceof PregameFragment){
                        ((PregameFragment) currentFragmentTur).processGameMessage(action);
                    }
                    break;

                default:
                    // Alle anderen Nachrichten an das aktuell sichtbare Fragment senden
                    Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
                    // Tags such as "sho3", "sho4" and "los" reach the pregame page only through
                    // this branch, while page 0 is the visible one.
                    if(currentFragment instanceof GameFragment) {
                        ((GameFragment) currentFragment).processGameMessage(action);
                    } else if (currentFragment instanceof PregameFragment){
                        ((PregameFragment) currentFragment).processGameMessage(action);
                    }
                    break;
            }
        });
    }

    private void initGameUI() {
        // Sets a new adapter, then after 100 ms makes page 0 the client's listener, so that
        // fragment instead of this activity receives later messages.
        viewPager.setAdapter(new ScreenSlidePagerAdapter(this));
        viewPager.setUserInputEnabled(false);
        viewPager.setVisibility(View.VISIBLE);

        // Listener an das PregameFragment (Index 0) übergeben, sobald es geladen ist
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Fragment pregameFragment = getSupportFragmentManager().findFragmentByTag("f" + 0);
            if (pregameFragment instanceof MessageListener) {
                Log.d(TAG, "Listener wird an PregameFragment übergeben.");
                client.setMessageListener((MessageListener) pregameFragment);
                if (pregameFragment instanceof PregameFragment) {
                    ((PregameFragment) pregameFragment).onServerConnected();
                }
            }
        }, 100);
    }

    private void setupChat() {
        chatRecyclerView = findViewById(R.id.chatRecyclerView);
        chatInput = findViewById(R.id.chatInput);
        btnSend = findViewById(R.id.btnSend);

        chatAdapter = new ChatAdapter(chatMessages);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerView.setAdapter(chatAdapter);

        btnSend.setOnClickListener(v -> sendMessage());

        chatInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only a hardware Enter key-down sends; actions that arrive with a null event return
            // false, so the default editor handling applies.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                sendMessage();
                return true;
            }
            return false;
        });
    }

    private void sendMessage() {
        // Trimmed text is sent with the "cha;" prefix, e.g. " hallo " goes out as "cha;hallo";
        // blank input or a null client sends nothing and leaves the field unchanged.
        String msg = chatInput.getText().toString().trim();
        if (!msg.isEmpty() && client != null) {
            client.submitRequest("cha;" + msg);
            chatInput.setText("");
        }
    }

    public void displayMessage(String message, ChatMessage.MessageType type) {
        runOnUiThread(() -> {
            if (chatAdapter != null) {
                // Adding and notifying in the same UI-thread block keeps the adapter consistent;
                // after the add, size()-1 is the new row, e.g. index 2 for the third message, and
                // the list scrolls to it.
                chatMessages.add(new ChatMessage(message, type));
                chatAdapter.notifyItemInserted(chatMessages.size() - 1);
                chatRecyclerView.scrollToPosition(chatMessages.size() - 1);
            }
        });
    }

    public void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with NEW_TASK starts a fresh MainActivity, and finish removes this instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onConnectionLost() {
        runOnUiThread(() -> {
            // The dialog cannot be cancelled, so the only way out is its button, which finishes
            // the activity.
            new AlertDialog.Builder(this)
                    .setTitle("Verbindung unterbrochen")
                    .setMessage("Dein Gegner hat das Spiel verlassen oder die Serververbindung wurde getrennt.")
                    .setPositiveButton("Beenden", (dialog, which) -> {
                        exitApp();
                    })
                    .setCancelable(false)
                    .show();
        });
    }

    public void exitApp() {
        finish();
    }

    public ClientCom getClientCom() {
        return client;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection and stops the executor whenever the activity is destroyed,
        // including after restartApp or exitApp call finish.
        if (client != null) {
            client.close();
        }
        executor.shutdown();
    }

    public String getOpponentName() {
        // Null until the first "sta" message arrives.
        return opponentName;
    }

    public String getInitialTurnInfo() {
        // Null until "sta" or "tur" sets it; each "tur" overwrites it with the latest turn text.
        return initialTurnInfo;
    }
}
