/*
 * View binding for the activity_calendar layout, exposing the root CoordinatorLayout twice, as
 * root and as calendarCoordinatorLayout, plus the frameContainer child. bind looks up
 * frameContainer by id and, if it is absent, throws NullPointerException naming that resource. A
 * layout lacking the view therefore fails at binding time rather than on first use.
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

public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout calendarCoordinatorLayout;

  @NonNull
  public final FrameLayout frameContainer;

  private ActivityCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout calendarCoordinatorLayout,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.calendarCoordinatorLayout = calendarCoordinatorLayout;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the inflated root, not the parent, is what gets bound;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      CoordinatorLayout calendarCoordinatorLayout = (CoordinatorLayout) rootView;

      return new ActivityCalendarBinding((CoordinatorLayout) rootView, calendarCoordinatorLayout,
          frameContainer);
    }
    // Reached only through the break, so id holds the resource that was not found; getResourceName
    // turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
