/*
 * Drives the groups and websites screens through their popups: adding, validation messages,
 * editing, deleting after confirmation, drag reordering that survives navigation, and the group
 * filter. The static helpers lay out a RecyclerView, read its row texts, find a row by text, drag
 * rows with made-up touch events, read a TextInputLayout error, count stored groups and read a
 * button's shown colour. Each test starts the app afresh with App.start and builds its data
 * through App helpers before asserting.
 */
package eu.talnetia.publishyourreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.category.CategoryColors;
import app.category.CategoryImages;
import app.review.ReviewRepository;
import eu.talnetia.publishyourreview.popups.GroupsPopup;
import eu.talnetia.publishyourreview.popups.SetColor;
import eu.talnetia.publishyourreview.popups.SetImage;
import eu.talnetia.publishyourreview.popups.WebsitesPopup;

@RunWith(RobolectricTestRunner.class)
public class GroupsWebsitesTest {
    /**
     * A RecyclerView has child rows only after a layout pass. Measuring it exactly at 1000 by 3000
     * px and laying it out at that size binds every row that fits, so only those rows are visible
     * to rows, row and drag.
     */
    static RecyclerView laidOut(MainActivity main, int id) {
        RecyclerView list = main.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    static List<String> rows(MainActivity main, int listId, int textId) {
        RecyclerView list = laidOut(main, listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(App.textOf(list.getChildAt(i), textId));
        }
        return texts;
    }

    static View row(MainActivity main, int listId, int textId, String text) {
        RecyclerView list = laidOut(main, listId);
        // indexOf gives -1 when no row has the text, and getChildAt(-1) returns null, so callers
        // get null rather than an exception.
        return list.getChildAt(rows(main, listId, textId).indexOf(text));
    }

    /** Drags a row by its handle onto the place of another, as a finger does. */
    static void drag(MainActivity main, int listId, int handleId, int from, int to) {
        RecyclerView list = laidOut(main, listId);
        View handle = list.getChildAt(from).findViewById(handleId);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        // Touch events dispatched to the list use its own coordinates, so the handle centre is
        // taken relative to the list's window position.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // The target is the centre of the destination row pushed 10 px further in the drag
        // direction. For a row at top 200 with height 100, a downward drag aims at 260, just past
        // its middle, so the rows swap.
        float targetY = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() / 2f + (to > from ? 10 : -10);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 10 ms apart cover the distance in equal slices. After each move the list is
        // measured and laid out again, so rows swapped during the drag have their new places
        // before the next move.
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + (targetY - y) * i / steps, 0));
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 3000);
        }
        // The finger lifts at the target 300 ms after going down. App.idle then runs the work
        // queued by the drop, such as saving the new order.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x, targetY, 0));
        App.idle();
    }

    static String error(android.app.Activity popup, int layoutId) {
        // null means the field shows no error.
        CharSequence error = ((TextInputLayout) popup.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    static int groupCount() {
        // Opens its own repository on the application context and closes both the cursor and the
        // database, so the count reflects what is stored rather than what is shown.
        ReviewRepository database = new ReviewRepository(RuntimeEnvironment.getApplication()).open();
        Cursor groups = database.fetchGroups();
        int count = groups.getCount();
        groups.close();
        database.close();
        return count;
    }

    static int shown(View button) {
        ColorStateList tint = button.getBackgroundTintList();
        // Prefers the background tint's default colour. Without a tint the background must be a
        // GradientDrawable, or the cast throws.
        return tint != null ? tint.getDefaultColor() : ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aGroupIsAddedWithItsIconColourAndSuggestedId() {
        MainActivity main = App.start();
        App.open(main, R.id.nav_groups);
        App.click(main, R.id.fab);
        App.Popup<GroupsPopup> add = App.popup(main, GroupsPopup.class);
        // With no groups stored the popup suggests 1 as the ID; after one group it suggests 2.
        assertEquals("1", App.text(add.get(), R.id.group_user_id));
        App.type(add.get(), R.id.group_name, "Books");
        App.click(add.get(), R.id.group_image);
        App.Popup<SetImage> images = App.popup(add.get(), SetImage.class);
        App.click(images.get(), R.id.image05);
        // deliver hands the picker's result back to the group popup, which then shows the picked
        // image.
        images.deliver();
        App.click(add.get(), R.id.group_color);
        App.Popup<SetColor> colours = App.popup(add.get(), SetColor.class);
        // each colour button shows its own colour, not the theme's tint over it
        assertNotEquals(shown(colours.get().findViewById(R.id.color51)), shown(colours.get().findViewById(R.id.color52)));
        App.click(colours.get(), R.id.color57);
        colours.deliver();
        // back from a picker keeps what was picked
        App.click(add.get(), R.id.group_image);
        images = App.popup(add.get(), SetImage.class);
        images.get().onBackPressed();
        images.deliver();
        App.click(add.get(), R.id.add_group);
        // A successful add finishes the popup with result 21.
        assertEquals(21, add.deliver());

        View books = row(main, R.id.recycler_view_groups, R.id.item_group_name, "Books");
        ImageView icon = books.findViewById(R.id.item_group_image);
        assertEquals(CategoryImages.IMAGE05.getImageWhite(), shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Picking color57 shows as the COLOR07 circle behind the white IMAGE05 icon.
        assertEquals(CategoryColors.COLOR07.getCircle(), shadowOf(icon.getBackground()).getCreatedFromResId());

        App.click(main, R.id.fab);
        add = App.popup(main, GroupsPopup.class);
        assertEquals("2", App.text(add.get(), R.id.group_user_id));
    }

    @Test
    public void groupRulesRefuseEmptyAndTakenValuesAndDropLeadingZeros() {
        MainActivity main = App.start();
        App.addGroup(main, "Books");
        App.click(main, R.id.fab);
        App.Popup<GroupsPopup> add = App.popup(main, GroupsPopup.class);
        App.click(add.get(), R.id.add_group);
        // With both fields empty only the name error appears; the name is checked first.
        assertEquals("This can't be empty", error(add.get(), R.id.group_layout_name));
        // books is refused while Books exists, so name comparison ignores case.
        App.type(add.get(), R.id.group_name, "books");
        App.click(add.get(), R.id.add_group);
        assertEquals("A group has this name already", error(add.get(), R.id.group_layout_name));
        App.type(add.get(), R.id.group_name, "Films");
        App.type(add.get(), R.id.group_user_id, "");
        App.click(add.get(), R.id.add_group);
        // The name error clears once the name is valid, and only then is the empty ID reported.
        assertNull(error(add.get(), R.id.group_layout_name));
        assertEquals("This can't be empty", error(add.get(), R.id.group_layout_user_id));
        App.type(add.get(), R.id.group_user_id, "01");
        App.click(add.get(), R.id.add_group);
        // 01 clashes with the existing ID 1 because leading zeros are dropped before comparing,
        // and the refused popup stays open with nothing stored.
        assertEquals("A group has this ID already", error(add.get(), R.id.group_layout_user_id));
        assertFalse(add.get().isFinishing());
        assertEquals(1, groupCount());
        // 007 is accepted and stored as 7, as the lookup by 7 shows below.
        App.type(add.get(), R.id.group_user_id, "007");
        App.click(add.get(), R.id.add_group);
        assertEquals(21, add.deliver());
        App.click(main, R.id.fab);
        add = App.popup(main, GroupsPopup.class);
        App.type(add.get(), R.id.group_name, "Games");
        App.type(add.get(), R.id.group_user_id, "10");
        App.click(add.get(), R.id.add_group);
        assertEquals(21, add.deliver());
        // ids 1, 7 and 10 in numbers: 11 is suggested
        assertEquals(21, App.addGroup(main, "Maps"));
        ReviewRepository database = new ReviewRepository(main).open();
        assertEquals("Films", database.getGroupName("7"));
        assertEquals("Maps", database.getGroupName("11"));
        database.close();
    }

    @Test
    public void editingAGroupIdMovesItsReviewsAndDeletingAsksFirst() {
        MainActivity main = App.start();
        App.addGroup(main, "Books");
        App.addGroup(main, "Films");
        App.addReview(main, "Books", "Dune", 2024, 2, 5, 0, "");
        App.addWebsite(main, "Books", "Shop", "https://shop.example/");
        App.open(main, R.id.nav_groups);
        App.tap(main, row(main, R.id.recycler_view_groups, R.id.item_group_name, "Books"));
        App.Popup<GroupsPopup> edit = App.popup(main, GroupsPopup.class);
        assertEquals("Books", App.text(edit.get(), R.id.group_name));
        // The ID changes from 1 to 12 together with the name. The review and website of Books must
        // follow, which the reviews list and publish dialog below check.
        App.type(edit.get(), R.id.group_user_id, "12");
        App.type(edit.get(), R.id.group_name, "Novels");
        App.click(edit.get(), R.id.update_group);
        assertEquals(22, edit.deliver());
        App.open(main, R.id.nav_reviews);
        ReviewsTest.selectTab(main, "2024");
        assertEquals("Novels", App.textOf(ReviewsTest.row(main, "Dune"), R.id.item_review_group));
        App.clickIn(ReviewsTest.row(main, "Dune"), R.id.item_review_publish);
        // Publishing opens a dialog listing the websites of the review's group. Shop still being
        // listed shows the website moved to the new ID.
        Dialog sites = ShadowDialog.getLatestDialog();
        assertEquals("Shop", ((ListView) sites.findViewById(R.id.listViewFavorite)).getItemAtPosition(0));
        sites.dismiss();

        App.open(main, R.id.nav_groups);
        App.tap(main, row(main, R.id.recycler_view_groups, R.id.item_group_name, "Films"));
        edit = App.popup(main, GroupsPopup.class);
        // a colour picked before a rotation still counts as a change: back asks first
        App.click(edit.get(), R.id.group_color);
        App.Popup<SetColor> colours = App.popup(edit.get(), SetColor.class);
        App.click(colours.get(), R.id.color57);
        colours.deliver();
        edit.controller.recreate();
        App.idle();
        edit.get().onBackPressed();
        // The negative answer to the discard question keeps the edit popup open.
        App.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(edit.get().isFinishing());
        App.click(edit.get(), R.id.delete_group);
        // Deleting asks first; the positive answer removes Films, and the popup delivers 23.
        App.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(23, edit.deliver());
        assertEquals(List.of("Novels"), rows(main, R.id.recycler_view_groups, R.id.item_group_name));
    }

    @Test
    public void draggedGroupsAndWebsitesKeepTheirOrder() {
        MainActivity main = App.start();
        App.addGroup(main, "Books");
        App.addGroup(main, "Films");
        App.addGroup(main, "Games");
        App.open(main, R.id.nav_groups);
        assertEquals(List.of("Books", "Films", "Games"), rows(main, R.id.recycler_view_groups, R.id.item_group_name));
        // Moves Games from the last place to the first. Leaving and reopening the screen reloads
        // the list, so the new order must come from storage.
        drag(main, R.id.recycler_view_groups, R.id.item_group_handle, 2, 0);
        App.open(main, R.id.nav_reviews);
        App.open(main, R.id.nav_groups);
        assertEquals(List.of("Games", "Books", "Films"), rows(main, R.id.recycler_view_groups, R.id.item_group_name));
        // The order is saved as group IDs in a bracketed list under group_positions_id.
        assertEquals("[3,1,2]", main.getSharedPreferences("PuRe_preferences", 0).getString("group_positions_id", ""));

        App.addWebsite(main, "Books", "Shop", "https://shop.example/");
        App.addWebsite(main, "Films", "Cinema", "http://cinema.example/");
        assertEquals(List.of("Shop", "Cinema"), rows(main, R.id.recycler_view_websites, R.id.item_website_title));
        // Moves Shop below Cinema. Switching screens and back checks that the website order is
        // saved too.
        drag(main, R.id.recycler_view_websites, R.id.item_website_handle, 0, 1);
        App.open(main, R.id.nav_groups);
        App.open(main, R.id.nav_websites);
        assertEquals(List.of("Cinema", "Shop"), rows(main, R.id.recycler_view_websites, R.id.item_website_title));
    }

    @Test
    public void websiteRulesAndTheGroupFilter() {
        MainActivity main = App.start();
        App.addGroup(main, "Books");
        App.addGroup(main, "Films");
        App.open(main, R.id.nav_websites);
        App.click(main, R.id.fab);
        App.Popup<WebsitesPopup> add = App.popup(main, WebsitesPopup.class);
        App.click(add.get(), R.id.add_website);
        assertEquals("This can't be empty", error(add.get(), R.id.website_layout_title));
        App.type(add.get(), R.id.website_title, "Shop");
        App.click(add.get(), R.id.add_website);
        assertEquals("This can't be empty", error(add.get(), R.id.website_layout_url));
        App.type(add.get(), R.id.website_url, "shop.example");
        App.click(add.get(), R.id.add_website);
        assertEquals("The URL must start with http:// or https://", error(add.get(), R.id.website_layout_url));
        App.type(add.get(), R.id.website_url, "https://shop.example/");
        App.click(add.get(), R.id.add_website);
        // A successful website add delivers 31; an update delivers 32 and a delete 33.
        assertEquals(31, add.deliver());
        assertEquals(31, App.addWebsite(main, "Films", "Cinema", "https://cinema.example/"));

        View shop = row(main, R.id.recycler_view_websites, R.id.item_website_title, "Shop");
        // The row shows the group name, Books, in its group field, with that group's icon and
        // colour circle.
        assertEquals("Books", App.textOf(shop, R.id.item_review_group_id));
        ImageView icon = shop.findViewById(R.id.item_website_group_image);
        assertEquals(CategoryImages.IMAGE01.getImageWhite(), shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(CategoryColors.COLOR03.getCircle(), shadowOf(icon.getBackground()).getCreatedFromResId());

        App.click(main, R.id.fab);
        add = App.popup(main, WebsitesPopup.class);
        // shop clashes with Shop, so website titles are also compared ignoring case.
        App.type(add.get(), R.id.website_title, "shop");
        App.type(add.get(), R.id.website_url, "https://other.example/");
        App.click(add.get(), R.id.add_website);
        assertEquals("A website has this name already", error(add.get(), R.id.website_layout_title));
        // The refused popup is finished and delivered so that the next tap reaches the main
        // activity.
        add.get().finish();
        add.deliver();

        App.tap(main, row(main, R.id.recycler_view_websites, R.id.item_website_title, "Cinema"));
        App.Popup<WebsitesPopup> edit = App.popup(main, WebsitesPopup.class);
        assertEquals("https://cinema.example/", App.text(edit.get(), R.id.website_url));
        App.type(edit.get(), R.id.website_title, "Movies");
        App.click(edit.get(), R.id.update_website);
        assertEquals(32, edit.deliver());
        assertEquals(List.of("Shop", "Movies"), rows(main, R.id.recycler_view_websites, R.id.item_website_title));

        // Filtering by Films leaves only Movies; closing the filter shows every website again.
        App.filter(main, R.id.spinner_group, "Films");
        assertEquals(List.of("Movies"), rows(main, R.id.recycler_view_websites, R.id.item_website_title));
        App.closeFilter(main, R.id.spinner_group);
        assertEquals(List.of("Shop", "Movies"), rows(main, R.id.recycler_view_websites, R.id.item_website_title));

        App.tap(main, row(main, R.id.recycler_view_websites, R.id.item_website_title, "Shop"));
        edit = App.popup(main, WebsitesPopup.class);
        App.click(edit.get(), R.id.delete_website);
        App.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(33, edit.deliver());
        assertEquals(List.of("Movies"), rows(main, R.id.recycler_view_websites, R.id.item_website_title));
    }

    @Test
    public void withoutGroupsAddingAWebsiteOffersTheGroups() {
        MainActivity main = App.start();
        App.open(main, R.id.nav_websites);
        // the group filter asks for a group first; "No" stays on the websites
        App.menuItem(main, R.id.spinner_group);
        App.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Websites", main.getSupportActionBar().getTitle().toString());
        App.click(main, R.id.fab);
        App.Popup<WebsitesPopup> add = App.popup(main, WebsitesPopup.class);
        // Moving focus to the title with no groups stored asks to add a group. Yes finishes the
        // popup with 34 and the main screen switches to Groups.
        App.refocus(add.get(), R.id.website_title);
        App.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(34, add.deliver());
        assertEquals("Groups", main.getSupportActionBar().getTitle().toString());
    }
}
