/*
 * Every screen built on this class gets the same shared state from it. onCreate looks for the
 * church config, module and menu entry in three places, in order: the saved state, then the
 * launching intent, then shared preferences. It then loads both sessions and builds the palette
 * before any subclass code runs. screenIntent passes these three values on to each screen opened
 * from here, and onSaveInstanceState writes them back, so a recreated screen resolves the same
 * ones. Sign-in and sign-up are started for a result, so onActivityResult can resync both
 * sessions. The getters serve the provider interfaces this class implements.
 */
package com.norrevex.genesisapp.shared;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mikepenz.materialdrawer.Drawer;
import com.norrevex.fmskit.interfaces.KitSignInListener;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.genesisapp.widgets.NotificationPopover;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.NavigationUtil;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.interfaces.IConfigurationProvider;
import com.norrevex.genesisapp.interfaces.IFragmentInteractionListener;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.Events;
import com.norrevex.genesisapp.navigation.MenuHelper;
import com.norrevex.genesisapp.profile.ProfileActivity;
import com.norrevex.genesisapp.profile.ProfileSCCRMActivity;
import com.norrevex.genesisapp.profile.SignUpActivity;
import com.norrevex.genesisapp.sccrm.checkin.CheckInActivity;
import com.norrevex.genesisapp.sccrm.checkin.CheckInStationsActivity;
import com.norrevex.genesisapp.sccrm.signin.SignInActivity;
import com.norrevex.genesisapp.services.UserSession;
import com.norrevex.genesisapp.utils.CheckinNavigationUtil;
import com.norrevex.genesisapp.utils.PrivacyPolicyUrlUtil;
import com.norrevex.genesisapp.utils.SignInNavigationUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.sccrm.session.entities.Settings;

/**
 * Base of the app's screens. It reads the church config, the current module and menu entry from
 * the saved state (or the intent, or the stored config), derives the colours from the config's
 * appearance, and offers the toolbar, progress, toast and share helpers, the two sessions (the
 * giving account in UserSession, the SCCRM account in Settings) and the ways to the sign-in,
 * sign-up, profile and check-in screens.
 */
@SuppressLint("Registered")
public class GenesisBaseActivity extends GenesisBaseAnalyticsActivity
        implements IAppearanceProvider, IConfigurationProvider, IFragmentInteractionListener {

    protected static final String TAG = GenesisBaseActivity.class.getSimpleName();

    /** Request codes of the sign-in and sign-up screens; TabbedFormsActivity rebuilds on them. */
    public static final int REQUEST_SIGN_IN = 19;
    public static final int REQUEST_SIGN_UP = 20;
    /**
     * Equals REQUEST_SIGN_UP, so a result for this code also triggers the session sync in
     * onActivityResult.
     */
    protected final int signUpActivityRequestCode = REQUEST_SIGN_UP;
    protected final int checkInRequestCode = 24;
    protected static final int REQUEST_ACCESS_CAMERA = 25;

    /**
     * Resolved in onCreate. It can still be null when neither the bundle nor shared preferences
     * hold a config, which most getters below check for.
     */
    protected AppConfigObjectV2 configObject;
    /**
     * When the bundle does not carry it, moduleForMenu derives it from currentMenuObject. It stays
     * null when no module's type matches the menu's subtype.
     */
    protected AppConfigObjectV2.Module currentModule;
    protected AppConfigObjectV2.Menu currentMenuObject;
    /**
     * Replaced by every syncSession call. The user getters check it for null before reading any
     * field.
     */
    protected UserSession mSession;
    protected Settings sccrmSettings;
    /**
     * Created per screen in onCreate and stopped in onDestroy.
     */
    protected RequestQueue mRequestQueue;
    protected Toolbar toolbar;
    protected Drawer drawer;
    /**
     * Built once at the end of onCreate, after setupColors, because it takes its colours from the
     * palette.
     */
    protected MaterialDialog progressDialog;
    /**
     * The dark arrow for the light theme and the light arrow for the dark theme, so it contrasts
     * with the toolbar.
     */
    protected Drawable upArrow;

    /** Set by onActivityResult; the module fragments read and clear it to skip one reload. */
    public boolean activityResultCalled = false;

    protected boolean isLightTheme;
    /**
     * Filled by setupColors during onCreate, so reading them earlier gives 0.
     * toolbarSystemIconColor holds a system UI visibility flag, not a colour.
     */
    protected int primaryTextColor, secondaryTextColor, colorAccent, colorAction, textColor, unselectedTextColor,
            primaryTextColor_MD_SecondaryText, backgroundColor, backgroundColorForImage,
            backgroundColorForSecondaryButton, backgroundColorForAmountButton, tintColor, menuIconColor,
            notificationbarBackgroundColor, toolbarBackgroundColor, toolbarSystemIconColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = Volley.newRequestQueue(this);

        Bundle bundle = savedInstanceState;
        // The saved state wins only when it holds a config. Otherwise the intent's extras are
        // read, so a first launch uses the intent and a recreation uses what onSaveInstanceState
        // wrote.
        if (bundle == null || !bundle.containsKey(Constants.argAppConfig)) {
            bundle = getIntent() != null ? getIntent().getExtras() : null;
        }
        if (bundle != null) {
            // Any of the three may be missing from the bundle and come back null; the steps below
            // fill each in turn.
            configObject = bundle.getParcelable(Constants.argAppConfig);
            currentModule = bundle.getParcelable(Constants.argCurrentModuleConfig);
            currentMenuObject = bundle.getParcelable(Constants.argCurrentMenuConfig);
        }
        // Falls back to the config last stored in shared preferences.
        if (configObject == null) {
            configObject = AppConfigObjectV2.Companion.getFromSharedPrefs(this);
        }
        // Runs after the config fallback, so a config read from preferences can still supply the
        // first menu entry.
        if (currentMenuObject == null && configObject != null) {
            currentMenuObject = configObject.getFirstMenu();
        }
        // Comes after the menu fallback, so the module is matched to the entry just chosen. A
        // still-null menu gives a null module.
        if (currentModule == null) {
            currentModule = moduleForMenu(currentMenuObject);
        }

        // Both sessions are read from storage here. Only syncSession later brings the giving
        // session up to date with the church.
        mSession = UserSession.load(this);
        sccrmSettings = Settings.Companion.load(this);

        // Must run before the progress dialog is built, since the dialog reads
        // backgroundColorForSecondaryButton and secondaryTextColor.
        setupColors();

        progressDialog = new MaterialDialog.Builder(this)
                .backgroundColor(backgroundColorForSecondaryButton)
                .contentColor(secondaryTextColor)
                .content(R.string.loading)
                .progress(true, 0)
                .build();
    }

    /**
     * Light or dark palette by the config's theme style; the accent, action and text colours come
     * from the config's colour scheme (white and grey text, #23B5D8 action when there is none).
     */
    private void setupColors() {
        // These defaults are used when the config, its appearance, a scheme or a single value is
        // missing. Through orDefault a blank string also falls back, so an accent of " " becomes
        // #23B5D8.
        String accent = "#23B5D8", action = "#23B5D8", primary = "#FFFFFF", secondary = "#CDCDCD";
        isLightTheme = false;
        if (configObject != null && configObject.getAppearance() != null) {
            AppConfigObjectV2.Appearance appearance = configObject.getAppearance();
            // Any theme style other than Light, a null one included, gives the dark palette.
            isLightTheme = appearance.getThemeStyle() == KitUtils.ViewStyle.Light;
            if (appearance.getColorScheme() != null) {
                accent = orDefault(appearance.getColorScheme().getAccent(), accent);
                action = orDefault(appearance.getColorScheme().getAction(), action);
            }
            if (appearance.getTextColor() != null) {
                primary = orDefault(appearance.getTextColor().getPrimaryText(), primary);
                secondary = orDefault(appearance.getTextColor().getSecondaryText(), secondary);
            }
        }
        // Backgrounds, text, tint and icons come from resources chosen by theme. Only the four
        // text, accent and action colours come from the config.
        if (isLightTheme) {
            backgroundColor = ContextCompat.getColor(this, R.color.backgroundColorLight);
            backgroundColorForImage = ContextCompat.getColor(this, R.color.backgroundColorForImageLight);
            backgroundColorForAmountButton = ContextCompat.getColor(this, R.color.backgroundColorForAmountButtonLight);
            backgroundColorForSecondaryButton = ContextCompat.getColor(this, R.color.backgroundColorForSecondaryButtonLight);
            textColor = ContextCompat.getColor(this, R.color.textColorLight);
            tintColor = ContextCompat.getColor(this, R.color.tintColorLight);
            toolbarBackgroundColor = ContextCompat.getColor(this, R.color.backgroundColorForToolbarLight);
            notificationbarBackgroundColor = ContextCompat.getColor(this, R.color.backgroundColorForNotificationbarLight);
            menuIconColor = ContextCompat.getColor(this, R.color.iconColorLight);
            // This flag asks for a light status bar with dark icons. The dark theme uses 0, which
            // clears it. setupToolbarWithTitle passes the value to setSystemUiVisibility.
            toolbarSystemIconColor = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            upArrow = getDrawable(R.drawable.ic_arrow_back_dark);
        } else {
            backgroundColor = ContextCompat.getColor(this, R.color.backgroundColorDark);
            backgroundColorForImage = ContextCompat.getColor(this, R.color.backgroundColorForImageDark);
            backgroundColorForAmountButton = ContextCompat.getColor(this, R.color.backgroundColorForAmountButtonDark);
            backgroundColorForSecondaryButton = ContextCompat.getColor(this, R.color.backgroundColorForSecondaryButtonDark);
            textColor = ContextCompat.getColor(this, R.color.textColorDark);
            tintColor = ContextCompat.getColor(this, R.color.tintColorDark);
            toolbarBackgroundColor = ContextCompat.getColor(this, R.color.backgroundColorForToolbarDark);
            notificationbarBackgroundColor = ContextCompat.getColor(this, R.color.backgroundColorForNotificationbarDark);
            menuIconColor = ContextCompat.getColor(this, R.color.iconColorDark);
            toolbarSystemIconColor = 0;
            upArrow = getDrawable(R.drawable.ic_arrow_back_light);
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
        // malformed config colour ends onCreate here.
        primaryTextColor = Color.parseColor(primary);
        secondaryTextColor = Color.parseColor(secondary);
        colorAccent = Color.parseColor(accent);
        colorAction = Color.parseColor(action);
        // Alpha 180 of 255 is about 71 % opacity, so white #FFFFFF becomes #B4FFFFFF.
        primaryTextColor_MD_SecondaryText = ColorUtils.setAlphaComponent(primaryTextColor, 180);
        // Alpha 150 of 255 is about 59 % opacity, used for unselected items in the themed text
        // colour.
        unselectedTextColor = ColorUtils.setAlphaComponent(textColor, 150);
    }

    private static String orDefault(String value, String fallback) {
        // Treats null, empty and whitespace-only strings alike, returning the fallback for all
        // three.
        return KitUtils.isNullOrEmptyOrWhitespace(value) ? fallback : value;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys onCreate checks first. A recreated screen therefore keeps its module
        // and menu instead of falling back to the stored config's first menu.
        outState.putParcelable(Constants.argAppConfig, configObject);
        outState.putParcelable(Constants.argCurrentModuleConfig, currentModule);
        outState.putParcelable(Constants.argCurrentMenuConfig, currentMenuObject);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing when the screen ends; after that the request queue
        // is stopped.
        dismissProgressDialog();
        mRequestQueue.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every request code, not only the sign-in ones.
        activityResultCalled = true;
        // The session is resynced whatever the result code, a cancelled sign-in included.
        if (requestCode == REQUEST_SIGN_IN || requestCode == REQUEST_SIGN_UP) {
            syncSession();
        }
    }

    // ================================
    // Toolbar, progress, toast, share
    // ================================

    /**
     * Needs a Toolbar with id customToolbar in the layout, so it is called after setContentView.
     */
    protected void setupToolbarWithTitle(String title, boolean canShowAsBack) {
        setupToolbarWithTitle(title, canShowAsBack, toolbarBackgroundColor, true);
    }

    protected void setupToolbarWithTitle(String title, boolean canShowAsBack, int backgroundColor, boolean themedText) {
        // Returns without changes when the layout has no customToolbar, leaving the current action
        // bar as it is.
        toolbar = findViewById(R.id.customToolbar);
        if (toolbar == null) {
            return;
        }
        toolbar.setBackgroundColor(backgroundColor);
        // With themedText false the light theme's text colour resource is used whatever the
        // current theme is.
        toolbar.setTitleTextColor(themedText ? textColor : ContextCompat.getColor(this, R.color.textColorLight));
        // The light status bar flag exists from Android M, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.setSystemUiVisibility(toolbarSystemIconColor);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // When there is no support action bar, the title goes straight onto the toolbar and no up
        // arrow is set.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(canShowAsBack);
            actionBar.setDisplayHomeAsUpEnabled(canShowAsBack);
            actionBar.setTitle(title);
            // The themed arrow replaces the default indicator only when back navigation is shown.
            if (canShowAsBack && upArrow != null) {
                actionBar.setHomeAsUpIndicator(upArrow);
            }
        } else {
            toolbar.setTitle(title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow does what the back button does; returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void showProgressDialog() {
        // The isShowing checks turn repeated show or dismiss calls into no-ops. A null dialog,
        // before onCreate has built it, is ignored as well.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToastWithMessage(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastWithMessage(int message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    public void showToastWithMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastWithMessage(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    public void hideSoftKeyboard() {
        // Hides the keyboard only when some view has focus, because its window token is needed.
        // Otherwise nothing happens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Opens the system share sheet with the text. */
    @Override
    public void shareMessage(String message) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        // The chooser makes the user pick an app each time, titled with the share_via string.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    @Override
    public Drawable getShareButtonDrawable() {
        // The light theme gets the dark icon and the dark theme the white one.
        return ContextCompat.getDrawable(this, isLightTheme ? R.drawable.icon_share_sm : R.drawable.icon_share_sm_white);
    }

    // ================================
    // Sessions
    // ================================

    /** SCCRM is active when the church's config names an SCCRM domain. */
    public boolean sccrmActive() {
        // A blank or whitespace-only domain counts as inactive. getApp() must be non-null whenever
        // a config is present.
        return configObject != null && !KitUtils.isNullOrEmptyOrWhitespace(configObject.getApp().getSccrmDomain());
    }

    public boolean sccrmIsLoggedIn() {
        return sccrmSettings != null && sccrmSettings.isLoggedIn();
    }

    /** Signed in through whichever account the church uses. */
    public boolean isLoggedIn() {
        // With SCCRM active only the SCCRM settings count, even when the giving session is signed
        // in. Without SCCRM only the giving session counts.
        return sccrmActive() ? sccrmIsLoggedIn() : (mSession != null && mSession.isLoggedIn());
    }

    /** Whether the People module stays in the menu: only when it has something to show. */
    public boolean keepPeople() {
        // This value is also passed to getSortedMenuWithModules, so the menu positions used by
        // setCurrentMenuObject depend on it.
        return configObject != null && MenuHelper.INSTANCE.shouldShowPeopleModule(configObject);
    }

    /**
     * Brings both sessions up to date with what is stored: the SCCRM settings are read again and
     * the giving session is synced with the church.
     */
    protected void syncSession() {
        // Without a config there is nothing to sync the giving session against, so the stored
        // session is only read again.
        sccrmSettings = Settings.Companion.load(this);
        if (configObject != null) {
            mSession = UserSession.sync(this, configObject);
        } else {
            mSession = UserSession.load(this);
        }
    }

    /**
     * Signs in with the stored SCCRM session once the app starts or an SCCRM sign-in ends: the
     * session is read again, so the screens show the SCCRM account.
     */
    protected void performLoginBySccrm() {
        // Sets the static PERFORMED_LAUNCH_LOGIN flag on GenesisNavigationActivity, shared across
        // screens, then reloads both sessions.
        com.norrevex.genesisapp.navigation.GenesisNavigationActivity.PERFORMED_LAUNCH_LOGIN = true;
        syncSession();
    }

    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
    }

    // ================================
    // Ways out
    // ================================

    private Intent screenIntent(Class<?> screen) {
        // Carries the three extras onCreate reads, so the next screen resolves the same config,
        // module and menu without going to shared preferences.
        Intent intent = new Intent(this, screen);
        intent.putExtra(Constants.argAppConfig, configObject);
        intent.putExtra(Constants.argCurrentModuleConfig, currentModule);
        intent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());
        return intent;
    }

    /**
     * The sign-in screen of the church's account kind; the flags say whether the sign-in started
     * from check-in or from a form, so that screen can go back there.
     */
    public void showSignInView(boolean fromCheckin, boolean fromForm) {
        // Both flags live in shared singletons and are overwritten on every call, so the sign-in
        // screen reads the values from this call.
        CheckinNavigationUtil.INSTANCE.setLoginFromCheckin(fromCheckin);
        SignInNavigationUtil.INSTANCE.setLoginFromForm(fromForm);
        // The imported SignInActivity is the SCCRM screen. The fully qualified profile
        // SignInActivity serves the giving account.
        Class<?> screen = sccrmActive() ? SignInActivity.class : com.norrevex.genesisapp.profile.SignInActivity.class;
        startActivityForResult(screenIntent(screen), REQUEST_SIGN_IN);
    }

    public void showSignUpView() {
        Intent intent = screenIntent(SignUpActivity.class);
        // Marks the screen as the sign-up view. The request code lets onActivityResult resync the
        // sessions when it returns.
        intent.putExtra(Constants.argIsSignUpView, true);
        startActivityForResult(intent, REQUEST_SIGN_UP);
    }

    public void showProfileView() {
        startActivity(screenIntent(sccrmActive() ? ProfileSCCRMActivity.class : ProfileActivity.class));
    }

    public void startCheckIn(boolean override) {
        Intent intent = screenIntent(CheckInStationsActivity.class);
        // The caller's override choice is handed to the stations screen unchanged.
        intent.putExtra(Constants.override, override);
        startActivity(intent);
    }

    /** The check-in landing screen, which shows its not-active message while check-in is closed. */
    public void showCheckInNotActive() {
        startActivity(screenIntent(CheckInActivity.class));
    }

    /** The privacy policy in the app's web screen. */
    public void showPrivacyWebView() {
        Intent intent = new Intent(this, GenesisWebActivity.class);
        // Only the config is passed here, not the module and menu extras that screenIntent adds.
        intent.putExtra(Constants.titleParam, getString(R.string.privacy_policy));
        intent.putExtra(Constants.urlParam, PrivacyPolicyUrlUtil.getPrivacyUrl());
        intent.putExtra(Constants.argAppConfig, configObject);
        startActivity(intent);
    }

    /** A push message arrived while this screen shows: its popover over the screen; the inbox overrides this. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationReceived(Events.NotificationReceived notificationReceived) {
        // The MAIN thread mode delivers the event on the UI thread, which building and showing the
        // popover needs. The second constructor argument is always null here.
        new NotificationPopover(this, null, notificationReceived.getPopupView(), notificationReceived.getMessageId(),
                notificationReceived.getNotificationId(), notificationReceived.getCheckIn()).show();
    }

    // ================================
    // IConfigurationProvider
    // ================================

    @Override
    public UserSession getUserSession() {
        return mSession;
    }

    @Override
    public void syncUserSession() {
        syncSession();
    }

    @Override
    public AppConfigObjectV2 getConfigObject() {
        return configObject;
    }

    @Override
    public AppConfigObjectV2.Menu getCurrentMenuObject() {
        return currentMenuObject;
    }

    /** Selects the entry at index of the menu with its added entries (check-in, profile, messages). */
    @Override
    public void setCurrentMenuObject(int index) {
        // The index counts entries of this sorted list, which depends on keepPeople(). A caller's
        // index must come from the same list, and an index outside it throws
        // IndexOutOfBoundsException. configObject must be non-null.
        List<AppConfigObjectV2.Menu> menus = configObject.getSortedMenuWithModules(keepPeople());
        currentMenuObject = menus.get(index);
        // The chosen entry is stored in shared preferences before its module is matched.
        currentMenuObject.storeInSharedPrefs(this);
        // The module becomes null when no module's type matches the new entry's subtype.
        currentModule = moduleForMenu(currentMenuObject);
    }

    /** The config's module that a menu item opens: the one whose module type is the item's subtype. */
    private AppConfigObjectV2.Module moduleForMenu(AppConfigObjectV2.Menu menu) {
        if (configObject == null || menu == null) {
            return null;
        }
        // The first match wins when several modules share a type. A null module list from
        // getModules would throw here.
        for (AppConfigObjectV2.Module module : configObject.getModules()) {
            if (module.getModuleType() == menu.getSubType()) {
                return module;
            }
        }
        return null;
    }

    @Override
    public AppConfigObjectV2.Module getCurrentModuleObject() {
        return currentModule;
    }

    // ================================
    // IUserDetailsProvider
    // ================================

    @Override
    public String getUserFirstName() {
        // Returns null when either the session or its user is missing, so callers must handle a
        // null name.
        return mSession != null && mSession.user != null ? mSession.user.getFirstName() : null;
    }

    @Override
    public String getUserLastName() {
        return mSession != null && mSession.user != null ? mSession.user.getLastName() : null;
    }

    @Override
    public String getUserToken() {
        return mSession != null ? mSession.sessionToken : null;
    }

    @Override
    public String getUserPassword() {
        return mSession != null ? mSession.password : null;
    }

    @Override
    public String getUserName() {
        return mSession != null ? mSession.username : null;
    }

    @Override
    public String getUserId_2() {
        // A personID of 0 counts as no person and gives null rather than "0".
        return mSession != null && mSession.personID != 0 ? String.valueOf(mSession.personID) : null;
    }

    @Override
    public String getOrganisationId() {
        // Reads the organisation id from the app section, which must be present when a config is.
        return configObject != null ? configObject.getApp().getGenesisOrganizationID() : null;
    }

    @Override
    public String getSessionToken() {
        return mSession != null ? mSession.sessionToken : null;
    }

    @Override
    public String getSccrmSessionId() {
        return sccrmSettings != null ? sccrmSettings.getSessionID() : null;
    }

    @Override
    public String getEtToken() {
        return mSession != null ? mSession.etToken : null;
    }

    @Override
    public String getFMSClientId() {
        return configObject != null ? configObject.getApp().getGenesisAdminFMSClientID() : null;
    }

    @Override
    public boolean hasLoggedInUser() {
        return isLoggedIn();
    }

    @Override
    public ArrayList<PaymentMethod> getSavedPaymentDetails() {
        // Never null: an empty list when there is no session or no saved methods. Otherwise the
        // session's own list is returned, so changing it changes the session.
        return mSession != null && mSession.paymentMethods != null ? mSession.paymentMethods : new ArrayList<>();
    }

    @Override
    public void goToSignIn(boolean shouldAddObserver, boolean shouldIgnoreBackButton) {
        // Both arguments are ignored. The sign-in is always marked as coming from a form and never
        // from check-in.
        showSignInView(false, true);
    }

    @Override
    public void setSignInListener(KitSignInListener kitSignInListener) {
    }

    @Override
    public void goBackToMenu(boolean popStack) {
        // Only sets the static flag. Leaving for the menu is up to the code that reads
        // NavigationUtil.GO_BACK_TO_MENU.
        NavigationUtil.GO_BACK_TO_MENU = popStack;
    }

    // ================================
    // IAppearanceProvider
    // ================================

    @Override
    public int getColorAction() {
        return colorAction;
    }

    @Override
    public int getColorAccent() {
        return colorAccent;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getUnselectedTextColor() {
        return unselectedTextColor;
    }

    @Override
    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    @Override
    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    @Override
    public int getPrimaryTextColor_MD_SecondaryText() {
        return primaryTextColor_MD_SecondaryText;
    }

    @Override
    public int getMainButtonTextColor() {
        // White in both themes, unlike the themed text colours.
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    public KitUtils.ViewStyle getViewStyle() {
        // Reports Dark for every non-Light theme style, matching the choice made in setupColors.
        return isLightTheme ? KitUtils.ViewStyle.Light : KitUtils.ViewStyle.Dark;
    }

    @Override
    public int getTintColor() {
        return tintColor;
    }

    @Override
    public int getMenuIconColor() {
        return menuIconColor;
    }

    @Override
    public int getNotificationbarBackgroundColor() {
        return notificationbarBackgroundColor;
    }

    @Override
    public int getToolbarBackgroundColor() {
        return toolbarBackgroundColor;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getBackgroundColorForImage() {
        return backgroundColorForImage;
    }

    @Override
    public int getBackgroundColorForSecondaryButton() {
        return backgroundColorForSecondaryButton;
    }

    // ================================
    // Theming of the screens' own views
    // ================================

    public void setPrimaryTextColor(TextView... views) {
        // Each view passed must be non-null; passing none does nothing.
        for (TextView view : views) view.setTextColor(primaryTextColor);
    }

    public void setSecondaryTextColor(TextView... views) {
        for (TextView view : views) view.setTextColor(secondaryTextColor);
    }

    public void setActionColor(TextView... views) {
        for (TextView view : views) view.setTextColor(colorAction);
    }

    public void setBackgroundColor(View... views) {
        for (View view : views) view.setBackgroundColor(backgroundColor);
    }

    public void setBackgroundToolbarColor(View... views) {
        for (View view : views) view.setBackgroundColor(toolbarBackgroundColor);
    }

    /** Main buttons: the action colour behind the main button text colour. */
    public void setButtonColor(Button... buttons) {
        for (Button button : buttons) {
            // Tints the button's existing background. ColorStateList.valueOf gives the same colour
            // for every state, pressed and disabled included.
            button.setBackgroundTintList(ColorStateList.valueOf(colorAction));
            button.setTextColor(getMainButtonTextColor());
        }
    }

    // ================================
    // Account screens
    // ================================

    /** The colour of the account screens' main buttons (sign in, create, save); NonTemplateBaseActivity sets it. */
    protected int demoButtonsColor;

    /**
     * After an SCCRM call, whether the server refused the session: then the SCCRM account is signed
     * out here and the sign-in screen opens; otherwise nothing happens.
     */
    public void handleAuthenticatedResponse(boolean unAuthenticated) {
        // A false flag returns at once, so callers can pass the flag of every SCCRM response.
        if (!unAuthenticated) {
            return;
        }
        // Signs out first, then reloads the settings, so sccrmIsLoggedIn reflects the stored state
        // after logout before the sign-in screen opens.
        new mb.android.kits.sccrm.signin.Logout().logout(this);
        sccrmSettings = Settings.Companion.load(this);
        // Neither the check-in nor the form flag is set, so the sign-in screen is not told to go
        // back to either.
        showSignInView(false, false);
    }
}
