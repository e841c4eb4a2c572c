/*
 * Shows the stored reviews in a RecyclerView narrowed by three fields, searchText, yearFilter and
 * groupFilter. The tab, search and spinner listeners set these fields and then call
 * setMainRecyclerView, which reloads the list through getData and ReviewRepository and installs a
 * new adapter. Year tabs sit in the activity's shared TabLayout and are rebuilt from the stored
 * years. Focusing search hides the tabs and clears the year, and closing search reselects the
 * saved tab. The action-bar group spinner is filled on demand, and its choice is used only while
 * spinnerMode is 1. Results from ReviewsPopup come back to onActivityResult, which reloads the
 * list and updates MainActivity's counts.
 */
package eu.talnetia.publishyourreview.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import app.model.ReviewData;

import eu.talnetia.publishyourreview.MainActivity;
import eu.talnetia.publishyourreview.R;
import eu.talnetia.publishyourreview.adapters.RecyclerViewEmptySupport;
import eu.talnetia.publishyourreview.popups.ReviewsPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.reviews.ReviewListAdapter;

import app.review.ReviewRepository;

// list of reviews, filtered by year tab, group and search text
public class ReviewsFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private RecyclerViewEmptySupport reviewsRecycler;
    private ReviewListAdapter reviewsAdapter;
    /**
     * The single list object that getData clears, refills in place and returns, so
     * setMainRecyclerView hands this same object to each new adapter.
     */
    private List<ReviewData> reviews = new ArrayList<>();

    private TabLayout yearTabs;
    private TabLayout.OnTabSelectedListener tabListener;
    private Spinner groupSpinner;
    /**
     * Null until onCreateOptionsMenu finds the search action view; queryListener is kept so
     * onOptionsItemSelected can attach it again.
     */
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryListener;

    private ReviewRepository reviewDatabase;

    private View rootView;

    /**
     * These three fields are the arguments getData passes to fetchReviews. yearFilter is a tab's
     * text, or empty while search has focus. groupFilter is "%" when no group is chosen.
     * searchText is the live query text.
     */
    private String yearFilter;
    private String groupFilter;
    private String searchText;
    /**
     * Tab index remembered when search gains focus, so the close listener can reselect it after
     * the tab bar was hidden.
     */
    int savedTabPosition;

    /**
     * At 0, spinner selections are not applied; at 1, onItemSelected maps the selected name
     * through checkGroup. It is set to 1 after showGroupPicker and back to 0 when the spinner item
     * collapses.
     */
    private int spinnerMode;

    /**
     * years holds the list loadYearTabs last built tabs from; updatedYears is a fresh read that
     * reloadYearTabsIfChanged compares against it.
     */
    List<String> years;
    List<String> updatedYears;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 is the one the fab uses to start ReviewsPopup; results for other request
        // codes are ignored.
        if (requestCode == 10) {
            if (resultCode == 11) { // normal review
                // getData refills the reviews list in place and the adapter is told to redraw. The
                // result code only changes the snackbar text and which MainActivity counters are
                // called.
                getData().clear();
                getData();
                reviewsAdapter.notifyDataSetChanged();
                Snackbar.make(rootView, R.string.added_review, Snackbar.LENGTH_LONG).show();
                ((MainActivity) getActivity()).recountReviews();
                ((MainActivity) getActivity()).unlockReviewAchievements();
                ((MainActivity) getActivity()).incrementReviewAchievements();
                ((MainActivity) getActivity()).updateReviewLeaderBoards();
            } else if (resultCode == 15) { // review with rating
                getData().clear();
                getData();
                reviewsAdapter.notifyDataSetChanged();
                Snackbar.make(rootView, R.string.added_review, Snackbar.LENGTH_LONG).show();
                ((MainActivity) getActivity()).recountReviews();
                ((MainActivity) getActivity()).unlockReviewAchievements();
                ((MainActivity) getActivity()).incrementReviewAchievements();
                ((MainActivity) getActivity()).incrementRatingAchievements();
                ((MainActivity) getActivity()).updateReviewLeaderBoards();
            } else if (resultCode == 16) { // update review and rating
                getData().clear();
                getData();
                reviewsAdapter.notifyDataSetChanged();
                Snackbar.make(rootView, R.string.updated_review, Snackbar.LENGTH_LONG).show();
                ((MainActivity) getActivity()).recountReviews();
                ((MainActivity) getActivity()).unlockReviewAchievements();
                ((MainActivity) getActivity()).incrementRatingAchievements();
                ((MainActivity) getActivity()).updateReviewLeaderBoards();
            } else if (resultCode == 12) { // update review only
                getData().clear();
                getData();
                reviewsAdapter.notifyDataSetChanged();
                Snackbar.make(rootView, R.string.updated_review, Snackbar.LENGTH_LONG).show();
                ((MainActivity) getActivity()).recountReviews();
                ((MainActivity) getActivity()).unlockReviewAchievements();
                ((MainActivity) getActivity()).updateReviewLeaderBoards();
            } else if (resultCode == 13) {
                // Code 13 shows the deleted message and only recounts, without the achievement and
                // leaderboard calls the add and update codes make.
                getData().clear();
                getData();
                reviewsAdapter.notifyDataSetChanged();
                Snackbar.make(rootView, R.string.deleted_review, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                ((MainActivity) getActivity()).recountReviews();
            } else if (resultCode == 14) {
                ((MainActivity) getActivity()).openGroupsAndMark();
            }

            // Runs for every result under request code 10, including 14, which opens groups
            // without reloading the list, so tabs are rebuilt whenever the stored year list
            // changed.
            reloadYearTabsIfChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and neither the search view nor the
        // group spinner is set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reviews, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem spinnerMenuItem = menu.findItem(R.id.spinner_group);
        // The spinner is the menu item's action view; this fragment receives its selections
        // through onItemSelected.
        groupSpinner = (Spinner) MenuItemCompat.getActionView(spinnerMenuItem);
        groupSpinner.setOnItemSelectedListener(this);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getActivity().getComponentName()));

            // Each keystroke stores the text and rebuilds the list, so filtering is live;
            // submitting only logs because the list already matches the text.
            queryListener = new SearchView.OnQueryTextListener() {

                // live tracking of searchText in this listener
                @Override
                public boolean onQueryTextChange(String newText) {
                    searchText = newText;
                    Log.i("onQueryTextChange", searchText);
                    setMainRecyclerView();
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    Log.i("onQueryTextSubmit", query);
                    return true;
                }

            };

            searchView.setOnQueryTextListener(queryListener);

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // The saved tab is usually still the selected one, so select() only reaches
                    // onTabReselected, which does nothing; that is why yearFilter is also restored
                    // explicitly on the next line.
                    yearTabs.getTabAt(savedTabPosition).select();
                    yearFilter = yearTabs.getTabAt(savedTabPosition).getText().toString(); // reload in normal mode
                    yearTabs.setVisibility(View.VISIBLE);
                    setMainRecyclerView();
                    // Returning false lets SearchView run its default close, clearing the query
                    // and dismissing the field.
                    return false;
                }
            });

            // Gaining focus is what hides the year tabs and drops the year filter; see
            // onSearchFocusChange.
            searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> onSearchFocusChange(view, hasFocus));
        }

        // Expanding only redraws with the current filters. Collapsing drops the group filter and
        // sets spinnerMode back to 0, so later spinner events are not applied.
        MenuItemCompat.setOnActionExpandListener(spinnerMenuItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // groupFilter & yearFilter are read, not altered here
                setMainRecyclerView();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // reset group filter
                groupFilter = "%";
                spinnerMode = 0;
                setMainRecyclerView();
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // inflate the layout
        rootView = inflater.inflate(R.layout.fragment_reviews, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.navigation_drawer_main));

        // show year tabs
        yearTabs = (TabLayout) getActivity().findViewById(R.id.tab_layout);
        yearTabs.setVisibility(View.VISIBLE);

        // show fab
        MainActivity.showFab = true;
        // The fab and tab bar belong to the activity, so each fragment shows or hides them itself;
        // SettingsFragment hides both.
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.setContentDescription(getString(R.string.add_review));
        fab.show();
        // attach fab to popup dialog
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reviewPopupIntent = new Intent(getActivity(), ReviewsPopup.class);
                reviewPopupIntent.putExtra("dialogType", "Add");
                reviewPopupIntent.putExtra("reviewGroup", groupFilter);
                // Request code 10 routes the popup's result back to onActivityResult; the current
                // groupFilter goes along, "%" when no group is chosen.
                startActivityForResult(reviewPopupIntent, 10);
            }
        });

        // Kept in tabListener so onDestroyView can remove exactly this listener from the shared
        // tab bar.
        yearTabs.addOnTabSelectedListener(tabListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is the year string itself and is used directly as the year filter.
                yearFilter = tab.getText().toString();
                setMainRecyclerView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        reviewsRecycler = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view_reviews);

        reviewsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // use an empty view when reviewsRecycler has no items
        View emptyView = rootView.findViewById(R.id.empty_view);
        reviewsRecycler.setEmptyView(emptyView);

        reviewDatabase = new ReviewRepository(getContext());

        // default filters, the year filter is changed on tab selection
        searchText = "";
        yearFilter = "";
        groupFilter = "%";

        spinnerMode = 0;

        // Only the search text survives recreation; year, group and spinner state start from the
        // defaults above each time.
        if (savedInstanceState != null) {
            searchText = savedInstanceState
                    .getString("searchText", "");
        }

        // Must run after tabListener and reviewsRecycler are set. Adding the first tab to an empty
        // TabLayout selects it, which fires onTabSelected, sets yearFilter and loads the list for
        // the first time.
        loadYearTabs();

        return rootView;
    }

    /**
     * Runs one query with the three current filters and turns each cursor row into a ReviewData,
     * reading every column as a string; a null cursor leaves the list empty. It returns the shared
     * reviews field rather than a new list, so a caller that clears the result clears the field.
     */
    public List<ReviewData> getData() {
        reviews.clear(); // avoid duplicates

        reviewDatabase.open();
        Cursor reviewCursor = reviewDatabase.fetchReviews(searchText, yearFilter, groupFilter); // year & group filter
        reviewDatabase.close();

        if (reviewCursor != null) {
            for (int i = 0; i < reviewCursor.getCount(); i++) {
                reviewCursor.moveToPosition(i);

                int rowId = reviewCursor.getColumnIndex("review_id");
                int rowDate = reviewCursor.getColumnIndex("review_date");
                int rowTitle = reviewCursor.getColumnIndex("review_title");
                int rowGroup = reviewCursor.getColumnIndex("review_group");
                int rowText = reviewCursor.getColumnIndex("review_text");
                int rowRate = reviewCursor.getColumnIndex("review_rating");
                int rowPublished = reviewCursor.getColumnIndex("review_published");

                String reviewId = reviewCursor.getString(rowId);
                String reviewDate = reviewCursor.getString(rowDate);
                String reviewTitle = reviewCursor.getString(rowTitle);
                String reviewGroup = reviewCursor.getString(rowGroup);
                String reviewText = reviewCursor.getString(rowText);
                String reviewRate = reviewCursor.getString(rowRate);
                String reviewPublished = reviewCursor.getString(rowPublished);

                ReviewData reviewData = new ReviewData();
                reviewData.setReviewId(reviewId);
                reviewData.setReviewDate(reviewDate);
                reviewData.setReviewTitle(reviewTitle);
                reviewData.setReviewGroup(reviewGroup);
                reviewData.setReviewText(reviewText);
                reviewData.setReviewRating(reviewRate);
                reviewData.setReviewPublished(reviewPublished);

                reviews.add(reviewData);
            }

            reviewCursor.close();
        }

        return reviews;
    }

    /**
     * Reads the group names. With none, a dialog offers to open group management (yes) or pushes a
     * fresh ReviewsFragment onto the back stack (no). Otherwise the first group becomes the filter
     * and all names go to the spinner, whose selections then reach onItemSelected.
     */
    private void showGroupPicker() {
        reviewDatabase.open();
        List<String> groupSpin = reviewDatabase.spinGroups();
        reviewDatabase.close();

        if (groupSpin.isEmpty()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.no_group)
                    .setMessage(R.string.no_group_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ((MainActivity) getActivity()).openGroupsAndMark();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Fragment reviewsFragment = new ReviewsFragment();
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, reviewsFragment).addToBackStack(null).commit();

                        }
                    })
                    .show();

        } else {
            // The first name becomes the filter directly, without checkGroup; later selections go
            // through checkGroup in onItemSelected once spinnerMode is 1.
            groupFilter = groupSpin.get(0);

            ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner, groupSpin) {
                @Override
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

            groupAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            groupSpinner.setAdapter(groupAdapter);
        }
    }

    /**
     * Builds one tab per stored year, adds the current year when it is absent, and sorts in
     * descending order. For example, two earlier stored years give three tabs with the current
     * year first, and yearFilter becomes the current year. Reverse string order matches numeric
     * order only for year strings of equal length. With no stored years, only the current year's
     * tab is shown.
     */
    private void loadYearTabs() {
        reviewDatabase.open();
        years = reviewDatabase.spinYears();
        reviewDatabase.close();
        String todayYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        List<String> datesSplinner = new ArrayList<>(years);
        if (datesSplinner.isEmpty()) {
            // This branch leaves yearFilter alone, but adding the first tab to the emptied bar
            // selects it, and tabListener then sets yearFilter.
            yearTabs.removeAllTabs();
            yearTabs.addTab(yearTabs.newTab().setText(todayYear));
        } else {
            if (!datesSplinner.contains(todayYear)) {
                datesSplinner.add(todayYear);
            }

            Collections.sort(datesSplinner, Collections.reverseOrder());
            // After the descending sort, index 0 is the highest year string: the current year,
            // unless a later year is stored.
            yearFilter = datesSplinner.get(0); // get highest value, the current year
            yearTabs.removeAllTabs();

            for (int i = 0, l = datesSplinner.size(); i < l; i++) {
                yearTabs.addTab(yearTabs.newTab().setText(datesSplinner.get(i)));
            }
        }
    }

    /**
     * Compares against the years from the last loadYearTabs; a null result from spinYears skips
     * the rebuild.
     */
    private void reloadYearTabsIfChanged() {
        reviewDatabase.open();
        updatedYears = reviewDatabase.spinYears();
        reviewDatabase.close();

        // Rebuilds whenever the stored years change, also between no years and some years. The
        // comparison also depends on order.
        if (updatedYears != null && !updatedYears.equals(years)) {
            loadYearTabs();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // use the group chosen in spinner
        reviewDatabase.open();

        // While spinnerMode is 0 the selection is not applied, but the list is still rebuilt below
        // with the current filters.
        if (spinnerMode == 1) {
            String groupSpinner = parent.getItemAtPosition(position).toString();
            // The selected name is passed through checkGroup, and its result, not the name,
            // becomes groupFilter.
            groupFilter = reviewDatabase.checkGroup(groupSpinner);
        }

        reviewDatabase.close();

        setMainRecyclerView();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
        groupFilter = "%";
        yearFilter = "";
        setMainRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks based on itemId.

        switch (item.getItemId()) {
            case R.id.action_search:
                break;
            case R.id.spinner_group:

                // fill the group spinner
                showGroupPicker();

                // Set only after showGroupPicker returns, so later spinner selections are mapped
                // through checkGroup.
                spinnerMode = 1;
                break;
            default:
                // Any other item reattaches queryListener and leaves handling to the superclass.
                searchView.setOnQueryTextListener(queryListener);
                return super.onOptionsItemSelected(item);
        }

        return false;
    }

    /**
     * Acts only on focus gain: it remembers the tab, hides the tab bar and sets an empty
     * yearFilter in place of the tab's year. Losing focus changes nothing here; the close listener
     * restores the tabs.
     */
    private void onSearchFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            yearFilter = "";
            savedTabPosition = yearTabs.getSelectedTabPosition();
            yearTabs.setVisibility(View.GONE);
            setMainRecyclerView();
        }
    }

    @Override
    public void onDestroyView() {
        // The tab bar is the activity's: the next view of this screen adds its own listener.
        yearTabs.removeOnTabSelectedListener(tabListener);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only searchText is saved; onCreateView reads it back under the same key.
        outState.putString("searchText", searchText);
    }

    /**
     * Called after each filter listener changes state. Each call queries again through getData and
     * installs a new ReviewListAdapter, given this fragment, instead of updating the old one.
     */
    public void setMainRecyclerView() {

        reviewsRecycler.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        reviewsRecycler.setLayoutManager(mLayoutManager);

        // specify an adapter
        reviewsAdapter = new ReviewListAdapter(getData(), getActivity(), ReviewsFragment.this);
        reviewsRecycler.setAdapter(reviewsAdapter);

        reviewsAdapter.notifyDataSetChanged();
    }

}
