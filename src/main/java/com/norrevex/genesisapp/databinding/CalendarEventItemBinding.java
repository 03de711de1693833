/*
 * Wraps one calendar_event_item row: a ConstraintLayout root holding an image inside a
 * RoundedCornerFrameLayout, a Space, and time and title text views. The inflate overloads inflate
 * the row layout and route its root through bind, which resolves each of the five children by id
 * and fails on the first one absent. The resulting object keeps the row's views in public final
 * fields, so code that fills in a row can set them directly.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout;

public final class CalendarEventItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calendarEventItemImage;

  @NonNull
  public final RoundedCornerFrameLayout calendarEventItemImageContainer;

  @NonNull
  public final Space calendarEventItemImageMargin;

  @NonNull
  public final TextView calendarEventItemTime;

  @NonNull
  public final TextView calendarEventItemTitle;

  private CalendarEventItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calendarEventItemImage,
      @NonNull RoundedCornerFrameLayout calendarEventItemImageContainer,
      @NonNull Space calendarEventItemImageMargin, @NonNull TextView calendarEventItemTime,
      @NonNull TextView calendarEventItemTitle) {
    this.rootView = rootView;
    this.calendarEventItemImage = calendarEventItemImage;
    this.calendarEventItemImageContainer = calendarEventItemImageContainer;
    this.calendarEventItemImageMargin = calendarEventItemImageMargin;
    this.calendarEventItemTime = calendarEventItemTime;
    this.calendarEventItemTitle = calendarEventItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the row comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root, which bind needs, instead
    // of the parent.
    View root = inflater.inflate(R.layout.calendar_event_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because addView is invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.calendarEventItemImage;
      ImageView calendarEventItemImage = (ImageView) rootView.findViewById(id);
      if (calendarEventItemImage == null) {
        break missingId;
      }

      id = R.id.calendarEventItemImageContainer;
      // The layout must declare this widget class or a subclass at this id. Any other view type
      // makes the cast throw ClassCastException rather than reach the missing-view error.
      RoundedCornerFrameLayout calendarEventItemImageContainer = (RoundedCornerFrameLayout) rootView.findViewById(id);
      if (calendarEventItemImageContainer == null) {
        break missingId;
      }

      id = R.id.calendarEventItemImageMargin;
      Space calendarEventItemImageMargin = (Space) rootView.findViewById(id);
      if (calendarEventItemImageMargin == null) {
        break missingId;
      }

      id = R.id.calendarEventItemTime;
      TextView calendarEventItemTime = (TextView) rootView.findViewById(id);
      if (calendarEventItemTime == null) {
        break missingId;
      }

      id = R.id.calendarEventItemTitle;
      TextView calendarEventItemTitle = (TextView) rootView.findViewById(id);
      if (calendarEventItemTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a root of that type.
      return new CalendarEventItemBinding((ConstraintLayout) rootView, calendarEventItemImage,
          calendarEventItemImageContainer, calendarEventItemImageMargin, calendarEventItemTime,
          calendarEventItemTitle);
    }
    // Looks up the resource name for the id left by the failed step. Because lookups run in field
    // order, the image id is reported when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
