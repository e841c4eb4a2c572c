/*
 * Wraps the app's SQLite database and serves groups, reviews, websites, parameters and
 * achievements to the rest of the app. open() must run before any other call: it gets the shared
 * DatabaseHelper and its writable database and stores them in fields that every other method uses;
 * close() closes that connection. Lookups return 0/1 flags, strings or ints, with fixed fallbacks
 * when nothing matches. Fetch methods return cursors already moved to the first row, and the
 * caller must close them; the spin methods copy one column into a list of strings. The review
 * statistics methods share one filter: review_date contains the year text, and review_group
 * matches the selected group as a LIKE pattern.
 */
package app.review;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.model.GroupStyle;

import java.util.ArrayList;
import java.util.List;

public class ReviewRepository
{
    /**
     * Kept only so open() can reach the shared DatabaseHelper; no query uses it directly.
     */
    private Context context;
    /**
     * Null until open() assigns it, and every query and update dereferences it, so open() must
     * come first; after close() the connection must be reopened before further use.
     */
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public ReviewRepository(Context context) {
        this.context = context;
    }

    /**
     * Returns 1 when another group, one whose group_id does not match group_id, already has a name
     * matching group_name, and 0 otherwise. LIKE ignores ASCII case and treats % and _ as
     * wildcards. Example: renaming group 4 to "Books" while group 7 is named "books" gives 1, but
     * group 4 keeping its own name gives 0.
     */
    public int checkExistingGroup(String group_name, String group_id) {
        int found = 0;

        String sql = "SELECT group_name FROM T_GROUPS WHERE group_name LIKE (?) AND group_id NOT LIKE (?)";

        Cursor cursor = database.rawQuery(sql, new String[]{group_name, String.valueOf(group_id)});

        if (cursor != null) {
            cursor.moveToFirst();

            // getCount reports the full result size whatever the cursor position, so the flag does
            // not depend on what moveToFirst returned.
            if (cursor.getCount() > 0)
                found = 1;

            cursor.close();
        }

        return found;
    }

    /**
     * Same exclusion test as checkExistingGroup but on group_user_id: 1 when another group row
     * already holds a user id matching group_id.
     */
    public int checkExistingGroupId(String group_id, String id) {
        int found = 0;

        String sql = "SELECT group_name FROM T_GROUPS WHERE group_user_id LIKE (?) AND group_id NOT LIKE (?)";

        Cursor cursor = database.rawQuery(sql, new String[]{group_id, String.valueOf(id)});

        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0)
                found = 1;

            cursor.close();
        }

        return found;
    }

    /**
     * Returns 1 when T_REVIEWS holds at least one row and 0 when it is empty; no filter is
     * applied.
     */
    public int checkExistingReview()
    {
        int hasReviews = 0;

        Cursor cursor = database.rawQuery("SELECT review_id FROM T_REVIEWS", null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            hasReviews = 1;
        }

        cursor.close();

        return hasReviews;
    }

    /**
     * Duplicate-title test for websites: returns 1 when a website other than the one whose
     * website_id matches id has a title matching website_title under LIKE rules.
     */
    public int checkExistingWebsite(String website_title, String id) {
        int found = 0;

        String sql = "SELECT website_title FROM T_WEBSITES WHERE website_title LIKE (?) AND website_id NOT LIKE (?)";

        Cursor cursor = database.rawQuery(sql, new String[]{website_title, String.valueOf(id)});

        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0)
                found = 1;

            cursor.close();
        }

        return found;
    }

    /**
     * Exact, case-sensitive name lookup of group_user_id that takes the first row, or returns an
     * empty string when no group has that name; it runs the same query as checkGroupUserId.
     */
    public String checkGroup(String group_name) {
        String group_id = "";
        Cursor cursor = database.rawQuery("SELECT group_user_id FROM T_GROUPS WHERE group_name = (?)", new String[]{group_name});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            group_id = cursor.getString(0);
        }
        cursor.close();
        return group_id;
    }

    /**
     * Takes the color and icon of the first group whose group_user_id matches user_id under LIKE.
     * When none matches, fixed default codes are used, so the caller always gets a filled
     * GroupStyle.
     */
    public GroupStyle checkGroupColorAndImage(String user_id) {
        String group_color;
        String group_icon;
        Cursor cursor = database.rawQuery("SELECT group_color, group_icon FROM T_GROUPS WHERE group_user_id LIKE (?)", new String[]{user_id});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            group_color = cursor.getString(0);
            group_icon = cursor.getString(1);
        } else {
            group_color = "COLOR00";
            group_icon = "IMAGE00";
        }
        cursor.close();

        GroupStyle groupStyle = new GroupStyle();
        groupStyle.color = group_color;
        groupStyle.icon = group_icon;

        return groupStyle;
    }

    public String checkGroupUserId(String group_name) {
        String group_id = "";
        Cursor cursor = database.rawQuery("SELECT group_user_id FROM T_GROUPS WHERE group_name = (?)", new String[]{group_name});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            group_id = cursor.getString(0);
        }
        cursor.close();
        return group_id;
    }

    /**
     * Returns 1 when at least one review's review_rating equals rating, and 0 otherwise.
     */
    public int checkRating(String rating)
    {
        int found = 0;
        Cursor cursor = database.rawQuery("SELECT review_rating FROM T_REVIEWS WHERE review_rating = (?)", new String[]{String.valueOf(rating)});

        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0)
                found = 1;

            cursor.close();
        }

        return found;
    }

    /**
     * Closes the connection that open() obtained; a further open() call is needed before the
     * repository can query again.
     */
    public void close()
    {
        database.close();
    }
    
    /**
     * Returns SUM(column) over the reviews that pass the year and group filters, without dividing
     * by a count. Example: ratings 4 and 5 in the year give 9.0. column is placed into the SQL
     * text, so it must name a real T_REVIEWS column.
     */
    public double countDoubleAverageFromReviews(String column, String filter_year, String selected_group)
    {
        double sumReviews = 0;
        // filter_year is wrapped in %, so "2021" becomes "%2021%" and matches anywhere in the
        // stored date; selected_group is passed bare and acts as an exact value or a LIKE pattern.
        Cursor cursor = database.rawQuery("SELECT SUM(" + column + ") FROM T_REVIEWS WHERE review_date LIKE (?) AND review_group LIKE (?)",
                new String[]{"%" + filter_year + "%", String.valueOf(selected_group)});
        cursor.moveToFirst();

        if (cursor.getCount() > 0)
            sumReviews = cursor.getDouble(0);
        else
            sumReviews = 0.1;

        cursor.close();

        return sumReviews;
    }

    /**
     * Reads column from the filtered review with the highest review_rating, skipping rows where
     * column is NULL or empty. The sort is always on review_rating, even when column is another
     * field. Example: with rated rows 3 and 5, the value from the 5 row is returned; 6 is returned
     * when no row matches.
     */
    public double countDoubleBestFromReviews(String column, String filter_year, String selected_group)
    {
        double topRating = 0;
        Cursor cursor = database.rawQuery("SELECT " + column + " FROM T_REVIEWS WHERE review_date LIKE (?) AND review_group LIKE (?) AND " + column + " IS NOT NULL AND " + column + " != '' ORDER BY review_rating DESC",
                new String[]{"%" + filter_year + "%", String.valueOf(selected_group)});
        cursor.moveToFirst();

        if (cursor.getCount() > 0)
            topRating = cursor.getDouble(0);
        else
            topRating = 6;

        cursor.close();

        return topRating;
    }

    /**
     * Mirror of countDoubleBestFromReviews with ascending order: it reads column from the
     * lowest-rated matching review and also returns 6 when none match.
     */
    public double countDoubleWorstFromReviews(String column, String filter_year, String selected_group)
    {
        double worstRating = 0;
        Cursor cursor = database.rawQuery("SELECT " + column + " FROM T_REVIEWS WHERE review_date LIKE (?) AND review_group LIKE (?) AND " + column + " IS NOT NULL AND " + column + " != '' ORDER BY review_rating ASC",
                new String[]{"%" + filter_year + "%", String.valueOf(selected_group)});
        cursor.moveToFirst();

        if (cursor.getCount() > 0)
            worstRating = cursor.getDouble(0);
        else
            worstRating = 6;

        cursor.close();

        return worstRating;
    }
    
    /**
     * Sums the non-empty values of column over the filtered reviews and reads the total as an int.
     * Example: values 2, 3 and 4 give 9.
     */
    public int countIntFromReviews(String column, String filter_year, String selected_group)
    {
        int intColumn = 0;
        Cursor cursor = database.rawQuery("SELECT SUM(" + column + ") FROM T_REVIEWS WHERE review_date LIKE (?) AND review_group LIKE (?) AND " + column + " IS NOT NULL AND " + column + " != ''",
                new String[]{"%" + filter_year + "%", String.valueOf(selected_group)});
        cursor.moveToFirst();

        if (cursor.getCount() > 0)
            intColumn = cursor.getInt(0);
        else
            intColumn = 0;

        cursor.close();

        return intColumn;
    }
    
    /**
     * Counts filtered reviews whose column is neither NULL nor empty by stepping through every
     * row. Example: three reviews in the year, one with an empty title, give 2 for review_title.
     */
    public int countRatingsFromReviews(String column, String filter_year, String selected_group)
    {
        int intCount = 0;
        Cursor cursor = database.rawQuery("SELECT " + column + " FROM T_REVIEWS WHERE review_date LIKE (?) AND review_group LIKE (?) AND " + column + " IS NOT NULL AND " + column + " != ''",
                new String[]{"%" + filter_year + "%", String.valueOf(selected_group)});

        // moveToFirst returns false on an empty result, so the do-while runs only when a row
        // exists; otherwise the count stays 0.
        if (cursor.moveToFirst())
        {
            do {
                intCount += 1;
            } while (cursor.moveToNext());
        }

        cursor.close();

        return intCount;
    }
    
    /**
     * Counts every review passing the year and group filters, whatever column holds; column only
     * picks the value fetched per row and must name a real column.
     */
    public int countReviews(String column, String filter_year, String selected_group)
    {
        int intCount = 0;
        Cursor cursor = database.rawQuery("SELECT " + column + " FROM T_REVIEWS WHERE review_date LIKE (?) AND review_group LIKE (?)",
                new String[]{"%" + filter_year + "%", String.valueOf(selected_group)});

        if (cursor.moveToFirst())
        {
            do {
                intCount += 1;
            } while (cursor.moveToNext());
        }

        cursor.close();

        return intCount;
    }
    
    // Total number of characters in the non-empty values of the given column
    public int countTextsFromReviews(String column, String filter_year, String selected_group)
    {
        int intCount = 0;
        int i;
        Cursor cursor = database.rawQuery("SELECT " + column + " FROM T_REVIEWS WHERE review_date LIKE (?) AND review_group LIKE (?) AND " + column + " IS NOT NULL AND " + column + " != ''",
                new String[]{"%" + filter_year + "%", String.valueOf(selected_group)});

        if (cursor.moveToFirst())
        {
            do {
                String str = cursor.getString(0);
                // The inner loop adds one per char, so each row adds str.length() in UTF-16 units.
                // Example: "abc" and "de" give 5. The SQL filter drops NULLs, so str is never null
                // here.
                for (i = 0; i < str.length(); i++)
                {
                    intCount += 1;
                }
            } while (cursor.moveToNext());
        }

        cursor.close();

        return intCount;
    }

    /**
     * Removes the T_GROUPS row with this group_id; _id is a long, so the built clause holds only
     * digits. This statement touches no other table.
     */
    public void deleteGroup(long _id) {
        database.delete("T_GROUPS", "group_id=" + _id, null);
    }
    
    /**
     * Removes one review by review_id; the count of deleted rows is not returned.
     */
    public void deleteReview(long _id)
    {
        database.delete("T_REVIEWS", "review_id=" + _id,null);
    }

    /**
     * Removes one website by website_id; the count of deleted rows is not returned.
     */
    public void deleteWebsite(long _id) {
        database.delete("T_WEBSITES", "website_id=" + _id, null);
    }

    /**
     * Reviews with review_date between start_date and end_date inclusive, oldest first with
     * review_id breaking ties, at most 10000 rows. For text dates the range test compares strings,
     * so both bounds must use the stored date format, such as YYYY-MM-DD.
     */
    public Cursor fetchExport(String start_date, String end_date, String group) {
        String[] allColumns = new String[] { "review_id", "review_date",
                "review_group", "review_title", "review_text", "review_rating" };
        Cursor cursor = database.query("T_REVIEWS", allColumns, "review_date >= ? AND review_date <= ? AND review_group LIKE ? ",
                new String[]{String.valueOf(start_date), String.valueOf(end_date), String.valueOf(group)}, null, null,
                "review_date ASC, review_id ASC", "10000");

        if (cursor != null) { cursor.moveToFirst(); }

        return cursor;
    }
    
    /**
     * All groups ordered by position, then name, then id, capped at 10000 rows; the returned
     * cursor belongs to the caller.
     */
    public Cursor fetchGroups() {
        String[] allColumns = new String[]{"group_id", "group_user_id", "group_position", "group_name", "group_icon", "group_color"};
        Cursor cursor = database.query("T_GROUPS", allColumns, null, null, null, null, "group_position ASC, group_name ASC, group_id ASC", "10000");

        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
    
    /**
     * Reviews whose title contains review_title and whose date contains filter_year, newest first,
     * with review_published included, unlike fetchExport; selected_group is matched as a LIKE
     * pattern.
     */
    public Cursor fetchReviews(String review_title, String filter_year, String selected_group)
    {
        String[] allColumns = new String[] { "review_id", "review_date",
                "review_group", "review_title", "review_text",
                "review_rating", "review_published" };
        Cursor cursor = database.query("T_REVIEWS", allColumns, "review_title LIKE ? AND review_date LIKE ? AND review_group LIKE ?",
                new String[]{"%" + review_title + "%", "%" + filter_year + "%", String.valueOf(selected_group)},
                null, null, "review_date DESC, review_id DESC", "10000");

        if (cursor != null) {
            cursor.moveToFirst();
        }
        
        return cursor;
    }

    /**
     * Websites whose website_group matches the argument under LIKE, sorted by group, position,
     * title and id.
     */
    public Cursor fetchWebsites(String website_group) {
        String[] allColumns = new String[]{"website_id", "website_position", "website_group", "website_title", "website_url" };
        Cursor cursor = database.query("T_WEBSITES", allColumns, "website_group LIKE ?", new String[]{String.valueOf(website_group)}, null, null, "website_group ASC, website_position ASC, website_title ASC, website_id ASC", "10000");

        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Highest group_position, taken from the first row of a descending sort, or 0 when there are
     * no groups. Example: positions 1, 4 and 2 give 4.
     */
    public int findHighestGroupPosition() {
        int position = 0;

        Cursor cursor = database.rawQuery("SELECT group_position FROM T_GROUPS ORDER BY group_position DESC", null);

        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0)
                position = cursor.getInt(0);

            cursor.close();
        }

        return position;
    }

    /**
     * Highest website_position over all websites, or 0 when T_WEBSITES is empty.
     */
    public int findHighestWebsitePosition() {
        int position = 0;

        Cursor cursor = database.rawQuery("SELECT website_position FROM T_WEBSITES ORDER BY website_position DESC", null);

        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0)
                position = cursor.getInt(0);

            cursor.close();
        }

        return position;
    }

    /**
     * Inverse of checkGroupUserId: returns the name of the group whose group_user_id equals
     * group_id exactly, or an empty string.
     */
    public String getGroupName(String group_id) {
        String group_name = "";
        Cursor cursor = database.rawQuery("SELECT group_name FROM T_GROUPS WHERE group_user_id = (?)", new String[]{group_id});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            group_name = cursor.getString(0);
        }
        cursor.close();
        return group_name;
    }

    /**
     * Largest group_user_id read as an int from the first row of a descending sort, or 0 when
     * T_GROUPS is empty.
     */
    public int getLastGroupUserId() {
        int lastGroupUserId = 0;
        Cursor cursor = database.rawQuery("SELECT group_user_id FROM T_GROUPS ORDER BY group_user_id DESC", null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastGroupUserId = cursor.getInt(0);
        }
        cursor.close();

        return lastGroupUserId;
    }

    /**
     * Reads parameter_value as an int from the first parameter whose name matches under LIKE, or
     * returns 0 when none exists. Here _ and % in name act as wildcards and ASCII case is ignored,
     * while the update methods match names with =.
     */
    public int getParameter(String name)
    {
        int value = 0;
        String sql = "SELECT parameter_value FROM T_PARAMETERS WHERE parameter_name LIKE (?)";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(name)});

        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0)
                value = cursor.getInt(0);

            cursor.close();
        }

        return value;
    }

    /**
     * Text form of getParameter's lookup, with the same LIKE matching; returns an empty string
     * when the parameter is absent.
     */
    public String getStringParameter(String name)
    {
        String value = "";
        String sql = "SELECT parameter_value FROM T_PARAMETERS WHERE parameter_name LIKE (?)";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(name)});

        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getCount() > 0)
                value =cursor.getString(0);

            cursor.close();
        }

        return value;
    }

    /**
     * Returns the URL of the website with exactly this title, or an empty string; if several
     * websites share the title, the first row returned is used.
     */
    public String getWebsiteUrlFromName(String website_title)
    {
        String url = "";
        String sql = "SELECT website_url FROM T_WEBSITES WHERE website_title = (?)";
        Cursor cursor = database.rawQuery(sql, new String[]{website_title});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            url = cursor.getString(0);
        }
        cursor.close();
        return url;
    }

    /**
     * Adds a group row with the given user id and position. No duplicate check happens here;
     * checkExistingGroup and checkExistingGroupId are separate calls, and the new row id is not
     * passed back.
     */
    public void insertGroup(String group_user_id, int group_position, String group_name, String group_icon, String group_color) {
        ContentValues values = new ContentValues();
        values.put("group_user_id", group_user_id);
        values.put("group_position", group_position);
        values.put("group_name", group_name);
        values.put("group_icon", group_icon);
        values.put("group_color", group_color);
        database.insert("T_GROUPS", null, values);
    }
    
    /**
     * Adds a review with every field stored as given text, rating and published flag included.
     */
    public void insertReview(String review_date, String review_group, String review_title, String review_text, String review_rating, String review_published)
    {
        ContentValues values = new ContentValues();

        values.put("review_date", review_date);
        values.put("review_group", review_group);
        values.put("review_title", review_title);
        values.put("review_text", review_text);
        values.put("review_rating", review_rating);
        values.put("review_published", review_published);

        database.insert("T_REVIEWS", null, values);
    }

    /**
     * Adds a website under the given group at the given position; the new row id is not passed
     * back.
     */
    public void insertWebsite(String website_group, int website_position, String website_title, String website_url) {
        ContentValues values = new ContentValues();
        values.put("website_group", website_group);
        values.put("website_position", website_position);
        values.put("website_title", website_title);
        values.put("website_url", website_url);
        database.insert("T_WEBSITES", null, values);
    }

    /**
     * Binds the repository to the single shared DatabaseHelper and its writable database, and
     * returns this so that creating and opening fit in one expression. On Android 9 (API 28) and
     * later, write-ahead logging is switched off for this database before any query runs.
     */
    public ReviewRepository open()
    {
        dbHelper = DatabaseHelper.getInstance(context);

        database = dbHelper.getWritableDatabase();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            database.disableWriteAheadLogging();

        return this;
    }

    /**
     * Titles of websites in groups matching website_group, ordered by position with the newest
     * website_id first.
     */
    public List<String> spinGroupWebsites(String website_group) {
        List<String> list = new ArrayList<String>();
        String selectQuery = "SELECT website_title FROM T_WEBSITES WHERE website_group LIKE (?) ORDER BY website_position ASC, website_id DESC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(website_group)});

        if (cursor .moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Uses the same filter and order as spinGroupWebsites, so the i-th URL here belongs to the
     * i-th title there while the table is unchanged between the two calls.
     */
    public List<String> spinGroupWebsitesUrl(String website_group) {
        List<String> list = new ArrayList<String>();
        String selectQuery = "SELECT website_url FROM T_WEBSITES WHERE website_group LIKE (?) ORDER BY website_position ASC, website_id DESC";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(website_group)});

        if (cursor .moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Names of all groups, ordered by position with the newest group_id first.
     */
    public List<String> spinGroups()
    {
        List<String> list = new ArrayList<String>();
        String selectQuery = "SELECT * FROM T_GROUPS ORDER BY group_position ASC, group_id DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor .moveToFirst()) {
            do {
                // Index 3 of SELECT * is the table's fourth column, so this depends on the
                // schema's column order.
                list.add(cursor .getString(3));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * One entry per distinct review year, newest first.
     */
    public List<String> spinYears() {
        List<String> list = new ArrayList<String>();
        // strftime only parses recognised time strings such as YYYY-MM-DD; other dates give NULL,
        // which forms one group of its own. ORDER BY review_date resolves to the alias, so the
        // years themselves are sorted, which works as text because each has four digits.
        String selectQuery = "SELECT strftime('%Y', review_date) AS review_date FROM T_REVIEWS GROUP BY strftime('%Y', review_date) ORDER BY review_date DESC";
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }
    
    /**
     * Sets achievement_done for the named achievement; the boolean reaches SQLite as 1 or 0.
     * Returns the rows changed, so 0 means the name was unknown.
     */
    public int updateAchievement(String name, boolean value)
    {
        ContentValues values = new ContentValues();
        values.put("achievement_done", value);
        return database.update("T_ACHIEVEMENTS", values, "achievement_name = ?", new String[]{String.valueOf(name)});
    }

    /**
     * Writes a floating-point value to the parameter with exactly this name. Returns the rows
     * changed; 0 means no such parameter exists, and none is created.
     */
    public int updateDoubleParameter(String name, double value) {
        ContentValues values = new ContentValues();
        values.put("parameter_value", value);
        return database.update("T_PARAMETERS", values, "parameter_name = ?", new String[]{String.valueOf(name)});
    }

    /**
     * Rewrites the user id, name, icon and color of group _id and returns the rows changed;
     * group_position is changed only by updateGroupPosition.
     */
    public int updateGroup(long _id, String group_user_id, String group_name, String group_icon, String group_color) {
        ContentValues values = new ContentValues();
        // Reviews and websites store the group's user id, not its name, so a rename leaves them
        // as they are; the caller moves them when the user id changes.
        values.put("group_user_id", group_user_id);
        values.put("group_name", group_name);
        values.put("group_icon", group_icon);
        values.put("group_color", group_color);

        return database.update("T_GROUPS", values, "group_id = " + _id, null);
    }

    /**
     * Sets the sort position of one group and returns the rows changed.
     */
    public int updateGroupPosition(long _id, int group_position) {
        ContentValues values = new ContentValues();
        values.put("group_position", group_position);
        return database.update("T_GROUPS", values, "group_id = " + _id, null);
    }

    /**
     * Int form of updateDoubleParameter with the same exact-name match.
     */
    public int updateParameter(String name, int value)
    {
        ContentValues values = new ContentValues();
        values.put("parameter_value", value);
        return database.update("T_PARAMETERS", values, "parameter_name = ?", new String[]{String.valueOf(name)});
    }
    
    /**
     * Replaces every stored field of review _id and returns the rows changed, 0 when the id is
     * unknown.
     */
    public int updateReview(long _id, String review_date, String review_group, String review_title, String review_text, String review_rating, String review_published)
    {
        ContentValues values = new ContentValues();
        values.put("review_date", review_date);
        values.put("review_group", review_group);
        values.put("review_title", review_title);
        values.put("review_text", review_text);
        values.put("review_rating", review_rating);
        values.put("review_published", review_published);

        return database.update("T_REVIEWS", values, "review_id = " + _id, null);
    }

    /**
     * Moves every review whose review_group equals old_group_name exactly to new_group_name and
     * returns how many reviews were moved.
     */
    public int updateReviewGroup(String old_group_name, String new_group_name)
    {
        ContentValues values = new ContentValues();
        values.put("review_group", new_group_name);
        return database.update("T_REVIEWS", values, "review_group = ?", new String[]{String.valueOf(old_group_name)});
    }

    /**
     * Moves every website whose website_group equals old_group_id exactly to new_group_id and
     * returns how many were moved.
     */
    public int updateWebsiteGroup(String old_group_id, String new_group_id)
    {
        ContentValues values = new ContentValues();
        values.put("website_group", new_group_id);
        return database.update("T_WEBSITES", values, "website_group = ?", new String[]{old_group_id});
    }

    /**
     * Changes only review_published and leaves the other review fields as they are.
     */
    public int updateReviewPublished(long _id, String review_published)
    {
        ContentValues values = new ContentValues();
        values.put("review_published", review_published);

        return database.update("T_REVIEWS", values, "review_id = " + _id, null);
    }

    /**
     * Text form of updateParameter, matching the parameter name exactly.
     */
    public int updateStringParameter(String name, String value)
    {
        ContentValues values = new ContentValues();
        values.put("parameter_value", value);
        return database.update("T_PARAMETERS", values, "parameter_name = ?", new String[]{String.valueOf(name)});
    }

    /**
     * Updates the group, title and URL of website _id; its position is left as it is.
     */
    public int updateWebsite(long _id, String website_group, String website_title, String website_url) {
        ContentValues values = new ContentValues();
        values.put("website_group", website_group);
        values.put("website_title", website_title);
        values.put("website_url", website_url);
        return database.update("T_WEBSITES", values, "website_id = " + _id, null);
    }

    /**
     * Sets the sort position of one website and returns the rows changed.
     */
    public int updateWebsitePosition(long _id, int website_position) {
        ContentValues values = new ContentValues();
        values.put("website_position", website_position);
        return database.update("T_WEBSITES", values, "website_id = " + _id, null);
    }

    /**
     * VACUUM rebuilds the database file and fails while a transaction is open on the connection.
     * The helper's onUpgrade is then called directly, with the version stored in the file as the
     * old version and 3 as the new one.
     */
    public void upgradeDatabase()
    {
        database.execSQL("VACUUM");
        dbHelper.onUpgrade(database, database.getVersion(), 3);
    }
}
