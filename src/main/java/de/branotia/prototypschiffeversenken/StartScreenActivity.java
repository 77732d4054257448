/*
 * Start screen that connects to the server in the background and lets the user submit a
 * six-character session code. The server's answer arrives in receiveMsg: a success opens
 * MainActivity and closes this screen, and a failure shows an error dialog. The activity registers
 * itself as the client's message listener when it connects and again on resume.
 */
package de.branotia.prototypschiffeversenken;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StartScreenActivity extends AppCompatActivity implements MessageListener {

    private EditText codeField;
    private Button startButton;
    private ClientCom client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startscreen);

        //get ui elements
        codeField = findViewById(R.id.codeField);
        startButton = findViewById(R.id.startButton);
        // Stays disabled until the code field holds exactly six characters.
        startButton.setEnabled(false);

        //connect to server on start
        ExecutorService connector = Executors.newSingleThreadExecutor();
        // Connecting runs off the UI thread. client stays null until this task assigns it, which
        // is why the click handler checks it.
        connector.execute(() -> {
            client = ClientCom.getInstance(Executors.newSingleThreadExecutor());
            client.setMessageListener(StartScreenActivity.this);
            boolean connected = client.contactServer(MainActivity.SERVER_IP);

            if (!connected) {
                // Toasts are shown on the UI thread, so both results are posted there.
                runOnUiThread(() -> Toast.makeText(StartScreenActivity.this, "Verbindung zum Server fehlgeschlagen.", Toast.LENGTH_LONG).show());
            } else {
                runOnUiThread(() -> Toast.makeText(StartScreenActivity.this, "Verbunden. Bitte Session-Code eingeben.", Toast.LENGTH_SHORT).show());
            }
        });
        // The connecting task still runs; its thread ends afterwards.
        connector.shutdown();

        //turn on button if theres 6 chars
        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked: a sixth character enables the button, and a seventh
                // or a deletion disables it.
                startButton.setEnabled(s.length() == 6);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        //check validity of session code
        startButton.setOnClickListener(v -> {
            String sessionCode = codeField.getText().toString();
            if (client != null) {
                // The answer to this request arrives later in receiveMsg, not as a return value.
                client.submitRequest("validate_session;" + sessionCode);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity again so messages come back here after returning to this screen.
        if (client != null) {
            client.setMessageListener(this);
        }
    }

    @Override
    public void receiveMsg(String msg) {

        // Matches on prefixes and ignores any other message. All UI work is posted with
        // runOnUiThread.
        if (msg.startsWith("validation_ok")) {
            runOnUiThread(() -> {
                startActivity(new Intent(StartScreenActivity.this, MainActivity.class));
                finish();
            });
        } else if (msg.startsWith("validation_failed")) {
            runOnUiThread(() -> new AlertDialog.Builder(StartScreenActivity.this)
                    .setTitle("Fehler")
                    .setMessage("Ungültiger Sessioncode. Bitte erneut versuchen.")
                    .setPositiveButton("OK", null)
                    .show());
        }
    }

    @Override
    public void onConnectionLost() {
        // The dialog cannot be cancelled, and its only button ends this activity.
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle("Verbindung unterbrochen")
                .setMessage("Dein Gegner hat das Spiel verlassen oder die Serververbindung wurde getrennt.")
                .setPositiveButton("Beenden", (dialog, which) -> {
                    exitApp();
                })
                .setCancelable(false)
                .show());
    }

    public void exitApp() {
        finish();
    }
}
