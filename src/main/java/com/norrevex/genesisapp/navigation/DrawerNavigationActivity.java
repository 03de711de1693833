/*
 * Shows the app's modules in a side drawer built from the app config's sorted menu, above a custom
 * header that holds a greeting, a messages icon, a check-in icon and the church image. The drawer
 * is built again in onCreate, in onResume, and on stream-status and login-status events, which
 * arrive through EventBus while the activity is started. Check-in events only refresh the header.
 * Each rebuild runs setupDrawerNavigation, then setupCustomHeader, then updateMenuForUserSession,
 * because the header code reads views from the drawer that was just built. Drawer items are
 * identified by display order, and a tap moves the base class's current module to the tapped
 * entry.
 */
package com.norrevex.genesisapp.navigation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.messages.MessageListActivity;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.Events;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinState;
import com.norrevex.genesisapp.sccrm.qrcode.QRCodeActivity;
import com.norrevex.genesisapp.streaming.StreamingState;
import com.norrevex.genesisapp.utils.ImageLoaderUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.sccrm.checkin.CheckedinManager;
import mb.android.kits.sccrm.service.QrCodeService;
import mb.android.kits.sccrm.session.entities.Settings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawerNavigationActivity extends GenesisNavigationActivity {
    private Drawer mDrawer;
    private AccountHeader mDrawerHeader;
    /**
     * Set in onCreate and in onRestoreInstanceState, so that rebuilds from onResume and from
     * events pass the latest bundle to the header and drawer builders.
     */
    private Bundle savedInstanceState;
    /**
     * Shown as the header greeting when neither the regular session nor SCCRM has a logged-in
     * user. It is a literal, not a string resource.
     */
    private final String guestSalutation = "Welcome, Guest";
    /**
     * Used as the prefix of every save-state log event and as the screen name tracked each time
     * the drawer opens.
     */
    public String SCREEN_NAME = "Drawer Menu";

    /**
     * GONE removes the toolbar container from layout, so it takes no space, unlike INVISIBLE.
     */
    public void hideToolbarLayout() {
        findViewById(com.norrevex.genesisapp.R.id.toolbarLayout).setVisibility(View.GONE);
    }

    public void showToolbarLayout() {
        findViewById(R.id.toolbarLayout).setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_navigation);
        // Installed before the drawer is built, so any Uri images the drawer loads go through the
        // Picasso-backed loader below.
        setupDrawerImageLoader();
        // With no current menu object the toolbar keeps its default title.
        if (getCurrentMenuObject() != null) {
            setupToolbarWithTitle(getCurrentMenuObject().getTitle(), false);
        }

        setupDrawerNavigation(toolbar, savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // Returns at once if the drawer was not built, which happens when configObject is null.
        setupCustomHeader();
        // mDrawerHeader and mDrawer are assigned together, so a non-null header means the drawer
        // exists and updateMenuForUserSession can read its header view.
        if (mDrawerHeader != null) {
            updateMenuForUserSession();
        }
        showFragmentForCurrentModule(getIntent(), false);
        demoAppSetup();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Logging.logSaveStateEvent(SCREEN_NAME + "_onRestore");

        super.onRestoreInstanceState(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs the Discover scan again on each start, so hasDiscover reflects the current config.
        checkForDiscover();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so no events are delivered while the activity is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the drawer on every resume, so items, live badges and the header show any login
        // or stream change made while the activity was in the background.
        setupDrawerNavigation(toolbar, savedInstanceState);
        setupCustomHeader();

        if (mDrawerHeader != null) {
            updateMenuForUserSession();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamStatusUpdateEvent(Events.StreamStatusUpdate event) {
        Logging.logSaveStateEvent(SCREEN_NAME + "_onStreamStatusUpdateEvent");

        setupDrawerNavigation(toolbar, savedInstanceState);
        setupCustomHeader();

        if (mDrawerHeader != null) {
            updateMenuForUserSession();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusUpdateEvent(Events.LoginStateUpdate event) {
        Logging.logSaveStateEvent(SCREEN_NAME + "_onLoginStatusUpdateEvent");

        setupDrawerNavigation(toolbar, savedInstanceState);
        setupCustomHeader();

        if (mDrawerHeader != null) {
            updateMenuForUserSession();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckinStatusUpdateEvent(Events.CheckinStatusUpdate event) {
        // set the custom header
        setupCustomHeader();

        if (mDrawerHeader != null) {
            updateMenuForUserSession();
        }
    }

    /**
     * Must run after each drawer build, because each build creates a new header view from the
     * layout and the listeners below are attached to that view.
     */
    private void setupCustomHeader() {
        if (mDrawer == null) return;

        final View customHeader = mDrawer.getHeader();

        // setup sign in/out
        TextView signInTextView = (TextView) customHeader.findViewById(R.id.signInTextView);
        signInTextView.setTextColor(colorAction);

        signInTextView.setOnClickListener(v -> {
            // The profile opens when SCCRM is active and its user is logged in, or when SCCRM is
            // inactive and the regular session is logged in. A regular login while SCCRM is active
            // therefore still leads to the sign-in view.
            if ((sccrmActive() && sccrmIsLoggedIn()) || (!sccrmActive() && mSession.isLoggedIn())) {
                showProfileView();
            } else {
                showSignInView(false, false);
            }
            mDrawer.closeDrawer();
        });

        // setup messages
        ImageView messagesIcon = (ImageView) customHeader.findViewById(R.id.messagesIcon);

        messagesIcon.setOnClickListener(v -> navigateToMessages());

        TextView messagesTextView = (TextView) customHeader.findViewById(R.id.messagesTextView);
        messagesTextView.setOnClickListener(v -> navigateToMessages());

        ImageView ivChurchImage = customHeader.findViewById(R.id.churchImage);
        // The church image comes from the app config and is reloaded on every header setup.
        ImageLoaderUtil.INSTANCE.loadImageIntoView(configObject.getApp(), ivChurchImage);
    }

    /**
     * Passes the app config, the current module and the current menu object to the messages
     * screen, the same three extras that showQRCode sends.
     */
    private void navigateToMessages() {
        Intent intent = new Intent(DrawerNavigationActivity.this, MessageListActivity.class);
        intent.putExtra(Constants.argAppConfig, configObject);
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule);
        intent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
        startActivity(intent);
    }

    private void setupDrawerImageLoader() {
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                // The placeholder stays visible until Picasso finishes loading the Uri.
                Picasso.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                // Cancelling the pending request keeps a reused ImageView from receiving an image
                // that was requested for an earlier item.
                Picasso.with(imageView.getContext()).cancelRequest(imageView);
            }
        });
    }

    /**
     * Only ever set to true in this class, never reset. When true, the live badge goes on the
     * Discover entry and never on Sermons.
     */
    private boolean hasDiscover = false;

    /**
     * Sets hasDiscover if any sorted menu entry has the Discover sub type. The loop stops at the
     * size of getMenu() while reading entries from getSortedMenu().
     */
    private void checkForDiscover() {
        if (configObject != null) {
            for (int i = 0; i < configObject.getMenu().size(); i++) {
                AppConfigObjectV2.Menu mO = configObject.getSortedMenu().get(i);

                if (mO.getMenuSubTypeValue().equals(KitUtils.MenuSubType.Discover)) {
                    hasDiscover = true;
                }
            }
        }
    }

    private void setupDrawerNavigation(Toolbar toolbar, Bundle savedInstanceState) {
        // Runs before the item loop, so the Sermons badge check below already knows whether a
        // Discover entry exists.
        checkForDiscover();

        List<IDrawerItem> drawerItems = new ArrayList<IDrawerItem>();
        // Without a config nothing is built, and mDrawer and mDrawerHeader keep their earlier
        // values, which are null on first launch.
        if (configObject == null) {
            return;
        }

        // keepPeople() is passed to the config's filter, and the filtered list is fetched again on
        // every pass of the loop.
        for (int i = 0; i < configObject.getSortedMenuWithoutUnknownItems(keepPeople()).size(); i++) {
            AppConfigObjectV2.Menu menuConfig = configObject.getSortedMenuWithoutUnknownItems(keepPeople()).get(i);

            // sub type 9 is the People module
            if (menuConfig.getSubType() != 9
                    || MenuHelper.INSTANCE.shouldShowPeopleModule(configObject)) {
                // A People entry that passed the helper check is still skipped when the user is
                // not logged in.
                if (menuConfig.getSubType() == 9 && !isLoggedIn()) {
                    continue;
                }
                Drawable icon = getDrawable(menuConfig.getMenuSubTypeValue().getDrawableId());
                Drawable selectedIcon = getDrawable(menuConfig.getMenuSubTypeValue().getSelectedDrawableId());
                // Tinting happens only when both drawables were found. Otherwise the icons stay
                // untinted.
                if (icon != null && selectedIcon != null) {
                    icon.setColorFilter(menuIconColor, PorterDuff.Mode.SRC_ATOP);
                    selectedIcon.setColorFilter(colorAction, PorterDuff.Mode.SRC_ATOP);
                }

                BadgeStyle badgeStyle = new BadgeStyle().withTextColor(ContextCompat.getColor(getApplicationContext(), R.color.live_red));

                // The identifier is the display order, not the list index, so withSelectedItem and
                // setSelection below must be given display orders.
                PrimaryDrawerItem drawerItem = new PrimaryDrawerItem().withName(menuConfig.getTitle())
                        .withIdentifier(menuConfig.getDisplayOrder()).withIcon(icon)
                        .withSelectedIcon(selectedIcon)
                        .withSelectable(true).withTextColor(primaryTextColor)
                        .withSelectedBackgroundAnimated(false)
                        .withSelectedColor(backgroundColor)
                        .withSelectedTextColor(colorAction);

                // The live badge goes on Discover while the stream is live. Sermons gets it only
                // when no Discover entry exists. Example: with Sermons and Discover both in the
                // menu and the stream live, only Discover shows the badge; with no Discover entry,
                // Sermons shows it.
                if (menuConfig.getMenuSubTypeValue().equals(KitUtils.MenuSubType.Discover)
                        && StreamingState.getInstance().isLive()) {
                    hasDiscover = true;
                    drawerItem.withBadgeStyle(badgeStyle).withBadge(getString(R.string.live_with_circle));
                } else {
                    if (!hasDiscover && menuConfig.getMenuSubTypeValue().equals(KitUtils.MenuSubType.Sermons) && StreamingState.getInstance().isLive()) {
                        drawerItem.withBadgeStyle(badgeStyle).withBadge(getString(R.string.live_with_circle));
                    }
                }

                drawerItems.add(drawerItem);
            }
        }

        // create the AccountHeader
        mDrawerHeader = new AccountHeaderBuilder().withActivity(this).withCompactStyle(false).withProfileImagesClickable(false)
                .withTranslucentStatusBar(true)
                .withSelectionListEnabled(false)
                .withSavedInstance(savedInstanceState).build();
        // create the drawer and remember the `Drawer` result object
        mDrawer = new DrawerBuilder()
                .withActivity(this)
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    // Records a screen view each time the drawer opens, under SCREEN_NAME.
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        trackScreenView(SCREEN_NAME);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }
                })
                .withHeader(R.layout.custom_material_drawer_header)
                .withToolbar(toolbar)
                .withTranslucentStatusBar(true)
                .withTranslucentNavigationBar(true)
                .withSliderBackgroundColor(toolbarBackgroundColor)
                .withActionBarDrawerToggle(true)
                .withFullscreen(true)
                .withGenerateMiniDrawer(true)
                .withSavedInstance(savedInstanceState)
                .withDrawerItems(drawerItems)
                .withSelectedItem(getCurrentMenuObject().getDisplayOrder())
                .withShowDrawerOnFirstLaunch(true)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    // The drawer header sits at position 0, so position - 1 gives the entry's
                    // index in the menu list. The selection is then set by identifier, which is
                    // the display order.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // show the tapped element; items are identified by their
                        // display order, not by list position
                        mDrawer.setSelection(drawerItem.getIdentifier(), false);
                        mDrawer.closeDrawer();

                        // update current module object
                        updateCurrentMenuToPosition(position - 1);
                        // Shows the fragment for the module that was just made current.
                        showFragmentForCurrentModule();

                        // Returning true marks the click as consumed, so the library skips its own
                        // handling; the drawer has already been closed above.
                        return true;
                    }
                }).build();

        // tint the drawer toggle with the text color
        mDrawer.getActionBarDrawerToggle().getDrawerArrowDrawable().setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);

        // Hands the newly built drawer to the base class.
        setDrawer(mDrawer);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logging.logSaveStateEvent(SCREEN_NAME);


        // add the values which need to be saved from the drawer and the accountHeader to the bundle
        if (mDrawer != null) {
            // Drawer and header state go into the bundle before super saves it. The header is
            // assumed non-null here because both fields are assigned in the same build.
            outState = mDrawer.saveInstanceState(outState);
            outState = mDrawerHeader.saveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);


    }

    /**
     * Back closes an open drawer; with the drawer closed it leaves this activity as usual.
     */
    @Override
    public void onBackPressed() {

        // only close the drawer when it is open
        if (mDrawer != null && mDrawer.isDrawerOpen()) {
            // While the drawer is open, Back only closes it and the activity stays.
            mDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * After the base class syncs the session, the header greeting and icons are refreshed, but
     * only once a drawer has been built.
     */
    @Override
    protected void syncSession() {
        super.syncSession();
        if (mDrawerHeader != null) {
            updateMenuForUserSession();
        }
    }

    /**
     * Reads mDrawer without a null check, so callers first test mDrawerHeader. A regular session
     * wins over an SCCRM login, and the guest greeting is used when neither is logged in.
     */
    protected void updateMenuForUserSession() {
        final View customHeader = mDrawer.getHeader();

        if (mSession.isLoggedIn()) {
            updateMenuForLoggedInUser(customHeader);
        } else if (sccrmIsLoggedIn()) {
            updateMenuForSCCRMLoggedInUser(customHeader);
        } else {
            updateMenuForGuestUser(customHeader);
        }
        // set the messages image to "unread" when applicable
        setMessagesIcon(customHeader);

        setCheckinIcon(customHeader);
    }

    /**
     * The icon and its label are shown only when check-in is enabled and the config has the
     * SCCRMCheckIn module. The icon choice is: checked if successful check-ins are stored,
     * otherwise badged if check-in is live, otherwise plain. Each comes in black for a light theme
     * and white otherwise.
     */
    protected void setCheckinIcon(View customHeader) {
        ImageView checkinIcon = (ImageView) customHeader.findViewById(R.id.checkinIcon);
        TextView checkinTextView = customHeader.findViewById(R.id.checkinTextView);

        if (CheckinState.getInstance().isCheckinEnabled() && (configObject.hasModule(KitUtils.ModuleType.SCCRMCheckIn))) {
            checkinIcon.setVisibility(View.VISIBLE);
            checkinTextView.setVisibility(View.VISIBLE);
            checkinIcon.setOnClickListener(v -> checkinClicked());
            checkinTextView.setOnClickListener(v -> checkinClicked());

            boolean hasStoredCheckList = CheckedinManager.INSTANCE.hasSuccessfulCheckedInPeople();
            CheckinState.getInstance().isLive();

            checkinIcon.setImageResource((hasStoredCheckList ? (isLightTheme
                    ? R.drawable.check_in_icon_slidemenu_black_checked
                    : R.drawable.check_in_icon_slidemenu_white_checked)
                    : (CheckinState.getInstance().isLive()
                    ? (isLightTheme ? R.drawable.check_in_icon_slidemenu_black_badge : R.drawable.check_in_icon_slidemenu_white_badge)
                    : (isLightTheme ? R.drawable.check_in_icon_slidemenu_black : R.drawable.check_in_icon_slidemenu_white))));
        } else {
            checkinIcon.setVisibility(View.GONE);
            checkinTextView.setVisibility(View.GONE);
        }
    }

    /**
     * When check-in is live, a logged-in SCCRM user starts check-in and anyone else gets the
     * sign-in view. When it is not live, stored check-ins start check-in, then a stored QR code
     * within its time limit opens the QR screen, and otherwise a not-active message is shown.
     */
    protected void checkinClicked() {
        if (CheckinState.getInstance().isLive()) {
            if (sccrmIsLoggedIn()) {
                startCheckIn(false);
            } else {
                showSignInView(true, false);
            }
        } else {
            // check for checkin data
            if (CheckedinManager.INSTANCE.getStoredCheckins() != null
                    && CheckedinManager.INSTANCE.getStoredCheckins().getCheckins().size() > 0) {
                startCheckIn(false);
            } else if (new QrCodeService().hasStoredCodeWithinTimeLimit()) {
                showQRCode();
            } else {
                showCheckInNotActive();
            }
        }
    }

    protected void showQRCode() {
        Intent intent = new Intent(DrawerNavigationActivity.this, QRCodeActivity.class);
        intent.putExtra(Constants.argAppConfig, configObject);
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule);
        intent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
        overridePendingTransition(0, 0);
        startActivity(intent);
    }


    /**
     * Shows the badged messages icon while KitUtils reports unread messages, in black for a light
     * theme and white otherwise.
     */
    protected void setMessagesIcon(View customHeader) {
        ImageView messagesIcon = (ImageView) customHeader.findViewById(R.id.messagesIcon);
        messagesIcon.setImageResource(
                (KitUtils.hasUnreadMessages(this) ?
                        (isLightTheme ? R.drawable.msg_icon_black_badge : R.drawable.msg_icon_white_badge) :
                        (isLightTheme ? R.drawable.msg_icon_black : R.drawable.msg_icon_white))
        );
    }

    protected void updateMenuForLoggedInUser(View customHeader) {
        TextView signInTextView = (TextView) customHeader.findViewById(R.id.signInTextView);

        Settings.Companion.load(this);
        // Without a session user the greeting text is left as it was.
        if (mSession != null && mSession.user != null) {
            String welcomeMessage = getString(R.string.drawer_menu_welcome) + " " + mSession.user.getFirstName();
            signInTextView.setText(welcomeMessage);
        }
    }

    protected void updateMenuForSCCRMLoggedInUser(View customHeader) {
        TextView signInTextView = customHeader.findViewById(R.id.signInTextView);

        // The preferred name is used when it is set and non-empty; otherwise the first name from
        // the SCCRM session is used.
        if (sccrmSettings != null && sccrmSettings.getSession() != null) {
            String currentWelcomeMessage = "";
            if (sccrmSettings.getPreferredName() != null && !sccrmSettings.getPreferredName().isEmpty()) {
                currentWelcomeMessage = getString(R.string.drawer_menu_welcome) + " " + sccrmSettings.getPreferredName();
            } else {
                currentWelcomeMessage = getString(R.string.drawer_menu_welcome) + " " + sccrmSettings.getSession().getFname();
            }
            signInTextView.setText(currentWelcomeMessage);
        }

    }

    protected void updateMenuForGuestUser(View customHeader) {
        TextView signInTextView = (TextView) customHeader.findViewById(R.id.signInTextView);
        signInTextView.setText(guestSalutation);
    }

    /**
     * Builds a 150 by 150 pixel round white icon with black 48-size text made from the
     * organization name by KitUtils.getAcronym.
     */
    private TextDrawable getTextIconDrawable() {
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .width(150) // width in px
                .height(150) // height in px
                .textColor(Color.BLACK)
                .fontSize(48)
                .endConfig().buildRound(KitUtils.getAcronym(configObject.getApp().getOrganizationName(), 4), Color.WHITE);

        return drawable;
    }

    /**
     * Returns false when the logo URL is null, empty or only whitespace.
     */
    private boolean hasLogoUrl() {
        if (KitUtils.isNullOrEmptyOrWhitespace(configObject.getApp().getChurchLogoURL())) {
            return false;
        }
        return true;
    }
}
