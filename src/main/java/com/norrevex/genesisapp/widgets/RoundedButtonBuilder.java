/*
 * Gives a view a pill-shaped background with 40dp corners. The fill is the given color when the
 * view is enabled and a lighter version of it when disabled. The lighter color is made by
 * converting the RGB color to HSL, raising lightness by 0.3, clamping it and converting back.
 */
package com.norrevex.genesisapp.widgets;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.norrevex.fmskit.utils.KitUtils;

public final class RoundedButtonBuilder {
    public static void createButtonBackground(View button, int c) {
        float cornerRadius = KitUtils.convertDpToPixel(40f, button.getContext());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(createColorStateList(c));
        drawable.setCornerRadius(cornerRadius);

        button.setBackground(drawable);
    }

    private static ColorStateList createColorStateList(int c) {
        // The list below uses this color for the disabled state.
        int pressedColor = lightenColor(c, .3f);

        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}, // enabled
                new int[] {-android.R.attr.state_enabled}, // disabled
        };

        // Colors match the states by index: enabled gets c and disabled gets the lightened color.
        int[] colors = new int[] {
                c,
                pressedColor
        };

        return new ColorStateList(states, colors);
    }

    private static int lightenColor(int color, float luminance) {
        // Get hsl representation of the color
        float[] hsl = colorToHSL(color);

        // increase the luminance
        hsl[2] += luminance;

        // Ensure that it remains between [0, 1]
        hsl[2] = Math.max(0, Math.min(hsl[2], 1));

        // Convert the result to a color
        return hslToColor(hsl);
    }

    private static float hue2rgb(float p, float q, float h) {
        // Wraps h into the 0 to 1 range before choosing which piece of the HSL-to-RGB curve it
        // falls in.
        if (h < 0.) h += 1;
        if (h > 1) h -= 1;
        if (h < 1f/6f) return p + (q - p) * 6 * h;
        if (h < 1f/2f) return q;
        if (h < 2f/3f) return p + (q - p) * (2f / 3f - h) * 6;
        return p;
    }

    private static int hslToColor(float[] hsl) {
        float h = hsl[0];
        float s = hsl[1];
        float l = hsl[2];

        float r, g, b;

        // Zero saturation means grey. For example, (128,128,128) has lightness 0.502, which is
        // raised to 0.802 and gives 204 for each channel after the cast.
        if (s == 0) {
            r = g = b = l; // achromatic
        } else {
            float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
            float p = 2 * l - q;
            r = hue2rgb(p, q, h + 1f/3f);
            g = hue2rgb(p, q, h);
            b = hue2rgb(p, q, h - 1f/3f);
        }

        // Color.rgb sets alpha to 255, so any transparency in the input color is lost; the int
        // casts truncate rather than round.
        return Color.rgb((int)(r * 255), (int)(g * 255), (int)(b * 255));
    }

    private static float[] colorToHSL(int color) {
        float r = ((float)Color.red(color)) / 255f;
        float g = ((float)Color.green(color)) / 255f;
        float b = ((float)Color.blue(color)) / 255f;

        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));

        float[] hsl = new float[3];

        hsl[2] = (max + min) / 2;
        if (max == min) {
            // the color is achromatic since the rgb components are the same
            hsl[1] = 0;
            hsl[0] = hsl[1];
        } else {
            // determine the saturation
            float diff = (max - min);
            hsl[1] = ( hsl[2] > 0.5f ) ? ( diff  / (2 - max - min) ) : (diff / (max + min));

            // determine the hue
            if (max == r) {
                // Adding 6 keeps the hue non-negative when g < b; the later checks overwrite it
                // when another channel ties for the maximum.
                hsl[0] = (g - b) / diff + (g < b ? 6 : 0);
            }

            if (max == g) {
                hsl[0] = (b - r) / diff + 2;
            }

            if (max == b) {
                hsl[0] = (r - g) / diff + 4;
            }

            // Scales the hue from sixths to the 0 to 1 range that hue2rgb expects.
            hsl[0] /= 6f;
        }

        return hsl;
    }
}
