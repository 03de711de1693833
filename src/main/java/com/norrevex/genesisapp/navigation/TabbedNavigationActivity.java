/*
 * Builds a bottom bar from the app config's menu and routes tab taps to the current-module
 * machinery of GenesisNavigationActivity. onCreate must call setupTabsNavigation after the binding
 * is inflated, because the bar lives in that binding. The menu is sorted by display order and cut
 * down to at most four tabs, which are kept in tabMenus. A fifth More item is added only when
 * there are more entries. Tab positions index the sorted list directly, so the highlighted tab is
 * found by comparing display orders with the current menu.
 */
package com.norrevex.genesisapp.navigation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.databinding.ActivityTabbedNavigationBinding;
import com.norrevex.genesisapp.models.AppConfigObjectV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home shell with a bottom bar: the first four modules of the menu, by display order, and More,
 * which lists the rest (MoreFragment). A More row comes back through onItemClickedOnMore.
 */
public class TabbedNavigationActivity extends GenesisNavigationActivity {
    public String SCREEN_NAME = "Tabbed Menu";
    /**
     * Counts real module tabs only. More, when present, takes position TAB_COUNT.
     */
    private static final int TAB_COUNT = 4;

    private ActivityTabbedNavigationBinding binding;
    /**
     * A view of menuList, not a copy. The tab listener uses its size to tell the More tab apart
     * from the module tabs.
     */
    private List<AppConfigObjectV2.Menu> tabMenus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTabbedNavigationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getCurrentMenuObject() != null) {
            setupToolbarWithTitle(getCurrentMenuObject().getTitle(), false);
        }
        setupTabsNavigation();
        showFragmentForCurrentModule(getIntent(), false);
        trackScreenView(SCREEN_NAME);
    }

    /**
     * Ascending by display order: negative when menu1 comes first. Collections.sort is stable, so
     * entries with equal display orders keep the order the config gave them.
     */
    static int _lambda$setupTabsNavigation$0(AppConfigObjectV2.Menu menu1, AppConfigObjectV2.Menu menu2) {
        return menu1.getDisplayOrder() - menu2.getDisplayOrder();
    }

    private void setupTabsNavigation() {
        // Without a config the bar stays empty and no listener is set.
        if (configObject == null) {
            return;
        }
        // Copied into a new list so that sorting does not reorder the list the config returned.
        List<AppConfigObjectV2.Menu> menuList = new ArrayList<>(configObject.getSortedMenuWithoutUnknownItems(keepPeople()));
        Collections.sort(menuList, (menu1, menu2) -> _lambda$setupTabsNavigation$0(menu1, menu2));

        AHBottomNavigation bottomBar = binding.bottomNavigationBar;
        bottomBar.removeAllItems();
        // With 6 menus this is entries 0 to 3 plus a More tab; with 3 menus it is entries 0 to 2
        // and no More.
        tabMenus = menuList.subList(0, Math.min(TAB_COUNT, menuList.size()));
        int selected = 0;
        for (int i = 0; i < tabMenus.size(); i++) {
            AppConfigObjectV2.Menu menu = tabMenus.get(i);
            Drawable icon = ContextCompat.getDrawable(this, menu.getMenuSubTypeValue().getDrawableId());
            bottomBar.addItem(new AHBottomNavigationItem(menu.getTitle(), icon));
            // Matched by display order rather than by object. If no tab matches, for example when
            // the current module sits under More, the first tab stays selected.
            if (getCurrentMenuObject() != null && menu.getDisplayOrder() == getCurrentMenuObject().getDisplayOrder()) {
                selected = i;
            }
        }
        // The More item is appended only when at least one menu entry did not fit in the tabs.
        if (menuList.size() > TAB_COUNT) {
            bottomBar.addItem(new AHBottomNavigationItem(getString(R.string.more),
                    ContextCompat.getDrawable(this, R.drawable.ic_more_horiz)));
        }
        bottomBar.setDefaultBackgroundColor(toolbarBackgroundColor);
        bottomBar.setAccentColor(colorAction);
        bottomBar.setInactiveColor(menuIconColor);
        bottomBar.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        // Passed false, presumably to select the tab without running any listener, since the
        // listener is set only afterwards.
        bottomBar.setCurrentItem(selected, false);
        bottomBar.setOnTabSelectedListener((position, wasSelected) -> {
            // Any position at or past the module count can only be the More item.
            if (position >= tabMenus.size()) {
                showMoreFragment();
            } else {
                // The tab position equals the entry's index in the sorted menuList, because the
                // tabs are its first entries.
                updateCurrentMenuToPosition(position);
                showFragmentForCurrentModule();
                showToolbarLayout();
            }
            return true;
        });
    }

    /** A row of More: index is the module's place in the menu (the four tabs come first). */
    public void onItemClickedOnMore(int index) {
        updateCurrentMenuToPosition(index);
        showFragmentForCurrentModule();
        showToolbarLayout();
    }

    public void hideToolbarLayout() {
        binding.tabbedToolbarWrapper.getRoot().setVisibility(View.GONE);
    }

    public void showToolbarLayout() {
        binding.tabbedToolbarWrapper.getRoot().setVisibility(View.VISIBLE);
    }

    public void hideBottomNavigation() {
        binding.bottomNavigationBar.setVisibility(View.GONE);
    }

    public void showBottomNavigation() {
        binding.bottomNavigationBar.setVisibility(View.VISIBLE);
    }
}
