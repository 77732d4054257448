/*
 * Robolectric tests that start the app's launcher screen and check what it shows and sends in
 * three cases: no server reachable, a server that answers session validation, and a connection
 * that drops. The tests with a server open a ServerPeer in try-with-resources before launching, so
 * it is closed even when an assertion fails. Results that arrive asynchronously, such as toasts,
 * are awaited through ServerPeer.until with a condition.
 */
package de.branotia.prototypschiffeversenken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenActivityTest {

    /** Starts the activity that the manifest names as the launcher, as the host does. */
    @SuppressWarnings("unchecked")
    static StartScreenActivity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly one launcher activity must match; zero or several fail here, so no arbitrary
        // activity is picked.
        assertEquals(1, found.size());
        // The class comes from the resolved manifest entry, not a literal, so the cast on return
        // throws if the launcher is not StartScreenActivity.
        Class<? extends android.app.Activity> launcher = (Class<? extends android.app.Activity>)
                Class.forName(found.get(0).activityInfo.name);
        ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(launcher);
        // setup() runs create, start and resume, so the views exist before the tests touch them.
        return (StartScreenActivity) controller.setup().get();
    }

    @Test
    public void withoutServerTheToastSaysTheConnectionFailed() throws Exception {
        launch();
        ServerPeer.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Verbindung zum Server fehlgeschlagen.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionCodeIsSentAndValidationOpensTheMainScreen() throws Exception {
        try (ServerPeer server = new ServerPeer()) {
            StartScreenActivity activity = launch();
            server.accept();
            ServerPeer.until(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Verbunden. Bitte Session-Code eingeben.", ShadowToast.getTextOfLatestToast());

            EditText code = activity.findViewById(R.id.codeField);
            Button start = activity.findViewById(R.id.startButton);
            // Only a six-character code enables the button: ABC12 (five) and ABC1234 (seven) leave
            // it disabled, while ABC123 enables it.
            code.setText("ABC12");
            assertFalse(start.isEnabled());
            code.setText("ABC1234");
            assertFalse(start.isEnabled());
            code.setText("ABC123");
            assertTrue(start.isEnabled());
            start.performClick();
            // The sent line is the command, a semicolon, then the code exactly as typed.
            assertEquals("validate_session;ABC123", server.received());

            server.send("validation_failed");
            ServerPeer.tapDialog("Fehler");
            // A failed validation keeps the screen open for another attempt.
            assertFalse(activity.isFinishing());

            server.send("validation_ok");
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void lostConnectionShowsDialogWhoseBeendenClosesTheScreen() throws Exception {
        try (ServerPeer server = new ServerPeer()) {
            StartScreenActivity activity = launch();
            server.accept();
            server.disconnect();
            ServerPeer.tapDialog("Verbindung unterbrochen");
            assertTrue(activity.isFinishing());
        }
    }
}
