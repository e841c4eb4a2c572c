/*
 * An activity shown as a popup to add, edit or delete a website entry within a group. onCreate
 * reads the intent extras ("dialogType", "websiteGroup" and, when editing, id, title and URL),
 * picks which buttons show and fills the group spinner. Choosing a group updates the icon and its
 * background from that group's style. onClick validates the title and URL against the repository,
 * writes the change and finishes with result code 31 (added), 32 (updated) or 33 (deleted). Back
 * presses and outside touches compare the inputs with their starting values and ask before
 * discarding edits.
 */
package eu.talnetia.publishyourreview.popups;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import app.category.CategoryColors;
import app.category.CategoryImages;
import app.review.ReviewRepository;
import eu.talnetia.publishyourreview.R;
import app.model.GroupStyle;

public class WebsitesPopup extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * group holds the selected group's user id as returned by checkGroupUserId, or "%" from the
     * intent until populateGroupSpinner replaces it; originalGroup is its value when setup ends
     * and is the baseline for detecting a changed group.
     */
    TextView titleView;                      String group;           String originalGroup;
    Spinner groupsSpinner;                   String dialogType;         ReviewRepository database;
    private ImageView websiteImage;          String imageCode;       String colorCode;
    TextInputLayout titleLayout, urlLayout;  EditText titleInput, urlInput;
    Button addButton, updateButton, deleteButton;                    LinearLayout editButtons;
    /**
     * In edit mode websiteTitle and websiteUrl start as the intent's values and serve as the
     * unchanged baseline; add and update clicks overwrite them with the current input text.
     */
    long websiteId;                     String websiteIdText;        String websiteTitle, websiteUrl;
    /**
     * One past the highest stored website position, so a new website is placed after all existing
     * ones.
     */
    int newPosition;


    @Override protected void onCreate(Bundle savedInstanceState) {       super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, so this order
        // matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   setContentView(R.layout.popup_websites);
        // Let touches outside the popup reach onTouchEvent as ACTION_OUTSIDE
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        titleView = findViewById(R.id.popup_title);              groupsSpinner = findViewById(R.id.groups_spinner);
        websiteImage = findViewById(R.id.website_image);         titleLayout = findViewById(R.id.website_layout_title);
        titleInput = findViewById(R.id.website_title);           urlLayout = findViewById(R.id.website_layout_url);
        urlInput = findViewById(R.id.website_url);               addButton = findViewById(R.id.add_website);
        editButtons = findViewById(R.id.website_edit_buttons);   updateButton = findViewById(R.id.update_website);
        deleteButton = findViewById(R.id.delete_website);

        Intent serviceIntent = getIntent();
        // Any value other than "Add" builds the edit layout, but the back and outside-touch checks
        // test for "Edit" explicitly; a missing extra makes the equals call below throw.
        dialogType = serviceIntent.getStringExtra("dialogType");

        imageCode = CategoryImages.IMAGE01.getCode(); colorCode = CategoryColors.COLOR01.getCode();

        database = new ReviewRepository(this);    database.open();    database.close();

        if (dialogType.equals("Add")) {
            titleView.setText(R.string.add_website);     addButton.setVisibility(View.VISIBLE);   editButtons.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);       deleteButton.setVisibility(View.GONE);   addButton.setOnClickListener(this);
            group = serviceIntent.getStringExtra("websiteGroup");
        } else {
            titleView.setText(R.string.edit_website);    addButton.setVisibility(View.GONE);      editButtons.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);    deleteButton.setVisibility(View.VISIBLE);
            updateButton.setOnClickListener(this);       deleteButton.setOnClickListener(this);
            websiteIdText = serviceIntent.getStringExtra("websiteId");           group = serviceIntent.getStringExtra("websiteGroup");
            websiteTitle = serviceIntent.getStringExtra("websiteTitle");         websiteUrl = serviceIntent.getStringExtra("websiteUrl");
            // parseLong throws NumberFormatException if the id extra is absent or not numeric, so
            // edit callers must always supply it.
            websiteId = Long.parseLong(websiteIdText);   titleInput.setText(websiteTitle);   urlInput.setText(websiteUrl);
        }

        // The listener is attached before the adapter is set so the selection made in
        // populateGroupSpinner reaches onItemSelected and draws the icon; originalGroup is read
        // afterwards so a "%" replaced by the first group's id counts as unchanged.
        groupsSpinner.setOnItemSelectedListener(this);     populateGroupSpinner();    originalGroup = group;

        // Disabling horizontal scrolling lets a long title wrap, capped at two visible lines.
        titleInput.setHorizontallyScrolling(false);        titleInput.setMaxLines(2);  titleInput.requestFocus();
    }


    /**
     * The spinner holds group names, so the selected label is mapped to its user id through
     * checkGroupUserId. The group's icon and colour codes are then turned into a white icon
     * resource and a circle background. The repository is opened only for the length of these
     * lookups.
     */
    @Override public void onItemSelected(AdapterView<?> groupView, View view, int position, long id) {
        group = groupView.getItemAtPosition(position).toString();         database.open();
        group = database.checkGroupUserId(group);     GroupStyle grp = database.checkGroupColorAndImage(group);
        int websiteImageId = CategoryImages.getImageByCategory(grp.icon).getImageWhite();
        websiteImage.setImageResource(websiteImageId);
        int websiteColorId = CategoryColors.getColorByCategory(grp.color).getCircle();
        websiteImage.setBackgroundResource(websiteColorId);     database.close();
    }

    @Override public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override public void onResume() {       super.onResume();
    }


    /**
     * With no groups, a non-cancelable dialog offers two exits: yes returns result 34 to the
     * caller, no just finishes. Otherwise "%" means no group was preselected, so the first label
     * is chosen and converted to its id. getGroupName maps the id back to a label so the adapter
     * can find its index; getPosition returns -1 when that label is not in the list.
     */
    private void populateGroupSpinner() {         database.open();
        List<String> lables = database.spinGroups();    if (lables.isEmpty()) { new AlertDialog.Builder(this)
                .setTitle(R.string.no_group).setMessage(R.string.no_group_alert).setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        final Intent intent = getIntent(); setResult(34, intent); returnHome(getCurrentFocus());
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
        } else { if (group.equals("%")) { group = lables.get(0);   group = database.checkGroupUserId(group); }

            String groupName = database.getGroupName(group);   ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables) {
                    @Override public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                        // Passing null instead of convertView makes the adapter build a fresh row
                        // each time, so a background set on one row is never carried into a
                        // recycled one.
                        View mView = super.getDropDownView(position, null, parent);   if (position == -1) {
                            mView.setBackgroundColor(getResources().getColor(R.color.grey300));
                        } else { mView.setBackgroundResource(R.drawable.selector_spinner_bg); }    return mView;
                    }
                };

            spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            groupsSpinner.setAdapter(spinnerAdapter);    int spinnerPosition = spinnerAdapter.getPosition(groupName);
            groupsSpinner.setSelection(spinnerPosition);
        }
        database.close();
    }


    /**
     * ACTION_OUTSIDE arrives only because of the window flags set in onCreate. Returning true
     * consumes the outside touch whether the popup closes or a confirmation dialog opens; other
     * touches go to the default handling.
     */
    @Override public boolean onTouchEvent(MotionEvent event){
        final int action = event.getAction();    if (action == MotionEvent.ACTION_OUTSIDE) {
            // Edit mode asks for confirmation if the group, title or URL differs from the starting
            // values. For example, a title changed from "Blog" to "Blog 2" opens the dialog, and
            // yes finishes without saving.
            if (dialogType.equals("Edit") && (!group.equals(originalGroup) ||
                    !titleInput.getText().toString().equals(websiteTitle) ||
                    !urlInput.getText().toString().equals(websiteUrl))) {

                new AlertDialog.Builder(this).setMessage(R.string.back_text).setCancelable(true)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) { finish(); }
                        }).setNegativeButton(android.R.string.no, null).show();
            } else { if (dialogType.equals("Add") && (!group.equals(originalGroup) ||
                    !titleInput.getText().toString().isEmpty() ||
                    !urlInput.getText().toString().isEmpty())) {

                new AlertDialog.Builder(this).setMessage(R.string.back_text).setCancelable(true)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) { finish(); }
                        }).setNegativeButton(android.R.string.no, null).show();
            } else { final Intent intent = getIntent();  setResult(RESULT_CANCELED, intent); finish(); return true; }
            } return true;
        }   return super.onTouchEvent(event);
    }


    /**
     * Uses the same unsaved-change rules as the outside-touch handler, but with no changes it
     * defers to the default back handling to close the activity.
     */
    @Override public void onBackPressed() {
        if (dialogType.equals("Edit") && (!group.equals(originalGroup) ||
                !titleInput.getText().toString().equals(websiteTitle) ||
                !urlInput.getText().toString().equals(websiteUrl))) {

            new AlertDialog.Builder(this).setMessage(R.string.back_text).setCancelable(true)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) { finish(); }
                    }).setNegativeButton(android.R.string.no, null).show();
        } else { if (dialogType.equals("Add") && (!group.equals(originalGroup) ||
                !titleInput.getText().toString().isEmpty() ||
                !urlInput.getText().toString().isEmpty())) {

            new AlertDialog.Builder(this).setMessage(R.string.back_text).setCancelable(true)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) { finish(); }
                    }).setNegativeButton(android.R.string.no, null).show();
        } else { final Intent intent = getIntent();    setResult(RESULT_CANCELED, intent); super.onBackPressed(); }}
    }


    /**
     * Lets a view click follow the same unsaved-change check as the back button.
     */
    public void onBackFromPopup(View v) {    onBackPressed();
    }


    @Override public void onSaveInstanceState(@NonNull Bundle outState) {    super.onSaveInstanceState(outState);
    }


    /**
     * Each add and update path ends in break, so no case falls through into the next.
     */
    @Override public void onClick(final View view) {
        Intent result;     switch (view.getId()) {
            case R.id.add_website:
                titleLayout.setErrorEnabled(false);   titleLayout.setError(null);
                database.open();                      websiteTitle = titleInput.getText().toString();
                // newPosition is computed before validation, so it is recalculated on every
                // attempt and stays current if the user corrects an error.
                websiteUrl = urlInput.getText().toString();   newPosition = database.findHighestWebsitePosition() + 1;
                // checkExistingWebsite returning 1 means the title is already taken; add passes
                // "-" as the second argument where update passes the entry's own id text.
                int addExist = database.checkExistingWebsite(websiteTitle, "-");
                if (websiteTitle.matches("")) { titleInput.requestFocus(); titleLayout.setErrorEnabled(true);
                    titleLayout.setError(getResources().getText(R.string.empty_value_toast)); database.close(); break; } else {
                    if (addExist != 1) { if (websiteUrl.matches("")) { urlInput.requestFocus(); urlLayout.setErrorEnabled(true);
                        urlLayout.setError(getResources().getText(R.string.empty_value_toast)); database.close(); break; } else { if (websiteUrl != null &&
                            !websiteUrl.isEmpty() && (!(websiteUrl.startsWith("http://")) && !(websiteUrl.startsWith("https://")))) {
                            urlInput.requestFocus(); urlLayout.setErrorEnabled(true);
                            urlLayout.setError(getResources().getText(R.string.not_url_address)); database.close(); break; } else {
                            // Stores the website under the spinner's current group id at the end
                            // position, then reports 31 to the caller.
                            database.insertWebsite(group, newPosition, websiteTitle, websiteUrl);
                            database.close();                        result = getIntent();
                            setResult(31, result);    returnHome(view);   break;

                    }}} else { titleInput.requestFocus(); titleLayout.setErrorEnabled(true);
                        titleLayout.setError(getResources().getText(R.string.existing_website_name_toast)); database.close(); break;
                    }
                }

            case R.id.update_website:
                titleLayout.setErrorEnabled(false);   titleLayout.setError(null);
                database.open();    websiteTitle = titleInput.getText().toString();
                websiteUrl = urlInput.getText().toString();
                // Same validation as adding, but the current entry's id text goes to the duplicate
                // check in place of "-".
                int updExist = database.checkExistingWebsite(websiteTitle, websiteIdText);
                if (websiteTitle.matches("")) { titleInput.requestFocus(); titleLayout.setErrorEnabled(true);
                    titleLayout.setError(getResources().getText(R.string.empty_value_toast)); database.close(); break; } else {
                    if (updExist != 1) { if (websiteUrl.matches("")) { urlInput.requestFocus(); urlLayout.setErrorEnabled(true);
                        urlLayout.setError(getResources().getText(R.string.empty_value_toast)); database.close(); break; } else { if (websiteUrl != null &&
                            !websiteUrl.isEmpty() && (!(websiteUrl.startsWith("http://")) && !(websiteUrl.startsWith("https://")))) {
                            urlInput.requestFocus(); urlLayout.setErrorEnabled(true);
                            urlLayout.setError(getResources().getText(R.string.not_url_address)); database.close(); break; } else {
                            // Writes by the parsed websiteId, so the group, title and URL can all
                            // change while the entry's identity stays the same; the caller
                            // receives 32.
                            database.updateWebsite(websiteId, group, websiteTitle, websiteUrl);
                            database.close();    result = getIntent();   setResult(32, result);
                            returnHome(view);    break;
                        }}
                    } else { titleInput.requestFocus(); titleLayout.setErrorEnabled(true);
                        titleLayout.setError(getResources().getText(R.string.existing_website_name_toast)); database.close(); break;
                    }
                }


            // Deletion waits for confirmation; the listener captures the clicked view so
            // returnHome can hide the keyboard through its window token, and the caller receives
            // 33.
            case R.id.delete_website:
                new AlertDialog.Builder(this).setMessage(R.string.delete_website)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                database.open();   database.deleteWebsite(websiteId);  database.close();
                                final Intent intent = getIntent(); setResult(33, intent); returnHome(view);
                            }
                        }).setNegativeButton(android.R.string.no, null).show();   break;
        }
    }


    /**
     * Hides the soft keyboard using the given view's window token and then finishes, so the view
     * passed in must not be null.
     */
    public void returnHome(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);    finish();
    }
}
