package com.norrevex.fmskit.details;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.norrevex.fmskit.interfaces.IUserDetailsProvider;
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider;
import com.norrevex.fmskit.models.FieldObject;
import com.norrevex.fmskit.models.FontSettingsObject;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.utils.KitUtils;

/**
 * What the form builders and {@link SubmissionHelper} share: the screen's context, its colours
 * (the context as {@link OnFragmentAppearanceProvider}) and user (as {@link IUserDetailsProvider}),
 * and the styling every field row gets from them.
 */
@SuppressWarnings("WeakerAccess")
public class BaseBuilderHelper {
    Context mContext;
    OnFragmentAppearanceProvider mAppearanceProvider;
    IUserDetailsProvider mUserDetailsProvider;
    /** Set once a field of a type no builder knows was met: no further fields are added. */
    boolean unknownElementFound;

    BaseBuilderHelper(Context context) {
        mContext = context;
        if (context instanceof OnFragmentAppearanceProvider) {
            mAppearanceProvider = (OnFragmentAppearanceProvider) context;
        }
        if (context instanceof IUserDetailsProvider) {
            mUserDetailsProvider = (IUserDetailsProvider) context;
        }
    }

    /** The references to the screen are dropped once the form is released. */
    protected void prepareToRelease() {
        mAppearanceProvider = null;
        mUserDetailsProvider = null;
    }

    /** A dialog in the screen's colours. */
    MaterialDialog.Builder getMaterialDialogBuilder() {
        return new MaterialDialog.Builder(mContext)
                .backgroundColor(mAppearanceProvider.getBackgroundColorForSecondaryButton())
                .titleColor(mAppearanceProvider.getPrimaryTextColor())
                .contentColor(mAppearanceProvider.getSecondaryTextColor())
                .itemsColor(mAppearanceProvider.getPrimaryTextColor())
                .positiveColor(mAppearanceProvider.getColorAccent())
                .negativeColor(mAppearanceProvider.getColorAccent())
                .widgetColor(mAppearanceProvider.getColorAccent());
    }

    /** The hint colour of an input while it is not focused. */
    void setInputTextLayoutDefaultColor(int color, TextInputLayout textInputLayout) {
        if (textInputLayout != null) {
            textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(color));
        }
    }

    /** The hint and box colour of an input while it is focused. */
    void setInputTextLayoutFocusedColor(int color, TextInputLayout textInputLayout) {
        if (textInputLayout != null) {
            textInputLayout.setHintTextColor(ColorStateList.valueOf(color));
            textInputLayout.setBoxStrokeColor(color);
        }
    }

    void setEditTextStyle(EditText editText) {
        setEditTextStyle(editText, null);
    }

    /**
     * An input's text in the screen's text colour, or in the colour and size the form's font
     * settings give inputs.
     */
    void setEditTextStyle(EditText editText, FieldObject fieldObject) {
        if (editText == null) {
            return;
        }
        if (mAppearanceProvider != null) {
            editText.setTextColor(mAppearanceProvider.getPrimaryTextColor());
            editText.setHintTextColor(mAppearanceProvider.getSecondaryTextColor());
        }
        FontSettingsObject fonts = fontSettings();
        if (fonts != null) {
            Integer color = parseColor(fonts.getInputsColor());
            if (color != null) {
                editText.setTextColor(color);
            }
            Float size = parseSize(fonts.getInputsSize());
            if (size != null) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }

    /** A field row takes the screen's background colour. */
    void setViewBackground(View view, FieldObject fieldObject) {
        if (view != null && mAppearanceProvider != null) {
            view.setBackgroundColor(mAppearanceProvider.getBackgroundColor());
        }
    }

    private FontSettingsObject fontSettings() {
        FormObject form = null;
        if (this instanceof BaseElementsBuilder) {
            form = ((BaseElementsBuilder) this).mFormObject;
        }
        return form != null ? form.getFontSettings() : null;
    }

    private static Integer parseColor(String value) {
        if (KitUtils.isNullOrEmpty(value)) {
            return null;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Float parseSize(String value) {
        if (KitUtils.isNullOrEmpty(value)) {
            return null;
        }
        try {
            return Float.parseFloat(value.replace("px", "").replace("pt", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
