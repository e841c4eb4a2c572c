/*
 * Opens the app's SQLite database through a process-wide singleton and builds its schema. Creation
 * and every upgrade run the same repeatable script. It first runs CREATE TABLE IF NOT EXISTS for
 * five tables, then inserts every parameter and achievement row, ignoring any that already exist.
 * Existing data therefore survives, and only missing tables and rows are filled in. Adding a
 * parameter name to PARAMETERS or an entry to the achievements array, then raising
 * DATABASE_VERSION, is enough to add its row.
 */
package app.review;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import eu.talnetia.publishyourreview.R;

/**
 * The app's one database file, EU_VOPO_PURE.DB, shared by every ReviewRepository.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "EU_VOPO_PURE.DB";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which adds
     * whatever the script now declares.
     */
    public static final int DATABASE_VERSION = 3;

    /** Every parameter the app reads or updates; an update of a missing row would change nothing. */
    static final String[] PARAMETERS = {
            "PARAMETER_LOCAL_BACKUP", "PARAMETER_DRIVE_BACKUP", "PARAMETER_DEVELOPER",
            "PARAMETER_LOCAL_BACKUP_TIME", "PARAMETER_DRIVE_BACKUP_TIME", "PARAMETER_URI_BACKUP",
            "PARAMETER_URI_EXPORT", "PARAMETER_REVIEWS_AMOUNT_HELPER", "PARAMETER_RATINGS_AMOUNT_HELPER"};

    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * This is synchronized so that two threads opening the database at once cannot build two
     * helpers. The application context is kept instead of the caller's, so a passed-in activity is
     * not held by the static instance.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creation reuses the upgrade script from version 0, so a fresh file and an upgraded one
        // end with the same tables and rows.
        onUpgrade(db, 0, DATABASE_VERSION);
    }

    /**
     * Brings a database of any older version, such as a restored backup, up to this schema: the
     * tables and rows it lacks are added, and the rows it has are kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("CREATE TABLE IF NOT EXISTS T_REVIEWS (review_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "review_date TEXT, review_group TEXT, review_title TEXT, review_text TEXT, "
                + "review_rating TEXT, review_published TEXT)");
        // spinGroups reads column 3 of SELECT *, so group_name stays the fourth column.
        db.execSQL("CREATE TABLE IF NOT EXISTS T_GROUPS (group_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "group_user_id INTEGER, group_position INTEGER, group_name TEXT, group_icon TEXT, group_color TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS T_WEBSITES (website_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "website_position INTEGER, website_group TEXT, website_title TEXT, website_url TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS T_PARAMETERS (parameter_name TEXT PRIMARY KEY, parameter_value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS T_ACHIEVEMENTS (achievement_name TEXT PRIMARY KEY, achievement_done INTEGER)");

        for (String parameter : PARAMETERS) {
            ContentValues values = new ContentValues();
            values.put("parameter_name", parameter);
            // Time and URI parameters start empty and every other parameter starts at "0". For
            // example, PARAMETER_LOCAL_BACKUP_TIME gets "" and PARAMETER_DEVELOPER gets "0".
            values.put("parameter_value", parameter.endsWith("_TIME") || parameter.startsWith("PARAMETER_URI") ? "" : "0");
            // CONFLICT_IGNORE on the parameter_name primary key keeps a value already set, so
            // rerunning the script never resets a parameter.
            db.insertWithOnConflict("T_PARAMETERS", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        // Achievement names come from a string-array resource. A new name is added as not done
        // (0), and an existing one keeps its done flag.
        for (String achievement : context.getResources().getStringArray(R.array.achievements)) {
            ContentValues values = new ContentValues();
            values.put("achievement_name", achievement);
            values.put("achievement_done", 0);
            db.insertWithOnConflict("T_ACHIEVEMENTS", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        // This records the target version, so the script does not run again until DATABASE_VERSION
        // rises.
        db.setVersion(newVersion);
    }
}
