/*
 * Binds the splash layout, whose root holds an indeterminate progress bar. inflate creates the
 * tree and hands its root to bind, or callers call bind on an existing root. bind finds the bar by
 * ID, reuses the root for splashLayout, and throws with the resource name if the bar is missing.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar indeterminateBar;

  @NonNull
  public final RelativeLayout splashLayout;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar indeterminateBar, @NonNull RelativeLayout splashLayout) {
    this.rootView = rootView;
    this.indeterminateBar = indeterminateBar;
    this.splashLayout = splashLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so the returned view is the layout's own root; attaching, when
    // requested, is done by addView with a parent that must be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indeterminateBar;
      ProgressBar indeterminateBar = rootView.findViewById(id);
      if (indeterminateBar == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so splashLayout and rootView are one
      // object, and a root that is not a RelativeLayout fails with ClassCastException.
      RelativeLayout splashLayout = (RelativeLayout) rootView;

      return new ActivitySplashBinding((RelativeLayout) rootView, indeterminateBar, splashLayout);
    }
    // Only the progress bar lookup can break out here, so the message always names the
    // indeterminateBar ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
