/*
 * Drives the app in a polling loop. It launches the start screen through
 * StartScreenActivityTest.launch. Every 100 ms of real time and looper time it enters the code
 * once the connection toast is showing, follows the started MainActivity, and submits a random
 * board while the pregame page still allows it. It gathers toast, dialog, page label, turn label
 * and last chat row into one string and prints it only when that string changes.
 */
package de.branotia.prototypschiffeversenken;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (the default run leaves it out): starts the app under Robolectric against the server
 * stand-in, as the README says, enters the session code -Dcode and taps Start, places a random
 * board and submits it, then prints what the app shows whenever it changes, until the app closes or
 * -Dseconds (600) have passed.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Activity current = StartScreenActivityTest.launch();
        // The seconds property is read in seconds and turned into a wall-clock deadline.
        long end = System.currentTimeMillis() + Long.getLong("seconds", 600) * 1000;
        String shown = "";
        while (System.currentTimeMillis() < end && !current.isFinishing()) {
            // Real sleep lets the socket thread deliver server lines, and idling the looper then
            // runs what they posted.
            Thread.sleep(100);
            ServerPeer.idle(100);
            Button start = current.findViewById(R.id.startButton);
            // A disabled start button together with the connection toast marks the point where the
            // app waits for a code.
            if (current instanceof StartScreenActivity && !start.isEnabled()
                    && "Verbunden. Bitte Session-Code eingeben.".equals(ShadowToast.getTextOfLatestToast())) {
                ((TextView) current.findViewById(R.id.codeField)).setText(System.getProperty("code", ""));
                start.performClick();
            }
            // An intent started by the current activity is built into a MainActivity, which
            // becomes the one that is polled.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                System.out.println("* MainActivity opened");
            }
            String now = "toast: " + ShadowToast.getTextOfLatestToast();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                now += "\ndialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage();
            }
            if (current instanceof MainActivity) {
                MainActivity main = (MainActivity) current;
                // Pager pages are found by the tags f0 and f1, the pager positions.
                View pregame = main.getSupportFragmentManager().findFragmentByTag("f0").requireView();
                Button random = pregame.findViewById(R.id.randomBoardButton);
                Button submit = pregame.findViewById(R.id.startButton);
                // Submitting disables the random button, so this branch runs only until the board
                // has been sent.
                if (random.isEnabled() && submit.getText().toString().equals("Start")) {
                    random.performClick();
                    submit.performClick();
                }
                int page = ((ViewPager2) main.findViewById(R.id.viewPager)).getCurrentItem();
                View shownPage = main.getSupportFragmentManager().findFragmentByTag("f" + page).requireView();
                now += "\npage " + page + ": " + ((TextView) shownPage.findViewById(R.id.infoLabel)).getText();
                if (page == 1) {
                    now += " | " + ((TextView) shownPage.findViewById(R.id.btnYourTurn)).getText();
                }
                RecyclerView chat = main.findViewById(R.id.chatRecyclerView);
                // last is null when the chat is empty or its last row has not been laid out, so no
                // chat line is added then.
                RecyclerView.ViewHolder last = chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1);
                if (last != null) {
                    now += "\nchat: " + ((TextView) last.itemView.findViewById(R.id.chatMessageTextView)).getText();
                }
            }
            // Printing only on change keeps the output to what actually moved.
            if (!now.equals(shown)) {
                System.out.println(now);
                shown = now;
            }
        }
    }
}
