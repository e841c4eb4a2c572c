/*
 * Static helpers that Robolectric tests use to drive MainActivity and the popups it starts. Each
 * action ends with idle(), so queued main-looper work runs before the test checks the screen.
 * popup() takes the activity the parent just started for a result and builds it. The returned
 * Popup's deliver() passes the result back and tears the popup down, so the popup must already be
 * finished. start() must run first in each test because it sets controller, which tests use to
 * background or recreate the app.
 */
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import android.widget.RatingBar;
import android.widget.Spinner;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import eu.talnetia.publishyourreview.popups.GroupsPopup;
import eu.talnetia.publishyourreview.popups.ReviewsPopup;
import eu.talnetia.publishyourreview.popups.WebsitesPopup;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a user does: the drawer, the popups that screens start, and dialogs. */
public final class App {
    private App() {
    }

    /** The running app's controller, to send it to the background and back. */
    public static ActivityController<MainActivity> controller;

    public static void idle() {
        // Tasks posted to the main looper run only when a test idles it, so actions call this
        // before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app as a new user would. Robolectric gives each test a new application but keeps
     * static fields, so the database helper that still holds the last test's application goes.
     */
    /** Lets the main looper run until the condition holds, for work that other threads finish. */
    public static void await(java.util.function.BooleanSupplier condition) {
        // Ten-second limit; past it, the assert fails with "timed out" instead of hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // Sleeping gives background threads time to work between polls; an interrupt
                // becomes a test failure.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever was posted as the condition became true.
        idle();
    }

    public static MainActivity start() {
        try {
            // The field is private, so it is made accessible and cleared before the activity is
            // built. That way nothing in the activity's start-up can reach the old helper.
            java.lang.reflect.Field helper = app.review.DatabaseHelper.class.getDeclaredField("instance");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // setup() takes the activity through create, start, resume and visible, so it is on screen
        // when returned.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        return main;
    }

    public static android.view.Menu menu(MainActivity main) {
        // Reads the menu from the view with id toolbar; the cast fails if that view is not an
        // androidx Toolbar.
        return ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    /** Taps a toolbar item. */
    public static void menuItem(MainActivity main, int itemId) {
        // performIdentifierAction runs the item's action as a tap would; flags 0 keep the menu's
        // default handling.
        menu(main).performIdentifierAction(itemId, 0);
        idle();
    }

    /** Opens a spinner filter of the toolbar and picks the entry with this text. */
    public static void filter(MainActivity main, int itemId, String item) {
        // The item is tapped first so that its filter is open before the entry is picked from its
        // spinner.
        menuItem(main, itemId);
        select((Spinner) menu(main).findItem(itemId).getActionView(), item);
    }

    /** Closes a spinner filter of the toolbar. */
    public static void closeFilter(MainActivity main, int itemId) {
        menu(main).findItem(itemId).collapseActionView();
        idle();
    }

    /** Picks a drawer item. */
    public static void open(MainActivity main, int navId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the drawer item's action without sliding the drawer open.
        nav.getMenu().performIdentifierAction(navId, 0);
        idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Sets the text without idling; text watchers run at once, but posted work waits for the next
     * action that idles.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String textOf(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger tap on a list row: down and up over it. */
    public static void tap(Activity activity, View row) {
        // getLeft and getTop are relative to the parent, so the row must be a direct child of the
        // RecyclerView. The events go to the list, as they would from the screen.
        RecyclerView list = (RecyclerView) row.getParent();
        // The centre of the row; for example, left 0 and width 400 give x = 200.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes at the same point 50 ms after the down, so it reads as a tap, not a drag or
        // a long press.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void clickText(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails unless exactly one view matches and its click reaches a listener, so text that
        // matches several views cannot click the wrong one.
        assertTrue(text, found.size() == 1 && found.get(0).performClick());
        idle();
    }

    public static void clickIn(View parent, int id) {
        assertTrue(parent.findViewById(id).performClick());
        idle();
    }

    /**
     * Robolectric's Activity.getCurrentFocus answers only what a test tells it; a device answers
     * the view that holds the focus, which this passes on.
     */
    public static void refocus(Activity activity, int id) {
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The alert dialog on screen, answered with the given button (DialogInterface.BUTTON_*). */
    public static void answer(int button) {
        // Casts the latest dialog, so the dialog on screen must be an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    /** The activity that the parent just started for a result, running. */
    public static <T extends Activity> Popup<T> popup(Activity parent, Class<T> type) {
        // This takes the entry off the parent's queue, so each started activity is handed out
        // once. Calling popup() again with no new start fails with "nothing started".
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("nothing started", started);
        assertTrue(started.intent.getComponent().getClassName(), started.intent.getComponent().getClassName().equals(type.getName()));
        // The popup is built from the very intent the parent sent, so it sees the same extras.
        return new Popup<>(parent, started.intent, Robolectric.buildActivity(type, started.intent).setup());
    }

    public static final class Popup<T extends Activity> {
        /**
         * The parent and intent are kept so that deliver() can route the result to the request
         * that started the popup.
         */
        final Activity parent;
        final Intent intent;
        final ActivityController<T> controller;

        Popup(Activity parent, Intent intent, ActivityController<T> controller) {
            this.parent = parent;
            this.intent = intent;
            this.controller = controller;
            // Lets the popup's start-up work run before the test reaches it.
            idle();
        }

        public T get() {
            return controller.get();
        }

        /** Once the popup has finished, hands its result back to the screen that started it. */
        public int deliver() {
            assertTrue("popup still open", get().isFinishing());
            int code = shadowOf(get()).getResultCode();
            // receiveResult matches the intent against the parent's recorded request, so the
            // parent's onActivityResult gets its own request code along with the popup's code and
            // data.
            shadowOf(parent).receiveResult(intent, code, shadowOf(get()).getResultIntent());
            // The popup is torn down only after its result has been delivered.
            controller.pause().stop().destroy();
            idle();
            return code;
        }
    }

    /** Picks the spinner entry with this text. */
    public static void select(Activity activity, int spinnerId, String item) {
        select((Spinner) activity.findViewById(spinnerId), item);
    }

    public static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared by toString, so adapters holding custom objects match on that
            // text.
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                // Idles so the selection listener has run before the caller continues.
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the spinner");
    }

    /** Opens the date picker with the given button and sets the date (month 0-11) with OK. */
    public static void pickDate(AppCompatActivity activity, int buttonId, String tag, int year, int month, int day) {
        click(activity, buttonId);
        // The tag must be the one the activity used when it showed the picker; a wrong tag fails
        // the null check.
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(picker);
        // Sets the day directly, then confirms it with the picker's own OK button, as a user
        // would.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        idle();
    }

    /** Adds a group through the Groups screen; returns the popup's result code. */
    public static int addGroup(MainActivity main, String name) {
        open(main, R.id.nav_groups);
        // The fab on the Groups screen starts GroupsPopup for a result, which popup() then picks
        // up.
        click(main, R.id.fab);
        Popup<GroupsPopup> popup = popup(main, GroupsPopup.class);
        type(popup.get(), R.id.group_name, name);
        click(popup.get(), R.id.add_group);
        return popup.deliver();
    }

    /** Adds a website through the Websites screen; returns the popup's result code. */
    public static int addWebsite(MainActivity main, String group, String title, String url) {
        open(main, R.id.nav_websites);
        click(main, R.id.fab);
        Popup<WebsitesPopup> popup = popup(main, WebsitesPopup.class);
        select(popup.get(), R.id.groups_spinner, group);
        type(popup.get(), R.id.website_title, title);
        type(popup.get(), R.id.website_url, url);
        click(popup.get(), R.id.add_website);
        return popup.deliver();
    }

    /** Adds a review from the reviews list (month 0-11, rating 0 for none); returns the result code. */
    public static int addReview(MainActivity main, String group, String title, int year, int month, int day, float rating, String text) {
        // The reviews list is opened only when the toolbar title shows it is not already on
        // screen; its fab is the one that starts ReviewsPopup.
        if (!main.getSupportActionBar().getTitle().equals(main.getString(R.string.navigation_drawer_main))) {
            open(main, R.id.nav_reviews);
        }
        click(main, R.id.fab);
        Popup<ReviewsPopup> popup = popup(main, ReviewsPopup.class);
        select(popup.get(), R.id.groups_spinner, group);
        type(popup.get(), R.id.review_title, title);
        pickDate(popup.get(), R.id.review_date_change_button, "Datepickerdialog", year, month, day);
        // A rating of 0 leaves the bar at whatever value the popup gave it.
        if (rating > 0) {
            ((RatingBar) popup.get().findViewById(R.id.review_rating_bar)).setRating(rating);
        }
        type(popup.get(), R.id.review_text, text);
        click(popup.get(), R.id.add_review);
        return popup.deliver();
    }
}
