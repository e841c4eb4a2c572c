package eu.talnetia.publishyourreview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a user does: the drawer, the popups that screens start, and dialogs. */
public final class App {
    private App() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Picks a drawer item. */
    public static void open(MainActivity main, int navId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(navId, 0);
        idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The alert dialog on screen, answered with the given button (DialogInterface.BUTTON_*). */
    public static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    /** The activity that the parent just started for a result, running. */
    public static <T extends Activity> Popup<T> popup(Activity parent, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("nothing started", started);
        assertTrue(started.intent.getComponent().getClassName(), started.intent.getComponent().getClassName().equals(type.getName()));
        return new Popup<>(parent, started.intent, Robolectric.buildActivity(type, started.intent).setup());
    }

    public static final class Popup<T extends Activity> {
        final Activity parent;
        final Intent intent;
        final ActivityController<T> controller;

        Popup(Activity parent, Intent intent, ActivityController<T> controller) {
            this.parent = parent;
            this.intent = intent;
            this.controller = controller;
            idle();
        }

        public T get() {
            return controller.get();
        }

        /** Once the popup has finished, hands its result back to the screen that started it. */
        public int deliver() {
            assertTrue("popup still open", get().isFinishing());
            int code = shadowOf(get()).getResultCode();
            shadowOf(parent).receiveResult(intent, code, shadowOf(get()).getResultIntent());
            controller.pause().stop().destroy();
            idle();
            return code;
        }
    }
}
