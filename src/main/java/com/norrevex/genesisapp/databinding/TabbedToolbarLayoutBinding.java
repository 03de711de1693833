/*
 * Wraps an app bar that holds a collapsing toolbar, a toolbar and a tab row, exposing each as a
 * typed field. inflate builds the view tree from the layout resource and passes it to bind. bind
 * first casts the root, then looks up the three children in order, throwing on the first absent
 * id. A successful bind returns an object whose fields never change.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.norrevex.genesisapp.R;

/**
 * Only bind builds instances, so each field is non-null once returned.
 */
public final class TabbedToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The root itself, not a looked-up child; rootView and this field are the same AppBarLayout.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TabLayout customTabLayout;

  @NonNull
  public final Toolbar customToolbar;

  private TabbedToolbarLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TabLayout customTabLayout,
      @NonNull Toolbar customToolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.customTabLayout = customTabLayout;
    this.customToolbar = customToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller places the returned app bar.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the AppBarLayout root reaches bind; the parent only shapes
    // layout params.
    View root = inflater.inflate(R.layout.tabbed_toolbar_layout, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedToolbarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Inside the labeled block, but a failed cast throws directly rather than breaking out with
      // an id.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.customTabLayout;
      TabLayout customTabLayout = rootView.findViewById(id);
      if (customTabLayout == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      Toolbar customToolbar = rootView.findViewById(id);
      if (customToolbar == null) {
        break missingId;
      }

      return new TabbedToolbarLayoutBinding((AppBarLayout) rootView, appBarLayout,
          collapsingToolbarLayout, customTabLayout, customToolbar);
    }
    // Names the first absent child, since id is set just before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
