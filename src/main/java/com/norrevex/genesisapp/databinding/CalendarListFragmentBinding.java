/*
 * Wraps the calendar_list_fragment layout: a ConstraintLayout root with a RecyclerView list, a
 * MonthPickerView, a search text view, and a LinearLayout empty view with two empty-state texts.
 * bind resolves all six children by id in field order and reports the first one absent. Afterwards
 * the fields give direct access to each. Either inflate overload produces the layout root and
 * delegates to bind.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.calendar.view.MonthPickerView;

public final class CalendarListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calendarEmptySubtext;

  @NonNull
  public final TextView calendarEmptyText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MonthPickerView monthPicker;

  @NonNull
  public final TextView search;

  private CalendarListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calendarEmptySubtext, @NonNull TextView calendarEmptyText,
      @NonNull LinearLayout emptyView, @NonNull RecyclerView list,
      @NonNull MonthPickerView monthPicker, @NonNull TextView search) {
    this.rootView = rootView;
    this.calendarEmptySubtext = calendarEmptySubtext;
    this.calendarEmptyText = calendarEmptyText;
    this.emptyView = emptyView;
    this.list = list;
    this.monthPicker = monthPicker;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the fragment layout root, which bind needs. Attaching is left
    // to addView below.
    View root = inflater.inflate(R.layout.calendar_list_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarListFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.calendarEmptySubtext;
      TextView calendarEmptySubtext = (TextView) rootView.findViewById(id);
      if (calendarEmptySubtext == null) {
        break missingId;
      }

      id = R.id.calendarEmptyText;
      TextView calendarEmptyText = (TextView) rootView.findViewById(id);
      if (calendarEmptyText == null) {
        break missingId;
      }

      // Every lookup searches from the root, so the two empty-state texts are found whether or not
      // they sit inside this container.
      id = R.id.emptyView;
      LinearLayout emptyView = (LinearLayout) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      // The view at this id must be a MonthPickerView or a subclass, or the cast throws
      // ClassCastException.
      MonthPickerView monthPicker = (MonthPickerView) rootView.findViewById(id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = (TextView) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      // All six lookups have succeeded, and the root must be a ConstraintLayout for the cast.
      return new CalendarListFragmentBinding((ConstraintLayout) rootView, calendarEmptySubtext,
          calendarEmptyText, emptyView, list, monthPicker, search);
    }
    // The id here belongs to the first failed lookup. For example, it is calendarEmptySubtext when
    // the whole empty state is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
