/*
 * Turns each server text line of the form "tag;field;field..." into a Response that holds the tag
 * and the fields it needs, joined again with ";". Each tag keeps a fixed number of fields, extra
 * fields are dropped, and too few make the array access throw. Unknown tags, and a "sta" whose
 * turn field is neither "1" nor "2", give null. A separate toggle grid switches a field button
 * between grey and blue on each call.
 */
package de.branotia.prototypschiffeversenken;

import android.graphics.Color;
import android.widget.Button;

public class GameModel {

    /**
     * True means the field is currently shown grey; indexed from zero.
     */
    private final boolean[][] grid = new boolean[PregameModel.BOARD_SIZE][PregameModel.BOARD_SIZE];

    public GameModel(){}

    /**
     * Takes one-based row and column; the first call on a field turns it grey, the second turns it
     * blue again.
     */
    public void changeFieldColor(Button button, int row, int col) {
        int r = row - 1;
        int c = col - 1;
        grid[r][c] = !grid[r][c];

        if (grid[r][c]) {
            button.setBackgroundColor(Color.parseColor("#c8c8c8"));
        } else {
            button.setBackgroundColor(Color.parseColor("#629ddd"));
        }
    }

    public Response handleResponse(String response){
        String[] responseMSG = response.split(";");

        if(responseMSG[0].equals("cha")){
            // Chat text may itself hold ";", so it keeps everything after the tag.
            return new Response(responseMSG[0], response.split(";", 2)[1]);
        }
        if(responseMSG[0].equals("tur")){
            return new Response(responseMSG[0], responseMSG[1]);
        }
        if(responseMSG[0].equals("sho1")){
            // "sho1" to "sho4" keep message, row and column, e.g. "sho1;msg;2;1" gives content
            // "msg;2;1".
            return new Response(responseMSG[0], responseMSG[1] +";"+responseMSG[2]+";"+responseMSG[3]);
        }
        if(responseMSG[0].equals("sho2")){
            return new Response(responseMSG[0], responseMSG[1] +";"+responseMSG[2]+";"+responseMSG[3]);
        }
        if(responseMSG[0].equals("sho3")){
            return new Response(responseMSG[0], responseMSG[1] +";"+responseMSG[2]+";"+responseMSG[3]);
        }
        if(responseMSG[0].equals("sho4")){
            return new Response(responseMSG[0], responseMSG[1] +";"+responseMSG[2]+";"+responseMSG[3]);
        }
        if(responseMSG[0].equals("sess")){
            return new Response(responseMSG[0], responseMSG[1]);
        }
        if(responseMSG[0].equals("sta")){
            System.out.println("Start erkannt");
            // The third field picks the turn text, e.g. "sta;Name;1" gives content "Name;Du bist
            // dran.".
            if(responseMSG[2].equals("1")){
                return new Response(responseMSG[0], responseMSG[1] + ";Du bist dran.");
            } else if(responseMSG[2].equals("2")){
                return new Response(responseMSG[0], responseMSG[1] + ";Gegner ist dran.");
            }
        }
        if(responseMSG[0].equals("win")){
            // Win and loss keep five fields: message, row, column, points for this game and total
            // points.
            return new Response(responseMSG[0], responseMSG[1] + ";"+responseMSG[2]+";"+responseMSG[3]+";"+responseMSG[4]+";"+responseMSG[5]);
        }
        if(responseMSG[0].equals("los")){
            return new Response(responseMSG[0], responseMSG[1] + ";"+responseMSG[2]+";"+responseMSG[3]+";"+responseMSG[4]+";"+responseMSG[5]);
        }

        return null;
    }

}
