/*
 * Runs the ship-placement phase. The player picks a ship size and clicks cells to place or remove
 * ships, or fills the board at random, and then sends the board to the server. PregameModel holds
 * the grid and the placement rules, while the remaining ship counts sit in Ship's static counters;
 * every place, remove, reset and random action changes both together. The start button only
 * becomes usable once onServerConnected has run and all counts are zero. Server replies come in
 * through processGameMessage: it confirms the opponent's readiness, colours hits and misses on the
 * own board, switches to page 1 when it is this player's turn, or shows the loss dialog.
 */
package de.branotia.prototypschiffeversenken;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PregameFragment extends BaseFragment {

    private MainActivity mainActivity;
    /**
     * Connection taken from MainActivity in onCreate; it stays null when another activity hosts
     * this fragment, and startGameProc then refuses to send.
     */
    private ClientCom com;
    private PregameModel model;
    /**
     * Chosen ship size from 1 to 4; 0 means none is chosen, so board clicks can only remove ships.
     */
    private int selShipSize = 0;
    private TextView infoLabel;
    private Button btnPlaceShip1, btnPlaceShip2, btnPlaceShip3, btnPlaceShip4, btnRemoveAll, startButton, randomBoardButton;
    private TextView place1Label, place2Label, place3Label, place4Label;
    private CheckBox orientationCheckBox;
    private boolean isServerConnected = false;
    /**
     * Set once the board has been sent; after that, board clicks no longer change the layout.
     */
    private boolean gameStarted;
    /**
     * Guards the one-time lock-down and relabelling of the controls on the first start press.
     */
    private boolean readyStateSent = false;
    private boolean opponentIsReady = false;
    /**
     * True once the board has gone out; a "sta" only switches pages while it is true, and a "sess"
     * other than "ready" clears it.
     */
    private boolean shipSent = false;

    @Override
    protected int getLayout() {
        return R.layout.pregame_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection is fetched here, before the view exists, so startGameProc can use it
        // later.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                com = mainActivity.getClientCom();
            }
        }
        model = new PregameModel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        infoLabel = view.findViewById(R.id.infoLabel);
        btnPlaceShip1 = view.findViewById(R.id.btn1er);
        btnPlaceShip2 = view.findViewById(R.id.btn2er);
        btnPlaceShip3 = view.findViewById(R.id.btn3er);
        btnPlaceShip4 = view.findViewById(R.id.btn4er);
        place1Label = view.findViewById(R.id.label1er);
        place2Label = view.findViewById(R.id.label2er);
        place3Label = view.findViewById(R.id.label3er);
        place4Label = view.findViewById(R.id.label5er);
        btnRemoveAll = view.findViewById(R.id.btnRemoveAll);
        randomBoardButton = view.findViewById(R.id.randomBoardButton);
        startButton = view.findViewById(R.id.startButton);
        orientationCheckBox = view.findViewById(R.id.orientationCheckBox);

        gameStarted = false;
        // Start and random placement stay disabled until onServerConnected runs; labels and
        // buttons are then synced to the current Ship counts.
        startButton.setEnabled(false);
        randomBoardButton.setEnabled(false);
        infoLabel.setText("Verbinde mit Server...");

        initListeners();
        updAllCntLbls();
        updShipBtnEn();
        updBoardDisp();
    }

    @Override
    protected void onFieldClick(Button clickedButton, int row, int col) {
        // Row and column are each lowered by one before reaching the model, so a click reported as
        // row 1, column 1 handles model cell (0, 0).
        onBoardClick(row - 1, col - 1);
    }

    void initListeners() {
        btnPlaceShip1.setOnClickListener(v -> setShipSize(1));
        btnPlaceShip2.setOnClickListener(v -> setShipSize(2));
        btnPlaceShip3.setOnClickListener(v -> setShipSize(3));
        btnPlaceShip4.setOnClickListener(v -> setShipSize(4));
        btnRemoveAll.setOnClickListener(v -> clearAllShips());

        randomBoardButton.setOnClickListener(v -> placeShipsRand());
        startButton.setOnClickListener(v -> startGameProc());
    }

    private void setShipSize(int size) {
        // A size is only selected while Ship still has ships of it; otherwise the selection is
        // cleared.
        if (Ship.getCount(size) > 0) {
            selShipSize = size;
            infoLabel.setText("Platziere ein " + size + "er Schiff. Klicke in das Spielfeld.");
        } else {
            infoLabel.setText("Keine " + size + "er Schiffe mehr verfügbar.");
            selShipSize = 0;
        }
    }

    private void onBoardClick(int r, int c) {
        if (gameStarted) {
            infoLabel.setText("Das Spiel wurde bereits gestartet");
            return;
        }

        // A click on an existing ship always removes it, whatever size is selected; placement is
        // only tried on empty cells.
        PlacedShip shipAtLocation = model.getShipAtPos(r, c);

        if (shipAtLocation != null) {
            int removedShipSize = shipAtLocation.getSize();
            model.execRemoveShip(shipAtLocation);
            // The model and the static counter must change together, because the start check reads
            // only the counters.
            Ship.incCount(removedShipSize);

            updBoardDisp();
            updShipCntLbl(removedShipSize);
            updShipBtnEn();
            infoLabel.setText(removedShipSize + "er Schiff entfernt.");
            selShipSize = 0;
        } else if (selShipSize > 0) {
            if (Ship.getCount(selShipSize) <= 0) {
                infoLabel.setText("Keine Schiffe der Größe " + selShipSize + " mehr verfügbar.");
                selShipSize = 0;
                return;
            }

            // Orientation is read at click time, so toggling the checkbox only affects later
            // placements.
            boolean isHorizontal = orientationCheckBox.isChecked();
            if (model.isValidPlacement(r, c, selShipSize, isHorizontal)) {
                model.execPlaceShip(r, c, selShipSize, isHorizontal);
                Ship.decCount(selShipSize);

                updBoardDisp();
                updShipCntLbl(selShipSize);
                updShipBtnEn();
                infoLabel.setText(selShipSize + "er Schiff platziert.");

                // After the last ship of a size is placed, the choice is cleared; e.g. with one
                // 4er left, placing it sets the count to 0 and the next empty-cell click only
                // prompts to pick a type.
                if (Ship.getCount(selShipSize) == 0) {
                    selShipSize = 0;
                }
            } else {
                infoLabel.setText("Schiff kann hier nicht platziert werden.");
            }
        } else {
            infoLabel.setText("Wähle einen Schiffstyp oder klicke auf ein Schiff zum Entfernen.");
        }
    }

    private void updBoardDisp() {
        // Returns early when the view is gone, since there are no grid buttons to colour.
        if (getView() == null) return;

        // Cells with value 1 are drawn grey as ship; every other value is drawn blue as water.
        int[][] boardState = model.getBoardState();
        for (int r_idx = 0; r_idx < SIZE; r_idx++) {
            for (int c_idx = 0; c_idx < SIZE; c_idx++) {
                Button button = getGridButton(r_idx, c_idx);
                if (button != null) {
                    if (boardState[r_idx][c_idx] == 1) {
                        button.setBackgroundColor(Color.parseColor("#c8c8c8")); // Grau für Schiff
                    } else {
                        button.setBackgroundColor(Color.parseColor("#629ddd")); // Blau für Wasser
                    }
                }
            }
        }
    }

    private void updShipCntLbl(int size) {
        // Sizes other than 1 to 4 leave every label unchanged.
        switch (size) {
            case 1: place1Label.setText("Noch " + Ship.getShip1() + " 1er"); break;
            case 2: place2Label.setText("Noch " + Ship.getShip2() + " 2er"); break;
            case 3: place3Label.setText("Noch " + Ship.getShip3() + " 3er"); break;
            case 4: place4Label.setText("Noch " + Ship.getShip4() + " 4er"); break;
        }
    }

    private void updAllCntLbls() {
        updShipCntLbl(1);
        updShipCntLbl(2);
        updShipCntLbl(3);
        updShipCntLbl(4);
    }

    public void onServerConnected() {
        isServerConnected = true;
        infoLabel.setText("Verbindung erfolgreich. Platziere deine Schiffe.");
        randomBoardButton.setEnabled(true);
        updShipBtnEn();
    }

    private void updShipBtnEn() {
        // Each size button is enabled only while ships of that size remain.
        btnPlaceShip1.setEnabled(Ship.getShip1() > 0);
        btnPlaceShip2.setEnabled(Ship.getShip2() > 0);
        btnPlaceShip3.setEnabled(Ship.getShip3() > 0);
        btnPlaceShip4.setEnabled(Ship.getShip4() > 0);

        boolean allShipsPlaced = (Ship.getShip1() == 0 && Ship.getShip2() == 0 && Ship.getShip3() == 0 && Ship.getShip4() == 0);

        // Start needs both a connection and all four counts at zero; e.g. one unplaced 2er keeps
        // it disabled.
        if (isServerConnected && allShipsPlaced) {
            startButton.setEnabled(true);
        } else {
            startButton.setEnabled(false);
        }
    }

    private void clearAllShips() {
        // Board and counters are reset together, so the counts again match the ships still to
        // place.
        model.resetBoard();
        Ship.resetAllCounts();

        updBoardDisp();
        updAllCntLbls();
        updShipBtnEn();
        selShipSize = 0;
        infoLabel.setText("Alle Schiffe entfernt. Platziere deine Schiffe neu.");
    }

    private void placeShipsRand() {
        // On success, every ship in the model's list lowers its size's counter by one; the
        // selection is cleared whether or not placement worked.
        if (model.execPlaceRand()) {
            for (PlacedShip ship : model.getShipsList()) {
                Ship.decCount(ship.getSize());
            }

            updBoardDisp();
            updAllCntLbls();
            updShipBtnEn();
            infoLabel.setText("Schiffe zufällig platziert.");
        } else {
            infoLabel.setText("Fehler beim zufälligen Platzieren der Schiffe. Versuche es erneut.");
        }
        selShipSize = 0;
    }

    private void startGameProc() {
        // Without a connection nothing is sent and the player only sees a toast.
        if (com == null) {
            Toast.makeText(getContext(), "Fehler: Keine Serververbindung.", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean allShipsPlaced = (Ship.getShip1() == 0 && Ship.getShip2() == 0 && Ship.getShip3() == 0 && Ship.getShip4() == 0);

        if (allShipsPlaced ) {

            // Runs only on the first press, locking the placement controls and relabelling the
            // button; later presses skip it and just resend the board.
            if (!readyStateSent) {
                btnRemoveAll.setEnabled(false);
                orientationCheckBox.setEnabled(false);
                randomBoardButton.setEnabled(false);
                btnPlaceShip1.setEnabled(false);
                btnPlaceShip2.setEnabled(false);
                btnPlaceShip3.setEnabled(false);
                btnPlaceShip4.setEnabled(false);
                startButton.setText("Spiel starten");
                readyStateSent = true;

            }

            // Spielfeld als Text: Zellen mit "," und Zeilen mit "|" getrennt
            StringBuilder boardString = new StringBuilder();
            // Example: a 2x3 board with rows 0,1,0 and 0,0,1 becomes "0,1,0|0,0,1"; no separator
            // follows the last cell or the last row.
            int[][] board = model.getBoardState();
            for (int i = 0; i < board.length; i++) {
                int[] boardRow = board[i];
                for (int j = 0; j < boardRow.length; j++) {
                    boardString.append(boardRow[j]);
                    if (j < boardRow.length - 1) {
                        boardString.append(",");
                    }
                }
                if (i < board.length - 1) {
                    boardString.append("|");
                }
            }
            if (com != null) {
                // Once the board is sent, placement is locked and start is disabled; a "sess"
                // reply decides when start is enabled again.
                com.submitRequest("board;" + boardString);
                shipSent = true;
                gameStarted = true;
            }

            btnRemoveAll.setEnabled(false);
            orientationCheckBox.setEnabled(false);
            randomBoardButton.setEnabled(false);
            startButton.setEnabled(false);
            btnPlaceShip1.setEnabled(false);
            btnPlaceShip2.setEnabled(false);
            btnPlaceShip3.setEnabled(false);
            btnPlaceShip4.setEnabled(false);

        } else {
            infoLabel.setText("Bitte platziere zuerst alle Schiffe vollständig!");
        }
    }

    public void processGameMessage(Response action) {
        // Null messages, and messages that arrive while no activity is attached, are ignored.
        if (getActivity() == null || action == null) return;

        MainActivity mainActivity = (MainActivity) getActivity();

        switch (action.getTag()) {
            case "sess":
                // "ready" unlocks start; any other content means the opponent is not ready, so
                // shipSent is cleared and start comes back after 5 seconds so the player can
                // resend the board.
                if (action.getContent().equals("ready")) {
                    opponentIsReady = true;
                    Log.d("Debug", "sess ready ist angekommen");
                    infoLabel.setText("Los gehts");
                    startButton.setEnabled(true);
                } else {
                    shipSent = false;
                    opponentIsReady = false;
                    infoLabel.setText("Warte auf den Gegner...");
                    startButton.setEnabled(false);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        startButton.setEnabled(true);
                    }, 5000); // 5000 Millisekunden = 5 Sekunden
                }
                break;

            case "sta":
                // The switch to page 1 needs both a sent board and the exact phrase "Du bist
                // dran." in the content; otherwise the player stays on this page.
                if (shipSent && action.getContent().contains("Du bist dran.")) {
                    changeFragment(1);
                }
                break;

            case "sho3": // Treffer für MICH (nur Färben)
                // Content is "text;row;col": the text goes to the chat as a system message and
                // that cell turns red; row and col must parse as integers.
                String[] content3 = action.getContent().split(";");
                String msg3 = content3[0];
                mainActivity.displayMessage(msg3, ChatMessage.MessageType.SYSTEM_MESSAGE);
                int r3 = Integer.parseInt(content3[1]);
                int c3 = Integer.parseInt(content3[2]);
                Button hitButton3 = getGridButton(r3, c3);
                hitButton3.setBackgroundColor(Color.RED);
                break;
            case "sho4": // Wasser für MICH
                // Same "text;row;col" layout as "sho3", but the cell turns yellow as a miss.
                String[] content4 = action.getContent().split(";");
                String msg4 = content4[0];
                mainActivity.displayMessage(msg4, ChatMessage.MessageType.SYSTEM_MESSAGE);
                int r4 = Integer.parseInt(content4[1]);
                int c4 = Integer.parseInt(content4[2]);
                Button missButton4 = getGridButton(r4, c4);
                missButton4.setBackgroundColor(Color.YELLOW);
                break;
            case "cha": // Chat
                String chatContent = action.getContent().trim();
                mainActivity.displayMessage(chatContent, ChatMessage.MessageType.PLAYER_MESSAGE);
                break;
            case "tur": // Zugwechsel
                String turnContent = action.getContent().trim();
                // When the text contains "Du bist dran", the switch to page 1 happens 1500 ms
                // later, not at once.
                if (turnContent.contains("Du bist dran")) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        changeFragment(1);
                    }, 1500); // Wechsel zum Spielfeld nach 1500 ms
                }
                break;
            case "los":
                // Content needs five parts, "text;row;col;added;total": the cell turns red and the
                // dialog shows the text with this game's points and the running total.
                String[] contentL = action.getContent().split(";");
                int rL = Integer.parseInt(contentL[1]);
                int cL = Integer.parseInt(contentL[2]);
                Button hitButtonL = getGridButton(rL, cL);
                hitButtonL.setBackgroundColor(Color.RED);
                String messageL = contentL[0];
                String addedScoreL = contentL[3];
                String totalScoreL = contentL[4];
                String dialogMessageL = messageL +
                        "\n\nPunkte für dieses Spiel: " + addedScoreL +
                        "\nDeine Gesamtpunktzahl: " + totalScoreL;
                // The loss dialog cannot be cancelled; its button finishes the activity through
                // exitApp.
                new AlertDialog.Builder(getContext())
                        .setTitle("Du hast verloren!")
                        .setMessage(dialogMessageL)
                        .setPositiveButton("Beenden", (dialog, which) -> {
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).exitApp();
                            }
                        })
                        .setCancelable(false)
                        .show();
                break;
        }
    }
}
