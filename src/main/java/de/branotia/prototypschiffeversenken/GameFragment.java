/*
 * Shows the board the player shoots at and drives one turn at a time. Tapping a field writes it
 * into the target label; Confirm reads it back, rejects fields already shot at and sends "sho;"
 * plus the field to the server. Parsed server replies arrive in processGameMessage, which colours
 * fields black for a hit and white for a miss, and which starts, restarts or stops the 60-second
 * turn timer. When the timer runs out, "tim;" is sent. The button colours are the only record of
 * past shots, so the repeat check and the sunk-ship fill both read them back.
 */
package de.branotia.prototypschiffeversenken;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends BaseFragment {

    /**
     * Length of one turn: 60 000 ms, that is 60 s.
     */
    private static final long COUNTDOWN_TIME_IN_MILLIS = 60000;
    /** Fields of a sunk ship. */
    private static final int SUNK_COLOR = Color.parseColor("#E57373");

    private Button btnYourTurn, btnConfirm, btnTime;
    private TextView infoLabel, targetLabel;
    private MainActivity mainActivity;

    private GameModel model;
    private ClientCom com;
    private CountDownTimer turnTimer;
    /**
     * Last field reported as our hit, as Point(x = column, y = row) with zero-based indices;
     * highlightSunkShip compares against it.
     */
    private Point lastHit;


    @Override
    protected int getLayout() {
        return R.layout.game_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the host activity is not MainActivity, mainActivity and com stay null, and confirming
        // a shot then fails.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                com = mainActivity.getClientCom();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        infoLabel = view.findViewById(R.id.infoLabel);
        btnYourTurn = view.findViewById(R.id.btnYourTurn);
        targetLabel = view.findViewById(R.id.targetLabel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnTime = view.findViewById(R.id.btnTime);

        addListeners();
    }

    /**
     * Runs each time the pager shows this page, whose view it keeps, so the page shows the latest
     * turn text.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mainActivity != null) {
            String oppName = mainActivity.getOpponentName();
            String turnInfo = mainActivity.getInitialTurnInfo();

            if (oppName != null) {
                infoLabel.setText("Du spielst gegen: " + oppName);
            }

            if (turnInfo != null) {
                btnYourTurn.setText(turnInfo);
                // The turn text comes from the "sta" parsing, which appends "Du bist dran." when
                // this player starts.
                if (turnInfo.contains("Du bist dran")) {
                    startTurnTimer();
                }
            }
        }
    }

    /**
     * The turn timer ends with the view, so it neither updates stale views nor sends "tim;" later.
     */
    @Override
    public void onDestroyView() {
        stopTurnTimer();
        super.onDestroyView();
    }

    @Override
    protected void onFieldClick(Button button, int row, int col) {
        // The label shows the one-based row as is, e.g. a click on row 3, column 2 gives
        // "anvisiert: B3".
        targetLabel.setText("anvisiert: " + LETTERS[col - 1] + row);
    }

    public void addListeners() {
        btnConfirm.setOnClickListener(v -> {
            // Splitting "anvisiert: B3" at whitespace gives ["anvisiert:", "B3"], so parts[1] is
            // the target.
            String[] parts = targetLabel.getText().toString().split("\\s");

            if (parts.length < 2 || parts[1].isEmpty()) {
                Toast.makeText(getContext(), "Bitte zuerst ein Feld auswählen.", Toast.LENGTH_SHORT).show();
                return;
            }

            String target = parts[1].toLowerCase();

            // Converts the target to zero-based indices: "b3" gives column 1 and row 2, and "j10"
            // gives column 9 and row 9.
            int col = target.charAt(0) - 'a';
            int row = Integer.parseInt(target.substring(1)) - 1;

            Button targetButton = getGridButton(row, col);
            Drawable background = targetButton.getBackground();

            // White marks an earlier miss, black an earlier hit and red a sunk ship, so all three
            // block a repeated shot.
            if (background instanceof ColorDrawable) {
                int color = ((ColorDrawable) background).getColor();
                if (color == Color.WHITE || color == Color.BLACK || color == SUNK_COLOR) {
                    Toast.makeText(getContext(), "Du hast auf dieses Feld schon geschossen.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The server receives a lowercase letter and a one-based row, e.g. "sho;b3".
            com.submitRequest("sho;" + target);
        });
    }

    public void processGameMessage(Response action) {
        // Replies that arrive after the fragment is detached are dropped.
        if(getActivity() == null || action == null ) return;

        switch (action.getTag()) {
            case "tur":
                btnYourTurn.setText(action.getContent().trim());

                // A turn text that names the opponent ends our turn: the timer resets and the
                // pager moves to page 0 after 500 ms.
                if(action.getContent().contains("Gegner")){
                    stopTurnTimer();
                    changeFragment(0);
                }else{
                    startTurnTimer();
                }
                break;

            case "sho1": // Wir haben getroffen (eigener Schuss)
                // Content is "message;row;col", where row and col are zero-based board indices,
                // e.g. "msg;2;1" blackens field B3.
                String[] contentHit = action.getContent().split(";");
                mainActivity.displayMessage(contentHit[0], ChatMessage.MessageType.SYSTEM_MESSAGE);

                int row = Integer.parseInt(contentHit[1]);
                int col = Integer.parseInt(contentHit[2]);

                getGridButton(row,col).setBackgroundColor(Color.BLACK);
                lastHit = new Point(col, row);
                // A hit keeps the turn, so the countdown starts again at 60 s.
                startTurnTimer(); // Timer neu starten
                break;

            case "sho2": // Wir haben verfehlt (eigener Schuss)
                String[] contentMiss = action.getContent().split(";");
                mainActivity.displayMessage(contentMiss[0], ChatMessage.MessageType.SYSTEM_MESSAGE);

                Button gridMissBtn = getGridButton(Integer.parseInt(contentMiss[1]), Integer.parseInt(contentMiss[2]));
                gridMissBtn.setBackgroundColor(Color.WHITE);

                // A miss ends our countdown and resets the display to 60 s.
                stopTurnTimer();
                break;

            case "win":
                stopTurnTimer();

                // Content is "message;row;col;points;total"; the final hit is blackened before the
                // dialog appears.
                String[] contentWin = action.getContent().split(";");
                int rowWin = Integer.parseInt(contentWin[1]);
                int colWin = Integer.parseInt(contentWin[2]);

                Button gridHitBtn = getGridButton(rowWin, colWin);
                gridHitBtn.setBackgroundColor(Color.BLACK);

                String gameOverMessage = contentWin[0]
                        + "\n\nPunkte für dieses Spiel: +" + contentWin[3]
                        + "\nDeine Gesamtpunktzahl: " + contentWin[4];

                // AlertDialog
                new AlertDialog.Builder(getContext())
                        .setTitle("Du hast gewonnen!") // Überschrift im Pop-Up
                        .setMessage(gameOverMessage) // Nachricht und Punkte im Pop-Up
                        .setPositiveButton("Beenden", (dialog, which) -> {
                            // Beendet die App
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).exitApp();
                            }
                        })
                        .setCancelable(false) // Spieler muss auf "Beenden" klicken
                        .show();
                break;

            default:
                break;
        }
    }



    private void startTurnTimer() {
        // Cancelling first means at most one countdown runs, so a restart always begins at the
        // full 60 s.
        stopTurnTimer();

        turnTimer = new CountDownTimer(COUNTDOWN_TIME_IN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(btnTime != null){
                    // Whole seconds left, rounded down, e.g. 59 400 ms shows "59s".
                    long sec = millisUntilFinished / 1000;
                    btnTime.setText(sec + "s");
                }
            }
            @Override
            public void onFinish(){
                if(btnTime != null) btnTime.setText("0s");
                handleTimeout();
            }
        }.start();
    }

    private void stopTurnTimer(){
        if(turnTimer != null){
            turnTimer.cancel();
            turnTimer = null;
        }
        // The display is reset even if no timer was running.
        if(btnTime != null) btnTime.setText("60s");
    }

    private void handleTimeout(){
        // Also reached after the view is gone only if a timer survives; onDestroyView stops it
        // first.
        if(mainActivity != null){
            mainActivity.displayMessage("Zeit abgelaufen! Der Gegner ist dran.", ChatMessage.MessageType.SYSTEM_MESSAGE);
        }
        if(com != null){
            com.submitRequest("tim;");
        }
    }

    /**
     * Recolours the 4-connected group of black (hit) fields that holds the last hit red: that hit
     * sank the ship. Other hit ships stay black.
     */
    public void highlightSunkShip() {
        // One visited array is shared across all groups, so each field is examined at most once in
        // the whole scan.
        boolean[][] visited = new boolean[SIZE][SIZE];

        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                Button button = getGridButton(r, c);
                Drawable background = button.getBackground();

                if (!visited[r][c] && background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.BLACK) {
                    List<Point> shipParts = new ArrayList<>();
                    findShip(r, c, visited, shipParts);

                    // Point.equals compares x and y, so this matches because findShip builds its
                    // points the same way as lastHit; if lastHit is null, no group matches and
                    // nothing turns red.
                    if (!shipParts.contains(lastHit)) continue; // ein anderes, noch nicht versenktes Schiff
                    for (Point p : shipParts) {
                        getGridButton(p.y, p.x).setBackgroundColor(SUNK_COLOR); // Rote Farbe
                    }
                }
            }
        }
    }

    /**
     * Depth-first flood fill over black fields; recursion depth is at most 100, one level per
     * field.
     */
    private void findShip(int r, int c, boolean[][] visited, List<Point> shipParts) {
        if (r < 0 || r >= SIZE || c < 0 || c >= SIZE || visited[r][c]) {
            return;
        }

        // The field is marked before its colour is checked, so non-black fields are not checked
        // again either.
        visited[r][c] = true;
        Button button = getGridButton(r, c);
        Drawable background = button.getBackground();

        if (!(background instanceof ColorDrawable) || ((ColorDrawable) background).getColor() != Color.BLACK) {
            return; // Nicht Teil des aktuellen Schiffes
        }

        shipParts.add(new Point(c, r)); // x, y

        // Nachbarn prüfen (nur horizontal/vertikal)
        findShip(r + 1, c, visited, shipParts); // Unten
        findShip(r - 1, c, visited, shipParts); // Oben
        findShip(r, c + 1, visited, shipParts); // Rechts
        findShip(r, c - 1, visited, shipParts); // Links
    }
}
