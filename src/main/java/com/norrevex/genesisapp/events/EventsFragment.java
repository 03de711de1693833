/*
 * Runs the events screen as a two-page pager: an upcoming-events forms list and a second page that
 * is either the user's registrations or a sign-in prompt. Login status is read from SCCRM settings
 * when an SCCRM domain is configured, otherwise from the configured user session. It is re-read on
 * every resume and whenever the fragment is shown again, and each time the pages are rebuilt. A
 * page view is logged on start unless the host activity flags that it is returning from an
 * activity result.
 */
package com.norrevex.genesisapp.events;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norrevex.fmskit.list.FormsListFragment;
import com.norrevex.fmskit.list.FormsWithSubmissionsListFragment;
import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.AnalyticsUtils;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.profile.PleaseSignInFragment;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;
import com.norrevex.genesisapp.shared.TabbedFormsFragment;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.sccrm.session.entities.Settings;

import org.apache.commons.lang3.StringUtils;

public class EventsFragment extends TabbedFormsFragment {
    /**
     * Static, so the last login status read is shared by every instance of this fragment.
     */
    protected static boolean isLoggedIn = false;
    List<Fragment> fragmentList;

    public EventsFragment() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void logAnalyticsForScreen() {
        try {
            // A pending activity-result flag suppresses one page view and is cleared here; any
            // failure, including a host that is not a GenesisBaseActivity, is logged rather than
            // thrown.
            if (!((GenesisBaseActivity) getActivity()).activityResultCalled)
                AnalyticsEvent.INSTANCE.logPageView(MbaTypes.EventNames.EVENTS, mConfigProvider.getCurrentMenuObject().getTitle());
            else
                ((GenesisBaseActivity) getActivity()).activityResultCalled = false;
        } catch (Exception e) {
            Logging.logException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        logAnalyticsForScreen();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pages are rebuilt only when the fragment becomes visible while resumed, so hiding it
        // does not trigger a reload.
        if (!hidden && isResumed()) {
            if(sccrmActive()) {
                isLoggedIn = Settings.Companion.load(getContext()).isLoggedIn();
            }else{
                isLoggedIn = mConfigProvider.getUserSession().isLoggedIn();
            }
            setupFragments();
        }
        if(!isHidden()){
            AnalyticsUtils.setAllUserVisibleHintsTrue(fragmentList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        goBackToMenu(true);
        if(sccrmActive()) {
            isLoggedIn = Settings.Companion.load(getContext()).isLoggedIn();
        }else{
            isLoggedIn = mConfigProvider.getUserSession().isLoggedIn();
        }
        setupFragments();
    }

    @Override
    protected void setupFragments(){
        // Fresh lists are built on every call so pages from the previous login state are replaced,
        // not appended to.
        fragmentList = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<Long> ids = new ArrayList<>();

        // Upcoming events
        FormsListFragment formsFragment;

        // Without a current module no pages are added, though the second tab name is still
        // appended below.
        if (mConfigProvider.getCurrentModuleObject() != null) {
            formsFragment = FormsListFragment.newInstance(mConfigProvider.getCurrentModuleObject().layoutViewType().getColumnCount(),
                    mConfigProvider.getCurrentModuleObject().getFormCategoryId(),
                    mConfigProvider.getCurrentModuleObject().getShowFeatured(),
                    mConfigProvider.getCurrentModuleObject().getFeaturedId(),
                    StringUtils.capitalize(mConfigProvider.getCurrentModuleObject().featuredFeatureType().getmName()),
                    KitUtils.fmsScheme(getContext())
            );
            formsFragment.setKitSignInListener(GenesisAppApplication.getSignInListener());
            fragmentList.add(formsFragment);
            names.add(Constants.upcomingEventsParam);
            // Ids 1, 2 and 3 label the upcoming list, the registrations list and the sign-in
            // prompt, so a change of login state gives the second page a different id.
            ids.add(1L);

            // My Registrations
            if (isLoggedIn) {
                FormsWithSubmissionsListFragment myFormsFragment = FormsWithSubmissionsListFragment.newInstance(mConfigProvider.getCurrentModuleObject().getFormCategoryId());
                fragmentList.add(myFormsFragment);
                ids.add(2L);
            } else {
                Fragment fragment = PleaseSignInFragment.newInstance(KitUtils.ModuleType.Events,
                        mConfigProvider.getConfigObject().getAppearance().getColorScheme().getAction(),
                        mConfigProvider.getConfigObject().getAppearance().getTextColor().getSecondaryText());

                fragmentList.add(fragment);
                ids.add(3L);
            }
        }
        names.add(Constants.myEventsParam);

        mPagerAdapter.setFragments(fragmentList);
        mPagerAdapter.setFragmentNames(names);
        mPagerAdapter.setFragmentIds(ids);

        // The pager is notified on the UI thread only after its fragments, names and ids have all
        // been set.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPagerAdapter.notifyDataSetChanged();
            }
        });
    }

    private boolean sccrmActive(){
        // SCCRM counts as active when the configured domain has any non-whitespace text.
        return !KitUtils.isNullOrEmptyOrWhitespace(mConfigProvider.getConfigObject().getApp().getSccrmDomain());
    }
}
