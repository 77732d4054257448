/*
 * Robolectric tests of the pregame page. They place ships by hand with the type buttons and the
 * orientation checkbox, remove them, fill a random board, submit it as a board line, and feed in
 * the server's sess and opponent-shot lines. A field's state is read from its button's background
 * ColorDrawable: GREY is a ship cell and BLUE is water. Ship counts are read from the "Noch"
 * labels. Each test uses a fresh MainScreen, which resets the static ship counters, so the tests
 * do not depend on their order.
 */
package de.branotia.prototypschiffeversenken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 4 to 7 and 11: the pregame page of the main screen, driven as a user and the server drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class PregameJobsTest {
    /**
     * Background of a field that holds a ship on the player's own board.
     */
    static final int GREY = Color.parseColor("#c8c8c8");
    /**
     * Background of an empty field (water).
     */
    static final int BLUE = Color.parseColor("#629ddd");

    /**
     * The cast throws if a background is not a ColorDrawable, so only fields coloured that way can
     * be checked.
     */
    static int color(Button button) {
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    @Test
    public void mainScreenShowsPregamePageReadyToPlace() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            assertEquals(0, screen.currentPage());
            assertEquals("Verbindung erfolgreich. Platziere deine Schiffe.", screen.text(0, R.id.infoLabel));
            assertTrue(screen.button(0, R.id.randomBoardButton).isEnabled());
            assertEquals(BLUE, color(screen.field(0, 9, 9)));
        }
    }

    @Test
    public void placingByHandCountsDownRejectsAndRemoves() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            // Without a chosen ship type, clicking a field only shows a prompt.
            screen.field(0, 4, 4).performClick();
            assertEquals("Wähle einen Schiffstyp oder klicke auf ein Schiff zum Entfernen.", screen.text(0, R.id.infoLabel));

            screen.button(0, R.id.btn2er).performClick();
            ((CheckBox) screen.page(0).requireView().findViewById(R.id.orientationCheckBox)).setChecked(true);
            // With the box checked, a 2er at 4,4 covers 4,5 and not 5,4, so checked means
            // horizontal. The 2er count drops from 3 to 2.
            screen.field(0, 4, 4).performClick();
            assertEquals(GREY, color(screen.field(0, 4, 5)));
            assertEquals(BLUE, color(screen.field(0, 5, 4)));
            assertEquals("Noch 2 2er", screen.text(0, R.id.label2er));

            ((CheckBox) screen.page(0).requireView().findViewById(R.id.orientationCheckBox)).setChecked(false);
            // A vertical 2er at 5,6 would touch 4,5 at a corner, so it is refused. One row lower,
            // at 6,6, it covers 6,6 and 7,6 and fits.
            screen.field(0, 5, 6).performClick();
            assertEquals("Schiff kann hier nicht platziert werden.", screen.text(0, R.id.infoLabel));
            screen.field(0, 6, 6).performClick();
            assertEquals(GREY, color(screen.field(0, 7, 6)));
            assertEquals("Noch 1 2er", screen.text(0, R.id.label2er));

            screen.button(0, R.id.btn4er).performClick();
            screen.field(0, 1, 1).performClick();
            // The 4er count is shown in label5er. There is only one 4er, so placing it disables
            // its button.
            assertEquals("Noch 0 4er", screen.text(0, R.id.label5er));
            assertFalse(screen.button(0, R.id.btn4er).isEnabled());

            // Clicking a cell of a placed ship removes the whole ship. Its first cell 4,4 turns
            // blue and its count goes back up.
            screen.field(0, 4, 5).performClick();
            assertEquals(BLUE, color(screen.field(0, 4, 4)));
            assertEquals("Noch 2 2er", screen.text(0, R.id.label2er));

            // Removing all ships restores every counter and enables the 4er button again.
            screen.button(0, R.id.btnRemoveAll).performClick();
            assertEquals(BLUE, color(screen.field(0, 6, 6)));
            assertEquals("Noch 3 2er", screen.text(0, R.id.label2er));
            assertEquals("Noch 1 4er", screen.text(0, R.id.label5er));
            assertTrue(screen.button(0, R.id.btn4er).isEnabled());
        }
    }

    @Test
    public void randomBoardPlacesTheWholeFleetAndSubmittingItSendsTheModel() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            screen.button(0, R.id.randomBoardButton).performClick();
            for (int size = 1; size <= 4; size++) {
                // The label ids for sizes 1 to 3 are taken as consecutive from label1er. Size 4
                // uses label5er.
                int label = size == 4 ? R.id.label5er : R.id.label1er + size - 1;
                assertEquals("Noch 0 " + size + "er", screen.text(0, label));
            }
            int grey = 0;
            for (int r = 0; r < 10; r++) {
                for (int c = 0; c < 10; c++) {
                    if (color(screen.field(0, r, c)) == GREY) grey++;
                }
            }
            // The fleet of four 1ers, three 2ers, two 3ers and one 4er covers 20 cells.
            assertEquals(20, grey);
            Button start = screen.button(0, R.id.startButton);
            assertTrue(start.isEnabled());

            start.performClick();
            // The line is "board;", then 10 rows split by "|", each with 10 cells split by commas,
            // and 1 exactly where the field is grey.
            String[] board = screen.server.received().split(";");
            assertEquals("board", board[0]);
            String[] lines = board[1].split("\\|");
            assertEquals(10, lines.length);
            for (int r = 0; r < 10; r++) {
                String[] cells = lines[r].split(",");
                assertEquals(10, cells.length);
                for (int c = 0; c < 10; c++) {
                    assertEquals(color(screen.field(0, r, c)) == GREY, cells[c].equals("1"));
                }
            }
            assertFalse(start.isEnabled());
            assertFalse(screen.button(0, R.id.randomBoardButton).isEnabled());
            assertFalse(screen.button(0, R.id.btnRemoveAll).isEnabled());
            assertFalse(screen.page(0).requireView().findViewById(R.id.orientationCheckBox).isEnabled());
            // A row takes 20 characters (10 cells plus 10 separators) and a cell takes 2, so the
            // first "1" gives row and column. Index 46, for example, is row 46/20 = 2 and column
            // 6/2 = 3.
            int shipRow = board[1].indexOf('1') / 20;
            int shipCol = board[1].indexOf('1') % 20 / 2;
            // After submitting, clicking a ship only changes the info label, and the ship stays.
            screen.field(0, shipRow, shipCol).performClick();
            assertEquals("Das Spiel wurde bereits gestartet", screen.text(0, R.id.infoLabel));
            assertEquals(GREY, color(screen.field(0, shipRow, shipCol)));

            // sess;waiting keeps the start button off for five seconds. It is still off at 4.9 s
            // and back on at 5 s.
            screen.server.send("sess;waiting");
            assertEquals("Warte auf den Gegner...", screen.text(0, R.id.infoLabel));
            ServerPeer.idle(4900);
            assertFalse(start.isEnabled());
            ServerPeer.idle(100);
            assertTrue(start.isEnabled());

            screen.server.send("sess;ready");
            assertEquals("Los gehts", screen.text(0, R.id.infoLabel));
            assertTrue(start.isEnabled());
        }
    }

    @Test
    public void opponentShotsPaintOwnFieldsAndGoToChat() throws Exception {
        try (MainScreen screen = new MainScreen()) {
            // sho3 (a hit on the player's own fleet) paints the field red. sho4 (a miss) paints it
            // yellow. Both texts go to the chat.
            screen.server.send("sho3;Getroffen!;2;3");
            assertEquals(Color.RED, color(screen.field(0, 2, 3)));
            assertEquals("Getroffen!", screen.lastChat());
            screen.server.send("sho4;Wasser.;9;0");
            assertEquals(Color.YELLOW, color(screen.field(0, 9, 0)));
            assertEquals("Wasser.", screen.lastChat());
        }
    }
}
