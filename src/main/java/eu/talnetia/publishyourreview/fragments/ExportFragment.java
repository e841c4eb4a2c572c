/*
 * Builds an Excel (.xls) workbook of stored reviews, filtered by a date range and a group, and
 * writes it to a document picked through the system picker on Android 11 (API R) and later, or to
 * a fixed folder on external storage on older versions. onCreateView finds the views, restores or
 * defaults the two range dates, loads the stored document URI and file name, and wires the date
 * buttons, both export buttons and the group spinner. Each export button sets the filter values
 * and calls exportToExcel. That method fetches the rows into the shared exportCursor, then either
 * calls performExport at once or starts the picker, whose result reaches onActivityResult and then
 * performExport. performExport fills the sheet, closes the cursor and shows a snackbar whose share
 * action reads exportFile, exportUri, exportMimeType and exportFileName.
 */
package eu.talnetia.publishyourreview.fragments;

import app.category.CategoryColors;
import app.category.CategoryImages;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.review.ReviewRepository;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.util.DateFormats;

import app.model.GroupStyle;

import eu.talnetia.publishyourreview.MainActivity;
import eu.talnetia.publishyourreview.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import jxl.write.biff.RowsExceededException;

public class ExportFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    private ReviewRepository database;
    /**
     * Storage format: it formats the range strings passed to the repository and parses each row's
     * review_date. mediumDateFormat is the locale's display format and is set in onCreateView
     * before any date is shown.
     */
    private SimpleDateFormat dateFormat = DateFormats.STORAGE_DATE_FORMAT;
    private DateFormat mediumDateFormat;
    private int pickedDateButtonId;

    private View rootView;
    private Button firstDateButton;
    private Button secondDateButton;
    private CheckBox dateTypeCheckBox;
    private CheckBox groupTypeCheckBox;
    private Spinner groupSpinner;
    private ImageView groupImage;
    private Button exportAllButton;
    private Button exportSelectionButton;

    /**
     * Year, month and day of both range ends. Months are zero-based, as Calendar uses them. They
     * are saved in onSaveInstanceState and read back in onCreateView.
     */
    private int firstDateYear, firstDateMonth, firstDateDay, secondDateYear, secondDateMonth, secondDateDay;
    /**
     * The same two dates in storage format. They become the export range only when the date
     * checkbox is checked.
     */
    private String firstDateText, secondDateText;
    private boolean exportSelection;
    /**
     * Filter values handed to exportToExcel by the selection button. "%" is the group value used
     * when no group filter applies.
     */
    private String startDateParam;
    private String exportEndDate;
    private String exportGroupFilter;
    /**
     * Set to "%" in onCreateView and then to the id of the group chosen in the spinner.
     */
    private String groupUserId;

    /**
     * Filled by exportToExcel and consumed by performExport, which closes it. If the picker is
     * cancelled, onActivityResult closes it instead.
     */
    Cursor exportCursor;
    String savedUriParameter;
    /**
     * Picked document on API R and later. It is restored from the repository parameter
     * PARAMETER_URI_EXPORT, and it is set to null after a failed write or a clear_uri tap, so the
     * next export opens the picker again.
     */
    Uri exportUri;
    String exportFileName;
    /**
     * The written file on older versions and null on R and later. ShareFileListener reads it
     * together with exportMimeType and exportFileName.
     */
    File exportFile;
    String exportMimeType;

    /**
     * Name of the file last chosen in the picker, kept in shared preferences. exportToExcel
     * compares it with the new name to decide whether the stored URI can be reused.
     */
    String savedFileName;
    private SharedPreferences preferences;

    private void setupGroupSpinner() {
        // The repository must be open here because spinGroups reads the group names.
        database.open();

        List<String> items = database.spinGroups();

        // With no groups there is nothing to filter by. The dialog can't be dismissed by tapping
        // outside it, and its positive button replaces this fragment with GroupsFragment and adds
        // the change to the back stack, so Back returns here.
        if(items.isEmpty()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.no_group)
                    .setMessage(R.string.no_group_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            GroupsFragment newFragment = new GroupsFragment();
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, newFragment)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
        } else {
            String firstValue = items.get(0);

            // Passing null as convertView makes the base adapter build a fresh row each time
            // instead of reusing one, so each dropdown row gets its background set on a new view.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items) {
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, null, parent);
                    if (position == -1) {
                        mView.setBackgroundColor(getResources().getColor(R.color.grey300));
                    } else {
                        mView.setBackgroundResource(R.drawable.selector_spinner_bg);
                    }
                    return mView;
                }
            };
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            groupSpinner.setAdapter(adapter);

            // Position 0 holds the first name returned by spinGroups, so the spinner starts on
            // that group.
            groupSpinner.setSelection(adapter.getPosition(firstValue));
            groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen name is turned into the group's user id, which becomes the group
                    // filter when the group checkbox is checked. The id's stored icon and color
                    // category then pick the white icon and the circle background shown next to
                    // the spinner.
                    String name = parent.getItemAtPosition(position).toString();
                    database.open();
                    groupUserId = database.checkGroupUserId(name);

                    GroupStyle groupStyle = database.checkGroupColorAndImage(groupUserId);
                    groupImage.setImageResource(CategoryImages.getImageByCategory(groupStyle.icon).getImageWhite());
                    groupImage.setBackgroundResource(CategoryColors.getColorByCategory(groupStyle.color).getCircle());

                    database.close();
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    private void launchCreateDocument() {
        // Request code 1 is the value onActivityResult checks to recognize the picker's answer.
        int request = 1;

        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.ms-excel");
        // The picker suggests exportFileName as the new document's name, so exportToExcel must set
        // that field before this runs.
        intent.putExtra(Intent.EXTRA_TITLE, exportFileName);

        startActivityForResult(intent, request);
    }

    void setupFirstDateButton() {
        firstDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickedDateButtonId = 1;

                // Supply start year, month and day arguments
                final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        // Each pick rebuilds the first date. setTimeInMillis(0) first makes the
                        // time-of-day fields come from one fixed instant rather than from the
                        // current clock, so only the picked day differs between picks.
                        Calendar firstDate = new GregorianCalendar();

                        firstDateYear = year;
                        firstDateMonth = monthOfYear;
                        firstDateDay = dayOfMonth;

                        firstDate.setTimeInMillis(0);
                        // The month goes to Calendar.set unchanged. For example, year 2024,
                        // monthOfYear 2 and day 5 give 5 March 2024, because Calendar months start
                        // at 0.
                        firstDate.set(firstDateYear, firstDateMonth, firstDateDay);
                        // The storage-format text becomes the range start for a selection export.
                        // The button shows the same day in the display format.
                        firstDateText = dateFormat.format(firstDate.getTime());

                        firstDateButton.setText(mediumDateFormat.format(firstDate.getTime()));
                    }
                }, firstDateYear, firstDateMonth, firstDateDay);

                // The tag lets onResume find this dialog again after the fragment is recreated.
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog01");
                datePickerDialog.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);
                datePickerDialog.setAccentColor(getResources().getColor(R.color.mdtp_accent_color));
                datePickerDialog.vibrate(false);
                datePickerDialog.dismissOnPause(true);
            }
        });
    }

    void setupSecondDateButton() {
        secondDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickedDateButtonId = 2;

                // Supply start year, month and day arguments
                final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        // Mirrors the first button, but fills the end of the range and the
                        // secondDate fields.
                        Calendar secondDate = new GregorianCalendar();

                        secondDateYear = year;
                        secondDateMonth = monthOfYear;
                        secondDateDay = dayOfMonth;

                        secondDate.setTimeInMillis(0);
                        secondDate.set(secondDateYear, secondDateMonth, secondDateDay);
                        secondDateText = dateFormat.format(secondDate.getTime());

                        secondDateButton.setText(mediumDateFormat.format(secondDate.getTime()));
                    }
                }, secondDateYear, secondDateMonth, secondDateDay);

                // The tag "Datepickerdialog02" is looked up in onResume.
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog02");
                datePickerDialog.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);
                datePickerDialog.setAccentColor(getResources().getColor(R.color.mdtp_accent_color));
                datePickerDialog.vibrate(false);
                datePickerDialog.dismissOnPause(true);
            }
        });
    }

    void setupExportAllButton() {
        exportAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false makes exportToExcel use the fixed file name without dates.
                exportSelection = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 (M) writing to external storage needs a runtime grant. Without
                    // it, this click only requests the permission and exports nothing.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //If the Permission is denied, get Permission from user
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 25);
                    } else {
                        // The repository has to be open while exportToExcel runs because
                        // fetchExport reads from it. On the direct path, performExport's group
                        // name lookups also read from it before the close.
                        database.open();
                        // The range from year 1000 to 3000 stands for all dates, and "%" stands
                        // for all groups.
                        String startDate = "1000-01-01"; //arbitrary date
                        String endDate = "3000-01-01"; //arbitrary date
                        String groupID = "%";
                        exportToExcel(startDate, endDate, groupID);
                        database.close();
                    }
                } else {
                    //Below API 23 the permission is granted at install time
                    database.open();
                    String startDate = "1000-01-01"; //arbitrary date
                    String endDate = "3000-01-01"; //arbitrary date
                    String groupID = "%";
                    exportToExcel(startDate, endDate, groupID);
                    database.close();
                }
            }
        });
    }

    void setupExportSelectionButton() {
        exportSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true makes exportToExcel put both range strings in the file name.
                exportSelection = true;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //If the Permission is denied, get Permission from user
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 30);
                    } else {
                        // When the date checkbox is checked, the range is the two picked dates.
                        // Otherwise the year 1000 to 3000 range stands for all dates.
                        if(dateTypeCheckBox.isChecked()) {
                            startDateParam = firstDateText;
                            exportEndDate = secondDateText;
                        } else {
                            startDateParam = "1000-01-01"; //arbitrary date
                            exportEndDate = "3000-01-01"; //arbitrary date
                        }
                        // groupUserId is "%" until a spinner item is selected, so checking the box
                        // before any selection still exports every group.
                        if(groupTypeCheckBox.isChecked()) {
                            exportGroupFilter = groupUserId;
                        } else {
                            exportGroupFilter = "%";
                        }

                        database.open();
                        exportToExcel(startDateParam, exportEndDate, exportGroupFilter);
                        database.close();
                    }
                } else {
                    //Below API 23 the permission is granted at install time
                    if(dateTypeCheckBox.isChecked()) {
                        startDateParam = firstDateText;
                        exportEndDate = secondDateText;
                    } else {
                        startDateParam = "1000-01-01"; //arbitrary date
                        exportEndDate = "3000-01-01"; //arbitrary date
                    }
                    if(groupTypeCheckBox.isChecked()) {
                        exportGroupFilter = groupUserId;
                    } else {
                        exportGroupFilter = "%";
                    }

                    database.open();
                    exportToExcel(startDateParam, exportEndDate, exportGroupFilter);
                    database.close();
                }
            }
        });
    }

    /**
     * Defaults the range from 1 January of the current year to today. For example, on 14 June 2024
     * the first date is year 2024, month 0, day 1 and the second is year 2024, month 5, day 14.
     */
    void initDefaultDates() {
        Calendar firstDate = new GregorianCalendar();
        Calendar secondDate = new GregorianCalendar();

        firstDateYear = firstDate.get(Calendar.YEAR);
        secondDateYear = secondDate.get(Calendar.YEAR);
        firstDateMonth = Calendar.JANUARY;
        secondDateMonth = secondDate.get(Calendar.MONTH);
        firstDateDay = 1;
        secondDateDay = secondDate.get(Calendar.DAY_OF_MONTH);

        // set keeps the current time of day, while the picker handlers start from instant 0. Only
        // the day matters for the storage and display texts.
        firstDate.set(firstDateYear, firstDateMonth, firstDateDay);
        secondDate.set(secondDateYear, secondDateMonth, secondDateDay);
        firstDateText = dateFormat.format(firstDate.getTime());
        secondDateText = dateFormat.format(secondDate.getTime());

        // The buttons must already be found, so onCreateView calls this after its findViewById
        // calls.
        firstDateButton.setText(mediumDateFormat.format(firstDate.getTime()));
        secondDateButton.setText(mediumDateFormat.format(secondDate.getTime()));
    }

    public void exportToExcel(String startDate, String endDate, String groupID){
        // The cursor is kept in a field because on API R and later the rows are written only after
        // the picker returns in onActivityResult.
        exportCursor = database.fetchExport(startDate, endDate, groupID);

        // This local name string hides the File field exportFile, which performExport sets.
        String exportFile;

        if(exportSelection) {
            // For example, the range strings a and b give the fixed prefix, then "_a_b.xls", so
            // each range gets its own name.
            exportFile = "eu.example.publishyourreview_" + startDate + "_" + endDate + ".xls";
        } else {
            exportFile = "eu.example.publishyourreview.xls";
        }
        exportFileName = exportFile;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The stored URI is reused only for the same file name. Exporting a different range,
            // or switching between all and selection, changes the name and opens the picker again
            // for a new document.
            if(exportUri != null && savedFileName.equals(exportFile)) {
                performExport(null);
            } else {
                launchCreateDocument();
            }
        } else {
            // Below API R the file goes into the example/publishyourreview folder under external
            // storage. mkdirs creates each missing level, and the isDirectory checks skip folders
            // that already exist.
            File sd = Environment.getExternalStorageDirectory();

            File path1 = new File(sd.getAbsolutePath() + "/example");
            if(!path1.isDirectory()) {
                path1.mkdirs();
            }
            File path2 = new File(sd.getAbsolutePath() + "/example/publishyourreview");
            if(!path2.isDirectory()) {
                path2.mkdirs();
            }

            // An existing file with this name is written over by performExport.
            File file = new File(path2, exportFile);
            performExport(file);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Code 1 is the request sent by launchCreateDocument. A null resultData means the picker
        // returned no document.
        if (requestCode == 1 && resultData != null) {
            exportUri = resultData.getData();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only the read and write grants the picker actually set in the result flags are
                // taken. Taking them persistably keeps the URI usable in later sessions, where
                // onCreateView restores it.
                int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getBaseContext().getContentResolver().takePersistableUriPermission(exportUri, takeFlags);
            }

            // Saving the name in memory and in preferences, and the URI in the repository, lets
            // exportToExcel reuse this document for the next export with the same name.
            savedFileName = exportFileName;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("export_file_name", exportFileName);
            editor.apply();

            database.open();
            database.updateStringParameter("PARAMETER_URI_EXPORT", exportUri.toString());

            // Writes the rows fetched earlier into exportCursor. The repository is opened just
            // above because performExport looks up group names.
            performExport(null);

            database.close();
        } else if (requestCode == 1) {
            // The picker was cancelled: nothing is exported, so the fetched rows are let go.
            exportCursor.close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu items would not be added to the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_export, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // clear_uri forgets a picked document, which exists only on API R and later, so the item
        // is hidden on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            menu.findItem(R.id.clear_uri).setVisible(true);
        } else {
            menu.findItem(R.id.clear_uri).setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_export, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.navigation_drawer_export));

        // This screen shows no tabs and no floating button, so both are hidden in the activity's
        // layout and the activity's showFab flag is cleared.
        TabLayout tabLayout = getActivity().findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.GONE);

        MainActivity.showFab = false;
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.hide();

        // A repository instance per view. Each use below opens and closes it around its own reads.
        database = new ReviewRepository(getContext());
        mediumDateFormat = android.text.format.DateFormat.getMediumDateFormat(getContext());

        firstDateButton = rootView.findViewById(R.id.date_button_first);
        secondDateButton = rootView.findViewById(R.id.date_button_second);
        dateTypeCheckBox = rootView.findViewById(R.id.check_dateType);
        groupTypeCheckBox = rootView.findViewById(R.id.check_groupType);
        groupSpinner = rootView.findViewById(R.id.group_spinner);
        groupImage = rootView.findViewById(R.id.group_image);
        exportAllButton = rootView.findViewById(R.id.button_export_all);
        exportSelectionButton = rootView.findViewById(R.id.button_export_selection);

        // Defaults are set first so that, when restoring, any key missing from the bundle falls
        // back to them through getInt's default argument.
        initDefaultDates();

        // After recreation the saved parts replace the defaults, and both the storage texts and
        // the button labels are rebuilt from them.
        if (savedInstanceState != null) {
            Calendar firstDate = new GregorianCalendar();
            firstDateYear = savedInstanceState.getInt("calendarDate01Year", firstDateYear);
            firstDateMonth = savedInstanceState.getInt("calendarDate01Month", firstDateMonth);
            firstDateDay = savedInstanceState.getInt("calendarDate01Day", firstDateDay);
            firstDate.set(firstDateYear, firstDateMonth, firstDateDay);
            firstDateText = dateFormat.format(firstDate.getTime());
            firstDateButton.setText(mediumDateFormat.format(firstDate.getTime()));

            Calendar secondDate = new GregorianCalendar();
            secondDateYear = savedInstanceState.getInt("calendarDate02Year", secondDateYear);
            secondDateMonth = savedInstanceState.getInt("calendarDate02Month", secondDateMonth);
            secondDateDay = savedInstanceState.getInt("calendarDate02Day", secondDateDay);
            secondDate.set(secondDateYear, secondDateMonth, secondDateDay);
            secondDateText = dateFormat.format(secondDate.getTime());
            secondDateButton.setText(mediumDateFormat.format(secondDate.getTime()));
        }

        database.open();
        savedUriParameter = database.getStringParameter("PARAMETER_URI_EXPORT");
        database.close();

        // Shared preferences hold the last picked file name. An empty default means no name
        // matches, so the first export on API R and later opens the picker.
        preferences = getActivity().getSharedPreferences("PuRe_preferences", Context.MODE_MULTI_PROCESS);
        savedFileName = preferences.getString("export_file_name", "");

        // An empty stored parameter, as written by clear_uri, means there is no document to reuse.
        if(!savedUriParameter.isEmpty()) {
            exportUri = Uri.parse(savedUriParameter);
        } else {
            exportUri = null;
        }

        setupFirstDateButton();
        setupSecondDateButton();
        setupExportAllButton();
        setupExportSelectionButton();

        // Set before the spinner is built so the group filter means all groups until a group is
        // selected.
        groupUserId = "%";
        setupGroupSpinner();

        return rootView;
    }

    /**
     * Empty implementation of the fragment's listener interface. onResume attaches this fragment
     * as the listener of restored date dialogs, so their picks arrive here.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        // On API R and later, a content chooser is opened with any type, starting at the stored
        // document when one exists. On older versions the export folder path is sent with the
        // "resource/folder" type, and a toast is shown when no app resolves it.
        if (itemId == R.id.open_folder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                if(exportUri != null) {
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, exportUri);
                }
                intent.setType("*/*");
                startActivity(Intent.createChooser(intent, getString(R.string.open_folder)));
            } else {
                File sd = Environment.getExternalStorageDirectory();

                Uri uriFolder = Uri.parse(sd.getAbsolutePath() + "/example/publishyourreview/");
                Intent intent = new Intent();
                intent.setDataAndType(uriFolder, "resource/folder");

                if (intent.resolveActivityInfo(getContext().getPackageManager(), 0) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity().getBaseContext(), R.string.open_folder_failed, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (itemId == R.id.clear_uri) {
            // Clears the URI both in memory and in the repository, so the next export on API R and
            // later opens the picker whatever the file name.
            exportUri = null;
            database.open();
            database.updateStringParameter("PARAMETER_URI_EXPORT", "");
            database.close();
            Toast.makeText(getActivity().getBaseContext(), R.string.restored_folder, Toast.LENGTH_SHORT).show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Both handled items return false. Other items go to the superclass.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reconnect the DatePickerDialogs with the OnDateSetListener after an orientation change
        final DatePickerDialog datePickerDialogFirst = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog01");
        if (datePickerDialogFirst != null) {
            datePickerDialogFirst.setOnDateSetListener(this);
        }
        final DatePickerDialog datePickerDialogSecond = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog02");
        if (datePickerDialogSecond != null) {
            datePickerDialogSecond.setOnDateSetListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones read in onCreateView. Months are stored zero-based.
        outState.putInt("calendarDate01Year", firstDateYear);
        outState.putInt("calendarDate01Month", firstDateMonth);
        outState.putInt("calendarDate01Day", firstDateDay);
        outState.putInt("calendarDate02Year", secondDateYear);
        outState.putInt("calendarDate02Month", secondDateMonth);
        outState.putInt("calendarDate02Day", secondDateDay);
    }

    /**
     * file is null on API R and later, where output goes to exportUri. Rows come from
     * exportCursor, which exportToExcel must fill first.
     */
    public void performExport(File file) {
        Cursor cursor = exportCursor;

        WorkbookSettings ws = new WorkbookSettings();
        // A fixed English locale for the workbook, independent of the device language.
        ws.setLocale(new Locale("en", "EN"));
        FileOutputStream fos = null;
        WritableWorkbook workbook = null;
        ParcelFileDescriptor pfd = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Mode "wt" opens the picked document for writing and empties it first. The
                // descriptor and the stream have to stay open until the workbook is closed.
                pfd = getActivity().getContentResolver().openFileDescriptor(exportUri, "wt");
                fos = new FileOutputStream(pfd.getFileDescriptor());
                workbook = Workbook.createWorkbook(fos, ws);
            } else {
                workbook = Workbook.createWorkbook(file, ws);
            }

            // One sheet at index 0. Row 0 holds the five column headers, and data rows start at
            // row 1.
            WritableSheet sheet = workbook.createSheet(getString(R.string.navigation_drawer_main), 0);

            //Column headers
            try {
                sheet.addCell(new Label(0,0, getString(R.string.enter_date))); // column and row
                sheet.addCell(new Label(1,0, getString(R.string.hint_group_name)));
                sheet.addCell(new Label(2,0, getString(R.string.hint_review_title)));
                sheet.addCell(new Label(3,0, getString(R.string.hint_review_rating) + " (%)"));
                sheet.addCell(new Label(4,0, getString(R.string.hint_review_text)));

                // An empty cursor writes a sheet with headers only.
                if (cursor.moveToFirst()) {
                    do {
                        Date reviewDate = null;

                        // review_date is stored in storage format. It is parsed back to a Date and
                        // written in the display format.
                        String date = cursor.getString(cursor.getColumnIndex("review_date"));
                        try {
                            reviewDate = dateFormat.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String reviewDateText = mediumDateFormat.format(reviewDate);

                        String groupKey = cursor.getString(cursor.getColumnIndex("review_group"));
                        // The stored group key is turned into a display name, so the repository
                        // must be open while rows are written.
                        String groupText = database.getGroupName(groupKey);

                        String reviewTitle = cursor.getString(cursor.getColumnIndex("review_title"));

                        String starRating = cursor.getString(cursor.getColumnIndex("review_rating"));
                        int percentRating = 0;
                        // A null or empty rating counts as 0 here but is written as a text cell
                        // below.
                        if(starRating == null || starRating.isEmpty()) {
                            percentRating = 0;
                        } else {
                            // The rating is taken as a value out of 5 and converted to percent.
                            // The int cast drops any fraction. For example, "2.5" gives 2.5 / 5.0
                            // = 0.5, times 100 = 50.
                            percentRating = (int)((Double.parseDouble(starRating)/5.0)*100);
                        }
                        String reviewText = cursor.getString(cursor.getColumnIndex("review_text"));

                        // Cursor position 0 maps to sheet row 1, just below the headers.
                        int cursorPosition = cursor.getPosition() + 1;
                        sheet.addCell(new Label(0, cursorPosition, reviewDateText));
                        sheet.addCell(new Label(1, cursorPosition, groupText));
                        sheet.addCell(new Label(2, cursorPosition, reviewTitle));
                        // Missing ratings go in as a text cell. Present ones go in as a numeric
                        // cell holding the percent, so the spreadsheet can compute with them.
                        if(starRating == null || starRating.isEmpty()) {
                            sheet.addCell(new Label(3, cursorPosition, starRating));
                        } else {
                            Number mark = new Number(3, cursorPosition, percentRating);
                            sheet.addCell(mark);
                        }
                        sheet.addCell(new Label(4, cursorPosition, reviewText));
                    } while (cursor.moveToNext());
                }
                // On success the cursor is closed here. The finally block covers paths that skip
                // this line.
                cursor.close();
            } catch (RowsExceededException e) {
                Toast.makeText(getActivity().getBaseContext(), R.string.failed_toast, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (WriteException e) {
                Toast.makeText(getActivity().getBaseContext(), R.string.failed_toast, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // write puts the sheet contents out to the stream or file. The workbook is closed only
            // after the snackbar is shown.
            workbook.write();

            String exportString;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only the file path has a File to share. On API R and later the message names the
                // last segment of the document URI.
                exportFile = null;
                exportString = getString(R.string.exported_toast_download) + " " + exportUri.getLastPathSegment();
            } else{
                exportFile = file;
                exportString = getString(R.string.exported_toast);
            }
            // Read by ShareFileListener as the MIME type of the shared file.
            exportMimeType = "application/vnd.ms-excel";

            Snackbar snackbar = Snackbar.make(rootView, exportString, Snackbar.LENGTH_LONG);
            // Allows up to three lines so a long message with the document name can show in full.
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(3);
            snackbar.setAction(R.string.share_action, new ExportFragment.ShareFileListener());
            snackbar.show();

            try {
                // The workbook is closed before the stream and the descriptor it writes through,
                // as the comment above the open requires.
                workbook.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    fos.close();
                    pfd.close();
                    fos.close();
                }
            } catch (WriteException e) {
                // On API R and later a failed close drops exportUri, so the next export asks for a
                // document again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    exportUri = null;
                    Toast.makeText(getActivity().getBaseContext(), R.string.failed_toast_try_again, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity().getBaseContext(), R.string.failed_toast, Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        } catch (IOException e) {
            // Same handling for an I/O error at any earlier step, including opening the document
            // or creating the workbook.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                exportUri = null;
                Toast.makeText(getActivity().getBaseContext(), R.string.failed_toast_try_again, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity().getBaseContext(), R.string.failed_toast, Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        } finally {
            // A failure before the last row leaves the cursor open.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Inner class, so it reads the fragment's export fields at tap time, after performExport has
     * set them.
     */
    public class ShareFileListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
            Uri exportFileUri;

            // Sharing needs an existing file below API R, or a document URI on API R and later.
            // Otherwise only a failure toast is shown.
            if ((exportFile != null && exportFile.exists()) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && exportUri != null)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    exportFileUri = exportUri;
                } else {
                    // The file is wrapped in a content URI through the app's FileProvider
                    // authority, so the receiving app can read it.
                    exportFileUri = FileProvider.getUriForFile(getActivity().getBaseContext(), "eu.talnetia.publishyourreview.fileprovider", exportFile);
                }
                // Falls back to text/plain and a fixed subject when the MIME type or file name
                // field is empty.
                if(exportMimeType != null && !exportMimeType.isEmpty()) {
                    sendIntent.setType(exportMimeType);
                } else {
                    sendIntent.setType("text/plain");
                }
                if(exportFileName != null && !exportFileName.isEmpty()) {
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, exportFileName);
                } else {
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "PuReExport");
                }
                // The file goes in EXTRA_STREAM, and a chooser lets the user pick the receiving
                // app.
                sendIntent.putExtra(Intent.EXTRA_STREAM, exportFileUri);
                sendIntent.putExtra(Intent.EXTRA_TEXT,  getString(R.string.share_text));
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_file)));
            } else {
                Toast.makeText(getActivity().getBaseContext(), R.string.failed_toast, Toast.LENGTH_SHORT).show();
            }

        }

    }

}
