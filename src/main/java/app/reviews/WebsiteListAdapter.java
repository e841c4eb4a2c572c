/*
 * Shows a reorderable list of websites, each row with its title and the name, icon and color of
 * the group it belongs to. Binding a row looks the group up in a ReviewRepository opened and
 * closed for that row; an empty group name falls back to the group id. Reordering works through
 * the handle: touching it reports the holder to the DragListener, onItemMove swaps entries and
 * reports the list, and clearing the dragged row hands the final order to the
 * WebsiteDragFinishListener. The list passed to the constructor is the one that gets modified.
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
import app.review.ReviewRepository;
import app.model.GroupStyle;
import app.model.Website;
import app.touch.ItemTouchAdapter;
import app.touch.ItemTouchViewHolder;
import app.listeners.WebsiteDragFinishListener;
import app.listeners.DragListener;

import eu.talnetia.publishyourreview.R;

import java.util.Collections;
import java.util.List;

public class WebsiteListAdapter extends RecyclerView.Adapter<WebsiteListAdapter.WebsiteViewHolder> implements ItemTouchAdapter {
    private List<Website> websites;
    private Context context;
    /**
     * Replaced with a new repository on every bind and kept open only for the two lookups.
     */
    private ReviewRepository database;

    private WebsiteDragFinishListener noteListener;
    private DragListener dragListener;

    public WebsiteListAdapter(List<Website> websites, Context c, DragListener dragListener, WebsiteDragFinishListener noteListener) {
        this.websites = websites;
        context = c;
        this.dragListener = dragListener;
        this.noteListener = noteListener;
    }

    @Override
    public int getItemCount() {
        return websites.size();
    }

    @Override
    public void onBindViewHolder(final WebsiteViewHolder holder, int position) {
        Website website = websites.get(position);

        String groupId = website.getWebsiteGroup();
        String groupName;
        GroupStyle groupStyle;

        // One open, query and close cycle per bound row, so each row shown costs two repository
        // queries.
        database = new ReviewRepository(context);
        database.open();
        groupName = database.getGroupName(groupId);
        groupStyle = database.checkGroupColorAndImage(groupId);
        database.close();

        holder.titleText.setText(website.getWebsiteTitle());
        holder.imageView.setImageResource(CategoryImages.getImageByCategory(groupStyle.icon).getImageWhite());
        holder.imageView.setBackgroundResource(CategoryColors.getColorByCategory(groupStyle.color).getCircle());

        // With no stored name, the row shows the raw id, for example "ID: 3".
        if (!groupName.isEmpty()) {
            holder.groupText.setText(groupName);
        } else {
            holder.groupText.setText("ID: " + groupId);
        }

        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a touch-down on the handle starts a drag; returning false leaves the event
                // unconsumed.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public WebsiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_website, parent, false);
        return new WebsiteViewHolder(v);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A swap: a call from 1 to 3 trades items 1 and 3 and leaves item 2 in place. The listener
        // sees the new order before the view is told about the move.
        Collections.swap(websites, fromPosition, toPosition);
        noteListener.onNoteListChanged(websites);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public class WebsiteViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

        RelativeLayout layout;
        TextView groupText;
        TextView titleText;
        ImageView imageView;
        ImageView handleView;

        public WebsiteViewHolder(View v) {
            super(v);

            layout = v.findViewById(R.id.item_website_layout);
            groupText = v.findViewById(R.id.item_review_group_id);
            titleText = v.findViewById(R.id.item_website_title);
            imageView = v.findViewById(R.id.item_website_group_image);
            handleView = v.findViewById(R.id.item_website_handle);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {
            // Reports the full list in its current order when the touch helper clears this row.
            noteListener.onDragFinish(websites);
        }
    }

    public void updateData(List<Website> w_list) {
        // w_list must be a separate list object; the clear runs first, so passing the adapter's
        // own list would empty it.
        websites.clear();
        websites.addAll(w_list);
        notifyDataSetChanged();
    }
}
