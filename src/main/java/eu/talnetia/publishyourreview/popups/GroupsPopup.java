package eu.talnetia.publishyourreview.popups;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import app.category.CategoryColors;
import app.category.CategoryImages;
import app.review.ReviewRepository;
import eu.talnetia.publishyourreview.R;

/**
 * Popup activity that adds a group, or edits or deletes an existing one. The "dialogType" extra
 * picks the mode: "Add" shows the add button, and any other value shows the update and delete
 * buttons. It reports back with result code 21 (added), 22 (updated), 23 (deleted) or
 * RESULT_CANCELED.
 */
public class GroupsPopup extends AppCompatActivity implements View.OnClickListener {

    /* GUI elements */
    TextView titleView, idExplanationView;
    Button addButton, updateButton, deleteButton;
    LinearLayout editButtonsLayout;
    private ImageButton imageButton, colorButton;
    EditText nameInput, userIdInput;
    TextInputLayout nameLayout, userIdLayout;

    /* Database */
    ReviewRepository database;

    /* Intent extra strings */
    String dialogType, groupId, groupUserIdExtra, groupName;

    /* Strings used for adding group */
    String userId;

    /* Strings used for checking the group for any changes made or are that needed in case of an edit */
    String originalImageCode, originalColorCode, originalUserId, imageCode, colorCode, suggestedUserId;
    /* ID of the group in the database */
    long groupDbId;

    /* Integers to determine group position*/
    int newGroupPosition;

    /* Results from the SetImage/SetColor popups */
    public Map<String, CategoryImages> imageResults = new HashMap<>();
    /**
     * Filled in onActivityResult with the last image and color picked, keyed by imageKey and
     * colorKey of the request code.
     */
    public Map<String, CategoryColors> colorResults = new HashMap<>();

    /* String identifier for image and color */
    static String imageKey(int id) {
        // Example: request code 0 gives "image0" and 50 gives "color50", the only two keys
        // onActivityResult writes.
        return "image" + id;
    }

    static String colorKey(int id) {
        return "color" + id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_groups);
        // NOT_TOUCH_MODAL passes touches outside the popup to the windows behind it, and
        // WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE, which onTouchEvent uses
        // to dismiss. Both flags are needed for that.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        /* Initialize GUI*/
        titleView = findViewById(R.id.popup_title);
        imageButton = findViewById(R.id.group_image);
        colorButton = findViewById(R.id.group_color);
        userIdLayout = findViewById(R.id.group_layout_user_id);
        nameLayout = findViewById(R.id.group_layout_name);
        userIdInput = findViewById(R.id.group_user_id);
        idExplanationView = findViewById(R.id.item_group_id_explanation);
        nameInput = findViewById(R.id.group_name);
        addButton = findViewById(R.id.add_group);
        editButtonsLayout = findViewById(R.id.group_edit_buttons);
        updateButton = findViewById(R.id.update_group);
        deleteButton = findViewById(R.id.delete_group);


        /* Check dialogType if this is an 'add' or 'edit'
        and set the corresponding GUI values */
        Intent intent = getIntent();
        // The extra must be present, because dialogType is dereferenced with equals below and in
        // the back and outside-touch handlers.
        dialogType = intent.getStringExtra("dialogType");

        /* Set default values for image and color in case of a new group */
        imageCode = CategoryImages.IMAGE01.getCode();
        // Defaults for a new group. The edit branch replaces them with the group's codes, and a
        // saved instance state replaces both.
        colorCode = CategoryColors.COLOR03.getCode();


        /* Initialise database */
        database = new ReviewRepository(this);
        // Opened here only to read the last group user ID in add mode, and closed again before
        // onCreate returns.
        database.open();

        if (dialogType.equals("Add")) {
            titleView.setText(R.string.add_group);
            addButton.setVisibility(View.VISIBLE);
            editButtonsLayout.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            /* Suggests as last inserted group User ID +1 */
            suggestedUserId = Integer.valueOf(database.getLastGroupUserId() + 1).toString();
            userIdInput.setText(suggestedUserId);
            addButton.setOnClickListener(this);
        } else {
            titleView.setText(R.string.edit_group);
            addButton.setVisibility(View.GONE);
            editButtonsLayout.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            updateButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);

            /* Get values from the calling Intent */
            groupId = intent.getStringExtra("groupId");
            groupUserIdExtra = intent.getStringExtra("groupUserId");
            // Kept apart from the field so the update can pass the old user ID to
            // updateReviewGroup, and so the back check can detect an edited ID.
            originalUserId = groupUserIdExtra;
            groupName = intent.getStringExtra("groupName");
            imageCode = intent.getStringExtra("groupImage");
            colorCode = intent.getStringExtra("groupColor");

            // groupId must be a decimal number string; anything else makes parseLong throw and the
            // popup fails to open.
            groupDbId = Long.parseLong(groupId);

            nameInput.setText(groupName);
            userIdInput.setText(groupUserIdExtra);
        }


        /* Get code image and color, in case of returning to Edit instead of new group and to check for changes */
        originalImageCode = imageCode;
        originalColorCode = colorCode;

        /* Get saved color and image codes in case of saved instance */
        if (savedInstanceState != null) {
            // Restores the picks made before a rotation. A missing key keeps the value chosen
            // above.
            imageCode = savedInstanceState.getString("groupImage", imageCode);
            colorCode = savedInstanceState.getString("groupColor", colorCode);
        }

        database.close();

        /* Apply image and color from database's code */
        CategoryImages categoryImage = CategoryImages.valueOf(imageCode);
        imageButton.setImageDrawable(ContextCompat.getDrawable(this, categoryImage.drawableRes));
        CategoryColors categoryColor = CategoryColors.valueOf(colorCode);
        // The first matching state wins, and the empty state set matches every state, so the
        // pressed state must be added first. Swapped, the pressed background would never show.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(this, R.drawable.button_bg_pressed_right));
        states.addState(new int[]{}, ContextCompat.getDrawable(this, categoryColor.drawableRes));
        colorButton.setBackground(states);

        // Prevent newline symbol on label from stretching the mLayout container
        nameInput.setHorizontallyScrolling(false);
        nameInput.setMaxLines(2); // Modify if input is greater than 2 lines
        // Request focus on the nameInput
        nameInput.requestFocus();


    }

    /* Add group */
    @Override
    public void onClick(View view) {


        // Add and update follow the same order: clear old errors, read and normalise the inputs,
        // look up duplicates, then validate. Only the first failing check shows an error and takes
        // focus, and the write happens only when all checks pass.
        switch (view.getId()) {
            case R.id.add_group:

                // Errors from a previous attempt are cleared first, so a field that is now valid
                // no longer shows its old message.
                userIdLayout.setError(null);
                nameLayout.setError(null);

                userIdLayout.setErrorEnabled(false);
                nameLayout.setErrorEnabled(false);

                database.open();
                // Replace any leading zeros
                userId = userIdInput.getText().toString();
                // Strips leading zeros but keeps a lone zero, because the lookahead stops the
                // match before the end. For example, "007" becomes "7" and "000" becomes "0".
                userId = userId.replaceFirst("^0+(?!$)", "");
                groupName = nameInput.getText().toString();

                // Count in order to add new group in the list
                newGroupPosition = database.findHighestGroupPosition();
                // The new group goes after the highest position
                newGroupPosition++;

                // Add passes "-" where update passes the group's own id. Only a return of 1 counts
                // as a clash.
                int existingGroup = database.checkExistingGroup(groupName, "-");
                int existingGroupUserId = database.checkExistingGroupId(userId, "-");
                database.close();

                // matches("") is true only for the empty string, so a name made of spaces passes
                // this check.
                if (groupName.matches("")) {
                    nameInput.requestFocus();
                    nameLayout.setErrorEnabled(true);
                    nameLayout.setError(getResources().getText(R.string.empty_value_toast));
                } else if (userId.matches("")) {
                    userIdInput.requestFocus();
                    userIdLayout.setErrorEnabled(true);
                    userIdLayout.setError(getResources().getText(R.string.empty_value_toast));
                } else if (existingGroup == 1) {
                    nameInput.requestFocus();
                    nameLayout.setErrorEnabled(true);
                    nameLayout.setError(getResources().getText(R.string.existing_group_name_toast));
                }else if (existingGroupUserId == 1) {
                    userIdInput.requestFocus();
                    userIdLayout.setErrorEnabled(true);
                    userIdLayout.setError(getResources().getText(R.string.existing_group_id_toast));
                } else {
                    database.open();
                    database.insertGroup(userId, newGroupPosition, groupName, imageCode, colorCode);
                    database.close();

                    Intent in = getIntent();
                    // 21 tells the caller a group was added; update sends 22 and delete sends 23.
                    setResult(21, in);

                    returnHome(view);
                }
                break;


            /* Update group */

            case R.id.update_group:

                userIdLayout.setError(null);
                nameLayout.setError(null);

                userIdLayout.setErrorEnabled(false);
                nameLayout.setErrorEnabled(false);

                database.open();
                // Replace any leading zeros
                userId = userIdInput.getText().toString();
                userId = userId.replaceFirst("^0+(?!$)", "");
                groupName = nameInput.getText().toString();

                int existGroup = database.checkExistingGroup(groupName, groupId);
                // The group's own id is passed so that its current name and user ID are not
                // reported as taken by itself.
                int existGroupUserId = database.checkExistingGroupId(userId, groupId);
                database.close();

                if (groupName.matches("")) {
                    nameInput.requestFocus();
                    nameLayout.setErrorEnabled(true);
                    nameLayout.setError(getResources().getText(R.string.empty_value_toast));
                } else if (userId.matches("")) {
                    userIdInput.requestFocus();
                    userIdLayout.setErrorEnabled(true);
                    userIdLayout.setError(getResources().getText(R.string.empty_value_toast));
                } else if (existGroup == 1) {
                    nameInput.requestFocus();
                    nameLayout.setErrorEnabled(true);
                    nameLayout.setError(getResources().getText(R.string.existing_group_name_toast));
                }else if (existGroupUserId == 1) {
                    userIdInput.requestFocus();
                    userIdLayout.setErrorEnabled(true);
                    userIdLayout.setError(getResources().getText(R.string.existing_group_id_toast));
                } else {
                    database.open();
                    database.updateGroup(groupDbId, userId, groupName, imageCode, colorCode);
                    /* Update review and website tables accordingly, since we changed the User ID of a possible existing group */
                    database.updateReviewGroup(originalUserId, userId);
                    database.updateWebsiteGroup(originalUserId, userId);
                    database.close();

                    Intent in = getIntent();
                    setResult(22, in);

                    returnHome(view);
                }
                break;


            case R.id.delete_group:

                // Deletion happens only after the user confirms; "no" closes the dialog and leaves
                // the popup open.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.delete_group)

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                database.open();
                                database.deleteGroup(groupDbId);
                                database.close();

                                Intent in = getIntent();
                                setResult(23, in);

                                // view is the delete button, used only for its window token to
                                // hide the keyboard.
                                returnHome(view);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
                break;
        }
    }

    /**
     * Leaving asks first only if something differs from the starting state. In edit mode that is
     * the values from the intent; in add mode it is the default image and color, the suggested
     * user ID and an empty name. A dialogType that is neither "Add" nor "Edit" always leaves
     * without asking.
     */
    @Override
    public void onBackPressed() {
        /* Ask for confirmation before discarding unsaved changes */
        if (dialogType.equals("Edit") &&
                (!originalImageCode.equals(imageCode) || !originalColorCode.equals(colorCode) || !userIdInput.getText().toString().equals(originalUserId) || !nameInput.getText().toString().equals(groupName))) {
            new AlertDialog.Builder(this).setMessage(R.string.back_text)
                    .setCancelable(true)

                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaving after the warning sets no result, so the caller gets the
                            // default RESULT_CANCELED.
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();

        } else if (dialogType.equals("Add") && (!originalImageCode.equals(imageCode) || !originalColorCode.equals(colorCode) || !userIdInput.getText().toString().equals(suggestedUserId) || !nameInput.getText().toString().isEmpty())) {
            new AlertDialog.Builder(this).setMessage(R.string.back_text)
                    .setCancelable(true)

                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();

        } else {
            Intent in = getIntent();
            setResult(Activity.RESULT_CANCELED, in);
            super.onBackPressed();
        }
    }

    /* Return home */
    public void returnHome(View view) {
        // Hides the keyboard before closing so it does not stay up over the calling screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        finish();
    }

    /*  Set image from image list */
    public void chooseImage(View view) {
        // The view's tag is used as the request code and must be a number; a missing or
        // non-numeric tag throws. onActivityResult acts only on 0 for images and 50 for colors, so
        // the image button's tag must be 0.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        Intent i = new Intent(this, SetImage.class);
        startActivityForResult(i, Integer.valueOf(view.getTag().toString()));
    }

    /* Set color form color list */
    public void chooseColor(View view) {
        // Same rule as chooseImage; the color button's tag must be 50.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        Intent i = new Intent(this, SetColor.class);
        startActivityForResult(i, Integer.valueOf(view.getTag().toString()));
    }

    /**
     * Only the image and color codes are saved here. onCreate reads them back, falling back to the
     * intent values.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) { // Important to save/recover images and colors when rotating popup
        super.onSaveInstanceState(savedInstanceState);

        // Save the user's current image and color
        savedInstanceState.putString("groupImage", imageCode);
        savedInstanceState.putString("groupColor", colorCode);
    }


    /* Show group id explanation */
    public void onShowIdClicked(View view) {
        // The explanation's current visibility decides the toggle, so the user ID field and the
        // explanation always switch together. If the explanation is visible, all three go GONE;
        // otherwise all three become VISIBLE.
        int visible = View.VISIBLE;

        if (idExplanationView.getVisibility() == View.VISIBLE) {
            visible = View.GONE;
        }

        userIdLayout.setVisibility(visible);
        userIdInput.setVisibility(visible);
        idExplanationView.setVisibility(visible);

    }

    /**
     * Outside touches arrive here because of the window flags set in onCreate. They run the same
     * unsaved-change checks as onBackPressed, and the event is consumed in every case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {

            if (dialogType.equals("Edit") &&
                    (!originalImageCode.equals(imageCode) || !originalColorCode.equals(colorCode) || !userIdInput.getText().toString().equals(originalUserId) || !nameInput.getText().toString().equals(groupName))) {
                new AlertDialog.Builder(this).setMessage(R.string.back_text)
                        .setCancelable(true)

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();

            } else if (dialogType.equals("Add") && (!originalImageCode.equals(imageCode) || !originalColorCode.equals(colorCode) || !userIdInput.getText().toString().equals(suggestedUserId) || !nameInput.getText().toString().isEmpty())) {
                new AlertDialog.Builder(this).setMessage(R.string.back_text)
                        .setCancelable(true)

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();

            } else {
                Intent in = getIntent();
                setResult(Activity.RESULT_CANCELED, in);
                finish();
            }

            return true;
        }
        return super.onTouchEvent(event);
    }

    /* Manages return from SetImage and SetColor and applies the corresponding image and color to the group */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return result from SetImage
        if (resultCode >= 0) {
            // SetImage and SetColor send -1 when nothing was picked, so the >= 0 check skips those
            // returns; any other value is the ordinal of the chosen constant. -1 is also the value
            // of RESULT_OK, so the pickers must not report a pick with it.
            if (requestCode == 0) {
                // returns the index of the selected value from the SetImage click methods
                CategoryImages categoryImage = CategoryImages.getImageByResult(resultCode);
                // This only changes the pending code; nothing is written until add or update
                // succeeds.
                imageCode = categoryImage.getCode();
                // Applies selected image to the group
                imageButton.setImageDrawable(ContextCompat.getDrawable(this, categoryImage.drawableRes));
                imageResults.put(imageKey(requestCode), categoryImage);

            }

            // 50 is the request code taken from the color button's tag in chooseColor.
            if (requestCode == 50) {
                // Return result from SetColor
                CategoryColors categoryColor = CategoryColors.getColorByResult(resultCode);
                colorCode = categoryColor.getCode();
                // Applies selected color to the group
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(this, R.drawable.button_bg_pressed_right));
                states.addState(new int[]{}, ContextCompat.getDrawable(this, categoryColor.drawableRes));
                colorButton.setBackground(states);
                // Add to map
                colorResults.put(colorKey(requestCode), categoryColor);
            }
        }
    }

    /* Controls the back button on the activity */
    public void onBackFromPopup(View view) {
        onBackPressed();

    }


}
