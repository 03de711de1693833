/*
 * Binds a layout whose root is a CoordinatorLayout holding a single required FrameLayout, through
 * the same inflate-then-bind path as the other bindings. bind fails with a NullPointerException
 * naming the id if that FrameLayout is absent. The root is kept both as rootView and as
 * sermonsListCoordinatorLayout.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivitySermonsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CoordinatorLayout sermonsListCoordinatorLayout;

  private ActivitySermonsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frameContainer,
      @NonNull CoordinatorLayout sermonsListCoordinatorLayout) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.sermonsListCoordinatorLayout = sermonsListCoordinatorLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySermonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySermonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind; the parent is still
    // used for layout params.
    View root = inflater.inflate(R.layout.activity_sermons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySermonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      // The root itself, cast with no check, so a non-CoordinatorLayout root throws
      // ClassCastException.
      CoordinatorLayout sermonsListCoordinatorLayout = (CoordinatorLayout) rootView;

      return new ActivitySermonsBinding((CoordinatorLayout) rootView, frameContainer,
          sermonsListCoordinatorLayout);
    }
    // Only frameContainer can fail, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
