/*
 * Shows review counts and rating figures, narrowed by an optional group filter and an optional
 * year filter. Each filter is chosen from a spinner that sits as a collapsible action view in the
 * options menu. onCreateView sets up the screen and runs recountStats once. After that, each
 * spinner selection, nothing-selected event or spinner collapse ends in recountStats, which
 * queries ReviewRepository with the current groupFilter and yearFilter and repaints the views.
 * Choosing a spinner menu item first fills that spinner from the repository and records in
 * spinnerType which filter later selections update.
 */
package eu.talnetia.publishyourreview.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import eu.talnetia.publishyourreview.MainActivity;
import eu.talnetia.publishyourreview.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import app.review.ReviewRepository;

/**
 * Both spinners report to this one listener, so onItemSelected cannot tell them apart by itself
 * and relies on spinnerType.
 */
public class StatsFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private Spinner groupSpinner, yearSpinner;
    private TextView reviewsNumberText, textsNumberText, publishedNumberText, ratingsNumberText, bestRatingText,
            worstRatingText, averageRatingText;
    private LinearLayout bestRatingBody, worstRatingBody, averageRatingBody;
    private ReviewRepository database;
    /**
     * Stays 0 until a spinner menu item is first chosen, then becomes 1 after the group item and 2
     * after the date item; onItemSelected updates only the filter this value names, and with 0 it
     * updates neither.
     */
    private int spinnerType;
    /**
     * Passed unchanged to every repository count; onCreateView and the reset paths set them to "%"
     * for the group and "" for the year.
     */
    private String groupFilter, yearFilter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the filter spinners never appear.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_stats, menu);

        final MenuItem spinnerGroupItem = menu.findItem(R.id.spinner_group);
        final MenuItem spinnerDateItem = menu.findItem(R.id.spinner_date);

        groupSpinner = (Spinner) MenuItemCompat.getActionView(spinnerGroupItem);
        groupSpinner.setOnItemSelectedListener(this);
        yearSpinner = (Spinner) MenuItemCompat.getActionView(spinnerDateItem);
        yearSpinner.setOnItemSelectedListener(this);

        MenuItemCompat.setOnActionExpandListener(spinnerGroupItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Expanding one filter collapses the other, so at most one spinner is open at a
                // time; if the other was open, its collapse handler also resets its filter and
                // recounts.
                spinnerDateItem.collapseActionView();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Closing the group spinner puts the group filter back to its starting value and
                // redraws the figures, leaving the year filter as it is.
                groupFilter = "%";
                recountStats();
                return true;
            }
        });

        MenuItemCompat.setOnActionExpandListener(spinnerDateItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                spinnerGroupItem.collapseActionView();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Closing the year spinner does the same for the year filter alone.
                yearFilter = "";
                recountStats();
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragment = inflater.inflate(R.layout.fragment_stats, container, false);

        (((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(getString(R.string.navigation_drawer_stats));
        ((TabLayout) getActivity().findViewById(R.id.tab_layout)).setVisibility(View.GONE);

        // A static flag on MainActivity, cleared together with hiding the button itself.
        MainActivity.showFab = false;
        ((FloatingActionButton) getActivity().findViewById(R.id.fab)).hide();

        // Every later method opens this repository just before its queries and closes it just
        // after, rather than keeping it open.
        database = new ReviewRepository(getContext());

        // Starting filters, the same values that the collapse and nothing-selected handlers
        // restore; a spinnerType of 0 means no spinner has been opened yet.
        yearFilter = "";
        groupFilter = "%";
        spinnerType = 0;

        reviewsNumberText = (TextView) fragment.findViewById(R.id.stats_reviews_number);
        textsNumberText = (TextView) fragment.findViewById(R.id.stats_texts_number);
        publishedNumberText = (TextView) fragment.findViewById(R.id.stats_published_number);
        ratingsNumberText = (TextView) fragment.findViewById(R.id.stats_ratings_number);
        bestRatingText = (TextView) fragment.findViewById(R.id.stats_ratings_best_number);
        worstRatingText = (TextView) fragment.findViewById(R.id.stats_ratings_worst_number);
        averageRatingText = (TextView) fragment.findViewById(R.id.stats_average_number);
        bestRatingBody = (LinearLayout) fragment.findViewById(R.id.stats_ratings_best_body);
        worstRatingBody = (LinearLayout) fragment.findViewById(R.id.stats_ratings_worst_body);
        averageRatingBody = (LinearLayout) fragment.findViewById(R.id.stats_average_body);

        // Must come after all the view lookups above, because recountStats writes into those
        // fields.
        recountStats();

        return fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        database.open();
        // The branch follows the last spinner menu item chosen, not the adapterView that fired the
        // event.
        if (spinnerType == 1) {
            String temp;
            temp = adapterView.getItemAtPosition(position).toString();
            // The shown label is passed through the repository's checkGroup, and that result, not
            // the label, becomes the group filter.
            groupFilter = database.checkGroup(temp);
        } else if (spinnerType == 2) {
            yearFilter = adapterView.getItemAtPosition(position).toString();
        }

        database.close();
        recountStats();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Clears both filters at once, whereas each collapse handler clears only its own.
        groupFilter = "%";
        yearFilter = "";
        recountStats();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.spinner_group:
                populateGroupSpinner();
                spinnerType = 1;
                // Returning false after filling the spinner reports the item as not consumed by
                // this fragment.
                return false;
            case R.id.spinner_date:
                populateYearSpinner();
                spinnerType = 2;
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Creates a group spinner for the group filter
    private void populateGroupSpinner() {
        String defaultGroup;
        database.open();
        List<String> groups = database.spinGroups();
        database.close();

        // IF database has groups, set the default to the first
        if (!groups.isEmpty()) {
            // The first group becomes the filter as soon as the list loads, before the user picks
            // anything; no recount happens here.
            defaultGroup = groups.get(0);
            groupFilter = defaultGroup;

            // Each opening builds a new adapter from a fresh query, so groups added since the last
            // opening appear.
            ArrayAdapter<String> groupsAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner, groups) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // Passing null instead of convertView makes the base adapter inflate a new row
                    // every time, so a background set on one row is never carried over to another.
                    View view = super.getDropDownView(position, null, parent);

                    if (position == -1) {
                        view.setBackgroundColor(getResources().getColor(R.color.grey300));
                    } else {
                        view.setBackgroundResource(R.drawable.selector_spinner_bg);
                    }

                    return view;
                }
            };
            groupsAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            groupSpinner.setAdapter(groupsAdapter);

        }
        // Show an alert for no groups
        else {
            // Shown only when the repository returns no groups; because it is not cancelable, the
            // user must press one of its two buttons.
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.no_group)
                    .setMessage(R.string.no_group_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((MainActivity) getActivity()).openGroupsAndMark();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining swaps in a new StatsFragment, whose onCreateView starts
                            // again with both filters and spinnerType reset; the transaction goes
                            // on the back stack, so back undoes the swap.
                            StatsFragment statsFragment = new StatsFragment();

                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                            fragmentTransaction.replace(R.id.fragment_container, statsFragment).addToBackStack(null).commit();
                        }
                    });
            dialog.show();
        }
    }

    // Creates a year spinner for the year filter
    private void populateYearSpinner() {
        String defaultYear;
        database.open();
        List<String> years = database.spinYears();
        database.close();

        // IF database has  years, set the default to the first
        if (!years.isEmpty()) {
            // As with groups, the first year in the order spinYears returns becomes the filter,
            // without a recount.
            defaultYear = years.get(0);
            yearFilter = defaultYear;

            ArrayAdapter<String> yearsAdapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner, years) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // Rows are never reused here either, so each row gets its own background.
                    View view = super.getDropDownView(position, null, parent);

                    if (position == -1) {
                        view.setBackgroundColor(getResources().getColor(R.color.grey300));
                    } else {
                        view.setBackgroundResource(R.drawable.selector_spinner_bg);
                    }

                    return view;
                }
            };
            yearsAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            yearSpinner.setAdapter(yearsAdapter);
        }
        // Show an alert for no years
        else {
            // Shown when spinYears returns nothing; the positive button hands over to
            // MainActivity.openReviewsAndMark.
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.no_review)
                    .setMessage(R.string.no_review_alert)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((MainActivity) getActivity()).openReviewsAndMark();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StatsFragment statsFragment = new StatsFragment();

                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                            fragmentTransaction.replace(R.id.fragment_container, statsFragment).addToBackStack(null).commit();
                        }
                    });
            dialog.show();
        }
    }

    public void recountStats() {
        // All seven queries share one open/close pair and the same two filters, and each is given
        // the column name that the repository method counts or aggregates.
        database.open();
        int reviewsCount = database.countReviews("review_id", yearFilter, groupFilter);
        int textsCount = database.countTextsFromReviews("review_text", yearFilter, groupFilter);
        int publishedCount = database.countIntFromReviews("review_published", yearFilter, groupFilter);
        int ratingsCount = database.countRatingsFromReviews("review_rating", yearFilter, groupFilter);
        double ratingsBest = database.countDoubleBestFromReviews("review_rating", yearFilter, groupFilter);
        double ratingsWorst = database.countDoubleWorstFromReviews("review_rating", yearFilter, groupFilter);
        double ratingsAverage = database.countDoubleAverageFromReviews("review_rating", yearFilter, groupFilter);

        // The value from the "average" query is divided by the rating count here, so it is used as
        // a total: a total of 12 over 3 ratings gives 4.0. With no ratings this is a double
        // division by zero, which gives NaN for a total of 0.0 and Infinity otherwise and never
        // throws.
        double averageRating = ratingsAverage / ratingsCount;
        database.close();

        reviewsNumberText.setText(String.valueOf(reviewsCount));
        textsNumberText.setText(String.valueOf(textsCount));
        publishedNumberText.setText(String.valueOf(publishedCount));
        ratingsNumberText.setText(String.valueOf(ratingsCount));

        // The "###" pattern prints no decimals and rounds half-even by default, so 86.0 shows as
        // "86" and 62.5 as "62".
        NumberFormat formatter = new DecimalFormat("###");

        // Ratings are shown as a percentage of 5: a best rating of 4.5 becomes 4.5 / 5 * 100 = 90.
        bestRatingText.setText(String.valueOf(formatter.format(ratingsBest / 5 * 100)));
        // The cut points 1.5 and 3.5 are 30 and 70 on the percentage scale, and any value up to 5
        // gets a coloured band with light text. Negative values fall into the first band. Values
        // above 5, and NaN, which fails every comparison, reach the else.
        if (ratingsBest < 1.5) {
            bestRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color0029));
            bestRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextLightColor));
        } else if (ratingsBest < 3.5) {
            bestRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color3069));
            bestRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextLightColor));
        } else if (ratingsBest <= 5) {
            bestRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color7099));
            bestRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextLightColor));
        } else {
            // The else overwrites the percentage written above with "0" on a transparent
            // background, because the text was set before the band was chosen.
            bestRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.TransparentBackground));
            bestRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColor));
            bestRatingText.setText("0");
        }

        // The worst rating gets the same percentage conversion and colour bands as the best
        // rating.
        worstRatingText.setText(String.valueOf(formatter.format(ratingsWorst / 5 * 100)));
        if (ratingsWorst < 1.5) {
            worstRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color0029));
            worstRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextLightColor));
        } else if (ratingsWorst < 3.5) {
            worstRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color3069));
            worstRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextLightColor));
        } else if (ratingsWorst <= 5) {
            worstRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color7099));
            worstRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextLightColor));
        } else {
            worstRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.TransparentBackground));
            worstRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColor));
            worstRatingText.setText("0");
        }

        // The 0.1 check is made on the undivided rating sum
        averageRatingText.setText(formatter.format(averageRating / 5 * 100));
        // Each band also requires the total to differ from exactly 0.1, so a total of 0.1 always
        // falls to the else whatever the count. Continuing the example, an average of 4.0 shows as
        // "80" and falls in the third band.
        if ((averageRating < 1.5) && (ratingsAverage != 0.1)) {
            averageRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color0029));
            averageRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextLightColor));
        } else if ((averageRating < 3.5) && (ratingsAverage != 0.1)) {
            averageRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color3069));
            averageRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextLightColor));
        } else if ((averageRating <= 5) && (ratingsAverage != 0.1)) {
            averageRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Color7099));
            averageRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextLightColor));
        } else {
            // Reached for averages above 5, for the NaN or Infinity that comes from having no
            // ratings, and for a total of exactly 0.1.
            averageRatingBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.TransparentBackground));
            averageRatingText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColor));
            averageRatingText.setText("0");
        }
    }
}
