/*
 * Tests of the models and the bindings without driving the screen. They cover PregameModel
 * placement and removal, random placement of a full fleet, the static Ship counters,
 * GameModel.handleResponse turning server lines into a Response tag and content, and inflating
 * each layout's generated binding. isValidPlacement takes row, column, size and horizontal. In
 * getBoardState, 1 marks a ship cell and 2 a buffer cell next to a ship, as the removal test
 * shows.
 */
package de.branotia.prototypschiffeversenken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import de.branotia.prototypschiffeversenken.databinding.ActivityStartscreenBinding;
import de.branotia.prototypschiffeversenken.databinding.ChatItemBinding;
import de.branotia.prototypschiffeversenken.databinding.GameViewBinding;
import de.branotia.prototypschiffeversenken.databinding.MainViewBinding;
import de.branotia.prototypschiffeversenken.databinding.PregameViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules that the jobs rest on: placement, the ship counters, parsing server lines, and the
 * view bindings (job 15).
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void placementKeepsInsideApartAndOffTheOuterRing() {
        PregameModel model = new PregameModel();
        assertFalse(model.isValidPlacement(5, 8, 3, true));
        assertFalse(model.isValidPlacement(8, 5, 3, false));
        // A ship lying wholly on the outer ring is refused. Horizontal along row 0 fails, while
        // vertical from 0,3 reaches row 1 and fits.
        assertFalse(model.isValidPlacement(0, 3, 2, true));
        assertFalse(model.isValidPlacement(3, 9, 3, false));
        assertTrue(model.isValidPlacement(0, 3, 2, false));

        // Ship at 4,4 and 4,5. Its cells and the ring around them are blocked, so 4,5 itself and
        // the diagonal neighbours 3,6 and 5,3 fail. 6,6 and 2,4 are two cells away and fit.
        model.execPlaceShip(4, 4, 2, true);
        assertFalse(model.isValidPlacement(4, 5, 1, true));
        assertFalse(model.isValidPlacement(3, 6, 1, true));
        assertFalse(model.isValidPlacement(5, 3, 1, true));
        assertTrue(model.isValidPlacement(6, 6, 1, true));
        assertTrue(model.isValidPlacement(2, 4, 1, true));
    }

    @Test
    public void removingAShipKeepsTheBufferOfItsNeighbours() {
        PregameModel model = new PregameModel();
        PlacedShip left = model.execPlaceShip(2, 2, 1, true);
        model.execPlaceShip(2, 4, 1, true);
        // Removing the left ship clears its cell and its buffer, except buffer cells that still
        // border the other ship. 2,3 lies between the two ships and stays 2, while 2,1 goes back
        // to 0.
        model.execRemoveShip(left);
        int[][] board = model.getBoardState();
        assertEquals(0, board[2][2]);
        assertEquals(0, board[2][1]);
        assertEquals(2, board[2][3]);
        assertEquals(1, board[2][4]);
        assertNull(model.getShipAtPos(2, 2));
        assertTrue(model.isValidPlacement(2, 2, 1, true));
    }

    @Test
    public void randomPlacementGivesALegalFullFleet() {
        PregameModel model = new PregameModel();
        // Twenty rounds on the same model, each checked for exactly 20 ship cells, so each call
        // must replace the earlier fleet.
        for (int round = 0; round < 20; round++) {
            assertTrue(model.execPlaceRand());
            List<PlacedShip> ships = model.getShipsList();
            List<Integer> sizes = new ArrayList<>();
            int cells = 0;
            for (PlacedShip ship : ships) {
                sizes.add(ship.getSize());
                boolean inner = false;
                for (Point p : ship.getCellPoints()) {
                    assertEquals(1, model.getBoardState()[p.x][p.y]);
                    // Each ship needs at least one cell off the outer ring.
                    inner |= p.x > 0 && p.x < 9 && p.y > 0 && p.y < 9;
                    cells++;
                    for (PlacedShip other : ships) {
                        for (Point q : other.getCellPoints()) {
                            // The larger of the row and column distances must be above 1, so no
                            // two ships touch, not even at a corner.
                            assertTrue(other == ship || Math.max(Math.abs(p.x - q.x), Math.abs(p.y - q.y)) > 1);
                        }
                    }
                }
                assertTrue(inner);
            }
            sizes.sort(null);
            assertEquals(List.of(1, 1, 1, 1, 2, 2, 2, 3, 3, 4), sizes);
            int onBoard = 0;
            for (int[] row : model.getBoardState()) {
                for (int cell : row) onBoard += cell == 1 ? 1 : 0;
            }
            assertEquals(20, onBoard);
            assertEquals(20, cells);
        }
    }

    @Test
    public void shipCountersStayBetweenZeroAndTheirStart() {
        // The counters are static, so they are reset first.
        Ship.resetAllCounts();
        // There is one 4er, so the second decrement stays at 0 instead of going negative.
        Ship.decCount(4);
        Ship.decCount(4);
        assertEquals(0, Ship.getCount(4));
        // Incrementing a counter that is already at its start value leaves it there.
        Ship.incCount(1);
        assertEquals(Ship.INITIAL_SHIP1_COUNT, Ship.getCount(1));
        Ship.incCount(4);
        Ship.incCount(4);
        assertEquals(Ship.INITIAL_SHIP4_COUNT, Ship.getCount(4));
        // Size 5 reads 0 after a decrement, and the 3er counter is untouched.
        Ship.decCount(5);
        assertEquals(0, Ship.getCount(5));
        assertEquals(Ship.INITIAL_SHIP3_COUNT, Ship.getCount(3));
    }

    @Test
    public void serverLinesParseByTag() {
        GameModel model = new GameModel();
        // The content is the rest of the line after the tag and its semicolon.
        assertEquals("cha|Hallo", show(model.handleResponse("cha;Hallo")));
        assertEquals("tur|Du bist dran.", show(model.handleResponse("tur;Du bist dran.")));
        for (String tag : new String[] {"sho1", "sho2", "sho3", "sho4"}) {
            assertEquals(tag + "|Treffer;2;3", show(model.handleResponse(tag + ";Treffer;2;3")));
        }
        assertEquals("sess|ready", show(model.handleResponse("sess;ready")));
        // The final 1 or 2 of sta becomes the turn text. 3 gives null.
        assertEquals("sta|Bob;Du bist dran.", show(model.handleResponse("sta;Bob;1")));
        assertEquals("sta|Bob;Gegner ist dran.", show(model.handleResponse("sta;Bob;2")));
        assertNull(model.handleResponse("sta;Bob;3"));
        assertEquals("win|Sieg;1;2;10;50", show(model.handleResponse("win;Sieg;1;2;10;50")));
        assertEquals("los|Aus;1;2;0;40", show(model.handleResponse("los;Aus;1;2;0;40")));
        // validation_ok gives null as well.
        assertNull(model.handleResponse("validation_ok"));
    }

    private static String show(Response response) {
        return response.getTag() + "|" + response.getContent();
    }

    @Test
    public void eachBindingFindsTheViewsOfItsLayout() {
        // The layouts are inflated with the app theme wrapped around the application context.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_PrototypSchiffeVersenken));
        assertEquals(R.id.codeField, ActivityStartscreenBinding.inflate(inflater).codeField.getId());
        assertEquals(R.id.chatMessageTextView, ChatItemBinding.inflate(inflater).chatMessageTextView.getId());
        assertEquals(R.id.targetLabel, GameViewBinding.inflate(inflater).targetLabel.getId());
        assertEquals(R.id.viewPager, MainViewBinding.inflate(inflater).viewPager.getId());
        assertEquals(R.id.placementControlsLayout, PregameViewBinding.inflate(inflater).placementControlsLayout.getId());
    }
}
