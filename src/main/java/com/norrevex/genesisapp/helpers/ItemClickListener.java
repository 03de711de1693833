package com.norrevex.genesisapp.helpers;

import android.view.View;

/**
 * Receives a click on a list row with the row's adapter position.
 */
public interface ItemClickListener {
    /**
     * Called for a short tap. Long presses go to onItemLongPress.
     */
    void onItemClick(View view, int position);

    /** A long press on a row; true when it was handled. */
    boolean onItemLongPress(View view, int position);
}
