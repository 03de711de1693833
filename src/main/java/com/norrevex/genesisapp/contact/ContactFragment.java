/*
 * Builds the contact screen's tabs from the current module config, adding a contact form tab and a
 * prayer form tab only when the module defines that form, and hands them to the inherited pager
 * adapter. The login state is cached in a static field when the activity is created. The tabs are
 * rebuilt when the fragment is shown again after that state flipped. Page views go to analytics on
 * setup and on each tab selection, except that one log is skipped after the host activity reports
 * an activity result.
 */
package com.norrevex.genesisapp.contact;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norrevex.fmskit.details.FormDetailsFragment;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;
import com.norrevex.genesisapp.shared.TabbedFormsFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends TabbedFormsFragment {

    /**
     * Static, so every instance of this fragment class shares the cached login state.
     */
    protected static boolean isLoggedIn;

    /**
     * Default tab labels; setupFragments replaces them with form titles and also uses them as
     * analytics names.
     */
    private String tabNamePrayer = "Prayer";
    private String tabNameContact = "Contact";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isLoggedIn = mConfigProvider.getUserSession().isLoggedIn();

        setupFragments();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden && isResumed())  {
            // True only when the cached state differs from the current session, e.g. cached false
            // and now logged in, so tabs are rebuilt only after a login or logout.
            if(isLoggedIn == !mConfigProvider.getUserSession().isLoggedIn()) {
                isLoggedIn = mConfigProvider.getUserSession().isLoggedIn();
                setupFragments();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        showTabs();
    }

    @Override
    protected void setupFragments() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> fragmentNames = new ArrayList<>();
        List<Long> fragmentIds = new ArrayList<>();

        AppConfigObjectV2.Module module = mConfigProvider.getCurrentModuleObject();

        if(module != null &&  module.getContactForm() != null) {
            tabNameContact = module.getContactForm().getTitle();
            fragments.add(FormDetailsFragment.newInstanceWithName(module.getContactForm().getFormId(), "Contact", KitUtils.fmsScheme(getContext()), true));
            fragmentNames.add(tabNameContact);
            // Ids are fixed per form, so a tab keeps id 1 or 2 whether or not the other form
            // exists.
            fragmentIds.add(1L);
        }

        if(module  != null && module.getPrayerForm() != null) {
            tabNamePrayer = module.getPrayerForm().getTitle();
            fragments.add(FormDetailsFragment.newInstanceWithName(module.getPrayerForm().getFormId(), "Prayer", KitUtils.fmsScheme(getContext()), false));
            fragmentNames.add(tabNamePrayer);
            fragmentIds.add(2L);
        }

        mPagerAdapter.setFragments(fragments);
        mPagerAdapter.setFragmentNames(fragmentNames);
        mPagerAdapter.setFragmentIds(fragmentIds);
        mPagerAdapter.notifyDataSetChanged();

        logPageView(MbaTypes.EventNames.CONTACT, tabNameContact);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        logPageView(MbaTypes.EventNames.CONTACT, tabNameContact);
                        break;
                    case 1:
                        logPageView(MbaTypes.EventNames.PRAYER_REQUEST, tabNamePrayer);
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


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Skips one page-view log after the host activity reported an activity result, and clears that
     * flag so the next call logs again; the host must be a GenesisBaseActivity or the cast throws.
     */
    private void logPageView(MbaTypes.EventNames eventName, String nameResource) {
        if(!((GenesisBaseActivity)getActivity()).activityResultCalled) {
            AnalyticsEvent.INSTANCE.logPageView(eventName, nameResource);
        } else {
            ((GenesisBaseActivity)getActivity()).activityResultCalled = false;
        }
    }
}
