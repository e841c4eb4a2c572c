/*
 * Shows a reorderable list of groups, each row with its name and an icon and circle background
 * chosen from the group's icon and color values. Dragging starts only from a row's handle, which
 * reports the holder to the DragListener. The touch helper then calls onItemMove, which swaps
 * items in the list and reports each change. When the drag ends, the holder's onItemClear passes
 * the final order to the DragFinishListener. The adapter works on the list object it was given, so
 * reorders and updateData change the caller's list too.
 */
package app.reviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.category.CategoryColors;
import app.category.CategoryImages;
import app.model.Group;
import app.touch.ItemTouchAdapter;
import app.touch.ItemTouchViewHolder;
import app.listeners.DragFinishListener;
import app.listeners.DragListener;

import eu.talnetia.publishyourreview.R;

import java.util.Collections;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupViewHolder> implements ItemTouchAdapter {
    /**
     * Held by reference; the adapter reorders and refills this same list object.
     */
    private List<Group> groups;
    private DragListener dragListener;
    private DragFinishListener noteListener;

    public GroupListAdapter(List<Group> groupList, Context context, DragListener dragListener, DragFinishListener noteListener) {
        this.groups = groupList;
        this.dragListener = dragListener;
        this.noteListener = noteListener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, int position) {
        Group group = groups.get(position);

        holder.nameText.setText(group.getGroupName());
        holder.imageView.setImageResource(CategoryImages.getImageByCategory(group.getGroupIcon()).getImageWhite());
        holder.imageView.setBackgroundResource(CategoryColors.getColorByCategory(group.getGroupColor()).getCircle());

        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch-down on the handle starts a drag; returning false leaves
                // the event unconsumed.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A swap, not a remove and insert: a call from 0 to 2 exchanges items 0 and 2 and leaves
        // item 1 where it was. The listener sees the new order before the view is told about the
        // move.
        Collections.swap(groups, fromPosition, toPosition);
        noteListener.onNoteListChanged(groups);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public class GroupViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

        RelativeLayout layoutView;
        TextView nameText;
        ImageView imageView;
        ImageView handleView;


        public GroupViewHolder(View v) {
            super(v);

            layoutView = v.findViewById(R.id.item_group_layout);
            nameText = v.findViewById(R.id.item_group_name);
            imageView = v.findViewById(R.id.item_group_image);
            handleView = v.findViewById(R.id.item_group_handle);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {
            // Hands the listener the whole list in its current order when the touch helper clears
            // this row.
            noteListener.onDragFinish(groups);
        }
    }

    public void updateData(List<Group> g_list){
        // Clearing runs first, so g_list must be a different list object; passing the adapter's
        // own list would leave it empty.
        groups.clear();
        groups.addAll(g_list);
        notifyDataSetChanged();
    }
}
