/*
 * Hosts every screen in one container and swaps in a new fragment for each drawer choice. It
 * remembers the backup screen so that sign-in results can update that screen's buttons. Google
 * sign-in asks for Drive's file and appData scopes. A signed-in account, whether remembered or
 * just returned, goes to DriveBackupManager, whose account callback marks the user logged in and
 * starts the Play Games client. Reviews from the quick add leave two counters and two preference
 * flags, which pickUpQuickAdds turns into achievement steps and a leaderboard score once Play
 * Games connects.
 */
package eu.talnetia.publishyourreview;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationView;
import com.google.api.services.drive.DriveScopes;

import app.review.ReviewRepository;
import drivebackup.DriveBackupManager;
import eu.talnetia.publishyourreview.fragments.ExportFragment;
import eu.talnetia.publishyourreview.fragments.GroupsFragment;
import eu.talnetia.publishyourreview.fragments.ReviewsFragment;
import eu.talnetia.publishyourreview.fragments.SettingsFragment;
import eu.talnetia.publishyourreview.fragments.StatsFragment;
import eu.talnetia.publishyourreview.fragments.SynchroFragment;
import eu.talnetia.publishyourreview.fragments.WebsitesFragment;
import games.client.GamesGmsClient;
import gamesapi.GamesApi;
import kotlin.Unit;

/**
 * The app's one screen: a toolbar, the navigation drawer, the year tabs and the add button around
 * the fragment that the drawer picks. It also signs in to Google for the Drive backups, and reports
 * reviews and ratings to Play Games once signed in.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * These request codes let onActivityResult tell the sign-in result apart from the picked
     * backup document, so they only need to differ from each other.
     */
    static final int REQUEST_SIGN_IN = 40;
    static final int REQUEST_LOCAL_BACKUP_FILE = 41;

    /** Whether the shown screen uses the add button; the fragments set it as they show or hide it. */
    public static boolean showFab = true;

    /** The backup screen while it is shown, else null. */
    public SynchroFragment mSynchroFragment;

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private SharedPreferences preferences;
    private GoogleSignInClient signInClient;
    private DriveBackupManager driveBackupManager;
    private GamesGmsClient gamesClient;
    /**
     * The review total is set only by recountReviews and is read by the achievement and
     * leaderboard methods. It stays 0 until the first recount.
     */
    private int reviewsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // This preferences file holds the logged_in flag, the backup file name, and the
        // recount_reviews and recount_ratings flags that pickUpQuickAdds reads.
        preferences = getSharedPreferences("PuRe_preferences", MODE_MULTI_PROCESS);
        signInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(DriveScopes.DRIVE_FILE), new Scope(DriveScopes.DRIVE_APPDATA))
                .build());
        driveBackupManager = new DriveBackupManager(this, true);
        // The account callback records the login and switches the backup screen, if it is shown,
        // to its sign-out view. It then starts Play Games, and connectGames ignores repeat calls
        // while a client exists.
        driveBackupManager.setOnAccountFetched(account -> {
            preferences.edit().putBoolean("logged_in", true).apply();
            if (mSynchroFragment != null) {
                mSynchroFragment.viewSignOut(this);
            }
            connectGames(account);
            // The callback is a Kotlin function type, so it has to return Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        // Only the first creation opens the reviews screen. After a recreation the fragment
        // manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            openReviewsAndMark();
        }

        // A previous sign-in is reused without the sign-in screen, so Drive and Play Games come
        // back on their own at start.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            driveBackupManager.handleSignInResult(account);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume because quick-add flags may have been raised while this
        // screen was in the background.
        pickUpQuickAdds();
    }

    @Override
    protected void onDestroy() {
        // Disconnects Play Games so that the client's service connection does not outlive the
        // activity.
        if (gamesClient != null) {
            gamesClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every choice builds a new fragment, even for the screen already shown. An unknown id
        // shows nothing new but still closes the drawer.
        int id = item.getItemId();
        if (id == R.id.nav_reviews) {
            showScreen(new ReviewsFragment());
        } else if (id == R.id.nav_groups) {
            showScreen(new GroupsFragment());
        } else if (id == R.id.nav_websites) {
            showScreen(new WebsitesFragment());
        } else if (id == R.id.nav_stats) {
            showScreen(new StatsFragment());
        } else if (id == R.id.nav_export) {
            showScreen(new ExportFragment());
        } else if (id == R.id.nav_backup) {
            showScreen(new SynchroFragment());
        } else if (id == R.id.nav_settings) {
            showScreen(new SettingsFragment());
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showScreen(Fragment fragment) {
        // This is set before the transaction so sign-in callbacks reach the new backup screen. Any
        // other screen clears it, so those callbacks do not touch a screen that is gone.
        mSynchroFragment = fragment instanceof SynchroFragment ? (SynchroFragment) fragment : null;
        // commit only schedules the swap, so the fragment is attached on a later pass of the main
        // thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    public void openGroupsAndMark() {
        showScreen(new GroupsFragment());
        // These openers are called from code rather than the drawer, so the drawer's checked item
        // is set by hand to match.
        navigationView.setCheckedItem(R.id.nav_groups);
    }

    public void openReviewsAndMark() {
        showScreen(new ReviewsFragment());
        navigationView.setCheckedItem(R.id.nav_reviews);
    }

    // Backup screen buttons

    public void onLoginClicked(View view) {
        // The chosen account comes back in onActivityResult under REQUEST_SIGN_IN.
        startActivityForResult(signInClient.getSignInIntent(), REQUEST_SIGN_IN);
    }

    public void onLogoutClicked(View view) {
        // The Google account and the logged_in flag are cleared immediately, without waiting for
        // signOut to finish.
        signInClient.signOut();
        preferences.edit().putBoolean("logged_in", false).apply();
        // Play Games signs out first and disconnects in every outcome: success, failure, or a
        // RemoteException from the call itself.
        if (gamesClient != null && gamesClient.isConnected()) {
            // This local copy keeps the callbacks disconnecting this client even after gamesClient
            // is set to null below.
            final GamesGmsClient client = gamesClient;
            try {
                client.signOut(new BaseImplementation.ResultHolder<Status>() {
                    @Override
                    public void setResult(Status status) {
                        client.disconnect();
                    }

                    @Override
                    public void setFailedResult(Status status) {
                        client.disconnect();
                    }
                });
            } catch (RemoteException e) {
                client.disconnect();
            }
        }
        // Clearing the field lets the next account callback build a new client in connectGames.
        gamesClient = null;
        if (mSynchroFragment != null) {
            mSynchroFragment.viewSignIn(this);
        }
    }

    public void onBackupClicked(View view) {
        driveBackupManager.saveOrUpdateAppDataFile(false);
    }

    public void onRestoreClicked(View view) {
        driveBackupManager.restoreAppDataFile();
    }

    /**
     * Lets the user pick the document that the automatic local backups of the quick add write to
     * (ReviewsPopup.exportDatabase), since they never open the picker themselves.
     */
    public void onLocalBackupFileClicked(View view) {
        // The picker is offered a fixed title. The chosen document's URI arrives in
        // onActivityResult under REQUEST_LOCAL_BACKUP_FILE, and a cancelled picker returns null
        // data, which is skipped there.
        startActivityForResult(new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/octet-stream").putExtra(Intent.EXTRA_TITLE, "eu.talnetia.publishyourreview.db"),
                REQUEST_LOCAL_BACKUP_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in fails or is cancelled. That case goes
                // to announceError instead of the account handler.
                driveBackupManager.handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
            } catch (ApiException e) {
                driveBackupManager.announceError(e, "ERROR_SIGN_IN");
            }
        } else if (requestCode == REQUEST_LOCAL_BACKUP_FILE && data != null) {
            // A persistable read and write grant keeps access to the document across restarts, so
            // the automatic backups can write to it without the picker.
            getContentResolver().takePersistableUriPermission(data.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The stored name is the fixed title the picker was given, whatever name the user ends
            // up choosing in the picker.
            preferences.edit().putString("backup_file_name", "eu.talnetia.publishyourreview.db").apply();
            ReviewRepository database = new ReviewRepository(this).open();
            // The URI is saved as text in PARAMETER_URI_BACKUP, which holds an empty string until
            // this choice is made.
            database.updateStringParameter("PARAMETER_URI_BACKUP", data.getData().toString());
            database.close();
        }
    }

    // Play Games

    private void connectGames(GoogleSignInAccount account) {
        // Only one client exists at a time. Later account callbacks return here until sign-out
        // clears gamesClient.
        if (gamesClient != null) {
            return;
        }
        gamesClient = new GamesGmsClient(this, getMainLooper(),
                new ClientSettings.Builder().setRealClientPackageName(getPackageName()).build(),
                new GamesApi.Options(account),
                new ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle hint) {
                        // Once connected, pending quick-add counts are sent, since pickUpQuickAdds
                        // holds them back while Play Games is offline.
                        pickUpQuickAdds();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                },
                result -> Log.w("PublishYourReview", "Play Games connection failed: " + result));
        // This local copy makes the callback act on this client even if gamesClient is replaced or
        // cleared first.
        final GamesGmsClient client = gamesClient;
        client.connect(result -> {
            // Only a successful connect goes on to request the remote service; a failed one takes
            // no further step here.
            if (result.isSuccess()) {
                client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
            }
        });
    }

    private boolean gamesConnected() {
        // Every Play Games call checks this first. Without a connected client, unlocks, increments
        // and scores are dropped, not queued.
        return gamesClient != null && gamesClient.isConnected();
    }

    /** Counts the stored reviews again; the achievements and the leaderboard go by this count. */
    public void recountReviews() {
        ReviewRepository database = new ReviewRepository(this).open();
        // The method opens and closes its own repository, so it can run at any time, and its count
        // replaces reviewsCount.
        reviewsCount = database.countReviews("review_id", "", "%");
        database.close();
    }

    /** Unlocks the review milestones that the count has reached. */
    public void unlockReviewAchievements() {
        // This uses the last recount, so recountReviews must run first. With 12 reviews both
        // milestones are requested, and with 1 review only the first. The unlock is requested
        // again on every call.
        if (reviewsCount >= 1) {
            unlockAchievement(getString(R.string.achievement_first_review));
        }
        if (reviewsCount >= 10) {
            unlockAchievement(getString(R.string.achievement_ten_reviews));
        }
    }

    public void incrementReviewAchievements() {
        // This adds one step per call, while pickUpQuickAdds sends larger batches through
        // incrementAchievement directly.
        incrementAchievement(getString(R.string.achievement_reviews_steps), 1);
    }

    public void incrementRatingAchievements() {
        incrementAchievement(getString(R.string.achievement_ratings_steps), 1);
    }

    public void updateReviewLeaderBoards() {
        if (!gamesConnected()) {
            return;
        }
        try {
            // This submits reviewsCount as it stands, so it should follow recountReviews. The null
            // callback means the outcome is not awaited.
            gamesClient.submitScore(getString(R.string.leaderboard_reviews), reviewsCount, null);
        } catch (RemoteException e) {
            Log.w("PublishYourReview", "Score not submitted", e);
        }
    }

    private void unlockAchievement(String achievement) {
        if (!gamesConnected()) {
            return;
        }
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        // The achievement is marked done in T_ACHIEVEMENTS only when the service completes the
        // task successfully.
        result.getTask().addOnSuccessListener(done -> recordAchievement(achievement));
        try {
            gamesClient.requestVoidResult(result, achievement);
        } catch (RemoteException e) {
            Log.w("PublishYourReview", "Achievement not unlocked", e);
        }
    }

    private void incrementAchievement(String achievement, int steps) {
        // Zero or negative steps are skipped, so an empty quick-add counter sends nothing.
        if (steps <= 0 || !gamesConnected()) {
            return;
        }
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        // Only a true result, meaning this increment completed the achievement, is recorded
        // locally.
        result.getTask().addOnSuccessListener(unlocked -> {
            if (unlocked) {
                recordAchievement(achievement);
            }
        });
        try {
            gamesClient.requestBooleanResult(result, achievement, steps);
        } catch (RemoteException e) {
            Log.w("PublishYourReview", "Achievement not incremented", e);
        }
    }

    private void recordAchievement(String achievement) {
        // This sets the achievement's done flag in the local table through its own short-lived
        // repository.
        ReviewRepository database = new ReviewRepository(this).open();
        database.updateAchievement(achievement, true);
        database.close();
    }

    /**
     * Reviews added through the quick add leave counters and recount flags behind. The list is
     * reloaded at once; the counters are stepped on Play Games once it is connected.
     */
    private void pickUpQuickAdds() {
        // There is nothing to do unless the quick add has raised at least one of the two flags.
        if (!preferences.getBoolean("recount_reviews", false) && !preferences.getBoolean("recount_ratings", false)) {
            return;
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The list is reloaded only if the reviews screen is shown and its view exists. Added
        // reviews then appear even while Play Games is offline.
        if (shown instanceof ReviewsFragment && shown.getView() != null) {
            ((ReviewsFragment) shown).setMainRecyclerView();
        }
        // Without Play Games the flags and counters are kept, so the next resume or onConnected
        // tries again.
        if (!gamesConnected()) {
            return;
        }
        ReviewRepository database = new ReviewRepository(this).open();
        // The counters are read and zeroed before any Play Games call is made, so each quick-add
        // step is sent at most once, even if the request then fails.
        int addedReviews = database.getParameter("PARAMETER_REVIEWS_AMOUNT_HELPER");
        int addedRatings = database.getParameter("PARAMETER_RATINGS_AMOUNT_HELPER");
        database.updateParameter("PARAMETER_REVIEWS_AMOUNT_HELPER", 0);
        database.updateParameter("PARAMETER_RATINGS_AMOUNT_HELPER", 0);
        database.close();
        // The flags are cleared only after the counters are zeroed, so a later resume does not
        // pick up the same batch again.
        preferences.edit().putBoolean("recount_reviews", false).putBoolean("recount_ratings", false).apply();

        // The recount comes first because the unlocks and the leaderboard read reviewsCount. For
        // example, with 3 added reviews and 2 ratings, the reviews-steps achievement gets 3 steps
        // and the ratings-steps one gets 2.
        recountReviews();
        unlockReviewAchievements();
        incrementAchievement(getString(R.string.achievement_reviews_steps), addedReviews);
        incrementAchievement(getString(R.string.achievement_ratings_steps), addedRatings);
        updateReviewLeaderBoards();
    }
}
