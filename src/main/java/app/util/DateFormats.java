/*
 * Holds the single shared storage pattern, yyyy-MM-dd. Locale.US keeps the digits and separators
 * the same whatever the device language. The private constructor stops instances, so the field is
 * reached only statically.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The one format in which review dates are stored. Its fixed-width, year-first form is what
 * ReviewsPopup cuts by position, what string comparison orders by date and what SQLite's strftime
 * reads.
 */
public final class DateFormats {
    public static final SimpleDateFormat STORAGE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private DateFormats() {
    }
}
