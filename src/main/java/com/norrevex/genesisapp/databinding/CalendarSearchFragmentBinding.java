/*
 * Binds the calendar search screen layout to typed view references. inflate turns the
 * calendar_search_fragment layout into a view tree and hands its root to bind. bind looks up eight
 * child views by id and stores them in final fields. Both entry points end in bind, so a layout
 * lacking any required id fails the same way whether it was inflated here or earlier. The finished
 * object only holds references and does no further lookups.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.calendar.view.NonShrinkingLinearLayout;

public final class CalendarSearchFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the given view to ConstraintLayout only after
   * all lookups succeed, so a missing view is reported before a wrong root type would be.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout calendarCountLayout;

  @NonNull
  public final TextView calendarCountText;

  @NonNull
  public final TextView calendarEmptyText;

  @NonNull
  public final SearchView calendarSearchView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final NonShrinkingLinearLayout emptyView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

  private CalendarSearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout calendarCountLayout, @NonNull TextView calendarCountText,
      @NonNull TextView calendarEmptyText, @NonNull SearchView calendarSearchView,
      @NonNull TextView cancel, @NonNull NonShrinkingLinearLayout emptyView,
      @NonNull RecyclerView list, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.calendarCountLayout = calendarCountLayout;
    this.calendarCountText = calendarCountText;
    this.calendarEmptyText = calendarEmptyText;
    this.calendarSearchView = calendarSearchView;
    this.cancel = cancel;
    this.emptyView = emptyView;
    this.list = list;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater builds no container layout params for the root and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build the root's layout params. With
    // attachToRoot true, inflate would return parent, not the layout root that bind needs, so
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.calendar_search_fragment, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSearchFragmentBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // id is set just before each lookup, so when a lookup returns null and breaks out, the code
    // after the block names exactly that view. Lookups run in field order: if both
    // calendarSearchView and list are missing, the message names calendarSearchView and list is
    // never searched.
    missingId: {
      id = R.id.calendarCountLayout;
      LinearLayout calendarCountLayout = rootView.findViewById(id);
      if (calendarCountLayout == null) {
        break missingId;
      }

      id = R.id.calendarCountText;
      TextView calendarCountText = rootView.findViewById(id);
      if (calendarCountText == null) {
        break missingId;
      }

      id = R.id.calendarEmptyText;
      TextView calendarEmptyText = rootView.findViewById(id);
      if (calendarEmptyText == null) {
        break missingId;
      }

      id = R.id.calendarSearchView;
      SearchView calendarSearchView = rootView.findViewById(id);
      if (calendarSearchView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.emptyView;
      NonShrinkingLinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new CalendarSearchFragmentBinding((ConstraintLayout) rootView, calendarCountLayout,
          calendarCountText, calendarEmptyText, calendarSearchView, cancel, emptyView, list,
          loading);
    }
    // getResourceName gives the id in package:type/entry form. For example, a layout without the
    // list view yields a message ending in id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
