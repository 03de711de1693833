/*
 * Wraps the calendar_event_item_month_divider layout, a LinearLayout root with day and month text
 * views. bind finds the two text views by id and stops at the first one absent. The third field,
 * the month container, is the root itself rather than a child, so it needs no lookup and cannot be
 * reported missing.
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

public final class CalendarEventItemMonthDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id as the day field in the day divider and search divider bindings.
   */
  @NonNull
  public final TextView calendarEventItemDividerDay;

  @NonNull
  public final TextView calendarEventItemDividerMonth;

  @NonNull
  public final LinearLayout calendarEventItemDividerMonthContainer;

  private CalendarEventItemMonthDividerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarEventItemDividerDay, @NonNull TextView calendarEventItemDividerMonth,
      @NonNull LinearLayout calendarEventItemDividerMonthContainer) {
    this.rootView = rootView;
    this.calendarEventItemDividerDay = calendarEventItemDividerDay;
    this.calendarEventItemDividerMonth = calendarEventItemDividerMonth;
    this.calendarEventItemDividerMonthContainer = calendarEventItemDividerMonthContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEventItemMonthDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the divider unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventItemMonthDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value. A true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.calendar_event_item_month_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventItemMonthDividerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.calendarEventItemDividerDay;
      TextView calendarEventItemDividerDay = (TextView) rootView.findViewById(id);
      if (calendarEventItemDividerDay == null) {
        break missingId;
      }

      id = R.id.calendarEventItemDividerMonth;
      TextView calendarEventItemDividerMonth = (TextView) rootView.findViewById(id);
      if (calendarEventItemDividerMonth == null) {
        break missingId;
      }

      // This is the same object that getRoot returns. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout calendarEventItemDividerMonthContainer = (LinearLayout) rootView;

      return new CalendarEventItemMonthDividerBinding((LinearLayout) rootView,
          calendarEventItemDividerDay, calendarEventItemDividerMonth,
          calendarEventItemDividerMonthContainer);
    }
    // Only the day or month lookup can leave an id here, never the container's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
