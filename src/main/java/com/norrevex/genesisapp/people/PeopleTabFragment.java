/*
 * Builds the People screen's tab pager from the current menu and module config. A signed-in user
 * gets a groups tab and a directory tab, each only when it is configured. Otherwise the pager
 * holds a single sign-in page and the tab strip is hidden. setupFragments runs on activity
 * creation and again on view-state restore, and each run rebuilds the lists and pushes them into
 * the pager adapter inherited from TabbedFormsFragment. Page views go to analytics through
 * logPageView, and the directory tab is preselected after returning from a directory detail
 * screen.
 */
package com.norrevex.genesisapp.people;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.navigation.MenuHelper;
import com.norrevex.genesisapp.profile.PleaseSignInFragment;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;
import com.norrevex.genesisapp.shared.TabbedFormsFragment;
import com.norrevex.genesisapp.utils.PeopleNavigationUtil;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.sccrm.session.entities.Settings;

public class PeopleTabFragment extends TabbedFormsFragment {

    /**
     * Titles logged when the user swipes to a tab; setup replaces these defaults with configured
     * titles.
     */
    private String tabNameGroup = "My Groups";
    private String tabNameDirectory = "Directory";
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupFragments();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        setupFragments();
    }

    @Override
    protected void setupFragments() {
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> fragmentNames = new ArrayList<>();
        final List<Long> fragmentIds = new ArrayList<>();

        // With no current menu object all three lists stay empty, so the adapter is cleared and
        // neither tabs nor a sign-in page are shown.
        AppConfigObjectV2.Menu moduleObject = mConfigProvider.getCurrentMenuObject();
        MbaTypes.EventNames eventName = null;
        String eventTitle = "";
        if (moduleObject != null) {
            if (isLoggedIn()) {
                AppConfigObjectV2.Module menuObjectSection = mConfigProvider.getCurrentModuleObject();
                boolean hasGroupsTab = false;
                // Groups needs the config switch, a module object and a configured groups tab; as
                // the first tab it also supplies the initial page-view event and title.
                if (MenuHelper.INSTANCE.shouldShowGroups(mConfigProvider.getConfigObject()) && menuObjectSection != null && menuObjectSection.getPeopleGroupsTab() != null) {
                    // Add the MyGroupsFragment
                    fragments.add(MyGroupsFragment.newInstance(true));
                    fragmentNames.add(menuObjectSection.getPeopleGroupsTab().getTitle());
                    fragmentIds.add(33L);
                    hasGroupsTab = true;
                    eventName = MbaTypes.EventNames.MY_GROUPS;
                    eventTitle = menuObjectSection.getPeopleGroupsTab().getTitle();
                    tabNameGroup = menuObjectSection.getPeopleGroupsTab().getTitle();
                }
                if (MenuHelper.INSTANCE.shouldShowDirectory(mConfigProvider.getConfigObject()) && menuObjectSection !=null && menuObjectSection.getPeopleDirectoryTab() != null) {
                    // Add the DirectoryFragment
                    fragments.add(DirectoryFragment.newInstance(!hasGroupsTab));
                    fragmentNames.add(menuObjectSection.getPeopleDirectoryTab().getTitle());
                    fragmentIds.add(34L);
                    if(eventName == null) {
                        eventName = MbaTypes.EventNames.DIRECTORY;
                        eventTitle = menuObjectSection.getPeopleDirectoryTab().getTitle();
                        tabNameDirectory = menuObjectSection.getPeopleDirectoryTab().getTitle();
                    }
                }
            }
            // Empty ids mean either the user is not signed in or neither tab is configured; in
            // both cases one sign-in page is shown with the tab strip hidden.
            if (fragmentIds.isEmpty()) {
                // Add the Please Sign In Fragment
                fragments.add(PleaseSignInFragment.newInstance(KitUtils.ModuleType.People,
                        mConfigProvider.getConfigObject().getAppearance().getColorScheme().getAction(),
                        mConfigProvider.getConfigObject().getAppearance().getTextColor().getSecondaryText()));
                fragmentNames.add(getString(R.string.sign_in));
                fragmentIds.add(32L);
                hideTabs();
            } else {
                showTabs();
            }
        }

        // The listener is registered only while the adapter is still empty, so later setup calls
        // on a populated adapter neither add another listener nor log the initial page again.
        if(mPagerAdapter.getCount() <=0 ){
            logPageView(eventName, eventTitle);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 0:
                            logPageView(MbaTypes.EventNames.MY_GROUPS, tabNameGroup);
                            break;
                        case 1:
                            logPageView(MbaTypes.EventNames.DIRECTORY, tabNameDirectory);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        mPagerAdapter.setFragments(fragments);
        mPagerAdapter.setFragmentNames(fragmentNames);
        mPagerAdapter.setFragmentIds(fragmentIds);
        mPagerAdapter.notifyDataSetChanged();

        // Runs after notifyDataSetChanged so the tab at index 1 already exists when it is
        // selected.
        selectInitialTab(fragments);
    }

    /**
     * When the activity's activityResultCalled flag is set, nothing is logged and the flag is
     * reset, so exactly one page view after an activity result is skipped. A null event, as when
     * no tab was configured, falls back to DIRECTORY. Errors such as a null or differently typed
     * activity are caught and logged, not thrown.
     */
    private void logPageView(MbaTypes.EventNames eventName, String tabName){
        try {
            if(!((GenesisBaseActivity) getActivity()).activityResultCalled){
                if (eventName == null) {
                    eventName = MbaTypes.EventNames.DIRECTORY;
                }
                AnalyticsEvent.INSTANCE.logPageView(eventName, tabName);
            }else{
                ((GenesisBaseActivity) getActivity()).activityResultCalled = false;
            }
        }catch (Exception e){
            Logging.logException(e);
        }
    }

    /**
     * With both tabs present, index 1 is the directory; the navigation flag is cleared after use
     * so later rebuilds do not reselect it.
     */
    private void selectInitialTab(List<Fragment> fragments) {
        if (PeopleNavigationUtil.INSTANCE.isLoadedFromDirectoryDetails() && fragments.size() > 1) {
            TabLayout tl = getActivity().findViewById(R.id.customTabLayout);
            tl.getTabAt(1).select();
            PeopleNavigationUtil.INSTANCE.clearLoadFromDirectoryDetails();
        }
    }

    private boolean sccrmActive() {
        return !KitUtils.isNullOrEmptyOrWhitespace(this.mConfigProvider.getConfigObject().getApp().getSccrmDomain());
    }

    /**
     * Without a non-blank SCCRM domain the user counts as signed out and the stored session
     * settings are never read.
     */
    private boolean isLoggedIn() {
        return this.sccrmActive() ? Settings.Companion.load(this.getContext()).isLoggedIn() : false;
    }
}
