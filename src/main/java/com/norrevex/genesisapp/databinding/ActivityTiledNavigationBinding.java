/*
 * Binds the tiled navigation layout: a coordinator root with a frame container, a main content
 * area and the same included toolbar type as the tabbed layout. Both inflate overloads end in
 * bind, which checks three IDs in order. It wraps the toolbar view in its binding, and throws
 * naming the first ID that is missing.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityTiledNavigationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TabbedToolbarLayoutBinding tabbedToolbarWrapper;

  private ActivityTiledNavigationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull RelativeLayout mainContent,
      @NonNull TabbedToolbarLayoutBinding tabbedToolbarWrapper) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.mainContent = mainContent;
    this.tabbedToolbarWrapper = tabbedToolbarWrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTiledNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTiledNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root, and that root is what bind
    // casts to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_tiled_navigation, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTiledNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      // The layout ID main_content is stored in the field mainContent.
      id = R.id.main_content;
      RelativeLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tabbedToolbarWrapper;
      View tabbedToolbarWrapper = rootView.findViewById(id);
      if (tabbedToolbarWrapper == null) {
        break missingId;
      }
      // The included toolbar gets its own binding object; any failure inside that bind propagates
      // directly.
      TabbedToolbarLayoutBinding binding_tabbedToolbarWrapper = TabbedToolbarLayoutBinding.bind(tabbedToolbarWrapper);

      // The root is used only as rootView here; unlike the tabbed binding, no second field exposes
      // it.
      return new ActivityTiledNavigationBinding((CoordinatorLayout) rootView, frameContainer,
          mainContent, binding_tabbedToolbarWrapper);
    }
    // The message names the first ID that was not found, checked in the order frameContainer,
    // main_content, tabbedToolbarWrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
