/*
 * View binding for the activity_calendar_event_detail layout, whose root FrameLayout is exposed
 * both through getRoot and as calendarEventDetailContainer. inflate builds the tree detached,
 * attaches it when attachToParent is true, and hands the root to bind, which rejects null and
 * casts without looking up any child.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityCalendarEventDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout calendarEventDetailContainer;

  private ActivityCalendarEventDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout calendarEventDetailContainer) {
    this.rootView = rootView;
    this.calendarEventDetailContainer = calendarEventDetailContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calendar_event_detail, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarEventDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so this cast fails with ClassCastException when the root
    // is not a FrameLayout.
    FrameLayout calendarEventDetailContainer = (FrameLayout) rootView;

    return new ActivityCalendarEventDetailBinding((FrameLayout) rootView,
        calendarEventDetailContainer);
  }
}
