/*
 * Binds the tabbed navigation layout: a RelativeLayout root holding one required TextView, which
 * bind finds by ID. inflate creates the tree, optionally attaches it, and then binds it. A missing
 * label ends in an exception that names its ID.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FragmentTabbedNavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sectionLabel;

  /**
   * Private; bind creates it only after the label lookup succeeds.
   */
  private FragmentTabbedNavigationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView sectionLabel) {
    this.rootView = rootView;
    this.sectionLabel = sectionLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabbedNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabbedNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes the root's LayoutParams and bind
    // receives the root itself.
    View root = inflater.inflate(R.layout.fragment_tabbed_navigation, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabbedNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.section_label;
      // Finds the first view with this ID in rootView's tree; a match that is not a TextView
      // throws ClassCastException.
      TextView sectionLabel = rootView.findViewById(id);
      if (sectionLabel == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new FragmentTabbedNavigationBinding((RelativeLayout) rootView, sectionLabel);
    }
    // Only section_label is looked up, so id here is always R.id.section_label, and the name has
    // the form package:id/section_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
