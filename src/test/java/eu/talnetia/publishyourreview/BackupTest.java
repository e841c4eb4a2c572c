/*
 * Robolectric tests of the backup screen and of automatic backups. They drive the app through App,
 * sign in with EMAIL, and check the Drive and games objects of the standIns rule, the database
 * file itself, and the parameters stored in it. Uploads and restores finish on other threads, so
 * tests wait with App.await for the toast that ends the work before checking anything. Local
 * backups go to files in the temporary folder, chosen either through the document picker or set
 * directly in the parameters.
 */
package eu.talnetia.publishyourreview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;


import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import app.review.ReviewRepository;
import eu.talnetia.publishyourreview.popups.ReviewsPopup;
import standin.DriveStandIn;
import standin.GamesServiceStandIn;
import standin.ShadowGoogleAuthUtil;
import standin.StandIns;
import standin.SignInStandIn;

/**
 * ShadowGoogleAuthUtil replaces GoogleAuthUtil's calls. Listing that class in instrumentedPackages
 * lets Robolectric apply the shadow to a library class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth.GoogleAuthUtil")
public class BackupTest {
    static final String EMAIL = "reviewer@example.com";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Supplies the Drive and games objects the tests read and steer, such as failUploads.
     */
    @Rule
    public StandIns standIns = new StandIns();

    /**
     * Each helper opens its own repository and closes it again, so every read sees what the app
     * has stored at that moment.
     */
    static int parameter(String name) {
        ReviewRepository database = new ReviewRepository(RuntimeEnvironment.getApplication()).open();
        int value = database.getParameter(name);
        database.close();
        return value;
    }

    static String stringParameter(String name) {
        ReviewRepository database = new ReviewRepository(RuntimeEnvironment.getApplication()).open();
        String value = database.getStringParameter(name);
        database.close();
        return value;
    }

    /**
     * Values are written as strings, including switches such as "1" and numbers such as "36".
     */
    static void setParameter(String name, String value) {
        ReviewRepository database = new ReviewRepository(RuntimeEnvironment.getApplication()).open();
        database.updateStringParameter(name, value);
        database.close();
    }

    static List<String> doneAchievements() {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("EU_VOPO_PURE.DB").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        android.database.Cursor cursor = database.rawQuery("SELECT achievement_name FROM T_ACHIEVEMENTS WHERE achievement_done = 1", null);
        List<String> done = new java.util.ArrayList<>();
        while (cursor.moveToNext()) {
            done.add(cursor.getString(0));
        }
        cursor.close();
        database.close();
        return done;
    }

    /** The app with one group, Books, and one review in it, Dune. */
    static MainActivity withDune() {
        MainActivity main = App.start();
        App.addGroup(main, "Books");
        // Month 2 is March, since months run from 0 to 11.
        App.addReview(main, "Books", "Dune", 2024, 2, 5, 4f, "Great");
        return main;
    }

    static void signIn(MainActivity main) throws Exception {
        App.open(main, R.id.nav_backup);
        App.click(main, R.id.button_manage_login);
        // Answers the sign-in flow with EMAIL; the idle then runs the app's handling of the
        // account.
        SignInStandIn.answer(main, EMAIL);
        App.idle();
    }

    static byte[] databaseBytes() throws Exception {
        // The raw database file, which tests compare byte for byte with the backups.
        return Files.readAllBytes(RuntimeEnvironment.getApplication().getDatabasePath("EU_VOPO_PURE.DB").toPath());
    }

    @Test
    public void switchesAreStoredOnlyWhileReviewsExist() {
        MainActivity main = App.start();
        App.open(main, R.id.nav_backup);
        CheckBox drive = main.findViewById(R.id.backup_auto_drive);
        // With no reviews, the Drive switch is disabled.
        assertFalse(drive.isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.manage_backup_locally_layout).getVisibility());
        // Passes only while clear_uri is hidden: a visible item gives "", which fails assertNull.
        assertNull(App.menu(main).findItem(R.id.clear_uri).isVisible() ? "" : null);

        // "36" in PARAMETER_DEVELOPER shows the local backup section; reopening the screen makes
        // it read the new value.
        setParameter("PARAMETER_DEVELOPER", "36");
        App.open(main, R.id.nav_backup);
        assertEquals(View.VISIBLE, main.findViewById(R.id.manage_backup_locally_layout).getVisibility());
        assertTrue(App.menu(main).findItem(R.id.clear_uri).isVisible());
        CheckBox local = main.findViewById(R.id.backup_auto_local);
        // The local switch stays disabled until a review exists.
        assertFalse(local.isEnabled());

        App.addGroup(main, "Books");
        App.addReview(main, "Books", "Dune", 2024, 2, 5, 0, "");
        App.open(main, R.id.nav_backup);
        // The switch is looked up again after the screen is reopened.
        local = main.findViewById(R.id.backup_auto_local);
        assertTrue(local.isEnabled());
        // Each click flips the stored value: 1, then 0, then 1 again on the third click.
        local.performClick();
        assertEquals(1, parameter("PARAMETER_LOCAL_BACKUP"));
        local.performClick();
        assertEquals(0, parameter("PARAMETER_LOCAL_BACKUP"));
        local.performClick();
        App.open(main, R.id.nav_reviews);
        App.open(main, R.id.nav_backup);
        // After leaving and coming back, the switch shows as checked from the stored value.
        assertTrue(((CheckBox) main.findViewById(R.id.backup_auto_local)).isChecked());
    }

    @Test
    public void signInBacksUpRestoresAndSignsOut() throws Exception {
        MainActivity main = withDune();
        signIn(main);
        assertTrue(main.getSharedPreferences("PuRe_preferences", 0).getBoolean("logged_in", false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.button_manage_logout).getVisibility());
        assertTrue(main.findViewById(R.id.button_manage_backup).isEnabled());
        assertTrue(main.findViewById(R.id.backup_auto_drive).isEnabled());

        App.click(main, R.id.button_manage_backup);
        // The backup runs off the main thread, so the test polls for its toast. String.valueOf
        // turns a missing toast into "null", which simply fails the comparison.
        App.await(() -> "Backed up".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        DriveStandIn.DriveFile backup = standIns.drive.find("EU_VOPO_PURE.DB");
        // The backup must sit in Drive's appDataFolder and hold the same bytes as the file on the
        // device.
        assertEquals(List.of("appDataFolder"), backup.parents);
        assertArrayEquals(databaseBytes(), backup.content);
        String time = stringParameter("PARAMETER_DRIVE_BACKUP_TIME");
        assertFalse(time.isEmpty());
        assertEquals("(last backup: " + time + ")", App.text(main, R.id.last_drive_backup_label));
        assertEquals(View.VISIBLE, main.findViewById(R.id.last_drive_backup_label).getVisibility());

        // a later change is undone by the restore
        App.open(main, R.id.nav_reviews);
        ReviewsTest.selectTab(main, "2024");
        // Clicking the row opens ReviewsPopup for editing, which popup() then picks up.
        ReviewsTest.row(main, "Dune").performClick();
        App.idle();
        App.Popup<ReviewsPopup> edit = App.popup(main, ReviewsPopup.class);
        App.type(edit.get(), R.id.review_text, "Changed");
        App.click(edit.get(), R.id.update_review);
        edit.deliver();
        assertEquals("Changed", App.textOf(ReviewsTest.row(main, "Dune"), R.id.item_review_text));
        App.open(main, R.id.nav_backup);
        App.click(main, R.id.button_manage_restore);
        App.await(() -> "Restored".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        App.open(main, R.id.nav_reviews);
        ReviewsTest.selectTab(main, "2024");
        // The text is back to Great because the restore replaced the database with the backup
        // taken before the edit.
        assertEquals("Great", App.textOf(ReviewsTest.row(main, "Dune"), R.id.item_review_text));

        App.open(main, R.id.nav_backup);
        App.click(main, R.id.button_manage_logout);
        // Signing out clears the preference and the signed-in account, and disables the backup
        // button.
        assertFalse(main.getSharedPreferences("PuRe_preferences", 0).getBoolean("logged_in", true));
        assertNull(GoogleSignIn.getLastSignedInAccount(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.button_manage_login).getVisibility());
        assertFalse(main.findViewById(R.id.button_manage_backup).isEnabled());
    }

    @Test
    public void failedDriveCallsPutTheLastTimeBack() throws Exception {
        MainActivity main = withDune();
        signIn(main);
        // No backup has been made yet, so the restore reports that none was found.
        App.click(main, R.id.button_manage_restore);
        App.await(() -> "No backup found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // the time of the last backup, as the app finds it when it starts
        setParameter("PARAMETER_DRIVE_BACKUP_TIME", "earlier");
        // Recreating the activity makes it read the stored time again; main must then be fetched
        // from the controller.
        App.controller.recreate();
        main = App.controller.get();
        App.idle();
        // Every Drive upload fails until this is cleared.
        standIns.drive.failUploads = true;
        App.open(main, R.id.nav_backup);
        App.click(main, R.id.button_manage_backup);
        App.await(() -> "Could not save the backup".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The failed upload leaves "earlier" in place.
        assertEquals("earlier", stringParameter("PARAMETER_DRIVE_BACKUP_TIME"));

        // after a backup that succeeds, a failing one puts that backup's time back
        standIns.drive.failUploads = false;
        App.click(main, R.id.button_manage_backup);
        App.await(() -> "Backed up".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The time written by the successful backup.
        String time = stringParameter("PARAMETER_DRIVE_BACKUP_TIME");
        standIns.drive.failUploads = true;
        App.click(main, R.id.button_manage_backup);
        App.await(() -> "Could not save the backup".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(time, stringParameter("PARAMETER_DRIVE_BACKUP_TIME"));
        // The second failure puts that time back in both the parameter and the label.
        assertEquals("(last backup: " + time + ")", App.text(main, R.id.last_drive_backup_label));
    }

    @Test
    public void quickAddCountsTheReviewAndBacksUpToDriveAndLocally() throws Exception {
        MainActivity main = withDune();
        // Shows the local section so that its switch can be set.
        setParameter("PARAMETER_DEVELOPER", "36");
        signIn(main);
        // Turns on both automatic backups, Drive and local.
        App.click(main, R.id.backup_auto_drive);
        App.click(main, R.id.backup_auto_local);
        App.clickText(main, "Choose the local backup file");
        // Choosing the file starts a CREATE_DOCUMENT request; the result given below hands the app
        // a file in the temporary folder.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        File local = folder.newFile("eu.talnetia.publishyourreview.db");
        // 1 << 20 is 1,048,576 zero bytes, so matching the database later shows the old content
        // was fully replaced, with no leftover tail.
        Files.write(local.toPath(), new byte[1 << 20]); // an older, larger backup
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(local)));
        // Grants WRITE_EXTERNAL_STORAGE before the quick add writes the local copy.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.open(main, R.id.nav_reviews);
        GamesServiceStandIn games = standIns.games;
        // Pausing and stopping puts main in the background, as when the home screen is in front.
        App.controller.pause().stop();

        // the home screen's widget starts the quick add
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Builds the widget from QuickAddWidget; clicking its button fires the PendingIntent, and
        // the intent it starts is read back from the application.
        int widget = widgets.createWidget(QuickAddWidget.class, R.layout.widget_quick_add);
        assertTrue(widgets.getViewFor(widget).findViewById(R.id.widget_add_review).performClick());
        Intent quickAdd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ReviewsPopup> popup = Robolectric.buildActivity(ReviewsPopup.class, quickAdd).setup();
        App.idle();
        App.type(popup.get(), R.id.review_title, "Emma");
        App.click(popup.get(), R.id.add_review);
        assertTrue(popup.get().isFinishing());
        // The quick add finishes on its own and reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(popup.get()).getResultCode());
        popup.pause().stop();
        // Waits until the upload has content, since the Drive file can exist before its bytes
        // arrive.
        App.await(() -> standIns.drive.find("EU_VOPO_PURE.DB") != null && standIns.drive.find("EU_VOPO_PURE.DB").content.length > 0);
        assertArrayEquals(databaseBytes(), standIns.drive.find("EU_VOPO_PURE.DB").content);
        assertArrayEquals(databaseBytes(), Files.readAllBytes(local.toPath()));
        assertFalse(stringParameter("PARAMETER_LOCAL_BACKUP_TIME").isEmpty());
        // The helper count of 1 and the recount_reviews flag mark the added review for the main
        // screen to count later.
        assertEquals(1, parameter("PARAMETER_REVIEWS_AMOUNT_HELPER"));
        assertTrue(main.getSharedPreferences("PuRe_preferences", 0).getBoolean("recount_reviews", false));
        popup.destroy();

        // the app picks the quick add up when it comes back to the front
        App.controller.restart().resume();
        App.idle();
        assertEquals(List.of("Emma"), ReviewsTest.titles(main));
        // After the count, the helper is back to 0 and the flag is cleared.
        assertEquals(0, parameter("PARAMETER_REVIEWS_AMOUNT_HELPER"));
        assertFalse(main.getSharedPreferences("PuRe_preferences", 0).getBoolean("recount_reviews", true));
        assertEquals(1, games.achievements.get("achievement_fifty_reviews").steps);
        // The score of 2 is Dune plus Emma; the fifty-review achievement gets one step.
        assertEquals(List.of(2L), games.scores.get("leaderboard_reviews"));
    }

    @Test
    public void aFailedLocalCopyPutsTheTimeBackAndForgetsTheDocument() throws Exception {
        MainActivity main = withDune();
        setParameter("PARAMETER_LOCAL_BACKUP", "1");
        setParameter("PARAMETER_LOCAL_BACKUP_TIME", "earlier");
        // The URI points into a folder that does not exist, so the copy cannot be written.
        setParameter("PARAMETER_URI_BACKUP", Uri.fromFile(new File(folder.getRoot(), "gone/backup.db")).toString());
        main.getSharedPreferences("PuRe_preferences", 0).edit().putString("backup_file_name", "eu.talnetia.publishyourreview.db").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same extras the widget sends, so the popup runs as a quick add.
        ActivityController<ReviewsPopup> popup = Robolectric.buildActivity(ReviewsPopup.class,
                new Intent(main, ReviewsPopup.class).putExtra("dialogType", "AddWidget").putExtra("reviewGroup", "%")).setup();
        App.type(popup.get(), R.id.review_title, "Emma");
        App.click(popup.get(), R.id.add_review);
        popup.pause().stop();
        // Idles so the backup work and its toast finish before the checks.
        App.idle();
        assertEquals("earlier", stringParameter("PARAMETER_LOCAL_BACKUP_TIME"));
        // The URI is cleared, so the user has to choose the file again.
        assertEquals("", stringParameter("PARAMETER_URI_BACKUP"));
        assertEquals("Automatic backup failed, choose the file again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRestoredOlderDatabaseIsUpgradedAndKeepsItsRows() throws Exception {
        File old = folder.newFile("old.db");
        // newFile creates an empty file; deleting it lets SQLite build the database from nothing
        // at that path.
        old.delete();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(old, null);
        v1.execSQL("CREATE TABLE T_REVIEWS (review_id INTEGER PRIMARY KEY AUTOINCREMENT, review_date TEXT, review_group TEXT, "
                + "review_title TEXT, review_text TEXT, review_rating TEXT, review_published TEXT)");
        v1.execSQL("CREATE TABLE T_GROUPS (group_id INTEGER PRIMARY KEY AUTOINCREMENT, group_user_id TEXT, group_position INTEGER, "
                + "group_name TEXT, group_icon TEXT, group_color TEXT)");
        v1.execSQL("CREATE TABLE T_PARAMETERS (parameter_name TEXT PRIMARY KEY, parameter_value TEXT)");
        // Group id 1 is what the review's review_group '1' refers to; the list later shows the
        // group's name, Old books, for it.
        v1.execSQL("INSERT INTO T_GROUPS VALUES (1, '1', 1, 'Old books', 'IMAGE02', 'COLOR02')");
        v1.execSQL("INSERT INTO T_REVIEWS VALUES (1, '2021-06-01', '1', 'Old review', 'kept', '2.5', '0')");
        // Version 1 makes the app upgrade the file when it opens the restored copy.
        v1.setVersion(1);
        v1.close();

        MainActivity main = withDune();
        signIn(main);
        // A first backup creates the Drive file, whose content is then swapped for the old
        // database.
        App.click(main, R.id.button_manage_backup);
        App.await(() -> "Backed up".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        standIns.drive.find("EU_VOPO_PURE.DB").content = Files.readAllBytes(old.toPath());

        App.click(main, R.id.button_manage_restore);
        App.await(() -> "Restored".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        App.open(main, R.id.nav_reviews);
        // Dune's 2024 tab is gone, because the restore replaced every row with those of the old
        // file.
        assertEquals(List.of(String.valueOf(ReviewsTest.THIS_YEAR), "2021"), ReviewsTest.tabs(main));
        ReviewsTest.selectTab(main, "2021");
        assertEquals("Old books", App.textOf(ReviewsTest.row(main, "Old review"), R.id.item_review_group));
        SQLiteDatabase restored = SQLiteDatabase.openDatabase(main.getDatabasePath("EU_VOPO_PURE.DB").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The restored file has been upgraded to version 3.
        assertEquals(3, restored.getVersion());
        restored.close();
        // The old file had no parameter rows, and the Drive switch reads 0 after the restore.
        assertEquals(0, parameter("PARAMETER_DRIVE_BACKUP"));
        App.open(main, R.id.nav_backup);
        // The backup screen still builds after the upgrade.
        assertNotNull(main.findViewById(R.id.backup_auto_drive));
    }
}
