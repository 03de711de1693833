/*
 * Wraps the calendar_month_picker_item layout, a LinearLayout root with month and year text views.
 * The inflate overloads inflate the item and pass its root to bind. bind finds the month view,
 * then the year view, fails on the first one absent, and stores both in public fields.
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

public final class CalendarMonthPickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarMonthPickerItemMonth;

  @NonNull
  public final TextView calendarMonthPickerItemYear;

  private CalendarMonthPickerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarMonthPickerItemMonth, @NonNull TextView calendarMonthPickerItemYear) {
    this.rootView = rootView;
    this.calendarMonthPickerItemMonth = calendarMonthPickerItemMonth;
    this.calendarMonthPickerItemYear = calendarMonthPickerItemYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMonthPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the item is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMonthPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item root. Attaching then relies on addView
    // with a non-null parent.
    View root = inflater.inflate(R.layout.calendar_month_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMonthPickerItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.calendarMonthPickerItemMonth;
      TextView calendarMonthPickerItemMonth = (TextView) rootView.findViewById(id);
      if (calendarMonthPickerItemMonth == null) {
        break missingId;
      }

      id = R.id.calendarMonthPickerItemYear;
      TextView calendarMonthPickerItemYear = (TextView) rootView.findViewById(id);
      if (calendarMonthPickerItemYear == null) {
        break missingId;
      }

      // Both lookups have succeeded. A root that is not a LinearLayout fails this cast with
      // ClassCastException.
      return new CalendarMonthPickerItemBinding((LinearLayout) rootView,
          calendarMonthPickerItemMonth, calendarMonthPickerItemYear);
    }
    // Names the month id when both views are missing, because its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
