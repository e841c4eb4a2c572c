/*
 * Settings screen: inflates its layout, sets the action bar title, and hides the activity's shared
 * year tab bar and add button, which ReviewsFragment shows again.
 */
package eu.talnetia.publishyourreview.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import eu.talnetia.publishyourreview.MainActivity;
import eu.talnetia.publishyourreview.R;

public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // inflate the layout
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.navigation_drawer_settings));

        // hide year tabs
        TabLayout yearTabs = (TabLayout) getActivity().findViewById(R.id.tab_layout);
        // The tab bar stays in the activity's layout across fragment swaps, so it keeps whatever
        // visibility the previous screen set unless hidden here.
        yearTabs.setVisibility(View.GONE);

        // hide fab
        MainActivity.showFab = false;
        // Both the static flag and the button are set, mirroring ReviewsFragment, which sets the
        // flag true and shows the button.
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.hide();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
