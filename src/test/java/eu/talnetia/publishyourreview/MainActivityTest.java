/*
 * Checks the main screen's starting state, and how opening settings and then reviews again
 * switches the tabs and the add button. Both tests start the activity through App.start and move
 * through the drawer with App.open. They then read views by id and the static MainActivity.showFab
 * flag, so each check relies on those helpers leaving the activity settled.
 */
package eu.talnetia.publishyourreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheReviewsList() {
        MainActivity main = App.start();
        assertEquals("Reviews", main.getSupportActionBar().getTitle().toString());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(1, tabs.getTabCount());
        // With no reviews stored there is still one tab, and its label is the current year, read
        // from Calendar when the test runs.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), tabs.getTabAt(0).getText().toString());
        FloatingActionButton fab = main.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertTrue(MainActivity.showFab);
        RecyclerView list = main.findViewById(R.id.recycler_view_reviews);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void settingsHideTheTabsAndTheAddButton() {
        MainActivity main = App.start();
        App.open(main, R.id.nav_settings);
        assertEquals("Settings", main.getSupportActionBar().getTitle().toString());
        // Settings sets the tabs to GONE, not INVISIBLE, and going back to the reviews entry makes
        // them VISIBLE again.
        assertEquals(View.GONE, main.findViewById(R.id.tab_layout).getVisibility());
        assertFalse(MainActivity.showFab);
        App.open(main, R.id.nav_reviews);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_layout).getVisibility());
        assertTrue(MainActivity.showFab);
    }
}
