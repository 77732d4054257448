/*
 * Builds a square board of one label column, one label row and 10x10 field buttons inside the
 * layout's GridLayout, and keeps the field buttons in a zero-based array. The cells are only
 * created after the GridLayout has a measured width, so the array holds nulls until that posted
 * step has run. Subclasses supply the layout resource and override the click hook, which receives
 * one-based row and column. Views are added row by row, 11 per row, and the GridLayout places them
 * in that order. A delayed page switch on the surrounding ViewPager2 is also offered.
 */
package de.branotia.prototypschiffeversenken;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

public abstract class BaseFragment extends Fragment {

    /**
     * Number of playable rows and columns; the drawn grid has one more of each for the labels.
     */
    protected static final int SIZE = 10;
    /**
     * Column headings, indexed by zero-based column.
     */
    protected static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    /**
     * Indexed [row][col] from zero; entries stay null until the posted build has run.
     */
    protected Button[][] gridButtons;
    protected GridLayout gridSpielfeld;

    protected abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        gridSpielfeld = view.findViewById(R.id.gridSpielfeld);
        gridButtons = new Button[SIZE][SIZE];

        // Posting waits until the GridLayout has been laid out, because before that getWidth()
        // returns 0 and every cell would get size 0.
        gridSpielfeld.post(() -> {
            int width = gridSpielfeld.getWidth();
            int margin = (int) (1 * getResources().getDisplayMetrics().density);
            int scrollbarWidth = (int) (22 * getResources().getDisplayMetrics().density);

            // The width left after the scrollbar and one margin per column is shared among 11
            // cells, the 10 fields plus the label column; e.g. width 1080 at density 3 gives 1080
            // - 66 - 30 = 984, and 984 / 11 = 89 px.
            int verfWidth = width - scrollbarWidth - (margin * SIZE);
            int btnSize = verfWidth / 11;


            // Row 0 holds the letters, column 0 holds the numbers 1 to 10, the corner gets an
            // empty view, and every other cell becomes a field button.
            for (int row = 0; row < SIZE + 1; row++) {
                for (int col = 0; col < SIZE + 1; col++) {
                    if (col == 0 && row > 0 && row <= SIZE) {
                        addLabel(gridSpielfeld, String.valueOf(row), btnSize);
                    } else if (row == 0 && col > 0) {
                        addLabel(gridSpielfeld, LETTERS[col - 1], btnSize);
                    } else if (row == SIZE && col == 0) {
                        addEmptyBtn(gridSpielfeld, btnSize);
                    } else if (row > 0 && col > 0 && row <= SIZE) {
                        addFieldButton(gridSpielfeld, row, col, btnSize);
                    } else {
                        addEmptyBtn(gridSpielfeld, btnSize);
                    }
                }
            }
        });

        return view;
    }

    protected void onFieldClick(Button button, int row, int col) {
    }

    protected GridLayout getGridLayout() {
        return gridSpielfeld;
    }

    /**
     * Takes zero-based indices and returns null when they are out of range or the board has not
     * been built yet.
     */
    protected Button getGridButton(int row, int col) {
        if (row >= 0 && row < SIZE && col >= 0 && col < SIZE) {
            return gridButtons[row][col];
        }
        return null;
    }

    /**
     * Switches the ViewPager2 page after 500 ms on the main thread. The activity is looked up
     * again when the delay ends; if the fragment has been detached by then, nothing switches.
     */
    protected void changeFragment(int position) {
        if (getActivity() != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ViewPager2 viewPager = getActivity() != null ? getActivity().findViewById(R.id.viewPager) : null;
                if (viewPager != null) {
                    viewPager.setCurrentItem(position, true);
                }
            }, 500);
        }
    }

    /**
     * The row and col arguments are one-based grid positions, so they are shifted down by one for
     * the array.
     */
    private void addFieldButton(GridLayout gridLayout, int row, int col, int size) {
        Button btn = new Button(getContext());
        btn.setBackgroundColor(Color.parseColor("#629ddd"));
        btn.setText("");
        btn.setId(View.generateViewId());

        gridButtons[row - 1][col - 1] = btn;

        int margin = (int) (1 * getResources().getDisplayMetrics().density);
        // The button box is the cell size plus both margins, e.g. 89 + 2 * 3 = 95 px, with a
        // further 3 px margin on each side.
        int gesSize = size + 2 * margin;

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = gesSize;
        params.height = gesSize;
        params.setMargins(margin, margin, margin, margin);

        btn.setLayoutParams(params);
        // The hook gets the one-based row and column, not array indices.
        btn.setOnClickListener(v -> onFieldClick(btn, row, col));
        gridLayout.addView(btn);
    }

    /**
     * Labels use the bare cell size with no margins.
     */
    private void addLabel(GridLayout gridLayout, String text, int size) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;

        textView.setLayoutParams(params);
        gridLayout.addView(textView);
    }

    /**
     * Blank placeholder that keeps the row-by-row placement aligned.
     */
    private void addEmptyBtn(GridLayout gridLayout, int size) {
        View emptyView = new View(getContext());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        emptyView.setLayoutParams(params);
        gridLayout.addView(emptyView);
    }
}
