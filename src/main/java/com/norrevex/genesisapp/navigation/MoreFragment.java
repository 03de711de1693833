/*
 * Lists, in a vertical divided list, the menu entries that come after the first four tabs. Entries
 * come from the config provider inherited from TabbedFormsFragment, sorted by display order.
 * Entries whose titles contain profile, check or message are dropped, as are repeated titles. The
 * list is rebuilt when the view is created, on each resume and whenever the base class calls
 * setupFragments. Resume also hides the tabs, and becoming visible records a screen view.
 */
package com.norrevex.genesisapp.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.AnalyticsUtils;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.shared.TabbedFormsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MoreFragment extends TabbedFormsFragment {

    /**
     * Screen name reported to analytics when the fragment becomes visible.
     */
    public String SCREEN_NAME = "More Fragment";

    private RecyclerView recyclerView;

    public static MoreFragment newInstance() { return new MoreFragment(); }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager can call this with false as well, and only the visible case is tracked.
        if (isVisibleToUser) {
            AnalyticsUtils.trackScreenView(this, SCREEN_NAME);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_more, container, false);
        // Must be assigned before setupRecyclerView, which configures this view.
        recyclerView = root.findViewById(R.id.more_recycler_view);
        setupRecyclerView();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on resume picks up config changes made while away, and hideTabs runs
        // afterwards.
        setupRecyclerView();
        hideTabs();
    }

    private void setupRecyclerView() {
        List<String> moduleCategories = new ArrayList<>();
        // Decides whether the People entry survives the unknown-item filtering below.
        boolean shouldShowPeopleModule = MenuHelper.INSTANCE.shouldShowPeopleModule(mConfigProvider.getConfigObject());
        List<AppConfigObjectV2.Menu> menuList = mConfigProvider.getConfigObject().getSortedMenuWithoutUnknownItems(shouldShowPeopleModule);

        // Ascending by display order: for orders 3 and 1 the comparator returns 2, so the entry
        // with order 1 sorts first.
        Collections.sort(menuList, (menu1, menu2) -> menu1.getDisplayOrder() - menu2.getDisplayOrder());
        // The first four items are the tabs; with fewer than four menu items the list is empty.
        menuList = menuList.subList(Math.min(4, menuList.size()), menuList.size());

        // Matching is a case-insensitive substring test, so "Check-In" is dropped. A second
        // "Events" is dropped because "events" was already recorded in moduleCategories, while the
        // first one stays.
        Iterator<AppConfigObjectV2.Menu> iterator = menuList.iterator();
        while (iterator.hasNext()) {
            AppConfigObjectV2.Menu menu = iterator.next();
            if (menu.getTitle().toLowerCase().contains("profile") ||
                menu.getTitle().toLowerCase().contains("check") ||
                    menu.getTitle().toLowerCase().contains("message") || moduleCategories.contains(menu.getTitle().toLowerCase())) {
                iterator.remove();
            } else {
                moduleCategories.add(menu.getTitle().toLowerCase());
            }
        }
        // getContext is null when the fragment is not attached, and setupFragments may run then,
        // so building is skipped.
        if (getContext() != null) {
            MoreMenuAdapter adapter = new MoreMenuAdapter(getContext(), mConfigProvider.getConfigObject(), menuList, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // the list is rebuilt on every resume; add the divider only once
            if (recyclerView.getItemDecorationCount() == 0) {
                DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                recyclerView.addItemDecoration(itemDecoration);
            }
            // A fresh adapter replaces the previous one on each rebuild.
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void setupFragments() {
        // Called by the base class, and rebuilds the list the same way as resume does.
        setupRecyclerView();
    }
}
