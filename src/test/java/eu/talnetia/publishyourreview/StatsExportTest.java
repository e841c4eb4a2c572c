/*
 * Checks the statistics and export screens on the data of ReviewsTest.withReviews. Stats tests
 * read each figure's text and its badge colour. Export tests grant the storage permission on the
 * first tap and answer the document picker with a temporary file. They then open that file with
 * jxl to check the written sheet. The app keeps the picked document, which the reuse test relies
 * on.
 */
package eu.talnetia.publishyourreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import jxl.Cell;
import jxl.CellType;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StatsExportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void assertFigure(MainActivity main, int textId, int bodyId, String text, int colour) {
        assertEquals(text, App.text(main, textId));
        // The body view's background must be a ColorDrawable; any other drawable makes the cast
        // throw ClassCastException.
        assertEquals(ContextCompat.getColor(main, colour), ((ColorDrawable) main.findViewById(bodyId).getBackground()).getColor());
    }

    @Test
    public void statsCountAndRateTheReviewsOfTheFilters() {
        MainActivity main = ReviewsTest.withReviews();
        App.open(main, R.id.nav_stats);
        // Three reviews. The 9 equals the letters of Great (5) and Dull (4), Alien having no text.
        // Two reviews carry a rating, and none is published yet.
        assertEquals("3", App.text(main, R.id.stats_reviews_number));
        assertEquals("9", App.text(main, R.id.stats_texts_number));
        assertEquals("0", App.text(main, R.id.stats_published_number));
        assertEquals("2", App.text(main, R.id.stats_ratings_number));
        assertFigure(main, R.id.stats_ratings_best_number, R.id.stats_ratings_best_body, "70", R.color.Color7099);
        assertFigure(main, R.id.stats_ratings_worst_number, R.id.stats_ratings_worst_body, "20", R.color.Color0029);
        // The average counts rated reviews only: (70 + 20) / 2 = 45, so Alien's missing rating
        // doesn't count as 0.
        assertFigure(main, R.id.stats_average_number, R.id.stats_average_body, "45", R.color.Color3069);

        App.filter(main, R.id.spinner_group, "Films");
        assertEquals("1", App.text(main, R.id.stats_reviews_number));
        assertEquals("0", App.text(main, R.id.stats_ratings_number));
        // With no rated review under the Films filter, best and average both show 0 on a
        // transparent background.
        assertFigure(main, R.id.stats_ratings_best_number, R.id.stats_ratings_best_body, "0", R.color.TransparentBackground);
        assertFigure(main, R.id.stats_average_number, R.id.stats_average_body, "0", R.color.TransparentBackground);

        App.filter(main, R.id.spinner_date, "2024");
        // A count of 1 with average 70 fits only Dune, the Books review of 2024, so Films no
        // longer narrows the figures once the date filter is chosen.
        assertEquals("1", App.text(main, R.id.stats_reviews_number));
        assertFigure(main, R.id.stats_average_number, R.id.stats_average_body, "70", R.color.Color7099);
        App.closeFilter(main, R.id.spinner_date);
        assertEquals("3", App.text(main, R.id.stats_reviews_number));
    }

    @Test
    public void statsWithoutGroupsOrReviewsOfferThoseScreens() {
        MainActivity main = App.start();
        App.open(main, R.id.nav_stats);
        // With no reviews the date filter offers the Reviews screen, and with no groups the group
        // filter offers Groups. Each positive answer switches the screen.
        App.menuItem(main, R.id.spinner_date);
        App.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Reviews", main.getSupportActionBar().getTitle().toString());
        App.open(main, R.id.nav_stats);
        App.menuItem(main, R.id.spinner_group);
        App.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Groups", main.getSupportActionBar().getTitle().toString());
    }

    /** Taps an export button; the first tap asks for the storage permission, which the user grants. */
    static void export(MainActivity main, int buttonId) {
        // Only the first export in a test finds the permission missing. That tap just requests it,
        // the grant is then set on the application, and the tap below exports.
        if (ContextCompat.checkSelfPermission(main, Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            App.click(main, buttonId);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        App.click(main, buttonId);
    }

    /** Answers the document picker that the export opened with a new file. */
    File pickDocument(MainActivity main, String expectedName) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals(expectedName, picker.intent.getStringExtra(Intent.EXTRA_TITLE));
        File file = folder.newFile(expectedName);
        // Answers the ACTION_CREATE_DOCUMENT request as the system picker would, with a file URI
        // and read and write grants.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        App.idle();
        return file;
    }

    static String cell(Sheet sheet, int column, int row) {
        // jxl addresses cells by column, then row, both from 0.
        return sheet.getCell(column, row).getContents();
    }

    @Test
    public void exportWritesTheSheetAndReusesThePickedDocument() throws Exception {
        MainActivity main = ReviewsTest.withReviews();
        App.open(main, R.id.nav_export);
        export(main, R.id.button_export_all);
        File all = pickDocument(main, "eu.example.publishyourreview.xls");
        assertTrue(ReviewsTest.snackbar(main).startsWith("Exported to"));

        Workbook book = Workbook.getWorkbook(all);
        Sheet sheet = book.getSheet(0);
        assertEquals(List.of("Date", "Group", "Title", "Rating (%)", "Text"),
                List.of(cell(sheet, 0, 0), cell(sheet, 1, 0), cell(sheet, 2, 0), cell(sheet, 3, 0), cell(sheet, 4, 0)));
        // Row 0 holds the headers. Rows 1 to 3 hold the reviews oldest first, so Dune of 2024
        // comes before Emma and Alien.
        assertEquals(4, sheet.getRows());
        assertEquals("Mar 5, 2024", cell(sheet, 0, 1));
        assertEquals("Books", cell(sheet, 1, 1));
        assertEquals("Dune", cell(sheet, 2, 1));
        assertEquals(70.0, ((NumberCell) sheet.getCell(3, 1)).getValue(), 0);
        assertEquals("Great", cell(sheet, 4, 1));
        assertEquals("Emma", cell(sheet, 2, 2));
        assertEquals(20.0, ((NumberCell) sheet.getCell(3, 2)).getValue(), 0);
        Cell noRating = sheet.getCell(3, 3);
        assertEquals("Alien", cell(sheet, 2, 3));
        // A review without rating leaves an empty cell that isn't a number, rather than 0.
        assertTrue(noRating.getType() != CellType.NUMBER);
        assertEquals("", noRating.getContents());
        book.close();

        // the share action sends the document
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The snackbar action starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the
        // exported document's URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(all), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // the folder view starts at the document
        App.menuItem(main, R.id.open_folder);
        Intent folderView = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, folderView.getAction());
        assertEquals(Uri.fromFile(all), folderView.getParcelableExtra(android.provider.DocumentsContract.EXTRA_INITIAL_URI));

        // the same export goes to the stored document without asking again, emptied first
        long length = all.length();
        // Overwrites the file with 1 MiB (1 << 20 bytes) of zeros. The same export must then
        // restore the exact original length, which holds only if the document is emptied before
        // writing; a plain overwrite would leave the tail of the zeros.
        Files.write(all.toPath(), new byte[1 << 20]);
        // Drains the started activities so the null check below refers only to the next tap.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what the share action started
        }
        App.click(main, R.id.button_export_all);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(length, all.length());
        // until the stored document is cleared
        App.menuItem(main, R.id.clear_uri);
        App.click(main, R.id.button_export_all);
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void exportOfASelectionKeepsBothDatesAndOneGroup() throws Exception {
        MainActivity main = ReviewsTest.withReviews();
        App.open(main, R.id.nav_export);
        ((CheckBox) main.findViewById(R.id.check_dateType)).setChecked(true);
        App.pickDate(main, R.id.date_button_first, "Datepickerdialog01", 2024, 2, 5);
        App.pickDate(main, R.id.date_button_second, "Datepickerdialog02", ReviewsTest.THIS_YEAR, 0, 10);
        ((CheckBox) main.findViewById(R.id.check_groupType)).setChecked(true);
        App.select(main, R.id.group_spinner, "Books");
        export(main, R.id.button_export_selection);
        // The range 5 March 2024 to 10 January of this year and the Books group keep Dune and
        // Emma. Both ends count, since the two fall exactly on them. Alien is excluded, being in
        // Films and on 12 January. Both dates appear in the suggested file name.
        File selection = pickDocument(main, "eu.example.publishyourreview_2024-03-05_" + ReviewsTest.THIS_YEAR + "-01-10.xls");

        Workbook book = Workbook.getWorkbook(selection);
        Sheet sheet = book.getSheet(0);
        assertEquals(3, sheet.getRows());
        assertEquals("Dune", cell(sheet, 2, 1));
        assertEquals("Emma", cell(sheet, 2, 2));
        book.close();
    }
}
