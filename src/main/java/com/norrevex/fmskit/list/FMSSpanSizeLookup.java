/*
 * Makes position 0 span all mColumnCount columns when a featured item is present, so with 2
 * columns the featured card fills a whole row; every other position takes one column.
 */
package com.norrevex.fmskit.list;

import androidx.recyclerview.widget.GridLayoutManager;

public class FMSSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private boolean mHasFeaturedItem;
    private int mColumnCount;

    public FMSSpanSizeLookup(boolean hasFeaturedItem, int columnCount) {
        mHasFeaturedItem = hasFeaturedItem;
        mColumnCount = columnCount;
    }

    @Override
    public int getSpanSize(int position) {
        return (position == 0 && mHasFeaturedItem) ? mColumnCount : 1;
    }
}
