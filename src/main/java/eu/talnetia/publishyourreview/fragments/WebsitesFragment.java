/*
 * Shows the websites stored in ReviewRepository, filtered by selectedGroup and ordered by a JSON
 * list of website ids kept in the "website_positions_id" preference. The FAB and item taps open
 * WebsitesPopup with request code 30, and onActivityResult reloads the list when it returns.
 * Dragging goes through ItemTouchHelper, and onDragFinish writes the new order both as numbered
 * positions in the repository and as the JSON id list. The action bar hosts a group spinner whose
 * choice, passed through checkGroup, becomes selectedGroup. Every reload runs getData, then
 * loadOrderedWebsites, then adapter.updateData.
 */
package eu.talnetia.publishyourreview.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import app.model.Website;

import eu.talnetia.publishyourreview.MainActivity;
import eu.talnetia.publishyourreview.R;
import eu.talnetia.publishyourreview.adapters.RecyclerViewEmptySupport;
import eu.talnetia.publishyourreview.popups.WebsitesPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.review.ReviewRepository;

import app.reviews.WebsiteListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.touch.ItemTouchCallback;
import app.listeners.WebsiteDragFinishListener;
import app.listeners.DragListener;

public class WebsitesFragment extends Fragment implements WebsiteDragFinishListener, DragListener,
        AdapterView.OnItemSelectedListener {
    private View rootView;
    private ReviewRepository database;
    /**
     * Reused buffer: getData clears and refills this same list and returns it, so any earlier
     * result from getData changes on the next call.
     */
    private List<Website> websites = new ArrayList<>();
    private WebsiteListAdapter adapter;
    private RecyclerViewEmptySupport recyclerView;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Opened in onCreateView. loadOrderedWebsites and saveCategoriesPositions depend on it, so
     * neither may run before then.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private Spinner groupSpinner;
    /**
     * Group filter passed to fetchWebsites. "%" is the value used when no group is chosen; it is
     * set at start, when the spinner collapses and when nothing is selected.
     */
    private String selectedGroup;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             @SuppressWarnings("unused") Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_websites, container, false);
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(getString(R.string.navigation_drawer_webs));
        TabLayout tabLayout = getActivity().findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.GONE);
        MainActivity.showFab = true;
        FloatingActionButton fab = getActivity().findViewById(R.id.fab);
        fab.show();
        // The FAB is shared with the hosting activity, so this screen replaces its click listener.
        // The add dialog receives the current filter as websiteGroup, which may be "%".
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), WebsitesPopup.class).putExtra("dialogType", "Add")
                        .putExtra("websiteGroup", selectedGroup), 30);
            }
        });

        recyclerView = rootView.findViewById(R.id.recycler_view_websites);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setEmptyView(rootView.findViewById(R.id.empty_view));

        preferences = getContext().getSharedPreferences("PuRe_preferences", Context.MODE_PRIVATE);
        boolean firstSortedWebs = preferences.getBoolean("firstSortedWebs", false);
        preferencesEditor = preferences.edit();
        // On first run the order list is seeded with ids 1 to 4 as JSON, and firstSortedWebs stops
        // the seed from overwriting an order saved later. Seeded ids with no matching website are
        // simply skipped by loadOrderedWebsites.
        if(!firstSortedWebs) {
            preferencesEditor.putString("website_positions_id", "[1,2,3,4]")
                    .putBoolean("firstSortedWebs", true).commit();
        }

        database = new ReviewRepository(getContext());
        // selectedGroup must be set before setMainRecyclerView, because its first load calls
        // getData with it.
        selectedGroup = "%";
        setMainRecyclerView();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of request 30 are handled. Codes 31, 32 and 33 reload the list and pick the
        // added, updated or deleted message, 34 hands over to the activity's openGroupsAndMark,
        // and any other result code is ignored.
        if (requestCode == 30) {
            switch (resultCode) {
                case 31:
                    adapter.updateData(loadOrderedWebsites());
                    Snackbar.make(rootView, R.string.added_website, Snackbar.LENGTH_LONG).show();
                    break;
                case 32:
                    adapter.updateData(loadOrderedWebsites());
                    Snackbar.make(rootView, R.string.updated_website, Snackbar.LENGTH_LONG).show();
                    break;
                case 33:
                    adapter.updateData(loadOrderedWebsites());
                    Snackbar.make(rootView, R.string.deleted_website, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    break;
                case 34:
                    ((MainActivity)getActivity()).openGroupsAndMark();
                    break;
            }
        }
    }

    @Override
    public void onNoteListChanged(List<Website> groups) {

    }

    /**
     * Orders getData's result by the saved id list, then appends any websites not in that list in
     * their fetched order. For example, saved "[3,1]" with fetched ids 1, 2, 3 gives 3, 1, 2, and
     * a saved id with no fetched website adds nothing. With no saved string, the fetched list is
     * returned as is.
     */
    private List<Website> loadOrderedWebsites() {
        List<Website> websites = getData();
        List<Website> websitesOrdered = new ArrayList<>();
        String site_positions_id = preferences.getString("website_positions_id", "");
        if (!site_positions_id.isEmpty()) {
            Type type = new TypeToken<List<Long>>(){}.getType();
            // Gson with a TypeToken turns the JSON array into a List<Long>. A null result orders
            // nothing, so all fetched websites are appended.
            List<Long> listOfCategories_ids = new Gson().fromJson(site_positions_id, type);
            if(listOfCategories_ids != null) {
                for (Long website_id : listOfCategories_ids) {
                    if (listOfCategories_ids.size() > 0) {
                        for (Website website : websites) {
                            if (Long.parseLong(website.getWebsiteId()) == website_id) {
                                websitesOrdered.add(website);
                                // The removal from the list being iterated is followed at once by
                                // break, which ends that iteration before it could throw
                                // ConcurrentModificationException. Removing the website also stops
                                // a duplicate id in the saved list from adding the same website
                                // twice.
                                websites.remove(website);
                                break;
                            }
                        }
                    }
                }
            }
            if (websites.size() > 0){
                websitesOrdered.addAll(websites);
            }
        } else {
            websitesOrdered = websites;
        }
        return websitesOrdered;
    }

    /**
     * Callbacks fed by RecyclerItemClickListener with the touched row view and its adapter
     * position.
     */
    public interface OnItemClickListener {

        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on a RecyclerView into click and long-click callbacks through a
     * GestureDetector, without consuming the events.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private WebsitesFragment.OnItemClickListener clickListener;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, WebsitesFragment.OnItemClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true on tap-up makes gestureDetector.onTouchEvent report true for
                    // the up event of a single tap, which is when onInterceptTouchEvent fires
                    // onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is reported by the detector's own timer, so the child is looked
                    // up from the press event here instead of in onInterceptTouchEvent.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View child = view.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, view.getChildPosition(child));
            }
            // Always returns false, so touches are never taken from the RecyclerView and its
            // scrolling and dragging still receive them.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    public void setMainRecyclerView() {
        // Builds the adapter from the ordered list and attaches an ItemTouchHelper driven by
        // ItemTouchCallback. The fragment is passed to the adapter twice, once for each listener
        // interface it implements. This must run before onStartDrag, which uses itemTouchHelper.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WebsiteListAdapter(loadOrderedWebsites(), getContext(), this, this);
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new WebsitesFragment.RecyclerItemClickListener(getContext(), recyclerView, new WebsitesFragment.OnItemClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position is looked up in a freshly built ordered list, which matches the
                // adapter's rows as long as the data hasn't changed since the adapter's last
                // update. The edit dialog receives the website's id, position, group, title and
                // URL.
                Website website = loadOrderedWebsites().get(position);
                startActivityForResult(new Intent(getActivity(), WebsitesPopup.class).putExtra("dialogType", "Edit")
                        .putExtra("websiteId", website.getWebsiteId())
                        .putExtra("websitePosition", website.getWebsitePosition())
                        .putExtra("websiteGroup", website.getWebsiteGroup())
                        .putExtra("websiteTitle", website.getWebsiteTitle())
                        .putExtra("websiteUrl", website.getWebsiteUrl()), 30);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Starts a drag of the given row through the helper created in setMainRecyclerView.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onDragFinish(List<Website> updateOrder) {
        // The finished order is saved so that later reloads through loadOrderedWebsites keep it.
        saveCategoriesPositions(updateOrder);

    }


    public List<Website> getData() {
        websites.clear();
        database.open();
        Cursor cursor = database.fetchWebsites(selectedGroup);
        database.close();
        // Each row becomes a Website with id, position, group, title and URL, with columns looked
        // up by name. A null cursor returns the empty, cleared list.
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int websiteIdIndex = cursor.getColumnIndex("website_id");
                int websitePositionIndex = cursor.getColumnIndex("website_position");
                int websiteGroupIndex = cursor.getColumnIndex("website_group");
                int websiteTitleIndex = cursor.getColumnIndex("website_title");
                int websiteUrlIndex = cursor.getColumnIndex("website_url");

                String websiteId = cursor.getString(websiteIdIndex);
                int websitePosition = cursor.getInt(websitePositionIndex);
                String websiteGroup = cursor.getString(websiteGroupIndex);
                String websiteTitle = cursor.getString(websiteTitleIndex);
                String websiteUrl = cursor.getString(websiteUrlIndex);
                Website website = new Website();
                website.setWebsiteId(websiteId);
                website.setWebsitePosition(websitePosition);
                website.setWebsiteGroup(websiteGroup);
                website.setWebsiteTitle(websiteTitle);
                website.setWebsiteUrl(websiteUrl);

                websites.add(website);
            }
            cursor.close();
        }
        return websites;
    }

    public void saveCategoriesPositions(List<Website> updateOrder){
        // Positions are 1-based in list order: ids 5, 2, 7 get positions 1, 2, 3, and the
        // preference becomes "[5,2,7]". Each id is parsed from its string form as a long.
        List<Long> parsedList = new ArrayList<>();
        database.open();
        int websiteIndex = 0;
        for (Website website : updateOrder) {
            long websiteId = Long.parseLong(website.getWebsiteId());
            parsedList.add(websiteId);
            websiteIndex++;
            database.updateWebsitePosition(websiteId, websiteIndex);
        }
        database.close();
        String jsonWebsitesId = new Gson().toJson(parsedList);
        preferencesEditor.putString("website_positions_id",jsonWebsitesId).commit();
        preferencesEditor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the group spinner menu and its callbacks to reach this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Tapping the spinner item loads the groups into it. Returning false leaves the event
            // unconsumed.
            case R.id.spinner_group:
                populateGroupSpinner();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_websites, menu);

        MenuItem searchItem = menu.findItem(R.id.spinner_group);
        // The menu item's action view is the group Spinner, and this fragment receives its
        // selections.
        groupSpinner = (Spinner) MenuItemCompat.getActionView(searchItem);
        groupSpinner.setOnItemSelectedListener(this);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing resets the filter to "%" and reloads the list; expanding reloads with
                // the current filter.
                selectedGroup = "%";
                adapter.updateData(loadOrderedWebsites());
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                adapter.updateData(loadOrderedWebsites());
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressWarnings("rawtypes")
    private void populateGroupSpinner() {

        database.open();
        // Raw list from spinGroups; its entries are cast to String below.
        List categories = database.spinGroups();
        database.close();

        // With no groups, the dialog offers the group screen. Declining replaces this screen with
        // a new WebsitesFragment on the back stack.
        if (categories.isEmpty()) {

            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.no_group)
                    .setMessage(R.string.no_group_alert)
                    .setCancelable(false)
                    // Add the buttons
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ((MainActivity) getActivity()).openGroupsAndMark();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            WebsitesFragment websitesFragment = new WebsitesFragment();
                            getActivity().getSupportFragmentManager().beginTransaction().
                                    replace(R.id.fragment_container, websitesFragment).addToBackStack(null).commit();
                        }
                    })
                    .show();
        } else {
            // The first group becomes the filter at once, before any spinner selection event
            // arrives.
            selectedGroup = (String) categories.get(0);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner, categories) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // Passing null instead of convertView creates every drop-down row fresh, and
                    // each row gets the spinner selector background.
                    View viewOP = super.getDropDownView(position, null, parent);

                    if (position == -1) {
                        viewOP.setBackgroundColor(getResources().getColor(R.color.grey300));
                    } else {
                        viewOP.setBackgroundResource(R.drawable.selector_spinner_bg);
                    }

                    return viewOP;
                }
            };
            // Drop down layout style
            dataAdapter
                    .setDropDownViewResource(R.layout.item_spinner_dropdown);
            // attaching data adapter to spinner
            groupSpinner.setAdapter(dataAdapter);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The label chosen in the spinner is passed through checkGroup, and the value it returns
        // becomes the filter for the reload.
        String itemValue = parent.getItemAtPosition(position).toString();
        database.open();
        itemValue = database.checkGroup(itemValue);
        database.close();
        selectedGroup = itemValue;
        adapter.updateData(loadOrderedWebsites());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With no selection the filter reverts to "%" and the list is reloaded.
        selectedGroup = "%";
        adapter.updateData(loadOrderedWebsites());
    }
}
