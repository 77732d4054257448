/*
 * Holds the pre-game 10×10 board as a grid of cell codes (0 free, 1 ship, 2 buffer beside a ship)
 * plus a list of placed ships kept in step with it. Placing is two steps: isValidPlacement checks
 * a position, then execPlaceShip marks the ship and its buffer. Removing a ship clears it and
 * rebuilds the buffers from the remaining ships. execPlaceRand fills the board with a fixed fleet
 * by random trial and also resets the shared counts in Ship.
 */
package de.branotia.prototypschiffeversenken;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PregameModel {

    public static final int BOARD_SIZE = 10;

    /**
     * Indexed [row][column]. getBoardState returns this array itself, so callers see and can
     * change the live state.
     */
    private int[][] gameBoard;
    private final List<PlacedShip> placedShips;
    private final Random random = new Random();

    public PregameModel(){
        gameBoard = new int[BOARD_SIZE][BOARD_SIZE];
        placedShips = new ArrayList<>();
    }
    public int[][] getBoardState(){
        return gameBoard;
    }

    /**
     * Returns a copy, so callers cannot add or remove ships here, though the ship objects are
     * shared.
     */
    public List<PlacedShip> getShipsList(){
        return new ArrayList<>(placedShips);
    }


    /**
     * Refuses any cell off the board or not 0, so buffer cells (2) block a ship just as ship cells
     * do. Example: size 3 vertical at r=8 reaches row 10 and fails.
     */
    public boolean isValidPlacement(int r, int c, int size, boolean isHorizontal) {
        for (int i = 0; i < size; i++) {
            int currentR = isHorizontal ? r : r + i;
            int currentC = isHorizontal ? c + i : c;

            if (currentR < 0 || currentR >= BOARD_SIZE || currentC < 0 || currentC >= BOARD_SIZE) {
                return false;
            }
            if (gameBoard[currentR][currentC] != 0) {
                return false;
            }
        }
        // a ship must not lie entirely in the outermost ring of the board
        boolean allCellsInOuterRing = true;
        // Example: size 2 horizontal at r=0, c=3 covers (0,3) and (0,4), both in row 0, so it is
        // refused; at r=1 it passes.
        for (int i = 0; i < size; i++) {
            int currentR = isHorizontal ? r : r + i;
            int currentC = isHorizontal ? c + i : c;
            boolean isInInnerArea = (currentR > 0 && currentR < BOARD_SIZE - 1) && (currentC > 0 && currentC < BOARD_SIZE - 1);
            if (isInInnerArea) {
                allCellsInOuterRing = false;
                break;
            }
        }
        if (allCellsInOuterRing) {
            return false;
        }

        //proximity checks
        for (int i = 0; i < size; i++) {
            int shipCellR = isHorizontal ? r : r + i;
            int shipCellC = isHorizontal ? c + i : c;

            // Checks the eight neighbours of each cell for a ship (1); neighbours off the board
            // are skipped, so a ship on the edge is not refused for that reason.
            for (int dr = -1; dr <= 1; dr++) { //1 Zeile über bis 1 Zeile unter
                for (int dc = -1; dc <= 1; dc++) { //1 Spalte links bis 1 Spalte rechts
                    if (dr == 0 && dc == 0) continue;

                    int checkR = shipCellR + dr;
                    int checkC = shipCellC + dc;

                    //boundary check
                    if (checkR < 0 || checkR >= BOARD_SIZE || checkC < 0 || checkC >= BOARD_SIZE) {
                        continue;
                    }
                    //proximity
                    if (gameBoard[checkR][checkC] == 1) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Does no checking, so callers run isValidPlacement first. A Point's x is used as the row and
     * its y as the column.
     */
    public PlacedShip execPlaceShip(int r, int c, int size, boolean isHorizontal) {
        PlacedShip newShip = new PlacedShip(r, c, size, isHorizontal);
        placedShips.add(newShip);

        for (Point cell : newShip.getCellPoints()) {
            gameBoard[cell.x][cell.y] = 1;
        }
        calcBufferZone(newShip);
        return newShip;
    }

    /**
     * Marks the cell itself and its neighbours as buffer only where they are still 0, so ship
     * cells keep 1.
     */
    private void calcBufferZone(PlacedShip ship) {
        for (Point cell : ship.getCellPoints()) {
            for (int dr = -1; dr <= 1; dr++) {
                for (int dc = -1; dc <= 1; dc++) {
                    int bufferR = cell.x + dr;
                    int bufferC = cell.y + dc;

                    if (bufferR >= 0 && bufferR < BOARD_SIZE &&
                            bufferC >= 0 && bufferC < BOARD_SIZE) {
                        if (gameBoard[bufferR][bufferC] == 0) {
                            gameBoard[bufferR][bufferC] = 2;
                        }
                    }
                }
            }
        }
    }

    public PlacedShip getShipAtPos(int r, int c) {
        for (PlacedShip ship : placedShips) {
            if (ship.hasCellAt(r, c)) {
                return ship;
            }
        }
        return null;
    }

    public void execRemoveShip(PlacedShip shipToRemove) {
        if (shipToRemove == null || !placedShips.contains(shipToRemove)) return;

        for (Point cell : shipToRemove.getCellPoints()) {
            gameBoard[cell.x][cell.y] = 0;
        }
        placedShips.remove(shipToRemove);

        // puffer resetten
        for (int i = 0; i < BOARD_SIZE; i++) {
            for (int j = 0; j < BOARD_SIZE; j++) {
                if (gameBoard[i][j] == 2) gameBoard[i][j] = 0;
            }
        }
        for (PlacedShip ship : placedShips) {
            calcBufferZone(ship);
        }
    }

    public void resetBoard(){

        for (int i = 0; i < BOARD_SIZE; i++) {
            for (int j = 0; j < BOARD_SIZE; j++) {
                gameBoard[i][j] = 0;
            }
        }
        placedShips.clear();
    }

    /**
     * The fleet has 20 cells: one 4, two 3s, three 2s and four 1s, matching Ship's initial counts.
     */
    public boolean execPlaceRand(){
        resetBoard();
        Ship.resetAllCounts();
        int[] shipSizesToPlace = {4, 3, 3, 2, 2, 2, 1, 1, 1, 1};
        return placeShipsRandom(shipSizesToPlace, 0);
    }

    /**
     * Tries up to 200 random origins and directions for the current size, largest ships first. On
     * a valid spot it places the ship and recurses for the next one. If that fails, or all 200
     * tries fail, it does not undo one ship; it clears everything and starts the whole fleet again
     * through execPlaceRand.
     */
    private boolean placeShipsRandom(int[] shipSizes, int index) {
        if (index >= shipSizes.length) {
            return true;
        }

        int size = shipSizes[index];
        int maxAttempts = 200;

        for (int attempts = 0; attempts < maxAttempts; attempts++) {
            int r = random.nextInt(BOARD_SIZE);
            int c = random.nextInt(BOARD_SIZE);
            boolean isHorizontal = random.nextBoolean();

            if (isValidPlacement(r, c, size, isHorizontal)) {
                execPlaceShip(r, c, size, isHorizontal);
                if (placeShipsRandom(shipSizes, index + 1)) {
                    return true;
                }
                resetBoard();
                Ship.resetAllCounts();
                return execPlaceRand();
            }
        }
        resetBoard();
        Ship.resetAllCounts();
        return execPlaceRand();
    }
}
