package de.branotia.prototypschiffeversenken;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The pages of MainActivity's pager: 0 the pregame page, 1 the game page. Item ids stay the
 * positions, so the pages are tagged "f0" and "f1".
 */
public class ScreenSlidePagerAdapter extends FragmentStateAdapter {

    public ScreenSlidePagerAdapter(MainActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new PregameFragment() : new GameFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
