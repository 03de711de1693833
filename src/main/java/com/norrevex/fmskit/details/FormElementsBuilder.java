/*
 * Builds form elements by passing the form, scroll view, inflater and activity unchanged to
 * BaseElementsBuilder, adding no behaviour of its own.
 */
package com.norrevex.fmskit.details;

import android.view.LayoutInflater;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.norrevex.fmskit.models.FormObject;

public class FormElementsBuilder extends BaseElementsBuilder {

    /**
     * Package-private, so only classes in this package can create it.
     */
    FormElementsBuilder(FormObject formObject, ScrollView scrollView, LayoutInflater inflater, FragmentActivity activity) {
        super(formObject, scrollView, inflater, activity);
    }
}
