/*
 * Shows stored reviews as cards and drives publishing them to review websites. Binding a row reads
 * the review's group name and style from a ReviewRepository that is opened and closed on the spot.
 * It formats the stored date for display, turns the rating into a percentage with a color band,
 * and shows how many times the review was published. Tapping the card opens ReviewsPopup in edit
 * mode through the fragment; tapping the publish button copies the text and offers the group's
 * websites in a dialog, and picking one raises the publish count, saves it and opens the site. The
 * two listener classes share that count through a one-element array made on each bind.
 */
package app.reviews;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.review.ReviewRepository;
import app.category.CategoryColors;
import app.category.CategoryImages;
import app.util.DateFormats;
import app.model.GroupStyle;
import app.model.ReviewData;

import eu.talnetia.publishyourreview.R;
import eu.talnetia.publishyourreview.fragments.ReviewsFragment;
import eu.talnetia.publishyourreview.popups.ReviewsPopup;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewViewHolder> {
    private List<ReviewData> reviews;
    private Context context;
    private ReviewsFragment fragment;
    /**
     * Reassigned on every bind and also used by the publish click listeners, so a listener works
     * with the repository from the latest bind rather than the one from its own row; each use
     * opens and closes it.
     */
    ReviewRepository database;

    DateFormat dateFormat;
    /**
     * Parses the stored date text; the display format is a separate field, set on each bind.
     */
    SimpleDateFormat dateParser = DateFormats.STORAGE_DATE_FORMAT;

    public ReviewListAdapter(List<ReviewData> reviewList, Context context, ReviewsFragment fragment) {
        this.reviews = reviewList;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, final int position) {
        ReviewData review = reviews.get(position);
        String reviewDate;
        String reviewGroup, reviewTitle, reviewRating, reviewPublished, reviewText;
        long reviewId;
        int[] reviewFlag;

        // Rebuilt from the context on each bind, so it follows the device's current medium date
        // setting.
        dateFormat = android.text.format.DateFormat.getMediumDateFormat(this.context);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, not the holder's current position.
                ReviewData review = reviews.get(position);

                Intent intent = new Intent(context, ReviewsPopup.class);
                intent.putExtra("dialogType", "Edit");

                intent.putExtra("reviewId", review.getReviewId());
                intent.putExtra("reviewDate", review.getReviewDate());
                intent.putExtra("reviewTitle", review.getReviewTitle());
                intent.putExtra("reviewGroup", review.getReviewGroup());
                intent.putExtra("reviewText", review.getReviewText());
                intent.putExtra("reviewRating", review.getReviewRating());
                intent.putExtra("reviewPublished", review.getReviewPublished());


                // The fragment receives the popup's result under request code 10.
                fragment.startActivityForResult(intent, 10);
            }
        });

        reviewGroup = review.getReviewGroup();

        database = new ReviewRepository(context);
        database.open();
        String group = database.getGroupName(reviewGroup);
        GroupStyle groupStyle = database.checkGroupColorAndImage(reviewGroup);
        database.close();

        // The id must be digit text; parseLong throws NumberFormatException otherwise.
        reviewId = Long.parseLong(review.getReviewId());
        reviewDate = review.getReviewDate();
        // Starts from the current time, so that if the stored date fails to parse, the row shows
        // today's date and weekday instead of nothing.
        Calendar calendar = Calendar.getInstance();
        String weekday = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = dateFormat.format(calendar.getTime());

        try {
            // On success, both weekday and date are recomputed from the stored date; on
            // ParseException the trace is printed and today's values stay.
            calendar.setTime(dateParser.parse(reviewDate));
            weekday = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            date = dateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.dateText.setText(date + ", " + weekday);

        // An empty name from the repository falls back to the raw group id, for example "ID: 7".
        if (!group.isEmpty()) {
            holder.groupText.setText(group);
        } else {
            holder.groupText.setText("ID: " + reviewGroup);
        }

        reviewTitle = review.getReviewTitle();
        holder.titleText.setText(reviewTitle);

        reviewRating = review.getReviewRating();
        if (reviewRating != null && !reviewRating.isEmpty()) {
            // Ratings on a 0 to 5 scale become whole percents: "3.5" gives 3.5 / 5 * 100 = 70,
            // which falls in the top band, and "1.2" gives 24, the lowest band. Non-numeric text
            // throws NumberFormatException.
            int rating = Math.round(Float.parseFloat(reviewRating) / 5 * 100);
            holder.ratingText.setText(rating + "%");

            // The bands are below 30, then 30 to 69, then 70 to 100.
            if (rating < 30) {
                holder.ratingText.setBackgroundColor(ContextCompat.getColor(context, R.color.Color0029));
            } else if (rating < 70) {
                holder.ratingText.setBackgroundColor(ContextCompat.getColor(context, R.color.Color3069));
            } else if (rating <= 100) {
                holder.ratingText.setBackgroundColor(ContextCompat.getColor(context, R.color.Color7099));
            }

            holder.ratingText.setVisibility(View.VISIBLE);
        } else {
            holder.ratingText.setVisibility(View.GONE);
        }

        // A one-element array lets the listeners created for this row raise the publish count in
        // place; every bind starts a new array at 0 before the stored count is read.
        reviewFlag = new int[]{0};
        reviewPublished = review.getReviewPublished();
        // A count of "0" hides the badge, as do null and empty; "2" shows "2x" and seeds the
        // counter with 2.
        if (reviewPublished != null && !reviewPublished.isEmpty() && !reviewPublished.equals("0")) {
            holder.publishedText.setText(reviewPublished + "x");
            reviewFlag[0] = Integer.parseInt(reviewPublished);
            holder.publishedText.setVisibility(View.VISIBLE);
        } else {
            // Only "0" is parsed here; null or empty leave the counter at 0, which gives the same
            // starting value.
            if ("0".equals(reviewPublished)) {
                reviewFlag[0] = Integer.parseInt(reviewPublished);
            }
            holder.publishedText.setVisibility(View.GONE);
        }

        reviewText = review.getReviewText();
        holder.reviewText.setText(reviewText);

        // The text section is hidden when the review has no text.
        if (reviewText != null && !reviewText.isEmpty()) {
            holder.textLayout.setVisibility(View.VISIBLE);
        } else {
            holder.textLayout.setVisibility(View.GONE);
        }

        // The listener keeps this row's values as they are now, except reviewFlag, which it shares
        // with the site listener it later creates.
        holder.publishButton.setOnClickListener(new ReviewCopyClickListener(this, reviewText, reviewGroup, reviewFlag, reviewId, reviewTitle));

        holder.groupImage.setImageResource(CategoryImages.getImageByCategory(groupStyle.icon).getImageWhite());
        holder.groupImage.setBackgroundResource(CategoryColors.getColorByCategory(groupStyle.color).getCircle());
        // The date strip takes the group's plain color resource, while the icon above takes the
        // circle resource.
        holder.dateText.setBackgroundResource(CategoryColors.getColorByCategory(groupStyle.color).getColor());
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false);
        return new ReviewViewHolder(v);
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public TextView dateText;
        public ImageButton publishButton;

        public RelativeLayout headerLayout;
        public TextView ratingText;
        public ImageView groupImage;
        public TextView groupText;
        public TextView titleText;
        public TextView publishedText;

        public LinearLayout textLayout;
        public TextView reviewText;

        public ReviewViewHolder(View v) {
            super(v);

            layout = v.findViewById(R.id.item_review_layout);

            dateText = v.findViewById(R.id.item_review_date);
            publishButton = v.findViewById(R.id.item_review_publish);

            headerLayout = v.findViewById(R.id.item_review_header_layout);

            ratingText = v.findViewById(R.id.item_review_rating);
            groupImage = v.findViewById(R.id.item_review_image);
            groupText = v.findViewById(R.id.item_review_group);
            titleText = v.findViewById(R.id.item_review_title);
            publishedText = v.findViewById(R.id.item_review_published);

            textLayout = v.findViewById(R.id.item_review_text_layout);
            reviewText = v.findViewById(R.id.item_review_text);
        }
    }

    //Click listeners

    class ReviewCopyClickListener implements View.OnClickListener {
        final ReviewListAdapter adapter;
        final String reviewText, reviewGroup;
        final int[] reviewFlag;
        final long reviewId;
        final String reviewTitle;

        ReviewCopyClickListener(ReviewListAdapter adapter, String reviewText, String reviewGroup, int[] reviewFlag, long reviewId, String reviewTitle) {
            this.adapter = adapter;
            this.reviewText = reviewText;
            this.reviewGroup = reviewGroup;
            this.reviewFlag = reviewFlag;
            this.reviewId = reviewId;
            this.reviewTitle = reviewTitle;
        }

        @Override
        public void onClick(View view) {
            // Copying happens only when there is text; the website dialog opens either way.
            if (reviewText != null && !reviewText.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) ReviewListAdapter.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy", reviewText);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(ReviewListAdapter.this.context, R.string.copy_toast, Toast.LENGTH_LONG).show();
            }

            database.open();
            // Website display names for the review's group fill the dialog; the chosen name is
            // later mapped back to a URL by name.
            final List<String> websiteName = database.spinGroupWebsites(reviewGroup);
            database.spinGroupWebsitesUrl(reviewGroup);
            database.close();

            AlertDialog.Builder reviewPicker = new AlertDialog.Builder(ReviewListAdapter.this.fragment.getContext());
            View view2 = ReviewListAdapter.this.fragment.getLayoutInflater().inflate(R.layout.alert_listview, null);
            reviewPicker.setView(view2);
            reviewPicker.setTitle(R.string.title_for_review_publish);

            // The dialog exists before the list listener is attached, so the listener can dismiss
            // it after a pick.
            final Dialog dialog = reviewPicker.create();
            final ListView listView = view2.findViewById(R.id.listViewFavorite);

            ArrayAdapter<String> listViewAdapter = new ArrayAdapter<>(ReviewListAdapter.this.fragment.getContext(), android.R.layout.simple_list_item_1, websiteName);
            listView.setAdapter(listViewAdapter);
            listView.setOnItemClickListener(new ReviewSiteClickListener(this, listView, dialog));

            dialog.show();
        }
    }

    /**
     * Handles a pick from the website dialog: it records one more publication, opens the chosen
     * site and refreshes the list.
     */
    class ReviewSiteClickListener implements AdapterView.OnItemClickListener {
        final ReviewCopyClickListener copyListener;
        final ListView listView;
        final Dialog dialog;

        ReviewSiteClickListener(ReviewCopyClickListener copyListener, ListView listView, Dialog dialog) {
            this.copyListener = copyListener;
            this.listView = listView;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The row text is the website name; getWebsiteUrlFromName turns it into the stored URL
            // below.
            String selectedItem = this.listView.getItemAtPosition(i).toString();

            this.dialog.dismiss();
            // Each pick counts as one publication: a review showing "2x" saves "3". A second pick
            // through the same listeners, before any rebind, raises the same array again.
            this.copyListener.reviewFlag[0]++;
            String flag = String.valueOf(this.copyListener.reviewFlag[0]);
            this.copyListener.adapter.database.open();
            this.copyListener.adapter.database.updateReviewPublished(this.copyListener.reviewId, flag);
            String websiteUrl = this.copyListener.adapter.database.getWebsiteUrlFromName(selectedItem);
            this.copyListener.adapter.database.close();

            // The stored URL may contain a PUREAPP placeholder that stands for the review title
            if (websiteUrl.contains("PUREAPP")) {
                // replace swaps every occurrence, not just the first; the title goes in URL-encoded.
                websiteUrl = websiteUrl.replace("PUREAPP", Uri.encode(this.copyListener.reviewTitle));
            }

            Uri uri = Uri.parse(websiteUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // If the device has no app that can view the URL, the user gets a toast instead of a
            // crash.
            try {
                ReviewListAdapter.this.fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ReviewListAdapter.this.context, R.string.open_site_failed, Toast.LENGTH_LONG).show();
            }

            // Clears the list returned by the fragment's getData, calls getData once more, then
            // rebinds every row so the saved count can show.
            ReviewListAdapter.this.fragment.getData().clear();
            ReviewListAdapter.this.fragment.getData();
            ReviewListAdapter.this.notifyDataSetChanged();
        }
    }
}
