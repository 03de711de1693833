/*
 * Wraps the calendar_event_item_placeholder layout, a ConstraintLayout whose children are a
 * RoundedCornerFrameLayout and a ShimmerView. bind checks that both exist, the image one first,
 * and the instance keeps them in public fields alongside the root.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.calendar.view.ShimmerView;
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout;

public final class CalendarEventItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedCornerFrameLayout calendarEventItemImageShimmer;

  @NonNull
  public final ShimmerView calendarEventItemTimeShimmer;

  private CalendarEventItemPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedCornerFrameLayout calendarEventItemImageShimmer,
      @NonNull ShimmerView calendarEventItemTimeShimmer) {
    this.rootView = rootView;
    this.calendarEventItemImageShimmer = calendarEventItemImageShimmer;
    this.calendarEventItemTimeShimmer = calendarEventItemTimeShimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEventItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. Any attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_event_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventItemPlaceholderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.calendarEventItemImageShimmer;
      // The layout must declare this widget class or a subclass at this id, or the cast throws
      // ClassCastException instead of reaching the missing-view path.
      RoundedCornerFrameLayout calendarEventItemImageShimmer = (RoundedCornerFrameLayout) rootView.findViewById(id);
      if (calendarEventItemImageShimmer == null) {
        break missingId;
      }

      id = R.id.calendarEventItemTimeShimmer;
      // The same rule applies to ShimmerView: a found view of another class fails on the cast, not
      // on the null check.
      ShimmerView calendarEventItemTimeShimmer = (ShimmerView) rootView.findViewById(id);
      if (calendarEventItemTimeShimmer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CalendarEventItemPlaceholderBinding((ConstraintLayout) rootView,
          calendarEventItemImageShimmer, calendarEventItemTimeShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
