/*
 * Wraps a layout whose root is itself a TabLayout, so the single exposed view and the root are the
 * same object. inflate builds the tree and passes it to bind, which searches for no children and
 * only casts the root.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.norrevex.genesisapp.R;

public final class GenesisTabLayoutBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  @NonNull
  public final TabLayout customTabLayout;

  private GenesisTabLayoutBinding(@NonNull TabLayout rootView,
      @NonNull TabLayout customTabLayout) {
    this.rootView = rootView;
    this.customTabLayout = customTabLayout;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenesisTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenesisTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the TabLayout root itself and not the parent.
    View root = inflater.inflate(R.layout.genesis_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenesisTabLayoutBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null does not fail, so without this a null root would
    // yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TabLayout.
    TabLayout customTabLayout = (TabLayout) rootView;

    return new GenesisTabLayoutBinding((TabLayout) rootView, customTabLayout);
  }
}
