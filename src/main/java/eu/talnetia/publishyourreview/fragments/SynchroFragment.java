/*
 * Builds the backup screen. onCreateView reads the backup flags, the developer value, the review
 * count and the two last-backup times from ReviewRepository in one open/close pass, and reads the
 * login flag from shared preferences. It then sets the checkboxes, the developer section, the
 * sign-in buttons and the labels from those values. The two checkbox listeners write the flags
 * back on each click, each with its own open and close. existingReviewCount and developerMode are
 * read once per view creation and reused later by the listeners and the options menu, so they
 * don't follow changes made elsewhere until the view is rebuilt.
 */
package eu.talnetia.publishyourreview.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import eu.talnetia.publishyourreview.MainActivity;
import eu.talnetia.publishyourreview.R;

import java.util.Objects;

import app.review.ReviewRepository;

public class SynchroFragment extends Fragment{
    private View rootView;
    private ReviewRepository database;
    /**
     * Number of existing reviews, read in onCreateView. When it is 0, both backup checkboxes are
     * disabled and the listeners store 0 instead of 1.
     */
    int existingReviewCount;
    TextView lastLocalBackupLabel;
    TextView lastDriveBackupLabel;
    boolean loggedIn;
    /**
     * Raw developer value from the repository. It also decides whether the clear_uri menu item is
     * shown, and it stays 0 (the Java default) until onCreateView runs.
     */
    int developerMode;
    private SharedPreferences prefs;
    private Button loginButton;
    private Button logoutButton;
    private Button backupButton;
    private Button restoreButton;
    private LinearLayout manageBackupLocallyLayout;
    private View manageBackupLine;
    private CheckBox localBackupCheckBox;
    private CheckBox driveBackupCheckBox;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             @SuppressWarnings("unused") Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_synchro, container, false);
        // The action bar, tab layout and FAB belong to the hosting activity and are shared. This
        // screen sets the title, hides the tabs and FAB, and clears MainActivity.showFab to match.
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(getString(R.string.navigation_drawer_backup));
        TabLayout tabLayout = getActivity().findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.GONE);
        MainActivity.showFab = false;
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.hide();

        database = new ReviewRepository(getContext());

        // All reads happen between a single open and close. The widget setup below uses only these
        // local copies, so the database is already closed when any view is touched.
        database.open();
        int localBackup = database.getParameter("PARAMETER_LOCAL_BACKUP");
        int driveBackup = database.getParameter("PARAMETER_DRIVE_BACKUP");
        // 36 unlocks the developer settings
        developerMode = database.getParameter("PARAMETER_DEVELOPER");
        existingReviewCount = database.checkExistingReview();
        String localBackupTime = database.getStringParameter("PARAMETER_LOCAL_BACKUP_TIME");
        String driveBackupTime = database.getStringParameter("PARAMETER_DRIVE_BACKUP_TIME");
        database.close();

        // Login state comes from the "logged_in" preference, which is false when never written, so
        // a fresh install starts with the login button shown.
        prefs = getActivity().getSharedPreferences("PuRe_preferences", Context.MODE_MULTI_PROCESS);
        loggedIn = prefs.getBoolean("logged_in",false);
        loginButton = rootView.findViewById(R.id.button_manage_login);
        logoutButton = rootView.findViewById(R.id.button_manage_logout);
        backupButton = rootView.findViewById(R.id.button_manage_backup);
        restoreButton = rootView.findViewById(R.id.button_manage_restore);
        manageBackupLocallyLayout = rootView.findViewById(R.id.manage_backup_locally_layout);
        manageBackupLine = rootView.findViewById(R.id.manage_backup_line);
        localBackupCheckBox = rootView.findViewById(R.id.backup_auto_local);
        driveBackupCheckBox = rootView.findViewById(R.id.backup_auto_drive);
        lastLocalBackupLabel = rootView.findViewById(R.id.last_local_backup_label);
        lastDriveBackupLabel = rootView.findViewById(R.id.last_drive_backup_label);

        // Only a stored 1 checks a box; any other value leaves it unchecked.
        if (localBackup == 1) {
            localBackupCheckBox.setChecked(true);
        }
        else {
            localBackupCheckBox.setChecked(false);
        }

        if (driveBackup == 1) {
            driveBackupCheckBox.setChecked(true);
        }
        else {
            driveBackupCheckBox.setChecked(false);
        }

        if(developerMode == 36){
            unlockDeveloperSettings();
        }else{
            lockDeveloperSettings();
        }

        // Logged in shows the logout button through viewSignOut, and logged out shows the login
        // button through viewSignIn. Both are passed getContext(), which satisfies their own
        // context check.
        if(loggedIn){
            viewSignOut(getContext());
        }else{
            viewSignIn(getContext());
        }

        // An empty time string means no backup time is stored, so the label is hidden. Otherwise
        // the text is "(" + the last-backup string + " " + time + ")"; for example, time t gives
        // "(<last backup> t)".
        if (!localBackupTime.isEmpty()) {
            lastLocalBackupLabel.setVisibility(View.VISIBLE);
            lastLocalBackupLabel.setText(
                    "(" + getString(R.string.last_backup_label)
                            + (" "  + localBackupTime + ")"));
        }else {
            lastLocalBackupLabel.setVisibility(View.GONE);
        }

        if (!driveBackupTime.isEmpty()) {
            lastDriveBackupLabel.setVisibility(View.VISIBLE);
            lastDriveBackupLabel.setText(
                    "(" + getString(R.string.last_backup_label)
                            + (" "  + driveBackupTime + ")"));
        }else {
            lastDriveBackupLabel.setVisibility(View.GONE);
        }

        // The listeners are attached before the zero-review check below, which then disables both
        // boxes so they can't be clicked.
        setupLocalBackupToggle();
        setupDriveBackupToggle();

        // This must run after viewSignIn or viewSignOut, because viewSignOut re-enables the drive
        // checkbox. With no reviews, both boxes end up unchecked and disabled whatever the stored
        // flags or login state. The stored flags themselves are not rewritten here.
        if (existingReviewCount == 0) {
            localBackupCheckBox.setChecked(false);
            localBackupCheckBox.setEnabled(false);
            driveBackupCheckBox.setChecked(false);
            driveBackupCheckBox.setEnabled(false);
        }

        return rootView;

    }

    public void viewSignIn(Context context){
        // Acts only when given this fragment's own context; a call with any other context does
        // nothing. It shows login and hides logout, disables backup, restore and the drive
        // checkbox, and gives the two buttons the disabled background.
        if(context == getContext()){
            loginButton.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
            backupButton.setEnabled(false);
            restoreButton.setEnabled(false);
            backupButton.setBackgroundResource(R.drawable.button_bg_disabled);
            restoreButton.setBackgroundResource(R.drawable.button_bg_disabled);
            driveBackupCheckBox.setEnabled(false);
        }
    }

    public void viewSignOut(Context context){
        // Mirror of viewSignIn under the same context check: logout is shown, backup and restore
        // are enabled with the normal selector background, and the drive checkbox is enabled.
        if(context == getContext()){
            loginButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
            backupButton.setEnabled(true);
            restoreButton.setEnabled(true);
            backupButton.setBackgroundResource(R.drawable.selector_button);
            restoreButton.setBackgroundResource(R.drawable.selector_button);
            driveBackupCheckBox.setEnabled(true);
        }
    }

    /**
     * Hides the local-backup layout and its separator line; unlockDeveloperSettings shows both
     * again.
     */
    public void lockDeveloperSettings(){
        manageBackupLocallyLayout.setVisibility(View.GONE);
        manageBackupLine.setVisibility(View.GONE);
    }

    public void unlockDeveloperSettings(){
        manageBackupLocallyLayout.setVisibility(View.VISIBLE);
        manageBackupLine.setVisibility(View.VISIBLE);
    }

    void setupLocalBackupToggle() {
        // Inside onClick, isChecked() already reports the new state. Checked with reviews present
        // stores 1, and every other case stores 0. existingReviewCount is the value captured in
        // onCreateView.
        localBackupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localBackupCheckBox.isChecked()) {
                    if(existingReviewCount != 0) {
                        database.open();
                        database.updateParameter("PARAMETER_LOCAL_BACKUP", 1);
                        database.close();
                    }else{
                        database.open();
                        database.updateParameter("PARAMETER_LOCAL_BACKUP", 0);
                        database.close();
                    }
                }else{
                    database.open();
                    database.updateParameter("PARAMETER_LOCAL_BACKUP", 0);
                    database.close();
                }
            }
        });
    }

    void setupDriveBackupToggle() {
        // Applies the same rule as the local toggle to PARAMETER_DRIVE_BACKUP.
        driveBackupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (driveBackupCheckBox.isChecked()) {
                    if(existingReviewCount != 0) {
                        database.open();
                        database.updateParameter("PARAMETER_DRIVE_BACKUP", 1);
                        database.close();
                    }else{
                        database.open();
                        database.updateParameter("PARAMETER_DRIVE_BACKUP", 0);
                        database.close();
                    }
                }else{
                    database.open();
                    database.updateParameter("PARAMETER_DRIVE_BACKUP", 0);
                    database.close();
                }
            }
        });
    }

    /**
     * The text is refreshed and the label shown, also one that onCreateView hid while no time was
     * stored.
     */
    public void reloadLocalBackupTime() {
        database.open();
        String localBackupTime = database.getStringParameter("PARAMETER_LOCAL_BACKUP_TIME");
        database.close();
        lastLocalBackupLabel.setText("(" + getString(R.string.last_backup_label) + " " + localBackupTime + ")");
        lastLocalBackupLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Works like reloadLocalBackupTime but for the drive label. The label is shown even if the
     * stored time is empty, which gives "(<last backup> )".
     */
    public void reloadDriveBackupTime() {
        database.open();
        String driveBackupTime = database.getStringParameter("PARAMETER_DRIVE_BACKUP_TIME");
        database.close();
        lastDriveBackupLabel.setText("(" + getString(R.string.last_backup_label) + " " + driveBackupTime + ")");
        lastDriveBackupLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        this.setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Clearing stores an empty string in PARAMETER_URI_BACKUP and shows a toast. Returning
        // false leaves the event unconsumed.
        if (id == R.id.clear_uri) {
            database.open();
            database.updateStringParameter("PARAMETER_URI_BACKUP", "");
            database.close();
            Toast.makeText(getActivity().getBaseContext(), R.string.restored_folder,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_export, menu);
        super.onCreateOptionsMenu(menu, inflater);
        final MenuItem clearUri = menu.findItem(R.id.clear_uri);
        final MenuItem openFolder = menu.findItem(R.id.open_folder);

        // clear_uri appears only on API 30 (Android 11) or later and only with the developer value
        // held in the field set by onCreateView. open_folder from menu_export is always hidden on
        // this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && developerMode == 36) {
            clearUri.setVisible(true);
        }else {
            clearUri.setVisible(false);
        }
        openFolder.setVisible(false);
    }
}
