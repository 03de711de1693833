/*
 * Base activity that loads the session, user details and appearance settings handed to it, turns
 * them into theme colors, and offers helpers to subclasses and fragments. onCreate reads the
 * launch extras, falling back to the saved state, then builds or restores an AppearanceObject and
 * derives every color, drawable and theme id from it before building the progress dialog.
 * onSaveInstanceState writes back the same keys onCreate reads, so a recreated activity restores
 * them. The user detail getters prefer the values held here and otherwise ask the sign-in listener
 * stored in KitSigninListenerImp.
 */
package com.norrevex.fmskit.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.interfaces.IUserDetailsProvider;
import com.norrevex.fmskit.interfaces.KitSignInListener;
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider;
import com.norrevex.fmskit.models.AppearanceObject;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.ErrorHandler;
import com.norrevex.fmskit.utils.KitSigninListenerImp;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.fmskit.utils.Logging;

import java.util.ArrayList;

/**
 * Serves both as the appearance source fragments query and as the user details source; the
 * appearance getters return the values cached in onCreate, so they are only meaningful after
 * onCreate has run.
 */
public class FMSKitBaseActivity extends AppCompatActivity implements AppCompatCallback, OnFragmentAppearanceProvider, IUserDetailsProvider {
    private final static String TAG = FMSKitBaseActivity.class.getSimpleName();
    /**
     * Declared for subclasses; nothing here assigns it.
     */
    protected AppCompatDelegate delegate;
    /**
     * Created in onCreate and stopped in onDestroy, so requests queued on it only run between
     * those two calls.
     */
    protected RequestQueue mRequestQueue;
    /**
     * Resolved ARGB ints: the four parsed from appearanceObject strings, a dimmed copy of
     * primaryTextColor, and the rest from light or dark color resources picked by isLightTheme.
     */
    protected int primaryTextColor, secondaryTextColor, colorAccent, colorAction, textColor, primaryTextColor_MD_SecondaryText, backgroundColor, backgroundColorForImage,
            backgroundColorForSecondaryButton, backgroundColorForAmountButton, tintColor, notificationbarBackgroundColor, iconColor, toolbarBackgroundColor, toolbarSystemIconColor;

    protected boolean GO_BACK_TO_MENU;
    protected MaterialDialog progressDialog;

    protected Drawable upArrow;
    /**
     * Drawable resource id, not a color, chosen per theme for subclasses to use on their refresh
     * action.
     */
    protected int actionRefreshDrawableId;

    protected String etToken;
    protected String sccrmSessionId;
    protected String sessionToken;
    protected String userToken;
    protected String organisationId;
    protected String userId;
    protected String userFirstName;
    protected String userLastName;
    protected String userName;
    protected String userPassword;
    protected String fmsClientId;
    /**
     * Starts as an empty list in onCreate and is replaced only when the incoming bundle holds a
     * non-null list.
     */
    protected ArrayList<PaymentMethod> savedPaymentDetails;
    protected String categoryId;

    /**
     * Either restored whole from the bundle or built from the color extras in onCreate; all color
     * and theme fields are derived from it.
     */
    protected AppearanceObject appearanceObject;

    /**
     * True only when the theme style equals the literal 1; decides which resource set is loaded.
     */
    private boolean isLightTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue must exist before anything else in onCreate, since onDestroy calls stop on it
        // unconditionally.
        mRequestQueue = Volley.newRequestQueue(this);
        savedPaymentDetails = new ArrayList<>();
        try {
            Bundle bundle = getIntent().getExtras();
            // Launch extras win over saved state: saved state is read only when the intent carries
            // no extras at all, so a recreated activity that was started with extras rereads those
            // extras.
            bundle = bundle != null ? bundle : savedInstanceState;
            if (bundle != null) {
                // Each key overwrites its field only when present and non-null, so a missing key
                // leaves the field at null (or the empty list for payment details).
                if (bundle.getString(Constants.argUserToken) != null) {
                    userToken = bundle.getString(Constants.argUserToken);
                }
                if (bundle.getString(Constants.tokenParam) != null) {
                    etToken = bundle.getString(Constants.tokenParam);
                }
                if (bundle.getString(Constants.argUserId) != null) {
                    userId = bundle.getString(Constants.argUserId);
                }
                if(bundle.getString(Constants.argOrganisationId) != null){
                    organisationId = bundle.getString(Constants.argOrganisationId);
                }
                if (bundle.getString(Constants.argUserFirstName) != null) {
                    userFirstName = bundle.getString(Constants.argUserFirstName);
                }
                if (bundle.getString(Constants.argUserLastName) != null) {
                    userLastName = bundle.getString(Constants.argUserLastName);
                }
                if (bundle.getString(Constants.argUserName) != null) {
                    userName = bundle.getString(Constants.argUserName);
                }
                if (bundle.getString(Constants.argUserPassword) != null) {
                    userPassword = bundle.getString(Constants.argUserPassword);
                }
                if (bundle.getString(Constants.argFmsClientId) != null) {
                    fmsClientId = bundle.getString(Constants.argFmsClientId);
                }
                if (bundle.getParcelableArrayList(Constants.argSavedPaymentDetails) != null) {
                    savedPaymentDetails = bundle.getParcelableArrayList(Constants.argSavedPaymentDetails);
                }
                if (bundle.getString(Constants.argCategoryId) != null) {
                    categoryId = bundle.getString(Constants.argCategoryId);
                }
                // When an AppearanceObject comes through here, the color extras below are skipped
                // entirely.
                if (bundle.getParcelable(Constants.argAppearanceObject) != null) {
                    appearanceObject = bundle.getParcelable(Constants.argAppearanceObject);
                }
                if (bundle.getString(Constants.SccrmSessionIdTokenParam) != null) {
                    sccrmSessionId = bundle.getString(Constants.SccrmSessionIdTokenParam);
                }
                if (bundle.getString(Constants.sessionTokenParam) != null) {
                    sessionToken = bundle.getString(Constants.sessionTokenParam);
                }
            }
        } catch (Exception e) {
            // A failure partway through leaves the fields read so far set and the rest at their
            // defaults; onCreate carries on.
            ErrorHandler.onError(e);
        }
        // Builds an AppearanceObject from separate color extras, read from the intent directly
        // rather than from the chosen bundle, with a fixed fallback for each one that is missing
        // or fails to read.
        if (appearanceObject == null) {
            //Set default colors
            String colorAccentString, colorActionString, primaryTextColorString, secondaryTextColorString;
            int themeStyle;
            try {
                if (getIntent().getStringExtra(Constants.argColorAccentString) != null) {
                    colorAccentString = getIntent().getStringExtra(Constants.argColorAccentString);
                } else {
                    colorAccentString = "#23B5D8";
                }
            } catch (Exception e) {
                colorAccentString = "#23B5D8";
                Log.e("BaseActivity", e.getMessage(), e);
            }
            try {
                if (getIntent().getStringExtra(Constants.argColorActionString) != null) {
                    colorActionString = getIntent().getStringExtra(Constants.argColorActionString);
                } else {
                    colorActionString = "#23B5D8";
                }
            } catch (Exception e) {
                colorActionString = "#23B5D8";
                Log.e("BaseActivity", e.getMessage(), e);
            }
            try {
                if (getIntent().getStringExtra(Constants.argPrimaryTextColorString) != null) {
                    primaryTextColorString = getIntent().getStringExtra(Constants.argPrimaryTextColorString);
                } else {
                    primaryTextColorString = "#FFFFFF";
                }
            } catch (Exception e) {
                primaryTextColorString = "#FFFFFF";
                Log.e("BaseActivity", e.getMessage(), e);
            }
            try {
                if (getIntent().getStringExtra(Constants.argSecondaryTextColorString) != null) {
                    secondaryTextColorString = getIntent().getStringExtra(Constants.argSecondaryTextColorString);
                } else {
                    secondaryTextColorString = "#CDCDCD";
                }
            } catch (Exception e) {
                secondaryTextColorString = "#CDCDCD";
                Log.e("BaseActivity", e.getMessage(), e);
            }
            try {
                // A missing extra gives 1, while a read failure gives 0; the two fallbacks differ.
                themeStyle = getIntent().getIntExtra(Constants.argThemeStyleString, 1);
            } catch (Exception e) {
                themeStyle = 0;
                Log.e("BaseActivity", e.getMessage(), e);
            }
            // When the accent string is null or empty, every other value read above is discarded:
            // the style becomes 2 and all four colors return to their defaults.
            if (KitUtils.isNullOrEmpty(colorAccentString)) {
                themeStyle = 2;
                colorActionString = "#23B5D8";
                colorAccentString = "#23B5D8";
                primaryTextColorString = "#FFFFFF";
                secondaryTextColorString = "#CDCDCD";
            }
            appearanceObject = new AppearanceObject();
            appearanceObject.setColorAccent(colorAccentString);
            appearanceObject.setColorAction(colorActionString);
            appearanceObject.setPrimaryTextColor(primaryTextColorString);
            appearanceObject.setSecondaryTextColor(secondaryTextColorString);
            appearanceObject.setThemeStyle(themeStyle);
            // Style values equal to ThemeStyle.Light get the light theme resource; any other
            // value, including 0 and 2, gets the dark one.
            if (themeStyle == KitUtils.ThemeStyle.Light.getmValue()) {
                appearanceObject.setThemeId(R.style.FMSKitThemeLight);
            } else {
                appearanceObject.setThemeId(R.style.FMSKitThemeDark);
            }
        }
        // Uses the literal 1 rather than ThemeStyle.Light, so the resource set chosen here and the
        // theme id chosen above agree only when Light's value is 1.
        isLightTheme = appearanceObject.getThemeStyle() == 1;
        if (isLightTheme) {
            backgroundColor = ContextCompat.getColor(this, R.color.backgroundColorLight);
            backgroundColorForImage = ContextCompat.getColor(this, R.color.backgroundColorForImageLight);
            backgroundColorForAmountButton = ContextCompat.getColor(this, R.color.backgroundColorForAmountButtonLight);
            backgroundColorForSecondaryButton = ContextCompat.getColor(this, R.color.backgroundColorForSecondaryButtonLight);
            textColor = ContextCompat.getColor(this, R.color.textColorLight);
            tintColor = ContextCompat.getColor(this, R.color.tintColorLight);
            upArrow = getDrawable(R.drawable.chevron_left_black);
            actionRefreshDrawableId = R.drawable.ic_action_refresh_dark;
            // Stored as a system UI visibility flag, not a color; setupToolbarWithTitle passes it
            // to the toolbar so the light theme gets dark status bar icons and the dark theme gets
            // flag 0.
            toolbarSystemIconColor = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            toolbarBackgroundColor = ContextCompat.getColor(this, R.color.backgroundColorForToolbarLight);
            notificationbarBackgroundColor = ContextCompat.getColor(this, R.color.backgroundColorForNotificationbarLight);
            iconColor = ContextCompat.getColor(this, R.color.iconColorLight);
        } else {
            backgroundColor = ContextCompat.getColor(this, R.color.backgroundColorDark);
            backgroundColorForImage = ContextCompat.getColor(this, R.color.backgroundColorForImageDark);
            backgroundColorForAmountButton = ContextCompat.getColor(this, R.color.backgroundColorForAmountButtonDark);
            backgroundColorForSecondaryButton = ContextCompat.getColor(this, R.color.backgroundColorForSecondaryButtonDark);
            textColor = ContextCompat.getColor(this, R.color.textColorDark);
            tintColor = ContextCompat.getColor(this, R.color.tintColorDark);
            upArrow = getDrawable(R.drawable.chevron_left);
            actionRefreshDrawableId = R.drawable.ic_action_refresh;
            toolbarBackgroundColor = ContextCompat.getColor(this, R.color.backgroundColorForToolbarDark);
            notificationbarBackgroundColor = ContextCompat.getColor(this, R.color.backgroundColorForNotificationbarDark);
            toolbarSystemIconColor = 0;
            iconColor = ContextCompat.getColor(this, R.color.iconColorDark);
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and these
        // calls sit outside any try, so the stored strings must be valid color strings.
        primaryTextColor = Color.parseColor(appearanceObject.getPrimaryTextColor());
        secondaryTextColor = Color.parseColor(appearanceObject.getSecondaryTextColor());
        colorAccent = Color.parseColor(appearanceObject.getColorAccent());
        colorAction = Color.parseColor(appearanceObject.getColorAction());
        // Same RGB with alpha 180 of 255; for example "#FFFFFF" parses to 0xFFFFFFFF and becomes
        // 0xB4FFFFFF.
        primaryTextColor_MD_SecondaryText = ColorUtils.setAlphaComponent(this.primaryTextColor, 180);
        // The theme id is applied only after super.onCreate and after the colors are resolved.
        setTheme(appearanceObject.getThemeId());
        // Built once per activity with the resolved colors; showProgressDialog and
        // dismissProgressDialog reuse this same instance.
        progressDialog = new MaterialDialog.Builder(this)
                .backgroundColor(backgroundColorForSecondaryButton)
                .buttonRippleColor(colorAccent)
                .contentColor(secondaryTextColor)
                .content(R.string.loading)
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog before the activity goes away; stopping the queue afterwards halts
        // further dispatch of its requests.
        dismissProgressDialog();
        mRequestQueue.stop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same fourteen keys onCreate reads; the separate color extras are not saved,
        // but appearanceObject is, so restoring from this bundle skips the default color path.
        Logging.logSaveStateEvent(TAG);
        outState.putString(Constants.argUserToken, userToken);
        outState.putString(Constants.SccrmSessionIdTokenParam, sccrmSessionId);
        outState.putString(Constants.sessionTokenParam, sessionToken);
        outState.putString(Constants.tokenParam, etToken);
        outState.putString(Constants.argUserId, userId);
        outState.putString(Constants.argOrganisationId, organisationId);
        outState.putString(Constants.argUserName, userName);
        outState.putString(Constants.argUserFirstName, userFirstName);
        outState.putString(Constants.argUserLastName, userLastName);
        outState.putString(Constants.argUserPassword, userPassword);
        outState.putString(Constants.argFmsClientId, fmsClientId);
        outState.putParcelableArrayList(Constants.argSavedPaymentDetails, savedPaymentDetails);
        outState.putString(Constants.argCategoryId, categoryId);
        outState.putParcelable(Constants.argAppearanceObject, appearanceObject);

        super.onSaveInstanceState(outState);
    }

    /**
     * Needs a layout containing R.id.customToolbar already set; otherwise findViewById gives null
     * and the first call on toolbar throws.
     */
    protected void setupToolbarWithTitle(String title, boolean canShowAsBack) {
        Toolbar toolbar = findViewById(R.id.customToolbar);
        toolbar.setBackgroundColor(toolbarBackgroundColor);
        toolbar.setTitleTextColor(textColor);
        toolbar.setElevation(4f);
        // setSystemUiVisibility only runs on API 23 and above, the level where the light status
        // bar flag is supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.setSystemUiVisibility(toolbarSystemIconColor);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // When an action bar is installed, the title and up arrow go through it; the chevron is
        // set only when back navigation is shown. Without one, the title goes straight on the
        // toolbar.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(canShowAsBack);
            actionBar.setDisplayHomeAsUpEnabled(canShowAsBack);
            actionBar.setTitle(title);
            if (canShowAsBack) {
                actionBar.setHomeAsUpIndicator(upArrow);
            }
        } else {
            toolbar.setTitle(title);
        }
    }


    /**
     * Does nothing when no view has focus, since the keyboard is hidden through the focused view's
     * window token.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    protected void dismissProgressDialog() {
        // Both helpers check isShowing so repeated calls neither show the dialog twice nor dismiss
        // it twice.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The int overloads take a string resource id and the String overloads take literal text; both
     * default to Toast.LENGTH_SHORT.
     */
    protected void showToastWithMessage(int message, Context context) {
        showToastWithMessage(message, Toast.LENGTH_SHORT, context);
    }

    protected void showToastWithMessage(int message, int duration, Context context) {
        Toast.makeText(context, message, duration).show();
    }

    protected void showToastWithMessage(String message, Context context) {
        showToastWithMessage(message, Toast.LENGTH_SHORT, context);
    }

    protected void showToastWithMessage(String message, int duration, Context context) {
        Toast.makeText(context, message, duration).show();
    }


    //IMPLEMENTING USER DETAILS PROVIDER INTERFACE
    @Override
    public String getUserToken() {
        if(userToken == null || userToken.isEmpty()){
            KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
            if(kitSignInListener != null){
                return kitSignInListener.getUserToken();
            }
        }
        return userToken;
    }

    @Override
    public String getSccrmSessionId() {
        if(sccrmSessionId == null || sccrmSessionId.isEmpty()){
            KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
            if(kitSignInListener != null){
                return kitSignInListener.getSccrmSessionId();
            }
        }
        return sccrmSessionId;
    }

    @Override
    public String getSessionToken() {
        if(sessionToken == null || sessionToken.isEmpty()){
            KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
            if(kitSignInListener != null){
                return kitSignInListener.getSessionToken();
            }
        }
        return sessionToken;
    }

    @Override
    public String getEtToken() {
        if(etToken == null || etToken.isEmpty()){
            KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
            if(kitSignInListener != null){
                return kitSignInListener.getEtToken();
            }
        }
        return etToken;
    }

    @Override
    public ArrayList<PaymentMethod> getSavedPaymentDetails() {
        KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
        if(kitSignInListener != null){
            return kitSignInListener.getSavedPaymentDetails();
        }
        return savedPaymentDetails;
    }

    @Override
    public String getUserId_2() {
        KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
        if(kitSignInListener != null){
            return kitSignInListener.getUserId();
        }
        return userId;
    }

    @Override
    public String getOrganisationId() {
        if(organisationId == null || organisationId.isEmpty()){
            KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
            if(kitSignInListener != null){
                return kitSignInListener.getOrganisationId();
            }
        }
        return organisationId;
    }

    @Override
    public String getUserFirstName() {
        if(userFirstName == null || userFirstName.isEmpty()){
            KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
            if(kitSignInListener != null){
                return kitSignInListener.getUserFirstName();
            }
        }
        return userFirstName ;
    }

    @Override
    public String getUserLastName() {
        if(userLastName == null || userLastName.isEmpty()){
            KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
            if(kitSignInListener != null){
                return kitSignInListener.getUserLastName();
            }
        }
        return userLastName;
    }

    @Override
    public String getUserName() {
        if(userName == null || userName.isEmpty()){
            KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
            if(kitSignInListener != null){
                return kitSignInListener.getUserName();
            }
        }
        return userName;
    }

    @Override
    public String getUserPassword() {
        if(userPassword == null || userPassword.isEmpty()){
            KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
            if(kitSignInListener != null){
                return kitSignInListener.getUserPassword();
            }
        }
        return userPassword;
    }

    @Override
    public String getFMSClientId() {
        if(fmsClientId == null || fmsClientId.isEmpty()){
            KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
            if(kitSignInListener != null){
                return kitSignInListener.getFMSClientId();
            }
        }
        return fmsClientId;
    }

    @Override
    public boolean hasLoggedInUser() {
        KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
        if(kitSignInListener != null){
            return kitSignInListener.isLoggedIn();
        }
        return !KitUtils.isNullOrEmpty(getUserId_2()) || !KitUtils.isNullOrEmpty(getSccrmSessionId());
    }

    @Override
    public void goToSignIn(boolean withAuth, boolean shouldFinish) {
        KitSignInListener kitSignInListener = KitSigninListenerImp.getInstance().getListener();
        if(kitSignInListener != null){
            kitSignInListener.onKitSignInClick();
        }
    }

    @Override
    public void setSignInListener(KitSignInListener listener) {
        if(listener != null){
            KitSigninListenerImp.getInstance().setListener(listener);
        }
    }

    @Override
    public boolean isLightTheme() {
        return this.isLightTheme;
    }

    @Override
    public int getThemeStyle() {
        // Reads the style stored in appearanceObject, which may be 0, 1 or 2 depending on which
        // path in onCreate set it.
        return appearanceObject.getThemeStyle();
    }

    @Override
    public int getPrimaryTextColor() {
        return this.primaryTextColor;
    }

    @Override
    public String getPrimaryTextColorString() {
        return appearanceObject.getPrimaryTextColor();
    }

    @Override
    public int getPrimaryTextColor_MD_SecondaryText() {
        return this.primaryTextColor_MD_SecondaryText;
    }

    @Override
    public String getPrimaryTextColor_MD_SecondaryTextString() {
        // Returns the signed decimal of the ARGB int rather than a color string; for example
        // 0xB4FFFFFF gives "-1258291201", which Color.parseColor would not accept.
        return String.valueOf(this.primaryTextColor_MD_SecondaryText);
    }

    @Override
    public int getSecondaryTextColor() {
        return this.secondaryTextColor;
    }

    @Override
    public String getSecondaryTextColorString() {
        return appearanceObject.getSecondaryTextColor();
    }

    @Override
    public int getColorAccent() {
        return this.colorAccent;
    }

    @Override
    public String getColorAccentString() {
        return appearanceObject.getColorAccent();
    }

    @Override
    public int getColorAction() {
        return this.colorAction;
    }

    @Override
    public String getColorActionString() {
        return appearanceObject.getColorAction();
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
    public int getBackgroundColorForAmountButton() {
        return backgroundColorForAmountButton;
    }

    @Override
    public int getBackgroundColorForSecondaryButton() {
        return backgroundColorForSecondaryButton;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getMainButtonTextColor() {
        // Resolved fresh on every call and the same for both themes.
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    public int getTintColor() {
        return tintColor;
    }

    @Override
    public int getToolbarBackgroundColor() {
        return toolbarBackgroundColor;
    }

    @Override
    public int getNotificationbarBackgroundColor() {
        return notificationbarBackgroundColor;
    }

    @Override
    public int getIconColor() {
        return iconColor;
    }

    @Override
    public void goBackToMenu(boolean finishCurrent) {

    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }


}
