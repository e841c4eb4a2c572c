/*
 * Drives the reviews screen end to end: adding, listing by year, editing, deleting, publishing to
 * a group's website, and narrowing the list by group filter and by search. Test data comes from
 * withReviews, which builds two groups and three reviews through the App helpers. The static
 * helpers then read what the RecyclerView and TabLayout show. Rows exist only once the list is
 * laid out, so every read of rows goes through list first. StatsExportTest reuses withReviews,
 * THIS_YEAR and snackbar.
 */
package eu.talnetia.publishyourreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eu.talnetia.publishyourreview.popups.ReviewsPopup;
import eu.talnetia.publishyourreview.popups.WebsitesPopup;

@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {
    /**
     * Read once when the class loads, so every test compares tabs, dates and file names against
     * the same year.
     */
    static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    static RecyclerView list(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycler_view_reviews);
        // RecyclerView only creates child rows for the space it is laid out in. Measuring it at
        // exactly 1000 by 5000 pixels and laying it out at that size turns every row that fits
        // into a child, so getChildCount and getChildAt see the rows without a real screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(main);
        // Titles come in screen order, top row first, and only laid-out children count, not the
        // adapter's full item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_review_title)).getText().toString());
        }
        return titles;
    }

    static View row(MainActivity main, String title) {
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_review_title)).getText().toString().equals(title)) {
                return row;
            }
        }
        // A missing title fails the test with the list of titles actually shown, so the mismatch
        // is readable.
        throw new AssertionError("no row " + title + " in " + titles(main));
    }

    static List<String> tabs(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    static void selectTab(MainActivity main, String year) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // indexOf gives -1 for a year without a tab, getTabAt then returns null, and select throws
        // a NullPointerException.
        tabs.getTabAt(tabs(main).indexOf(year)).select();
        App.idle();
    }

    static String snackbar(MainActivity main) {
        // Fails with a NullPointerException when no snackbar is on screen, because findViewById
        // then returns null.
        return ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** Two groups and reviews over two years, one without rating and one without text. */
    static MainActivity withReviews() {
        MainActivity main = App.start();
        App.addGroup(main, "Books");
        App.addGroup(main, "Films");
        // Months are zero-based as in Calendar, so 2024, 2, 5 is 5 March 2024 and THIS_YEAR, 0, 10
        // is 10 January. Emma and Alien fall in the current year and Dune in 2024, which gives two
        // tabs. Rating 0 and empty text make Alien the review without rating or text.
        assertEquals(15, App.addReview(main, "Books", "Dune", 2024, 2, 5, 3.5f, "Great"));
        assertEquals(15, App.addReview(main, "Books", "Emma", THIS_YEAR, 0, 10, 1f, "Dull"));
        assertEquals(11, App.addReview(main, "Films", "Alien", THIS_YEAR, 0, 12, 0, ""));
        return main;
    }

    @Test
    public void addedReviewsShowInTheirYearWithTheirDetails() throws Exception {
        MainActivity main = withReviews();
        assertEquals("Review added", snackbar(main));
        // Tabs list only years that have reviews, newest first: the current year, then 2024.
        assertEquals(List.of(String.valueOf(THIS_YEAR), "2024"), tabs(main));
        // Within a year rows run newest date first, so Alien on 12 January comes above Emma on 10
        // January. Dune stays out until its year's tab is chosen.
        assertEquals(List.of("Alien", "Emma"), titles(main));

        View alien = row(main, "Alien");
        assertEquals("Films", App.textOf(alien, R.id.item_review_group));
        // A review without rating, not yet published and without text hides those parts entirely
        // rather than showing them empty.
        assertEquals(View.GONE, alien.findViewById(R.id.item_review_rating).getVisibility());
        assertEquals(View.GONE, alien.findViewById(R.id.item_review_published).getVisibility());
        assertEquals(View.GONE, alien.findViewById(R.id.item_review_text_layout).getVisibility());
        TextView emmaRating = row(main, "Emma").findViewById(R.id.item_review_rating);
        // The shown rating is the stars times 20: 1 star gives 20%, 3.5 stars 70% and 5 stars
        // 100%. The badge colour follows the percentage.
        assertEquals("20%", emmaRating.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.Color0029), ((ColorDrawable) emmaRating.getBackground()).getColor());

        selectTab(main, "2024");
        View dune = row(main, "Dune");
        // The first argument is the failure message, so a mismatch prints the actual date text. 5
        // March 2024 was a Tuesday, which also confirms that month index 2 is March.
        assertTrue(App.textOf(dune, R.id.item_review_date), App.textOf(dune, R.id.item_review_date).matches(".*2024.*, Tuesday"));
        assertEquals("Books", App.textOf(dune, R.id.item_review_group));
        TextView duneRating = dune.findViewById(R.id.item_review_rating);
        assertEquals("70%", duneRating.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.Color7099), ((ColorDrawable) duneRating.getBackground()).getColor());
        assertEquals("Great", App.textOf(dune, R.id.item_review_text));

        // the screen was opened several times: only the one shown listens to the activity's tabs
        Field listeners = TabLayout.class.getDeclaredField("selectedListeners");
        // selectedListeners is a private field of the Material TabLayout, reached by reflection.
        // If the library renames it, getDeclaredField throws NoSuchFieldException and the test
        // fails before its check.
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(main.findViewById(R.id.tab_layout))).size());
    }

    @Test
    public void anEmptyTitleIsRefused() {
        MainActivity main = App.start();
        App.addGroup(main, "Books");
        App.open(main, R.id.nav_reviews);
        App.click(main, R.id.fab);
        App.Popup<ReviewsPopup> popup = App.popup(main, ReviewsPopup.class);
        App.click(popup.get(), R.id.add_review);
        // The add button leaves the popup open and puts the error on the title's TextInputLayout.
        // The test then closes the popup itself, and the list stays empty.
        assertFalse(popup.get().isFinishing());
        assertEquals("This can't be empty", ((TextInputLayout) popup.get().findViewById(R.id.review_layout_title)).getError().toString());
        popup.get().finish();
        popup.deliver();
        assertEquals(0, list(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void withoutGroupsTheEditorOffersTheGroups() {
        MainActivity main = App.start();
        App.click(main, R.id.fab);
        App.Popup<ReviewsPopup> popup = App.popup(main, ReviewsPopup.class);
        App.refocus(popup.get(), R.id.review_title);
        // With no groups, moving focus onto the title brings up a dialog. Its positive answer
        // closes the editor, and the main screen switches to Groups with that drawer entry
        // checked.
        App.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(14, popup.deliver());
        assertEquals("Groups", main.getSupportActionBar().getTitle().toString());
        assertTrue(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_groups).isChecked());
    }

    @Test
    public void editingSavesChangesAndDeletingAsksFirst() {
        MainActivity main = withReviews();
        row(main, "Alien").performClick();
        App.idle();
        App.Popup<ReviewsPopup> edit = App.popup(main, ReviewsPopup.class);
        assertEquals("Edit review", App.text(edit.get(), R.id.popup_title));
        assertEquals("Alien", App.text(edit.get(), R.id.review_title));
        assertEquals("Films", ((android.widget.Spinner) edit.get().findViewById(R.id.groups_spinner)).getSelectedItem().toString());
        // leaving with a change asks first; "no" stays
        App.type(edit.get(), R.id.review_text, "Scary");
        edit.get().onBackPressed();
        App.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(edit.get().isFinishing());
        // A touch outside the window (ACTION_OUTSIDE at -1, -1) asks just as the back press does
        // once the text differs. The negative answer keeps the popup open each time.
        edit.get().onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_OUTSIDE, -1, -1, 0));
        App.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(edit.get().isFinishing());
        App.click(edit.get(), R.id.update_review);
        assertEquals(12, edit.deliver());
        assertEquals("Review updated", snackbar(main));
        assertEquals("Scary", App.textOf(row(main, "Alien"), R.id.item_review_text));

        row(main, "Alien").performClick();
        App.idle();
        edit = App.popup(main, ReviewsPopup.class);
        ((RatingBar) edit.get().findViewById(R.id.review_rating_bar)).setRating(5f);
        // Saving after moving only the rating to 5 stars changes the row's badge to 100%.
        App.click(edit.get(), R.id.update_review);
        assertEquals(16, edit.deliver());
        assertEquals("100%", App.textOf(row(main, "Alien"), R.id.item_review_rating));

        row(main, "Emma").performClick();
        App.idle();
        edit = App.popup(main, ReviewsPopup.class);
        // a date picked before a rotation still counts as a change
        App.pickDate(edit.get(), R.id.review_date_change_button, "Datepickerdialog", 2020, 0, 1);
        // recreate destroys and rebuilds the popup as a rotation would, so the back press below
        // asks only if the picked date was carried across the rebuild.
        edit.controller.recreate();
        App.idle();
        edit.get().onBackPressed();
        App.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(edit.get().isFinishing());
        App.click(edit.get(), R.id.delete_review);
        // Delete asks first. The positive answer removes Emma and closes the popup, leaving Alien
        // as the only current-year row.
        App.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(13, edit.deliver());
        assertEquals("Review deleted", snackbar(main));
        assertEquals(List.of("Alien"), titles(main));
    }

    @Test
    public void publishingOpensTheGroupsWebsiteAndCounts() {
        MainActivity main = withReviews();
        // PUREAPP appears twice in the Shop address, and the check below expects both occurrences
        // replaced by the review title.
        assertEquals(31, App.addWebsite(main, "Books", "Shop", "https://shop.example/review?item=PUREAPP&again=PUREAPP"));
        assertEquals(31, App.addWebsite(main, "Films", "Cinema", "https://cinema.example/"));
        App.open(main, R.id.nav_reviews);

        // Publishing copies the review text to the clipboard and offers only the websites of the
        // review's group. Emma is in Books, so the list holds Shop and not Cinema.
        App.clickIn(row(main, "Emma"), R.id.item_review_publish);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Dull", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ListView sites = ShadowDialog.getLatestDialog().findViewById(R.id.listViewFavorite);
        assertEquals(1, sites.getCount());
        assertEquals("Shop", sites.getItemAtPosition(0));
        shadowOf(sites).performItemClick(0);
        App.idle();
        // Choosing a site starts an ACTION_VIEW intent with the title filled in, and raises the
        // row's published count to 1x.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/review?item=Emma&again=Emma", opened.getData().toString());
        assertEquals("1x", App.textOf(row(main, "Emma"), R.id.item_review_published));

        App.clickIn(row(main, "Emma"), R.id.item_review_publish);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewFavorite)).performItemClick(0);
        App.idle();
        assertEquals("2x", App.textOf(row(main, "Emma"), R.id.item_review_published));

        // the title goes into the URL encoded
        assertEquals(11, App.addReview(main, "Books", "Fish & Chips #2", THIS_YEAR, 0, 11, 0, ""));
        App.clickIn(row(main, "Fish & Chips #2"), R.id.item_review_publish);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewFavorite)).performItemClick(0);
        App.idle();
        // Spaces become %20, not +, and & and # become %26 and %23, so the title can't split the
        // query or start a fragment.
        assertEquals("https://shop.example/review?item=Fish%20%26%20Chips%20%232&again=Fish%20%26%20Chips%20%232",
                shadowOf(main).getNextStartedActivity().getData().toString());

        // no app on the device opens the site: a message, and the app stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException when no activity
        // resolves the intent. The app shows a toast instead, and the count still rises to 3x, so
        // publishing is counted even when the site can't open.
        App.clickIn(row(main, "Emma"), R.id.item_review_publish);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewFavorite)).performItemClick(0);
        App.idle();
        assertEquals("No app can open the site", ShadowToast.getTextOfLatestToast());
        assertEquals("3x", App.textOf(row(main, "Emma"), R.id.item_review_published));
    }

    @Test
    public void theGroupFilterAndTheSearchNarrowTheList() {
        MainActivity main = withReviews();
        App.open(main, R.id.nav_reviews);
        assertEquals(List.of("Alien", "Emma"), titles(main));

        // The group filter narrows the rows to Films. Choosing Books on the same spinner, the menu
        // item's action view, replaces that choice, and closing the filter brings back both rows.
        App.filter(main, R.id.spinner_group, "Films");
        assertEquals(List.of("Alien"), titles(main));
        App.select((Spinner) App.menu(main).findItem(R.id.spinner_group).getActionView(), "Books");
        assertEquals(List.of("Emma"), titles(main));
        App.closeFilter(main, R.id.spinner_group);
        assertEquals(List.of("Alien", "Emma"), titles(main));

        MenuItem searchItem = App.menu(main).findItem(R.id.action_search);
        // no collapse arrow: the search view's close button is the way out
        assertFalse(searchItem.expandActionView());
        SearchView search = (SearchView) searchItem.getActionView();
        App.clickIn(search, R.id.search_button);
        assertEquals(View.GONE, main.findViewById(R.id.tab_layout).getVisibility());
        // Search covers every year: "un" finds Dune from 2024 although the current-year tab was
        // selected, and matches no other title.
        search.setQuery("un", false);
        App.idle();
        assertEquals(List.of("Dune"), titles(main));
        search.setQuery("zzz", false);
        App.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        search.setQuery("", false);
        App.idle();
        // The query is emptied before close is pressed. After closing, the tabs return and the
        // list shows the current year again.
        search.findViewById(R.id.search_close_btn).performClick();
        App.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(List.of("Alien", "Emma"), titles(main));
    }
}
