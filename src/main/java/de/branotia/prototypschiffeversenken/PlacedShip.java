package de.branotia.prototypschiffeversenken;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * A ship on the pregame board: first cell at row r, column c, extending right if horizontal,
 * else down.
 */
public class PlacedShip {
    private final int r;
    private final int c;
    private final int size;
    private final boolean isHorizontal;

    public PlacedShip(int r, int c, int size, boolean isHorizontal) {
        this.r = r;
        this.c = c;
        this.size = size;
        this.isHorizontal = isHorizontal;
    }

    public int getSize() {
        return size;
    }

    /**
     * Point.x is the row and y the column, as PregameModel reads them.
     */
    public List<Point> getCellPoints() {
        List<Point> cells = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            cells.add(isHorizontal ? new Point(r, c + i) : new Point(r + i, c));
        }
        return cells;
    }

    public boolean hasCellAt(int row, int col) {
        return getCellPoints().contains(new Point(row, col));
    }
}
