/*
 * Binds the tabbed navigation layout: a coordinator root holding a bottom navigation bar, a frame
 * container, a main content area and an included toolbar. Both inflate overloads end in bind,
 * which looks up each child by ID in a fixed order. The toolbar view is wrapped in its own
 * binding. The first null lookup breaks out of the labeled block and throws with that view's
 * resource name.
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

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.norrevex.genesisapp.R;

public final class ActivityTabbedNavigationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AHBottomNavigation bottomNavigationBar;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final CoordinatorLayout tabbedNavigationParent;

  /**
   * Stores the toolbar's own binding instead of the raw view, so its children are reached through
   * that object.
   */
  @NonNull
  public final TabbedToolbarLayoutBinding tabbedToolbarWrapper;

  private ActivityTabbedNavigationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AHBottomNavigation bottomNavigationBar, @NonNull FrameLayout frameContainer,
      @NonNull RelativeLayout mainContent, @NonNull CoordinatorLayout tabbedNavigationParent,
      @NonNull TabbedToolbarLayoutBinding tabbedToolbarWrapper) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.frameContainer = frameContainer;
    this.mainContent = mainContent;
    this.tabbedNavigationParent = tabbedNavigationParent;
    this.tabbedToolbarWrapper = tabbedToolbarWrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabbedNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabbedNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return this layout's root, never the
    // parent, which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.activity_tabbed_navigation, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabbedNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNavigationBar;
      AHBottomNavigation bottomNavigationBar = rootView.findViewById(id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      // The layout ID main_content fills the field mainContent; renaming either side means
      // updating this lookup.
      id = R.id.main_content;
      RelativeLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      // No lookup for this one: the root itself fills this field, so tabbedNavigationParent and
      // rootView are one object, and the root must be a CoordinatorLayout or the cast throws.
      CoordinatorLayout tabbedNavigationParent = (CoordinatorLayout) rootView;

      id = R.id.tabbedToolbarWrapper;
      View tabbedToolbarWrapper = rootView.findViewById(id);
      if (tabbedToolbarWrapper == null) {
        break missingId;
      }
      // Any exception raised while binding the included toolbar propagates from this call, not
      // through the missingId path.
      TabbedToolbarLayoutBinding binding_tabbedToolbarWrapper = TabbedToolbarLayoutBinding.bind(tabbedToolbarWrapper);

      return new ActivityTabbedNavigationBinding((CoordinatorLayout) rootView, bottomNavigationBar,
          frameContainer, mainContent, tabbedNavigationParent, binding_tabbedToolbarWrapper);
    }
    // id holds whichever of the four looked-up IDs failed first, in the order bottomNavigationBar,
    // frameContainer, main_content, tabbedToolbarWrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
