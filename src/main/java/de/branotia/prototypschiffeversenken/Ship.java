/*
 * Keeps static counters for ship sizes 1 to 4, starting at 4, 3, 2 and 1. Every caller shares the
 * same counts until resetAllCounts restores them.
 */
package de.branotia.prototypschiffeversenken;

public class Ship {
    public static final int INITIAL_SHIP1_COUNT = 4;
    public static final int INITIAL_SHIP2_COUNT = 3;
    public static final int INITIAL_SHIP3_COUNT = 2;
    public static final int INITIAL_SHIP4_COUNT = 1;

    private static int ship1 = INITIAL_SHIP1_COUNT;
    private static int ship2 = INITIAL_SHIP2_COUNT;
    private static int ship3 = INITIAL_SHIP3_COUNT;
    private static int ship4 = INITIAL_SHIP4_COUNT;


    public static int getShip1() { return ship1; }
    public static int getShip2() { return ship2; }
    public static int getShip3() { return ship3; }
    public static int getShip4() { return ship4; }


    /**
     * Decrements stop at 0, so a count never goes negative.
     */
    public static void reduceShip1() { if (ship1 > 0) ship1--; }
    public static void reduceShip2() { if (ship2 > 0) ship2--; }
    public static void reduceShip3() { if (ship3 > 0) ship3--; }
    public static void reduceShip4() { if (ship4 > 0) ship4--; }


    /**
     * Increments stop at the initial value, so raising a full count leaves it unchanged.
     */
    public static void increaseShip1() { if (ship1 < INITIAL_SHIP1_COUNT) ship1++; }
    public static void increaseShip2() { if (ship2 < INITIAL_SHIP2_COUNT) ship2++; }
    public static void increaseShip3() { if (ship3 < INITIAL_SHIP3_COUNT) ship3++; }
    public static void increaseShip4() { if (ship4 < INITIAL_SHIP4_COUNT) ship4++; }

    public static void resetAllCounts() {
        ship1 = INITIAL_SHIP1_COUNT;
        ship2 = INITIAL_SHIP2_COUNT;
        ship3 = INITIAL_SHIP3_COUNT;
        ship4 = INITIAL_SHIP4_COUNT;
    }
    /**
     * Maps a size to its counter. Any other size, such as 0 or 5, gives 0.
     */
    public static int getCount(int size) {
        switch (size) {
            case 1: return getShip1();
            case 2: return getShip2();
            case 3: return getShip3();
            case 4: return getShip4();
            default: return 0;
        }
    }

    /**
     * Sizes outside 1 to 4 match no case and change nothing; incCount behaves the same.
     */
    public static void decCount(int size) {
        switch (size) {
            case 1: reduceShip1(); break;
            case 2: reduceShip2(); break;
            case 3: reduceShip3(); break;
            case 4: reduceShip4(); break;
        }
    }

    public static void incCount(int size) {
        switch (size) {
            case 1: increaseShip1(); break;
            case 2: increaseShip2(); break;
            case 3: increaseShip3(); break;
            case 4: increaseShip4(); break;
        }
    }

}
