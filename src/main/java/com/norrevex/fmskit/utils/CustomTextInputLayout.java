/*
 * Extends the Material text field so that it creates, shows and removes its own helper TextView
 * below the input, with a 200 ms fade, and keeps helper text and error display mutually exclusive.
 * Helper text and color are read from XML in the two-argument constructor. The stored text is
 * applied once an EditText child is added. setHelperText enables the helper view when needed, and
 * setHelperTextEnabled builds or detaches that view. setErrorEnabled turns the helper off while
 * errors show and restores the stored text afterwards. All of these share the mHelperTextEnabled
 * and mErrorEnabled flags.
 */
package com.norrevex.fmskit.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.textfield.TextInputLayout;
import com.norrevex.fmskit.R;

/**
 * Keeps its own helper view and flags beside the parent's; the helper setters below do not call
 * the parent's versions, so the parent's built-in helper text is never used.
 */
public class CustomTextInputLayout extends TextInputLayout
{
    /*********************************************************************************************/
    /************************************ STATIC PROPERTIES  *************************************/
    /**********************************************************************************************/

    // Interpolator used for the helper text fade animations.
    static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    /*********************************************************************************************/
    /************************************** INSTANCE PROPERTIES  *********************************/
    /**********************************************************************************************/

    // if helper text is enabled
    private boolean mHelperTextEnabled = false;

    // if error is enabled
    private boolean mErrorEnabled = false;

    // reference to helper text view
    private TextView mHelperView;

    // Style for the helper text
    private int mHelperTextAppearance = R.style.HelperTextAppearance;

    /**
     * Read only when a helper view is created, so calling setHelperTextColor afterwards leaves an
     * existing helper view's color unchanged.
     */
    private ColorStateList mHelperTextColor;

    /**
     * Last helper text received, kept even while an error is shown so that setErrorEnabled(false)
     * can bring it back.
     */
    private CharSequence mHelperText;

    /*********************************************************************************************/
    /******************************************* CONSTRUCTORS  ***********************************/
    /**********************************************************************************************/

    public CustomTextInputLayout(Context context)
    {
        // Reads no attributes, so helper text and color stay null until they are set in code.
        super(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // No default style attribute or style resource is given, so only values written on the
        // element or its theme are read.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextInputLayout, 0, 0);
        try
        {
            mHelperTextColor = array.getColorStateList(R.styleable.CustomTextInputLayout_helperTextColor);
            mHelperText = array.getText(R.styleable.CustomTextInputLayout_helperText);

        }   finally
        {
            // In finally so the TypedArray is released even if reading an attribute throws.
            array.recycle();
        }
    }

    /*********************************************************************************************/
    /********************************************** OVERRIDES  ***********************************/
    /**********************************************************************************************/

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        // XML helper text is applied only when the EditText arrives, because setHelperTextEnabled
        // pads the helper view from getEditText(). Adding the helper TextView itself comes back
        // through this override but fails the EditText check.
        if (child instanceof EditText && !TextUtils.isEmpty(mHelperText))
        {
            setHelperText(mHelperText);
        }
    }


    /*********************************************************************************************/
    /*********************************************** HELPER TEXT *********************************/
    /**********************************************************************************************/

    /**
     * Returns the appearance of the helper text.
     */
    public int getHelperTextAppearance()
    {
        return mHelperTextAppearance;
    }

    /**
     * sets the helper text appearance.
     */
    public void setHelperTextAppearance(int resId)
    {
        // Affects only helper views created after this call; a visible helper view keeps the
        // appearance it was built with.
        mHelperTextAppearance = resId;
    }

    /**
     * Helper text color
     */
    @Override
    public void setHelperTextColor(ColorStateList colorStateList)
    {
        mHelperTextColor = colorStateList;
    }


    /**
     * Whether to enable helper text or not.
     */
    @Override
    public void setHelperTextEnabled(boolean enabled) {
        // Repeated calls with the current value do nothing.
        if (mHelperTextEnabled == enabled) {
            return;
        }

        // Turning helper text on first turns errors off, because the two share the space below the
        // field.
        if (enabled && mErrorEnabled)
        {
            setErrorEnabled(false);
        }

        // Re-checked because setErrorEnabled(false) above can call setHelperText, which enables
        // the helper view re-entrantly. When that happens the flag is already true here, and this
        // check stops a second helper view being built.
        if (mHelperTextEnabled!= enabled)
        {
            if (enabled) {
                mHelperView = new TextView(getContext());
                mHelperView.setTextAppearance(getContext(),
                        mHelperTextAppearance);

                if (mHelperTextColor !=null)
                {
                    mHelperView.setTextColor(mHelperTextColor);
                }
                else
                {
                    // Without a helper color the method returns here: the new view is never
                    // attached, and mHelperTextEnabled stays false.
                    return;
                }

                mHelperView.setVisibility(INVISIBLE);
                // If the second child is a LinearLayout, the helper view is put at its front and
                // that container is made visible. Otherwise the helper view is appended to this
                // layout and padded to line up with the EditText, which must already exist.
                View linearLayout = getChildAt(1);
                if (linearLayout != null && linearLayout instanceof LinearLayout)
                {
                    linearLayout.setVisibility(VISIBLE);
                    ((ViewGroup)linearLayout).addView(mHelperView, 0);
                }
                else
                {
                    addView(mHelperView);
                    if (mHelperView != null) {
                        ViewCompat.setPaddingRelative(mHelperView,
                                ViewCompat.getPaddingStart(getEditText()), 0,
                                ViewCompat.getPaddingEnd(getEditText()),
                                getEditText().getPaddingBottom());
                    }
                }

            }
            else
            {
                // Removes the helper view from the ViewGroup that holds it.
                ViewGroup helperContainer = (ViewGroup) mHelperView.getParent();
                helperContainer.removeView(mHelperView);
                mHelperView = null;
            }

            // Set only after the view is attached or removed, so the flag matches whether a helper
            // view is in the hierarchy.
            mHelperTextEnabled = enabled;
        }
    }

    /**
     * sets the helper text.
     */
    @Override
    public void setHelperText(final CharSequence helperText) {
        // Stored before any checks, so even an empty value replaces the text that
        // setErrorEnabled(false) would restore.
        mHelperText = helperText;

        // With helper text disabled, an empty value returns at once, before the accessibility
        // event is sent.
        if (!mHelperTextEnabled) {
            if (TextUtils.isEmpty(helperText)) {
                // If helper text is disabled and text is empty, return
                // immediately
                return;
            }
            // Helper text is disabled but we're setting some text, so enable it
            setHelperTextEnabled(true);
        }

        // Non-empty text fades in from alpha 0 to 1. Clearing the listener removes the fade-out
        // callback set below, so that callback does not blank the new text.
        if (!TextUtils.isEmpty(mHelperText)) {
            // Set the helper View's text and make it visible
            mHelperView.setText(mHelperText);
            mHelperView.setVisibility(View.VISIBLE);

            // Make it animate in
            mHelperView.setAlpha(0f);
            ViewCompat.animate(mHelperView)
                    .alpha(1f)
                    .setDuration(200L)
                    .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setListener(null)
                    .start();
        } else if (mHelperView.getVisibility() == View.VISIBLE) {
            // Otherwise the helper view is currently visible, make it animate
            // out then set the text to null
            ViewCompat.animate(mHelperView)
                    .alpha(0f)
                    .setDuration(200L)
                    .setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        // Runs when the fade-out ends: clears the text and sets the view
                        // INVISIBLE, so it keeps its space in the layout but shows nothing.
                        @Override
                        public void onAnimationEnd(View view) {
                            ((TextView) view).setText(null);
                            view.setVisibility(INVISIBLE);
                        }
                    }).start();
        }

        // Update the content description when we change the helper text
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    /**
     * Whether to enable error message or not.
     */
    @Override
    public void setErrorEnabled(boolean enabled) {
        // Repeated calls with the current value do nothing, which also ends the mutual calls
        // between the two enable methods.
        if (mErrorEnabled == enabled) {
            return;
        }

        // Updated before the calls below so that, when they re-enter setHelperTextEnabled, that
        // method sees the new error state.
        mErrorEnabled = enabled;
        // Turning errors on detaches the helper view; mHelperText is kept for later.
        if (enabled && mHelperTextEnabled) {
            setHelperTextEnabled(false);
        }
        super.setErrorEnabled(enabled);

        // Turning errors off fades the stored helper text back in, recreating the helper view
        // through setHelperText.
        if (!enabled && !TextUtils.isEmpty(mHelperText)) {
            setHelperText(mHelperText);
        }
    }
}
