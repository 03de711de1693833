/*
 * A text view that applies a custom font through FontHelper, based on its XML attributes.
 */
package com.norrevex.genesisapp.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.norrevex.genesisapp.helpers.FontHelper;

public class GenesisCustomFontTextView extends AppCompatTextView {

    /**
     * No attributes are available here, so a view built from code gets no custom font.
     */
    public GenesisCustomFontTextView(Context context) {
        super(context);
    }

    public GenesisCustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.setCustomFont(this, context, attrs);
    }

    public GenesisCustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FontHelper.setCustomFont(this, context, attrs);
    }
}
