/*
 * Declares the appearance values a provider supplies: int values for text, buttons, icons, bars,
 * backgrounds and tint, a KitUtils view style, and the share button's drawable. It has no default
 * methods, so an implementer must provide every one of them.
 */
package com.norrevex.genesisapp.interfaces;

import android.graphics.drawable.Drawable;

import com.norrevex.genesisapp.helpers.KitUtils;

public interface IAppearanceProvider {
    public int getColorAction();
    public int getColorAccent();
    public int getTextColor();
    public int getUnselectedTextColor();
    public int getPrimaryTextColor();
    public int getSecondaryTextColor();
    public int getPrimaryTextColor_MD_SecondaryText();
    public int getMainButtonTextColor();
    public KitUtils.ViewStyle getViewStyle();
    public int getTintColor();
    public int getMenuIconColor();
    public int getNotificationbarBackgroundColor();
    public int getToolbarBackgroundColor();
    public int getBackgroundColor();
    public int getBackgroundColorForImage();
    public int getBackgroundColorForSecondaryButton();
    public Drawable getShareButtonDrawable();
}
