package com.norrevex.fmskit.interfaces;

import com.norrevex.fmskit.models.SubmissionObject;

/**
 * A tap on a row of the submissions ("My Events") list.
 */
public interface OnSelectSubmissionItemListener {
    void onSelectItemPressed(SubmissionObject submission);
}
