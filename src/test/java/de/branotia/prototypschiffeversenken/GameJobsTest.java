/*
 * Robolectric tests of the game page, each driven through a MainScreen. The ServerPeer sends
 * protocol lines (sta, sho1 to sho3, tur, cha, win, los, sess), and the tests check the current
 * page, the labels, the field colours, toasts, the last chat row and the lines the app sends back.
 * startGame takes each screen up to the server's start line. ServerPeer.idle advances the main
 * looper's clock, so the sixty-second turn timer is tested without real waiting. Each screen is
 * closed in try-with-resources, which closes both sockets.
 */
package de.branotia.prototypschiffeversenken;

import static de.branotia.prototypschiffeversenken.PregameJobsTest.color;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 3 and 8 to 14: the game page, turns, the timer, the chat and the game's end.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /** Places a random board, submits it and lets the server start the game. */
    private static void startGame(MainScreen screen, String starter) throws Exception {
        // The start click sends the board line, and it has to be read off before the server's
        // answers are checked.
        screen.button(0, R.id.randomBoardButton).performClick();
        screen.button(0, R.id.startButton).performClick();
        assertTrue(screen.server.received().startsWith("board;"));
        // The last field says who begins. With "1" the player begins and the game page is shown.
        screen.server.send("sta;Bob;" + starter);
        ServerPeer.idle(1000);
    }

    @Test
    public void gameStartsOnTheGamePageOnlyWhenThePlayerBegins() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            // With "2" the opponent begins and the pregame page stays. A second sta ending in 1
            // then moves to the game page.
            startGame(screen, "2");
            assertEquals(0, screen.currentPage());
            screen.server.send("sta;Bob;1");
            ServerPeer.idle(1000);
            assertEquals(1, screen.currentPage());
            assertEquals("Du spielst gegen: Bob", screen.text(1, R.id.infoLabel));
            assertEquals("Du bist dran.", screen.text(1, R.id.btnYourTurn));
            // Two looper seconds later the timer label is no longer 60s, so the countdown started
            // with the turn.
            ServerPeer.idle(2000);
            assertNotEquals("60s", screen.text(1, R.id.btnTime));
        }
    }

    @Test
    public void shootingSendsTheTargetAndPaintsTheResult() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            startGame(screen, "1");
            // Confirming before a field is chosen only shows a toast.
            screen.button(1, R.id.btnConfirm).performClick();
            assertEquals("Bitte zuerst ein Feld auswählen.", ShadowToast.getTextOfLatestToast());

            // Row 6, column 2 reads as C7: the column becomes a letter and the row is counted from
            // 1. The line sent uses lower case, sho;c7.
            screen.field(1, 6, 2).performClick();
            assertEquals("anvisiert: C7", screen.text(1, R.id.targetLabel));
            screen.button(1, R.id.btnConfirm).performClick();
            assertEquals("sho;c7", screen.server.received());

            // Ten looper seconds pass before the answer. The label reads 59s or 60s afterwards, so
            // a hit restarts the timer.
            ServerPeer.idle(10000);
            // sho1 is a hit on the opponent's board. The numbers are row and column, the field
            // turns black and the text goes to the chat.
            screen.server.send("sho1;Treffer!;6;2");
            assertEquals(Color.BLACK, color(screen.field(1, 6, 2)));
            assertEquals("Treffer!", screen.lastChat());
            assertTrue(screen.text(1, R.id.btnTime).matches("(59|60)s"));
            // The target stays on the field just shot, so confirming again is refused.
            screen.button(1, R.id.btnConfirm).performClick();
            assertEquals("Du hast auf dieses Feld schon geschossen.", ShadowToast.getTextOfLatestToast());

            screen.field(1, 9, 9).performClick();
            screen.button(1, R.id.btnConfirm).performClick();
            assertEquals("sho;j10", screen.server.received());
            // sho2 is a miss and paints the field white.
            screen.server.send("sho2;Wasser.;9;9");
            assertEquals(Color.WHITE, color(screen.field(1, 9, 9)));
            // After the miss, a full 60 looper seconds pass, yet the label still shows 60s and no
            // tim; line is sent.
            ServerPeer.idle(60000);
            assertEquals("60s", screen.text(1, R.id.btnTime));
            assertFalse(screen.server.hasReceived());
        }
    }

    @Test
    public void turnsSwitchPagesAndTheTimerRunsOutToTheOpponent() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            startGame(screen, "1");
            // tur sets the turn label, and the opponent's turn sends the pager back to the pregame
            // page.
            screen.server.send("tur;Gegner ist dran.");
            assertEquals("Gegner ist dran.", screen.text(1, R.id.btnYourTurn));
            ServerPeer.idle(500);
            assertEquals(0, screen.currentPage());

            screen.server.send("tur;Du bist dran!");
            ServerPeer.idle(2000);
            assertEquals(1, screen.currentPage());
            assertEquals("Du bist dran!", screen.text(1, R.id.btnYourTurn));
            // Letting the 60 seconds run out writes a chat line and sends tim; to the server.
            ServerPeer.idle(60000);
            assertEquals("Zeit abgelaufen! Der Gegner ist dran.", screen.lastChat());
            assertEquals("tim;", screen.server.received());

            screen.server.send("tur;Gegner ist dran.");
            // The activity is destroyed while the switch to the opponent's turn is pending. The
            // looper then still runs its posted work, and the test fails if that work throws.
            screen.controller.pause().stop().destroy();
            ServerPeer.idle(500);
        }
    }

    @Test
    public void chatSendsTypedTextShowsIncomingAndMarksSunkShips() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            startGame(screen, "1");
            EditText input = screen.activity.findViewById(R.id.chatInput);
            // Text of only spaces is not sent and stays in the field. Real text is sent and the
            // field is cleared.
            input.setText("   ");
            screen.activity.findViewById(R.id.btnSend).performClick();
            assertEquals("   ", input.getText().toString());
            input.setText("Hallo");
            screen.activity.findViewById(R.id.btnSend).performClick();
            assertEquals("", input.getText().toString());
            input.setText("Na?");
            // The Enter key sends as well, and both lines arrive in the order they were typed.
            input.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            assertEquals("cha;Hallo", screen.server.received());
            assertEquals("cha;Na?", screen.server.received());

            screen.server.send("cha;Hi Bob");
            assertEquals("Hi Bob", screen.lastChat());
            // Three hits, then the chat line "Schiff versenkt!". It shows a toast, and after the
            // looper runs the two adjacent hits 4,4 and 4,5 turn red while the lone hit at 7,7
            // stays black.
            screen.server.send("sho1;Treffer!;7;7");
            screen.server.send("sho1;Treffer!;4;4");
            screen.server.send("sho1;Treffer!;4;5");
            screen.server.send("cha;Schiff versenkt!");
            assertEquals("Schiff versenkt!", ShadowToast.getTextOfLatestToast());
            ServerPeer.idle(100);
            int red = Color.parseColor("#E57373");
            assertEquals(red, color(screen.field(1, 4, 4)));
            assertEquals(red, color(screen.field(1, 4, 5)));
            assertEquals(Color.BLACK, color(screen.field(1, 7, 7)));
        }
    }

    @Test
    public void gameEndsInADialogWhoseBeendenClosesTheMainScreen() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            startGame(screen, "1");
            // The fields of win are text, row, column, points for this game and total points. Cell
            // 2,4 turns black, and the dialog message is built from the text and the two scores.
            screen.server.send("win;Alle versenkt!;2;4;10;50");
            assertEquals(Color.BLACK, color(screen.field(1, 2, 4)));
            // Tapping the positive button finishes the activity.
            AlertDialog dialog = ServerPeer.tapDialog("Du hast gewonnen!");
            assertEquals("Alle versenkt!\n\nPunkte für dieses Spiel: +10\nDeine Gesamtpunktzahl: 50",
                    shadowOf(dialog).getMessage().toString());
            assertTrue(screen.activity.isFinishing());
        }
        // A fresh screen checks los without a started game. The cell 3,3 on the player's own board
        // turns red.
        try (MainScreen screen = new MainScreen()) {
            screen.server.send("los;Verloren.;3;3;0;40");
            assertEquals(Color.RED, color(screen.field(0, 3, 3)));
            ServerPeer.tapDialog("Du hast verloren!");
            assertTrue(screen.activity.isFinishing());
        }
    }

    @Test
    public void lostConnectionShowsDialogWhoseBeendenClosesTheMainScreen() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            // Closing the peer socket alone is enough for the app to show the dialog.
            screen.server.disconnect();
            ServerPeer.tapDialog("Verbindung unterbrochen");
            assertTrue(screen.activity.isFinishing());
        }
    }

    @Test
    public void serverLinesReachTheirPageWhicheverShows() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            startGame(screen, "1");
            // sess updates the pregame page even while the game page is shown.
            screen.server.send("sess;ready");
            assertEquals("Los gehts", screen.text(0, R.id.infoLabel));
            screen.server.send("tur;Gegner ist dran.");
            ServerPeer.idle(500);
            // After the pager has gone back to the pregame page, sho1 still paints the game page
            // and sho3 the pregame page. Lines reach a page by their tag, whichever page is
            // visible.
            screen.server.send("sho1;Treffer!;1;1");
            assertEquals(Color.BLACK, color(screen.field(1, 1, 1)));
            screen.server.send("sho3;Getroffen!;5;5");
            assertEquals(Color.RED, color(screen.field(0, 5, 5)));
        }
    }
}
