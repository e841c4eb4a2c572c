package eu.talnetia.publishyourreview.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.review.ReviewRepository;
import app.reviews.GroupListAdapter;

import app.model.Group;

import eu.talnetia.publishyourreview.MainActivity;
import eu.talnetia.publishyourreview.R;
import eu.talnetia.publishyourreview.adapters.RecyclerViewEmptySupport;
import eu.talnetia.publishyourreview.popups.GroupsPopup;

import java.util.ArrayList;
import java.util.List;

import app.touch.ItemTouchCallback;

import app.listeners.DragFinishListener;
import app.listeners.DragListener;

/**
 * Display all groups
 */
public class GroupsFragment extends Fragment implements DragFinishListener, DragListener {
    private View rootView; //To display the snackBars with the correct rootView
    private GroupListAdapter adapter;
    private RecyclerViewEmptySupport recyclerView;
    private List<Group> groups = new ArrayList<>(); //Local list with the groups
    private ReviewRepository dbHelper;

    //Drag n Drop
    private ItemTouchHelper touchHelper; //TouchHelper to drag launch elements in the list
    private SharedPreferences preferences; //Shared preferences to save the new order of the groups
    private SharedPreferences.Editor editor; //Editor for preferences

    public interface RecyclerClickListener {
        public void onClick(View view, int position);
        public void onLongClick(View view, int position);
    }

    public static class ItemClickListener implements RecyclerView.OnItemTouchListener {
        private GroupsFragment.RecyclerClickListener listener;
        private GestureDetector gestureDetector;

        public ItemClickListener(Context context, final RecyclerView recyclerView, GroupsFragment.RecyclerClickListener listener) {
            this.listener = listener;
            // The detector only sees events that land on a child, because the null check in
            // onInterceptTouchEvent runs first.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true here makes onTouchEvent report the tap, so onClick fires on a
                // tap, not on press or move.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                //On long click
                @Override
                public void onLongPress(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY()); //Get the clicked child
                    if (child != null && listener != null) {
                        //Launch the onLongClick method with the view and the position in the list
                        listener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        /**
         * Returns false so touches are never consumed, and scrolling and drag still reach the
         * RecyclerView.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            //Get the clicked child
            View child = view.findChildViewUnder(e.getX(), e.getY());

            //Launch of the onClick method with the view and the position in the list
            if(child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onClick(child, view.getChildPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent e) {}

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    }

    /**
     * Sort the group list according to the previous order saved in the preferences and remove them from the unSortedGroups list
     * @return the list with the correct order
     */
    private List<Group> loadSortedGroups() {
        List<Group> unSortedGroups = getData();
        List<Group> sortedGroups = new ArrayList<>();

        //Recovery of the last order of the groups from the preferences
        String priorityIds = preferences.getString("group_positions_id", "");

        //Sorting the list according to the order from the preferences
        if(!priorityIds.isEmpty()) {
            // A stored "null" parses to null, hence the null check below.
            List<Long> priorities = new Gson().fromJson(priorityIds, new TypeToken<List<Long>>() {}.getType());
            if(priorities != null && priorities.size() > 0) {
                // Each saved id picks at most one group. Saved ids with no matching group are
                // skipped, and so are repeated ids, since a matched group has already left the
                // unsorted list. Example: saved [3,1] with groups 1, 2, 3 gives 3, 1, 2.
                for(Long priority: priorities) {
                    for(Group group: unSortedGroups) {
                        // The Long priority is unboxed here, so this compares numbers. A
                        // non-numeric group id throws NumberFormatException.
                        if(Long.parseLong(group.getGroupId()) == priority) {
                            sortedGroups.add(group); //If this is the group you are looking for, you add it to the sorted list
                            unSortedGroups.remove(group); //Remove from the unsorted list
                            // Leaving the inner loop right after remove keeps the for-each
                            // iterator from touching the modified list, which would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
            }

            //Groups missing from the saved order are appended at the end
            if(unSortedGroups.size() > 0) {
                sortedGroups.addAll(unSortedGroups);
            }
        }else {
            // Without a saved order the database order is kept, and the returned list is the
            // groups field itself.
            sortedGroups = unSortedGroups;
        }

        return sortedGroups;
    }

    /**
     * Rebuilds and returns the groups field, so each call replaces the contents of any list a
     * previous call returned.
     */
    public List<Group> getData() {
        groups.clear(); //Clearing the groups to avoid duplicates
        dbHelper.open();
        Cursor cursor = dbHelper.fetchGroups();
        dbHelper.close();
        int i;
        if (cursor != null) {
            //Loop to retrieve and store all the groups in the database
            for (i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                int groupIdIndex = cursor.getColumnIndex("group_id");
                int groupUserIdIndex = cursor.getColumnIndex("group_user_id");
                int groupPositionIndex = cursor.getColumnIndex("group_position");
                int groupNameIndex = cursor.getColumnIndex("group_name");
                int groupIconIndex = cursor.getColumnIndex("group_icon");
                int groupColorIndex = cursor.getColumnIndex("group_color");

                final String groupId = cursor.getString(groupIdIndex);
                String groupUserId = cursor.getString(groupUserIdIndex);
                int groupPosition = cursor.getInt(groupPositionIndex);
                String groupName = cursor.getString(groupNameIndex);
                String groupIcon = cursor.getString(groupIconIndex);
                String groupColor = cursor.getString(groupColorIndex);

                //Creating a group and adding it to the groups list
                final Group contact = new Group();
                contact.setGroupId(groupId);
                contact.setGroupUserId(groupUserId);
                contact.setGroupPosition(groupPosition);
                contact.setGroupName(groupName);
                contact.setGroupIcon(groupIcon);
                contact.setGroupColor(groupColor);

                groups.add(contact);
            }
            cursor.close();
        }
        return groups;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Snackbar snackbar;
        //Data recovery from GroupPopup
        if(requestCode == 20) { //Only if it is the same request
            if (resultCode == 21) { //Insertion
                adapter.updateData(loadSortedGroups());
                Snackbar.make(rootView, R.string.added_group, Snackbar.LENGTH_LONG).show();
            }else if (resultCode == 22) { //Edit
                adapter.updateData(loadSortedGroups());
                Snackbar.make(rootView, R.string.updated_group, Snackbar.LENGTH_LONG).show();
            }else if (resultCode == 23) { //Group deletion
                adapter.updateData(loadSortedGroups());
                snackbar = Snackbar.make(rootView, R.string.deleted_group, Snackbar.LENGTH_LONG).setAction("Action", null);
                snackbar.show();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Display of the 'Groups' view
        rootView = inflater.inflate(R.layout.fragment_groups, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.navigation_drawer_groups));

        //Hide the TabLayout
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.GONE);

        //Display the fab button
        MainActivity.showFab = true;
        FloatingActionButton floatingActionButton = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        floatingActionButton.show();
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GroupsPopup.class);
                intent.putExtra("dialogType", "Add"); //Action transmission for add
                startActivityForResult(intent, 20);
            }
        });

        //Configuration of the RecyclerView
        recyclerView = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view_groups);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setEmptyView(rootView.findViewById(R.id.empty_view)); //Display the empty view when the list is empty

        // Same preferences file that holds the group order read by loadSortedGroups.
        preferences = getContext().getSharedPreferences("PuRe_preferences", Context.MODE_PRIVATE);

        //Settings for drag n drop
        boolean isFirstSorted = preferences.getBoolean("firstSortedGroups", false);
        // Kept in a field because saveCategoriesPositions writes through it.
        editor = preferences.edit();
        // Seeds a saved order only on the first run. The flag makes later views keep whatever
        // order a drag has saved since.
        if (!isFirstSorted) {
            editor
                .putString("group_positions_id", "[1,2,3,4]")
                .putBoolean("firstSortedGroups", true)
                .commit();
        }

        //Call to the data base
        dbHelper = new ReviewRepository(getContext());

        // Must run after setEmptyView and after dbHelper and preferences exist. setAdapter checks
        // visibility at once, and loadSortedGroups reads both.
        setMainRecyclerView();

        return rootView;
    }

    @Override
    public void onDragFinish(List<Group> list) {
        // Called when a drag ends, so the order the user just produced is persisted to the
        // database and the preferences.
        saveCategoriesPositions(list);
    }

    @Override
    public void onNoteListChanged(List<Group> list) {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }

    /**
     * Saving the new position of the groups in the preferences
     * @param groups, the list in its new order
     */
    public void saveCategoriesPositions(List<Group> groups) {
        List<Long> priorities = new ArrayList<>();
        String priorityIds;
        int priority = 0;
        long groupId;

        //give priorities to groups in the order they appear in the visible list
        dbHelper.open();
        // Positions count from 1 in list order. Example: groups with ids 7, 3, 5 get positions 1,
        // 2, 3 and are saved as "[7,3,5]".
        for (Group group: groups) {
            groupId = Long.parseLong(group.getGroupId());
            priorities.add(groupId);
            priority++;
            dbHelper.updateGroupPosition(groupId, priority);
        }
        dbHelper.close();

        // This JSON id array is what loadSortedGroups parses back on the next load. Only the
        // preferences copy drives the displayed order.
        priorityIds = new Gson().toJson(priorities);

        //Adding the new order in the preferences
        editor.putString("group_positions_id", priorityIds).commit();
        editor.commit();
    }

    /**
     * Settings of the groups list
     */
    public void setMainRecyclerView(){
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        //Call to the adapter and display of the list
        adapter = new GroupListAdapter(loadSortedGroups(), getContext(), this, this);
        // touchHelper is kept in a field because onStartDrag starts drags through it.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        touchHelper = new ItemTouchHelper(itemTouchCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // A tap opens GroupsPopup in edit mode with the tapped group's fields. The list is rebuilt
        // with the same saved ordering the adapter was given, so the adapter position picks the
        // tapped group.
        recyclerView.addOnItemTouchListener(new ItemClickListener(getContext(), recyclerView, new RecyclerClickListener() {
            //If one click
            @Override
            public void onClick(View view, int position) {
                //Call to groupPopup to edit a group
                Group group = loadSortedGroups().get(position);
                Intent intent = new Intent(getActivity(), GroupsPopup.class);
                intent.putExtra("dialogType", "Edit"); //Transmission of the action to be performed (edit)
                intent.putExtra("groupId", group.getGroupId()); //Transmission of the group id
                intent.putExtra("groupUserId", group.getGroupUserId()); //Transmission of the group user id
                intent.putExtra("groupPosition", group.getGroupPosition()); //Transmission of the group position
                intent.putExtra("groupName", group.getGroupName()); //transmission of the group name to display it
                intent.putExtra("groupImage", group.getGroupIcon()); //Transmission of the group icon
                intent.putExtra("groupColor", group.getGroupColor()); //Transmission of the group color
                startActivityForResult(intent, 20); //Call to the groupPopup
            }

            //If long click
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
