/*
 * Shows a popup activity for adding a review, or for editing or deleting one, with the mode taken
 * from the "dialogType" intent extra. onCreate fills the form from intent extras in edit mode and
 * sets up the group spinner and date. The spinner, date picker and rating bar listeners keep the
 * date, group and rating fields current, and onClick writes them through ReviewRepository,
 * reporting the outcome to the caller with numeric result codes. Back presses and outside touches
 * compare the current values with those captured in onCreate and ask for confirmation before
 * discarding changes. In "AddWidget" mode the popup sets preference flags instead of a result, and
 * onStop runs the Drive and local backups; the local backup copies the database file to a chosen
 * document or to a folder on external storage.
 */
package eu.talnetia.publishyourreview.popups;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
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
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.category.CategoryColors;
import app.category.CategoryImages;

import app.review.ReviewRepository;

import drivebackup.DriveBackupManager;

import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import eu.talnetia.publishyourreview.R;

import app.util.DateFormats;

import app.model.GroupStyle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity implements the click, date-set and spinner-selection listener interfaces itself, so
 * onClick, onDateSet and onItemSelected all run on this instance and share its fields; onResume
 * relies on this to rebind a restored date picker.
 */
public class ReviewsPopup extends AppCompatActivity
        implements View.OnClickListener, DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener {

    TextView title;

    ReviewRepository database;

    DriveBackupManager backupHelper;

    Button addButton;
    LinearLayout editButtons;
    Button updateButton;
    Button deleteButton;

    /**
     * In edit mode these hold the values passed in the intent; title2 and text keep the opening
     * text until a save overwrites them, and the discard checks compare the inputs against them.
     */
    String reviewIdText;
    long reviewId;
    /**
     * date holds the review's day as text in the storage format; setCurrentDate and onDateSet
     * rewrite it, and insertReview and updateReview receive it as it stands.
     */
    String date;
    String group;
    String title2;
    String text;
    /**
     * An empty rating means no rating, otherwise it holds the bar value as text, such as "3.5";
     * published falls back to "0" when its input is empty on save.
     */
    String rating;
    String published;

    TextInputLayout titleLayout;
    EditText titleInput;
    RatingBar ratingBar;
    ImageView ratingDeleteImage;
    TextInputLayout textLayout;
    EditText textInput;
    EditText publishedInput;
    Button dateButton;
    /**
     * These mirror date to seed the date picker; month is zero-based as in Calendar, so a stored
     * month "03" becomes 2.
     */
    private int year, month, day;
    /**
     * "Add" and "AddWidget" show the add button, and any other value shows the update and delete
     * buttons; "AddWidget" also switches the add result to preference flags and enables the
     * backups in onStop.
     */
    String dialogType;

    Spinner groupsSpinner;
    private ImageView groupImage;

    String imageCode;
    String colorCode;

    /**
     * The starting values are captured in onCreate after the spinner and date are set up;
     * onBackPressed and onTouchEvent compare against them to detect unsaved changes.
     */
    String originalDate;
    String originalGroup;
    String originalText;
    String originalRating;
    String originalPublished;

    /**
     * storedBackupUri is the text read from PARAMETER_URI_BACKUP; backupUri is its parsed form, or
     * null when that text is empty, in which case exportDatabase on Android R and later has no
     * document to write to.
     */
    String storedBackupUri;
    Uri backupUri;
    /**
     * backupFileName is the fixed name exportDatabase asks for; savedBackupFileName is the name
     * remembered in preferences after a document was chosen, and a mismatch makes exportDatabase
     * ask again.
     */
    String backupFileName;
    String savedBackupFileName;

    /**
     * mediumDateFormat renders the button text in the user's locale; simpleDateFormat is the
     * storage format written to date and parsed back by setCurrentDate.
     */
    DateFormat mediumDateFormat;
    SimpleDateFormat simpleDateFormat = DateFormats.STORAGE_DATE_FORMAT;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_reviews);

        mediumDateFormat = android.text.format.DateFormat.getMediumDateFormat(this);

        // NOT_TOUCH_MODAL passes touches outside the window to whatever lies behind it, and
        // WATCH_OUTSIDE_TOUCH delivers a MotionEvent.ACTION_OUTSIDE to this activity for them;
        // onTouchEvent treats that like a back press.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        title = findViewById(R.id.popup_title);
        groupsSpinner = findViewById(R.id.groups_spinner);
        groupImage = findViewById(R.id.review_image);
        titleInput = findViewById(R.id.review_title);
        titleLayout = findViewById(R.id.review_layout_title);
        ratingBar = findViewById(R.id.review_rating_bar);
        ratingDeleteImage = findViewById(R.id.review_rating_delete);
        textInput = findViewById(R.id.review_text);
        textLayout = findViewById(R.id.review_layout_text);
        publishedInput = findViewById(R.id.review_published);
        dateButton = findViewById(R.id.review_date_change_button);
        addButton = findViewById(R.id.add_review);
        editButtons = findViewById(R.id.review_edit_buttons);
        updateButton = findViewById(R.id.update_review);
        deleteButton = findViewById(R.id.delete_review);

        Intent intent = getIntent();
        dialogType = intent.getStringExtra("dialogType");

        // backupHelper is built only in widget mode, and onStop calls backupAutomaticallyDrive
        // only under the same condition.
        if (dialogType.equals("AddWidget"))
            backupHelper = new DriveBackupManager(this, true);

        // These are the add-mode defaults; group is replaced by the reviewGroup extra below, and a
        // value of "%" makes setupGroupSpinner take the first spinner entry.
        group = "xxx";
        imageCode = CategoryImages.IMAGE01.getCode();
        colorCode = CategoryColors.COLOR01.getCode();
        rating = "";
        published = "0";

        database = new ReviewRepository(this);
        database.open();
        // The stored backup URI is read once here; performBackup writes through backupUri on
        // Android R and later.
        storedBackupUri = database.getStringParameter("PARAMETER_URI_BACKUP");
        if (!storedBackupUri.isEmpty()) backupUri = Uri.parse(storedBackupUri);
        else backupUri = null;
        database.close();

        if (dialogType.equals("Add") || dialogType.equals("AddWidget")) {

            title.setText(R.string.add_review);

            addButton.setVisibility(View.VISIBLE);
            editButtons.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);

            addButton.setOnClickListener(this);

            group = intent.getStringExtra("reviewGroup");

        } else {

            title.setText(R.string.edit_review);

            addButton.setVisibility(View.GONE);
            editButtons.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);

            updateButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);

            // Edit mode expects every extra; reviewId must be a decimal number or parseLong
            // throws. A null or empty rating leaves the bar untouched and hides its delete icon.
            reviewIdText = intent.getStringExtra("reviewId");
            group = intent.getStringExtra("reviewGroup");
            date = intent.getStringExtra("reviewDate");
            title2 = intent.getStringExtra("reviewTitle");
            text = intent.getStringExtra("reviewText");
            rating = intent.getStringExtra("reviewRating");
            published = intent.getStringExtra("reviewPublished");

            reviewId = Long.parseLong(reviewIdText);

            titleInput.setText(title2);
            dateButton.setText(date);
            textInput.setText(text);
            publishedInput.setText(published);

            if (rating == null || rating.isEmpty()) {
                ratingDeleteImage.setVisibility(View.GONE);
            } else {
                // The bar is set before its change listener is attached further down, so rating
                // keeps the exact text from the intent, which originalRating later copies.
                ratingBar.setRating(Float.parseFloat(rating));
                ratingDeleteImage.setVisibility(View.VISIBLE);
            }

            originalText = text;

        }

        // The listener is attached before setupGroupSpinner installs the adapter and selection, so
        // the selected entry's icon and the converted group value come from onItemSelected.
        groupsSpinner.setOnItemSelectedListener(this);
        setupGroupSpinner();
        // In add mode date is still null here, so this picks today; in edit mode it normalises the
        // passed date and fills year, month and day.
        setCurrentDate(date);

        // The snapshot is taken after setCurrentDate, so a date reformatted by parsing is not
        // mistaken for a user change.
        originalDate = date;
        originalGroup = group;
        originalRating = rating;
        originalPublished = published;

        // A date restored after recreation, for example after a rotation, takes priority over the
        // date passed in the intent, and still counts as a change.
        if (savedInstanceState != null) {
            setCurrentDate(savedInstanceState.getString("calendarDate", date));
        }

        dateButtonListener();

        // Lets a long title wrap over up to three lines instead of scrolling sideways.
        titleInput.setHorizontallyScrolling(false);
        titleInput.setMaxLines(3);
        titleInput.requestFocus();

        ratingDeleteImage.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // Any rating change, including one made by code, shows the delete icon and stores the
        // value as text; for example, 3.5 stars gives "3.5".
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingDeleteImage.setVisibility(View.VISIBLE);
                ReviewsPopup.this.rating = String.valueOf(ratingBar.getRating());
            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_OUTSIDE is handled, and it is consumed by returning true; other events get
        // the default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {

            // Edit mode counts any difference from the opening values as unsaved. The text inputs
            // are compared with title2 and text, which still hold the intent values at this point,
            // and a yes finishes without setting a result explicitly.
            if (dialogType.equals("Edit") && (!date.equals(originalDate) || !group.equals(originalGroup) || !titleInput.getText().toString().equals(title2) || !textInput.getText().toString().equals(text) || !rating.equals(originalRating) || !publishedInput.getText().toString().equals(originalPublished))) {

                new AlertDialog.Builder(ReviewsPopup.this)
                        .setMessage(R.string.back_text)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();

            } else if (dialogType.contains("Add") && (!date.equals(originalDate) || !group.equals(originalGroup) || !titleInput.getText().toString().isEmpty() || !textInput.getText().toString().isEmpty() || !rating.equals(originalRating) || !publishedInput.getText().toString().isEmpty())) {

                // Add modes ask the same question when any input was filled in, or when the date,
                // group or rating differ from their starting values.
                new AlertDialog.Builder(ReviewsPopup.this)
                        .setMessage(R.string.back_text)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();

            } else {

                // When nothing would be lost, the popup closes at once and reports RESULT_CANCELED
                // to the caller.
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);

                finish();

            }

            return true;

        }

        return super.onTouchEvent(event);

    }

    /**
     * Applies the same unsaved-change rules as the outside-touch handling; in the unchanged case
     * it sets RESULT_CANCELED and defers to the default back handling.
     */
    @Override
    public void onBackPressed() {

        if (dialogType.equals("Edit") && (!date.equals(originalDate) || !group.equals(originalGroup) || !titleInput.getText().toString().equals(title2) || !textInput.getText().toString().equals(text) || !rating.equals(originalRating) || !publishedInput.getText().toString().equals(originalPublished))) {

            new AlertDialog.Builder(ReviewsPopup.this)
                    .setMessage(R.string.back_text)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();

        } else if (dialogType.contains("Add") && (!date.equals(originalDate) || !group.equals(originalGroup) || !titleInput.getText().toString().isEmpty() || !textInput.getText().toString().isEmpty() || !rating.equals(originalRating) || !publishedInput.getText().toString().isEmpty())) {

            new AlertDialog.Builder(ReviewsPopup.this)
                    .setMessage(R.string.back_text)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();

        } else {

            Intent intent = getIntent();
            setResult(RESULT_CANCELED, intent);

            super.onBackPressed();

        }

    }

    /**
     * Fills the spinner with the entries from spinGroups and selects the one whose text equals
     * getGroupName(group); making that selection fires onItemSelected, which then updates group
     * and the icon.
     */
    private void setupGroupSpinner() {

        database.open();

        List<String> groupSpinnerList = database.spinGroups();

        // An empty list leaves no group for the review: yes returns result code 14 to the caller
        // and closes the popup, while no just closes it.
        if (groupSpinnerList.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.no_group)
                    .setMessage(R.string.no_group_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = getIntent();

                            setResult(14, intent);

                            returnHome(getCurrentFocus());
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    }).show();
        } else {

            // The first spinner entry is passed through checkGroupUserId, the same conversion
            // onItemSelected applies to a chosen entry.
            if (group.equals("%")) {

                String defaultGroupUserId = groupSpinnerList.get(0);

                group = database.checkGroupUserId(defaultGroupUserId);

            }

            // getPosition matches by string equality, so the preselection works only when
            // getGroupName returns text identical to a spinner entry.
            String defaultGroup = database.getGroupName(group);

            ArrayAdapter<String> groupDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, groupSpinnerList) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // Passing null instead of convertView builds a fresh view for each row, so a
                    // background set on one row is not carried over to a recycled one.
                    View v = super.getDropDownView(position, null, parent);

                    if (position == -1) {
                        v.setBackgroundColor(ReviewsPopup.this.getResources().getColor(R.color.grey300));
                    } else {
                        v.setBackgroundResource(R.drawable.selector_spinner_bg);
                    }

                    return v;
                }
            };

            groupDataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            groupsSpinner.setAdapter(groupDataAdapter);
            groupsSpinner.setSelection(groupDataAdapter.getPosition(defaultGroup));
        }

    }

    /**
     * Takes a View so it can serve as a click handler, and delegates to onBackPressed so the
     * unsaved-change check applies.
     */
    public void onBackFromPopup(View view) {
        onBackPressed();
    }

    /**
     * The string and the icon are reset after setRating(0) because the bar's change listener also
     * fires for that call and would otherwise leave rating as "0.0" with the icon shown.
     */
    public void onCancelRating(View view) {
        ratingBar.setRating(0);
        rating = "";
        ratingDeleteImage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        // One handler serves all three buttons, since each of them registers this activity as its
        // listener.
        switch (view.getId()) {
            case R.id.update_review:

                // Clears any earlier empty-title error before validating again.
                titleLayout.setErrorEnabled(false);
                titleLayout.setError(null);

                database.open();

                title2 = titleInput.getText().toString();
                text = textInput.getText().toString();
                if (!publishedInput.getText().toString().isEmpty())
                    published = publishedInput.getText().toString();
                else
                    published = "0";

                // matches("") is true only for an empty title, so a title made only of spaces
                // passes; an empty title shows the error and keeps the popup open.
                if (!title2.matches("")) {

                    database.updateReview(reviewId, date, group, title2, text, rating, published);

                    database.close();

                    Intent intent = getIntent();

                    // Result 16 signals that a review without a rating has gained one; every other
                    // successful update, including a changed or removed rating, reports 12.
                    if (originalRating.equals("") && rating != null && !rating.isEmpty())
                        setResult(16, intent);
                    else
                        setResult(12, intent);


                    returnHome(view);

                    break;
                }

                titleInput.requestFocus();
                titleLayout.setErrorEnabled(true);
                titleLayout.setError(getResources().getText(R.string.empty_value_toast));
                break;

            case R.id.delete_review:

                // Deletion waits for confirmation; on yes the row is removed, result 13 is
                // returned, and the view captured from the click lets returnHome hide the
                // keyboard.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.delete_review)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                database.open();

                                database.deleteReview(reviewId);

                                database.close();

                                Intent intent = getIntent();

                                setResult(13, intent);

                                returnHome(view);
                            }

                        })
                        .setNegativeButton(android.R.string.no, null).show();
                break;

            case R.id.add_review:

                titleLayout.setErrorEnabled(false);
                titleLayout.setError(null);

                database.open();

                title2 = titleInput.getText().toString();
                text = textInput.getText().toString();
                if (!publishedInput.getText().toString().isEmpty())
                    published = publishedInput.getText().toString();
                else
                    published = "0";

                if (!title2.matches("")) {

                    database.insertReview(date, group, title2, text, rating, published);

                    database.close();

                    // In widget mode no result code is set; the popup shows a toast and updates
                    // the counters and flags itself.
                    if (dialogType.equals("AddWidget")) {

                        Toast.makeText(this, R.string.added_review, Toast.LENGTH_LONG).show();

                        // With MODE_MULTI_PROCESS, getSharedPreferences reloads the file, so other
                        // processes that open these preferences the same way can see the recount
                        // flags written here.
                        SharedPreferences sharedPreferences = getSharedPreferences("PuRe_preferences", MODE_MULTI_PROCESS);
                        SharedPreferences.Editor prefEditor = sharedPreferences.edit();

                        // A rated review increments both helper counters and sets recount_ratings,
                        // while an unrated one increments only the reviews counter and sets
                        // recount_reviews; each counter is read, incremented and written back, so
                        // 7 becomes 8.
                        if (rating != null && !rating.isEmpty()) {

                            database.open();
                            int parameter = database.getParameter("PARAMETER_RATINGS_AMOUNT_HELPER");
                            parameter += 1;
                            database.updateParameter("PARAMETER_RATINGS_AMOUNT_HELPER", parameter);
                            int parameter2 = database.getParameter("PARAMETER_REVIEWS_AMOUNT_HELPER");
                            parameter2 += 1;
                            database.updateParameter("PARAMETER_REVIEWS_AMOUNT_HELPER", parameter2);
                            database.close();
                            prefEditor.putBoolean("recount_ratings", true);
                            prefEditor.apply();

                        } else {

                            database.open();
                            int parameter2 = database.getParameter("PARAMETER_REVIEWS_AMOUNT_HELPER");
                            parameter2 += 1;
                            database.updateParameter("PARAMETER_REVIEWS_AMOUNT_HELPER", parameter2);
                            database.close();
                            prefEditor.putBoolean("recount_reviews", true);
                            prefEditor.apply();

                        }

                    } else {

                        Intent intent = getIntent();

                        // Adds made from the app report 15 when a rating was given and 11 when
                        // none was.
                        if (rating != null && !rating.isEmpty())
                            setResult(15, intent);
                        else
                            setResult(11, intent);

                    }

                    returnHome(view);

                    break;
                }

                titleInput.requestFocus();
                titleLayout.setErrorEnabled(true);
                titleLayout.setError(getResources().getText(R.string.empty_value_toast));
                break;

        }

    }

    /**
     * Hides the soft keyboard using the given view's window token, then finishes; the view must
     * not be null, because its window token is read directly.
     */
    public void returnHome(View view) {

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        finish();
    }

    /**
     * The picker opens on the stored year, month and day and reports back through onDateSet;
     * onResume uses the tag "Datepickerdialog" to find it again after recreation.
     */
    public void dateButtonListener() {

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dpd = DatePickerDialog.newInstance(ReviewsPopup.this, year, month, day);

                dpd.show(getSupportFragmentManager(), "Datepickerdialog");

                dpd.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);

                dpd.setAccentColor(ReviewsPopup.this.getResources().getColor(R.color.mdtp_accent_color));

                dpd.vibrate(false);
            }
        });

    }

    /**
     * With null, the method uses today. Otherwise it parses remDate in the storage format and
     * formats it again, so the button shows the medium date followed by the weekday and date is
     * normalised. On a parse failure the error is printed and date keeps its previous value, which
     * the field extraction below then uses.
     */
    public void setCurrentDate(String remDate) {

        final Calendar c = Calendar.getInstance();

        String dayinwords = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String dateinwords = mediumDateFormat.format(c.getTime());

        if (remDate == null) {
            dateButton.setText(dateinwords + ", " + dayinwords);
            date = simpleDateFormat.format(c.getTime());
        } else {

            try {
                c.setTime(simpleDateFormat.parse(remDate));

                dayinwords = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                dateinwords = mediumDateFormat.format(c.getTime());

                dateButton.setText(dateinwords + ", " + dayinwords);
                date = simpleDateFormat.format(c.getTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The parts are taken from fixed positions, so the storage format must put a four-digit
        // year at characters 0-3, the month at 5-6 and the day at 8-9; "07" at 5-6 gives month
        // index 6 because Calendar months start at 0.
        String year = date.substring(0, 4);
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);

        int xyear = Integer.parseInt(year);
        int xmonth = Integer.parseInt(month) - 1;
        int xday = Integer.parseInt(day);

        this.year = xyear;
        this.month = xmonth;
        this.day = xday;

    }

    /**
     * Opens the system create-document picker for a backup named backupFileName, and request code
     * 1 is matched in onActivityResult. When failbackup is true, no picker opens and only a
     * try-again toast appears.
     */
    public void writeStorageAccessFrameworkFile(boolean failbackup) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_TITLE, backupFileName);

        if (failbackup)
            Toast.makeText(this, R.string.failed_toast_try_again, Toast.LENGTH_SHORT).show();
        else
            startActivityForResult(intent, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 1 with a non-null intent is handled.
        if (requestCode == 1 && intent != null) {
            backupUri = intent.getData();

            // On Android R and later the permission is persisted, so the same document can still
            // be written in later sessions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                int takeFlags = intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION).getFlags();
                getContentResolver().takePersistableUriPermission(backupUri, takeFlags);
            }

            // Remembering the name lets exportDatabase find a matching saved name and write
            // straight to backupUri next time.
            savedBackupFileName = backupFileName;
            SharedPreferences sp = getSharedPreferences("PuRe_preferences", MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("backup_file_name", backupFileName);
            editor.apply();

            // The URI is stored before the first write; performBackup clears it again if the write
            // fails.
            database.open();
            database.updateStringParameter("PARAMETER_URI_BACKUP", backupUri.toString());
            performBackup(false, null);
            database.close();
        }

    }

    /**
     * Picks the backup target. On Android R and later it writes only when a URI is stored and the
     * remembered name equals the fixed backup name, and otherwise it goes to
     * writeStorageAccessFrameworkFile. Below R it builds a path in a fixed folder on external
     * storage. outFileName stays null on R and later because performBackup then writes through
     * backupUri.
     */
    public void exportDatabase(boolean failbackup) {

        SharedPreferences prefs = getSharedPreferences("PuRe_preferences", MODE_MULTI_PROCESS);
        savedBackupFileName = prefs.getString("backup_file_name", "");

        String outFileName = null;
        backupFileName = "eu.talnetia.publishyourreview.db";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            if (backupUri == null || !savedBackupFileName.equals("eu.talnetia.publishyourreview.db"))
                writeStorageAccessFrameworkFile(failbackup);
            else
                performBackup(failbackup, outFileName);

        } else {

            // If creating these folders fails, the failure shows up later as a
            // FileNotFoundException from the output stream in performBackup.
            File exportDir = new File(Environment.getExternalStorageDirectory().getPath() + "/vopo");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/vopo/publishyourreview");
            if (!file.isDirectory()) {
                file.mkdirs();
            }

            outFileName = file.getPath() + "/" + backupFileName;

            performBackup(failbackup, outFileName);

        }

    }

    /**
     * Copies the database file to the backup target in 1024-byte chunks until read returns no more
     * bytes. The backup time parameter is updated first and restored to its previous value if the
     * copy fails. The repository must already be open, and onActivityResult and
     * backupAutomaticallyLocally open it around their calls.
     */
    @SuppressLint("StringFormatInvalid")
    public void performBackup(boolean failbackup, String outFileName) {

        String inFileName = getDatabasePath("EU_VOPO_PURE.DB").getAbsolutePath();

        Date today = Calendar.getInstance().getTime();

        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);

        String backupDate = dateFormat.format(today);
        String backupTime = timeFormat.format(today);

        String lastLocalBackup = database.getStringParameter("PARAMETER_LOCAL_BACKUP_TIME");
        database.updateStringParameter("PARAMETER_LOCAL_BACKUP_TIME", backupDate + " " + backupTime);

        InputStream in = null;
        OutputStream out = null;
        ParcelFileDescriptor pfd = null;

        try {

            in = new FileInputStream(inFileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // "wt" opens the document for writing and truncates it, so a smaller database
                // leaves no bytes from the previous backup at the end.
                pfd = getContentResolver().openFileDescriptor(backupUri, "wt");
                out = new FileOutputStream(pfd.getFileDescriptor());
            } else {
                out = new FileOutputStream(outFileName);
            }

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

            out.flush();
            out.close();
            out = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pfd.close();
                pfd = null;
            }

            in.close();
            in = null;

        } catch (FileNotFoundException fnfe) {
            // On failure the previous backup time is put back; on Android R and later the stored
            // URI is also cleared, so the next export has to ask for a document again.
            database.updateStringParameter("PARAMETER_LOCAL_BACKUP_TIME", lastLocalBackup);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                backupUri = null;
                database.updateStringParameter("PARAMETER_URI_BACKUP", "");
                Toast.makeText(this, R.string.failed_toast_auto_backup, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.failed_toast, Toast.LENGTH_SHORT).show();
            }

            fnfe.printStackTrace();
        } catch (IOException e) {
            // Same recovery as for a missing file.
            database.updateStringParameter("PARAMETER_LOCAL_BACKUP_TIME", lastLocalBackup);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                backupUri = null;
                database.updateStringParameter("PARAMETER_URI_BACKUP", "");
                Toast.makeText(this, R.string.failed_toast_auto_backup, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.failed_toast, Toast.LENGTH_SHORT).show();
            }

            e.printStackTrace();
        } finally {
            // The finally block closes any stream or descriptor still open after an exception. The
            // success path sets them to null after closing them, so they are not closed twice.
            if (out != null) {
                try {
                    out.close();
                    out = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pfd != null) {
                try {
                    pfd.close();
                    pfd = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs a Drive backup through backupHelper only when PARAMETER_DRIVE_BACKUP is 1.
     */
    public void backupAutomaticallyDrive() {

        database.open();
        int driveBackup = database.getParameter("PARAMETER_DRIVE_BACKUP");
        database.close();

        if (driveBackup == 1) {

            backupHelper.saveSilently();

            Log.d("PublishYourReview", "Backed up to Drive");

        }

    }

    /**
     * Runs the local export only when PARAMETER_LOCAL_BACKUP is 1. On Android M and later without
     * storage permission, this call only requests it with code 21 and skips the backup. Passing
     * true to exportDatabase means that on R and later, without a usable stored document, a toast
     * appears instead of the picker.
     */
    public void backupAutomaticallyLocally() {

        database.open();
        int localBackup = database.getParameter("PARAMETER_LOCAL_BACKUP");
        database.close();

        if (localBackup == 1) {

            int REQUEST_EXTERNAL_STORAGE = 21;
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                else {
                    database.open();
                    exportDatabase(true);
                    Log.d("PublishYourReview", "Backed up locally");
                    database.close();
                }
            } else {
                database.open();
                exportDatabase(true);
                Log.d("PublishYourReview", "Backed up locally");
                database.close();
            }

        }

    }

    /**
     * Saves date so that onCreate can restore a changed date after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putString("calendarDate", date);
    }

    /**
     * The fragment manager restores a showing date picker after recreation; rebinding its listener
     * by tag makes the picked date reach this instance.
     */
    @Override
    protected void onResume() {
        super.onResume();

        DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        if (dpd != null) dpd.setOnDateSetListener(this);

    }

    /**
     * Stores the picked parts for the next time the picker opens, then builds a calendar from a
     * fixed zero instant with only the date set, so the button text and date depend only on the
     * chosen day; the month arrives zero-based, for example 0 for January.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int xyear, int xmonth, int xday) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        this.year = xyear;
        this.month = xmonth;
        this.day = xday;

        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(0);
        calendar.set(xyear, xmonth, xday);

        String dayinwords = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String dateinwords = mediumDateFormat.format(calendar.getTime());

        dateButton.setText(dateinwords + ", " + dayinwords);

        date = simpleDateFormat.format(calendar.getTime());

    }

    /**
     * The spinner lists display entries: checkGroupUserId turns the chosen one into the value kept
     * in group and passed to insertReview or updateReview, and the group's stored icon and color
     * set the round image.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {

        String userGroup = parent.getItemAtPosition(position).toString();

        group = userGroup;

        database.open();

        String newGroup = database.checkGroupUserId(group);

        group = newGroup;

        GroupStyle groupStyle = database.checkGroupColorAndImage(group);

        groupImage.setImageResource(CategoryImages.getImageByCategory(groupStyle.icon).getImageWhite());
        groupImage.setBackgroundResource(CategoryColors.getColorByCategory(groupStyle.color).getCircle());

        database.close();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * In widget mode both backups run each time the popup stops, whether or not a review was
     * added, and super.onStop runs after them.
     */
    @Override
    public void onStop() {
        if (dialogType.equals("AddWidget")) {
            backupAutomaticallyDrive();
            backupAutomaticallyLocally();
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d("PublishYourReview", "onPause()");

    }

}
