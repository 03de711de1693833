/*
 * Reads the customFont resource id from the attributes of a TextView being inflated and, when it
 * names a font that loads, sets that font on the view; otherwise the view keeps its current
 * typeface.
 */
package com.norrevex.genesisapp.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.norrevex.genesisapp.R;

/**
 * Applies the font that a view's customFont attribute names (a res/font resource).
 */
public class FontHelper {

    public static void setCustomFont(TextView textView, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GenesisCustomFontTextView);
        try {
            // 0 is the default when the attribute is unset, so views without customFont are left
            // alone.
            int fontId = a.getResourceId(R.styleable.GenesisCustomFontTextView_customFont, 0);
            if (fontId != 0) {
                Typeface typeface = ResourcesCompat.getFont(context, fontId);
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if loading the font throws.
            a.recycle();
        }
    }
}
