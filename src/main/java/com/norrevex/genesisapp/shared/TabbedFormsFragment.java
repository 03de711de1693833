/*
 * Hosts a view pager of child pages and binds it to a tab strip that lives in the host activity's
 * layout, coloured from mAppearanceProvider. The pager and adapter are built in onCreateView, and
 * the tabs are bound only in onActivityCreated, once the activity's views can be looked up.
 * showTabs and hideTabs toggle that shared strip. A successful or code-22 result for request codes
 * 19, 20 or 21 rebuilds the pages through setupFragments, which subclasses must override.
 */
package com.norrevex.genesisapp.shared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.navigation.TabbedNavigationActivity;

/**
 * A fragment to handle when we are in Tabbed mode for forms.
 */

public class TabbedFormsFragment extends GenesisBaseFragment {
    /**
     * Both fields stay null until onCreateView runs, and setupPagerWithTabLayout reads mViewPager,
     * so the view must exist before the tabs are bound.
     */
    protected CustomTabbedPagerAdapter mPagerAdapter;
    protected ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabbed_forms, container, false);

        // The child fragment manager makes the pages nested in this fragment, so they are
        // destroyed with it rather than with the activity.
        mPagerAdapter = new CustomTabbedPagerAdapter(getChildFragmentManager());

        mViewPager = (ViewPager) view.findViewById(R.id.containerViewPager);
        // Four pages on each side of the current one are kept alive, so with up to nine pages,
        // switching tabs never recreates a page.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mPagerAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tab layout is found through getActivity(), so binding waits until the activity is
        // created; by then onCreateView has set mViewPager.
        setupPagerWithTabLayout();
    }

    @Override
    protected void setupPagerWithTabLayout() {
        // The host activity's layout must contain customTabLayout, or the next line gets a null
        // view.
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.customTabLayout);
        tabLayout.setVisibility(View.VISIBLE);

        int height = tabLayout.getHeight();

        int width = tabLayout.getWidth();

        tabLayout.setBackgroundColor(mAppearanceProvider.getToolbarBackgroundColor());
        // The first colour is for unselected tabs and the second is for the selected tab.
        tabLayout.setTabTextColors(mAppearanceProvider.getPrimaryTextColor_MD_SecondaryText(), mAppearanceProvider.getTextColor());
        tabLayout.setSelectedTabIndicatorColor(mAppearanceProvider.getColorAction());

        // Replaces any existing tabs with one tab per adapter page, using the adapter's page
        // titles, and keeps the tab selection and the pager position in step both ways.
        tabLayout.setupWithViewPager(mViewPager);
    }

    public void hideTabs() {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.customTabLayout);
        tabLayout.setVisibility(View.GONE);
    }

    public void showTabs() {
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.customTabLayout);
        tabLayout.setVisibility(View.VISIBLE);

        // show the header and bottom layout
        if (getActivity() instanceof TabbedNavigationActivity) {
            ((TabbedNavigationActivity) getActivity()).showToolbarLayout();
            ((TabbedNavigationActivity) getActivity()).showBottomNavigation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than OK or 22, reaches super; for example code
        // 20 with RESULT_CANCELED breaks out and is passed on.
        switch (requestCode) {
            case 19:
            case 20:
            case 21:
                // a saved form reloads the tabs instead of passing the result on
                if (resultCode == Activity.RESULT_OK || resultCode == 22) {
                    setupFragments();
                    return;
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The default throws so that a subclass which reaches a reload without overriding fails with
     * its own toString in the message.
     */
    protected void setupFragments() {
        throw new RuntimeException(toString() + " must @Override protected void setupFragments()");
    }
}
