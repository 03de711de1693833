/*
 * Puts the menu in a grid dialog over the current module's screen and turns a tile tap into
 * navigation. At first creation the current module is shown and then the grid opens; the toolbar's
 * navigation button reopens it. showMenuGrid copies the sorted menu into gridMenus before creating
 * the dialog, and onMenuItemClicked reads tiles by index from that same list. Check-in, profile
 * and messages tiles open their own flows. Any other tile is found again in a fresh sorted menu to
 * select the current module.
 */
package com.norrevex.genesisapp.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.databinding.ActivityTiledNavigationBinding;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.messages.MessageListActivity;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinState;

import java.util.ArrayList;

/**
 * Home shell with tiles: the menu (with check-in, profile and messages added) as a grid in
 * MenuItemsGridFragment, opened at start and from the toolbar's menu button. A tile comes back
 * through onMenuItemClicked with its place in the grid.
 */
public class TiledNavigationActivity extends GenesisNavigationActivity implements MenuItemsGridFragment.OnMenuItemsClickListener {
    public String SCREEN_NAME = "Tiled Menu";
    /**
     * Used both to show the grid and to look it up, which keeps a second copy from opening.
     */
    private static final String GRID_TAG = "MenuItemsGrid";

    private ActivityTiledNavigationBinding binding;
    /**
     * Holds whatever the last showMenuGrid handed to the grid. It is empty until then, so clicks
     * before that are ignored by the bounds check.
     */
    private ArrayList<AppConfigObjectV2.Menu> gridMenus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTiledNavigationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getCurrentMenuObject() != null) {
            setupToolbarWithTitle(getCurrentMenuObject().getTitle(), false);
        }
        if (toolbar != null) {
            // The icon colour follows the theme: a black icon on a light theme, a white one
            // otherwise.
            toolbar.setNavigationIcon(isLightTheme ? R.drawable.ic_menu_black : R.drawable.ic_menu_white);
            toolbar.setNavigationOnClickListener(v -> showMenuGrid());
        }
        showFragmentForCurrentModule(getIntent(), false);
        // After recreation the fragment manager restores a grid that was showing, so opening it
        // again here is skipped.
        if (savedInstanceState == null) {
            showMenuGrid();
        }
    }

    private void showMenuGrid() {
        // Returns early if a grid with GRID_TAG is already attached, so repeated taps on the menu
        // button never stack dialogs.
        if (configObject == null || getSupportFragmentManager().findFragmentByTag(GRID_TAG) != null) {
            return;
        }
        // The grid filters this list in place, so clicks index the same list object.
        gridMenus = new ArrayList<>(configObject.getSortedMenuWithModules(keepPeople()));
        MenuItemsGridFragment grid = MenuItemsGridFragment.newInstance(gridMenus,
                configObject.getApp().getOrganizationName(), configObject.getApp().getChurchLogoURL());
        grid.show(getSupportFragmentManager(), GRID_TAG);
        trackScreenView(SCREEN_NAME);
    }

    @Override
    public void onMenuItemClicked(int moduleType) {
        // The argument is used as a position in gridMenus. Anything outside 0 to size minus 1 is
        // dropped instead of throwing.
        if (moduleType < 0 || moduleType >= gridMenus.size()) {
            return;
        }
        AppConfigObjectV2.Menu menu = gridMenus.get(moduleType);
        if (menu.getSubType() == AppConfigObjectV2.Companion.getCHECKIN_SUBTYPE()) {
            // A check-in that is not live shows a notice whether or not the user is signed in.
            // When it is live, only an SCCRM sign-in starts it.
            if (!CheckinState.getInstance().isLive()) {
                showCheckInNotActive();
            } else if (sccrmIsLoggedIn()) {
                startCheckIn(false);
            } else {
                // Check-in asks for sign-in with true as the first argument, while the profile
                // asks with false.
                showSignInView(true, false);
            }
        } else if (menu.getSubType() == AppConfigObjectV2.Companion.getPROFILE_SUBTYPE()) {
            if (isLoggedIn()) {
                showProfileView();
            } else {
                showSignInView(false, false);
            }
        } else if (menu.getSubType() == AppConfigObjectV2.Companion.getMESSAGES_SUBTYPE()) {
            // Messages opens as its own activity with the config, current module and current menu
            // as extras, and leaves the current module unchanged.
            Intent intent = new Intent(this, MessageListActivity.class);
            intent.putExtra(Constants.argAppConfig, configObject);
            intent.putExtra(Constants.argCurrentModuleConfig, currentModule);
            intent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
            startActivity(intent);
        } else {
            // Positions in gridMenus may differ from the full menu, so the entry is located by
            // indexOf in a fresh sorted list. indexOf gives -1 when no equal entry is found.
            updateCurrentMenuToPosition(configObject.getSortedMenuWithModules(keepPeople()).indexOf(menu));
            showFragmentForCurrentModule();
            showToolbarLayout();
        }
    }

    public void hideToolbarLayout() {
        binding.tabbedToolbarWrapper.getRoot().setVisibility(View.GONE);
    }

    public void showToolbarLayout() {
        binding.tabbedToolbarWrapper.getRoot().setVisibility(View.VISIBLE);
    }
}
