/*
 * Wraps the calendar_event_item_search_divider layout, a LinearLayout root with day and year text
 * views. The inflate overloads inflate it and hand the root to bind, which finds the day view,
 * then the year view, and fails on the first that is absent. The public fields then give direct
 * access to both.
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

public final class CalendarEventItemSearchDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarEventItemDividerDay;

  @NonNull
  public final TextView calendarEventItemDividerYear;

  private CalendarEventItemSearchDividerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarEventItemDividerDay, @NonNull TextView calendarEventItemDividerYear) {
    this.rootView = rootView;
    this.calendarEventItemDividerDay = calendarEventItemDividerDay;
    this.calendarEventItemDividerYear = calendarEventItemDividerYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEventItemSearchDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the divider is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventItemSearchDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so the returned view is the divider root. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.calendar_event_item_search_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventItemSearchDividerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.calendarEventItemDividerDay;
      TextView calendarEventItemDividerDay = (TextView) rootView.findViewById(id);
      if (calendarEventItemDividerDay == null) {
        break missingId;
      }

      id = R.id.calendarEventItemDividerYear;
      TextView calendarEventItemDividerYear = (TextView) rootView.findViewById(id);
      if (calendarEventItemDividerYear == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type throws ClassCastException.
      return new CalendarEventItemSearchDividerBinding((LinearLayout) rootView,
          calendarEventItemDividerDay, calendarEventItemDividerYear);
    }
    // If both text views are absent, only the day id is reported, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
