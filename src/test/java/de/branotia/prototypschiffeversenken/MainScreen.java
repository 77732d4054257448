package de.branotia.prototypschiffeversenken;

import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.Executors;

/**
 * MainActivity as the app reaches it: connected to a ServerPeer through ClientCom, as the start
 * screen leaves it, with the pregame page shown. Ship's counters start full.
 */
class MainScreen implements AutoCloseable {
    final ServerPeer server = new ServerPeer();
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    MainScreen() throws IOException {
        Ship.resetAllCounts();
        ClientCom client = ClientCom.getInstance(Executors.newSingleThreadExecutor());
        assertTrue(client.contactServer(MainActivity.SERVER_IP));
        server.accept();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ServerPeer.idle(100);
    }

    Fragment page(int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    int currentPage() {
        return ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /** The text of a view of the given page. */
    String text(int position, int id) {
        return ((TextView) page(position).requireView().findViewById(id)).getText().toString();
    }

    Button button(int position, int id) {
        return page(position).requireView().findViewById(id);
    }

    /** The field button at 0-based row and column of the given page. */
    Button field(int position, int row, int col) {
        return ((BaseFragment) page(position)).getGridButton(row, col);
    }

    /** The text of the last chat line. */
    String lastChat() {
        RecyclerView chat = activity.findViewById(R.id.chatRecyclerView);
        ServerPeer.idle(0);
        RecyclerView.ViewHolder row = chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1);
        return ((TextView) row.itemView.findViewById(R.id.chatMessageTextView)).getText().toString();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
