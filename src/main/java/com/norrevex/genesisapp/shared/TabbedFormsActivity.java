/*
 * Base activity for tabbed form screens. setupPager binds a CustomTabbedPagerAdapter to the
 * containerViewPager and themes the TabLayout from inherited color fields, while subclasses fill
 * the tabs by overriding setupFragments. After a successful sign-in or account creation result,
 * the user session is resynced and setupFragments rebuilds the tabs. The remaining overrides hand
 * inherited theme colors and config appearance strings to hosted fragments through
 * OnFragmentAppearanceProvider.
 */
package com.norrevex.genesisapp.shared;

import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider;
import com.norrevex.fmskit.interfaces.OnFragmentInteractionListener;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.profile.PleaseSignInFragment;
import com.norrevex.genesisapp.services.UserSession;

/**
 * Base class for tabbed activities. It handles configuration and management of the ViewPager
 * and shows the SignIn view when requested.
 */
public class TabbedFormsActivity extends GenesisBaseActivity
        implements OnFragmentInteractionListener, OnFragmentAppearanceProvider, PleaseSignInFragment.OnSignInButtonListener {

//region VARIABLES

    protected ViewPager mViewPager;
    /**
     * Created in setupPager, so it and mViewPager are null until that runs.
     */
    protected CustomTabbedPagerAdapter mPagerAdapter;
//endregion

//region OVERRIDDEN_METHODS

    /*************************************************************************************************
     * ACTIVITY OVERRIDES
     *************************************************************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // After the user successfully signed in or created an account, the tabs are rebuilt
        if ((requestCode == 19
                || requestCode == 20)
                && resultCode == RESULT_OK) {

            // Only request codes 19 or 20 with RESULT_OK reach here; every other result goes to
            // the superclass. The session is resynced against configObject before the tabs are
            // rebuilt.
            this.mSession = UserSession.sync(this, configObject);

            setupFragments();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Reloads all the tabs. Subclasses must override this method.
     */
    protected void setupFragments() {
        // The base version always throws, so a subclass that receives a sign-in result without
        // overriding this crashes.
        throw new RuntimeException(this.toString() + " must @Override protected void setupFragments()");
    }
//endregion

//region FUNCTIONALITY METHODS

    protected void setupPager() {
        // Must run after the content view holding containerViewPager and customTabLayout is set,
        // or findViewById returns null.
        mPagerAdapter = new CustomTabbedPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.containerViewPager);
        mViewPager.setAdapter(mPagerAdapter);

        TabLayout newTabTabLayout = findViewById(R.id.customTabLayout);
        // The strip uses the image background color, and colorAction colors both the selected tab
        // text and the indicator.
        newTabTabLayout.setBackgroundColor(backgroundColorForImage);
        // TabLayout has the unselected tab color as the 1st parameter and the selected tabs color as the 2nd param.
        newTabTabLayout.setTabTextColors(unselectedTextColor, colorAction);
        newTabTabLayout.setSelectedTabIndicatorColor(colorAction);
        // Called after the adapter is set, so the tabs are populated from the adapter's pages.
        newTabTabLayout.setupWithViewPager(mViewPager);
    }
//endregion

//region GETTERS/SETTERS-HOOKS

    /*************************************************************************************************
     * GETTER/SETTERS/HOOKS
     *************************************************************************************************/
    @Override
    public void onSignInButtonPressed() {
        // Routes the PleaseSignInFragment button to the inherited sign-in view.
        showSignInView(false, true);
    }

    @Override
    public boolean isLightTheme() {
        return isLightTheme;
    }

    @Override
    public int getThemeStyle() {
        // The String getters read live from configObject's appearance, while the int getters
        // return precomputed inherited fields.
        return configObject.getAppearance().getThemeStyle().getmValue();
    }

    @Override
    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    @Override
    public String getPrimaryTextColorString() {
        return configObject.getAppearance().getTextColor().getPrimaryText();
    }

    @Override
    public int getPrimaryTextColor_MD_SecondaryText() {
        return primaryTextColor_MD_SecondaryText;
    }

    @Override
    public String getPrimaryTextColor_MD_SecondaryTextString() {
        // Unlike the other String getters this turns the int color into decimal text, so opaque
        // black 0xFF000000 becomes "-16777216", not a hex string.
        return String.valueOf(primaryTextColor_MD_SecondaryText);
    }

    @Override
    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    @Override
    public String getSecondaryTextColorString() {
        return configObject.getAppearance().getTextColor().getSecondaryText();
    }

    @Override
    public int getColorAccent() {
        return colorAccent;
    }

    @Override
    public String getColorAccentString() {
        return configObject.getAppearance().getColorScheme().getAccent();
    }

    @Override
    public int getColorAction() {
        return colorAction;
    }

    @Override
    public String getColorActionString() {
        return configObject.getAppearance().getColorScheme().getAction();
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
        // White in every theme.
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    public int getTintColor() {
        return tintColor;
    }

    @Override
    public int getIconColor() {
        return menuIconColor;
    }

//endregion
}
