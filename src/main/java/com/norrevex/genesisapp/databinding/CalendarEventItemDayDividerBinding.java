/*
 * Wraps the calendar_event_item_day_divider layout, a LinearLayout root with a single text view,
 * and exposes that text view through a public field once bind has found it.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class CalendarEventItemDayDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarEventItemDividerDay;

  private CalendarEventItemDayDividerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarEventItemDividerDay) {
    this.rootView = rootView;
    this.calendarEventItemDividerDay = calendarEventItemDividerDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEventItemDayDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventItemDayDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. Attaching, if requested, follows via
    // addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.calendar_event_item_day_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventItemDayDividerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.calendarEventItemDividerDay;
      TextView calendarEventItemDividerDay = (TextView) rootView.findViewById(id);
      if (calendarEventItemDividerDay == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means bind throws ClassCastException if given a view of
      // another type.
      return new CalendarEventItemDayDividerBinding((LinearLayout) rootView,
          calendarEventItemDividerDay);
    }
    // With only one lookup, the id reported is always that of calendarEventItemDividerDay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
