package com.norrevex.fmskit.interfaces;

import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;

/**
 * This interface helps to define KIT's theme colors or style
 */
public interface OnFragmentAppearanceProvider {
    /**
     * Returns {@link android.graphics.Color}, a resource color: to be used for primary text
     *
     * @return color int
     */
    @ColorInt
    int getPrimaryTextColor();

    /**
     * Returns {@link android.graphics.Color}, a resource color: to be used across the app as theme color
     *
     * @return color int
     */
    @ColorInt
    int getColorAccent();

    /**
     * Returns {@link android.graphics.Color}, a resource color: to be used for secondary text
     *
     * @return color int
     */
    @ColorInt
    int getPrimaryTextColor_MD_SecondaryText();

    /**
     * Returns {@link android.graphics.Color}, a resource color: to be used for main screen background color
     *
     * @return color int
     */
    @ColorInt
    int getBackgroundColor();

    @ColorInt
    int getBackgroundColorForImage();

    @ColorInt
    int getBackgroundColorForSecondaryButton();

    @ColorInt
    int getIconColor();

    @ColorInt
    int getSecondaryTextColor();

    @ColorInt
    int getMainButtonTextColor();

    @ColorInt
    int getToolbarBackgroundColor();

    @ColorInt
    int getTextColor();

    @ColorInt
    int getTintColor();

    @ColorInt
    int getNotificationbarBackgroundColor();

    @ColorInt
    int getBackgroundColorForAmountButton();

    /**
     * The String variants carry the same colors as text for places that take a color string
     * instead of an int.
     */
    String getColorAccentString();

    @ColorInt
    int getColorAction();

    String getColorActionString();

    String getPrimaryTextColorString();

    String getPrimaryTextColor_MD_SecondaryTextString();

    String getSecondaryTextColorString();

    /**
     * Return the style to be applied
     *
     * @return int
     */
    @StyleRes
    int getThemeStyle();

    /**
     * Whether the light theme is used
     *
     * @return boolean
     */
    boolean isLightTheme();
}
