/*
 * Wraps the separator layout, exposing its root and the separatorLayout view as typed fields.
 * inflate builds it from the layout resource and calls bind, which performs one lookup and either
 * throws or returns the wrapper.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class SeparatorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout separatorLayout;

  /**
   * Both arguments may be the same object when the root view itself carries the separatorLayout
   * id.
   */
  private SeparatorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout separatorLayout) {
    this.rootView = rootView;
    this.separatorLayout = separatorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the root is returned for bind, and the optional addView below
    // does the attaching; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.separator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorLayoutBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed. Because findViewById also matches
    // the view it is called on, the root itself satisfies this lookup if it has this id.
    int id = R.id.separatorLayout;
    LinearLayout separatorLayout = rootView.findViewById(id);
    if (separatorLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, otherwise this throws ClassCastException after the lookup
    // has passed.
    return new SeparatorLayoutBinding((LinearLayout) rootView, separatorLayout);
  }
}
