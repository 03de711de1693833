/*
 * Wraps the calendar_loading_state layout, a ConstraintLayout root containing one
 * ShimmerFrameLayout, and exposes that shimmer view once bind has found it.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norrevex.genesisapp.R;

public final class CalendarLoadingStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout calendarLoadingShimmer;

  private CalendarLoadingStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout calendarLoadingShimmer) {
    this.rootView = rootView;
    this.calendarLoadingShimmer = calendarLoadingShimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarLoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarLoadingStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the result. A true attachToParent then calls addView on a
    // parent that must be non-null.
    View root = inflater.inflate(R.layout.calendar_loading_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarLoadingStateBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.calendarLoadingShimmer;
      // The view at this id must be a ShimmerFrameLayout or a subclass, otherwise the cast throws
      // ClassCastException.
      ShimmerFrameLayout calendarLoadingShimmer = (ShimmerFrameLayout) rootView.findViewById(id);
      if (calendarLoadingShimmer == null) {
        break missingId;
      }

      return new CalendarLoadingStateBinding((ConstraintLayout) rootView, calendarLoadingShimmer);
    }
    // Reached only if the shimmer view is absent, so this is the one id it can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
