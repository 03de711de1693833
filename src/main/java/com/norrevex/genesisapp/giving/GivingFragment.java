/*
 * Builds the giving screen as pager tabs taken from the current module's config, and logs an
 * analytics page view when a tab is shown. onActivityCreated clears the kit's navigation flag and
 * calls setupFragments. setupFragments walks the module's tabs and fills three index-aligned lists
 * of fragments, titles and ids for the pager adapter. The History page shows either the gift
 * history or a sign-in prompt, chosen by a login check that reads one of two session sources.
 */
package com.norrevex.genesisapp.giving;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norrevex.fmskit.details.FormDetailsFragment;
import com.norrevex.fmskit.list.FormsListFragment;
import com.norrevex.fmskit.utils.FMSKitNavigationUtil;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.navigation.GenesisNavigationActivity;
import com.norrevex.genesisapp.profile.PleaseSignInFragment;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;
import com.norrevex.genesisapp.shared.TabbedFormsFragment;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.sccrm.session.entities.Settings;

public class GivingFragment extends TabbedFormsFragment {
	/**
	 * Default tab titles. setupFragments overwrites each one with the form title from config when
	 * that tab type is present, and analytics logs whatever value is held at that time.
	 */
	private String tabNameGive = "Give";
	private String tabNameSpecial = "Special";
	private String tabNameHistory = "History";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Cleared before setup, so a flag left over from earlier navigation does not trigger the
		// reload in onResume.
		FMSKitNavigationUtil.clearNavigated(getActivity());
		setupFragments();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so one sign-in navigation causes at most one
		// reload.
		if (FMSKitNavigationUtil.isNavigateToSignIn(getActivity())) {
			FMSKitNavigationUtil.clearNavigated(getActivity());
			if (this.getFragmentManager() != null) {
				// reload giving fragment
				((GenesisNavigationActivity)getActivity()).showFragmentForCurrentModule(null, false);
			}
		}

		goBackToMenu(true);
	}

	@Override
	protected void setupFragments() {
		// Every branch that adds a fragment also adds exactly one name and one id, so pager
		// position n has fragment n, title n and id n. If the module object is null, all three
		// lists stay empty and the adapter gets no pages.
		List<Fragment> fragments = new ArrayList<>();
		List<String> fragmentNames = new ArrayList<>();
		List<Long> fragmentIds = new ArrayList<>();

		if (mConfigProvider.getCurrentModuleObject() != null) {
			for(AppConfigObjectV2.Module.Tab tab : mConfigProvider.getCurrentModuleObject().getTabs()) {
				if (tab.getTabType() == AppConfigObjectV2.Companion.getTAB_GIVING_MAIN()) {
					tabNameGive = mConfigProvider.getCurrentModuleObject().getGivingForm().getTitle();
					fragments.add(FormDetailsFragment.newInstance(
							mConfigProvider.getCurrentModuleObject().getGivingForm().getFormId(),
							KitUtils.fmsScheme(getContext()), false, false,
							false, false));
					// History carries a different id for the history list than for the sign-in
					// prompt, so the two variants of that page never share an id.
					fragmentIds.add((long) 11);
					fragmentNames.add(tabNameGive);
				}

				if (tab.getTabType() == AppConfigObjectV2.Companion.getTAB_GIVING_HISTORY()) {
					tabNameHistory = mConfigProvider.getCurrentModuleObject().getHistoryrForm().getTitle();
					// Login state is read only here, when the pages are built. A later sign-in
					// does not swap this page until setupFragments runs again.
					if (isIsLoggedIn()){
						fragments.add(GiftsHistoryFragment.newInstance());
						fragmentIds.add((long) 31);
					}else{
						fragments.add(PleaseSignInFragment.newInstance(KitUtils.ModuleType.Giving,
								mConfigProvider.getConfigObject().getAppearance().getColorScheme().getAction(),
								mConfigProvider.getConfigObject().getAppearance().getTextColor().getSecondaryText()));
						fragmentIds.add((long) 32);
					}
					fragmentNames.add(tabNameHistory);
				}

				if (tab.getTabType() == AppConfigObjectV2.Companion.getTAB_GIVING_SPECIAL()) {
					// With no special form in config, the Special tab type adds no page, so there
					// can be fewer pages than configured tabs.
					if (mConfigProvider.getCurrentModuleObject().getSpecialForm() != null) {
						tabNameSpecial = mConfigProvider.getCurrentModuleObject().getSpecialForm().getTitle();
						fragments.add(FormsListFragment.newSpecialInstance(
								mConfigProvider.getCurrentModuleObject().getSpecialDonationCategoryId(),
								KitUtils.fmsScheme(getContext()) ));
						fragmentNames.add(tabNameSpecial);
						fragmentIds.add((long) 2);
					}
				}
			}
		}

		mPagerAdapter.setFragmentNames(fragmentNames);
		mPagerAdapter.setFragments(fragments);
		mPagerAdapter.setFragmentIds(fragmentIds);
		mPagerAdapter.notifyDataSetChanged();

		// The first page is logged here because a ViewPager does not call onPageSelected for the
		// page it starts on.
		logPageView(MbaTypes.EventNames.GIVING, tabNameGive);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Pages are mapped by position only. With more than two pages, 0 logs Give, 1 logs
				// Special and 2 logs History. With two or fewer, 0 logs Give and 1 logs History.
				if (mPagerAdapter.getCount() > 2) {
					switch (position) {
						case 0:
							logPageView(MbaTypes.EventNames.GIVING, tabNameGive);
							break;

						case 1:
							logPageView(MbaTypes.EventNames.GIVING_SPECIAL, tabNameSpecial);
							break;

						case 2:
							logPageView(MbaTypes.EventNames.GIVING_HISTORY, tabNameHistory);

							break;
					}
				}else{
					switch (position) {
						case 0:
							logPageView(MbaTypes.EventNames.GIVING, tabNameGive);
							break;

						case 1:
							logPageView(MbaTypes.EventNames.GIVING_HISTORY, tabNameHistory);

							break;
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	private boolean sccrmActive(){
		// True when the config names a domain that is not null, empty or whitespace.
		return !KitUtils.isNullOrEmptyOrWhitespace(mConfigProvider.getConfigObject().getApp().getSccrmDomain());
	}
	private boolean isIsLoggedIn() {
		// When that domain is set, login state comes from the stored settings; otherwise it comes
		// from the config provider's user session.
		if (sccrmActive()){
			return Settings.Companion.load(getContext()).isLoggedIn();
		}else {
			return mConfigProvider.getUserSession().isLoggedIn();
		}
	}

	private void logPageView(MbaTypes.EventNames eventName, String eventType) {
		// Right after the host activity handles a result, this call logs nothing and resets the
		// flag, so one page view is suppressed per result. The host must be a GenesisBaseActivity
		// or the cast throws.
		if (!((GenesisBaseActivity) getActivity()).activityResultCalled) {
			AnalyticsEvent.INSTANCE.logPageView(eventName, eventType);
		}
		else {
			((GenesisBaseActivity) getActivity()).activityResultCalled = false;
		}
	}
}
