/*
 * Wraps the calendar_event_detail layout, whose root is a ScrollView, and keeps direct references
 * to its date-time, description and title text views, its form button and its image. Either
 * inflate overload inflates the layout and passes the root to bind, and bind can also be called on
 * a view inflated elsewhere. bind searches the tree once for each child, in a fixed order. The
 * public final fields then let callers reach every view without further lookups.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class CalendarEventDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView calendarEventDetailDateTime;

  @NonNull
  public final TextView calendarEventDetailDescription;

  @NonNull
  public final Button calendarEventDetailFormButton;

  @NonNull
  public final ImageView calendarEventDetailImage;

  @NonNull
  public final TextView calendarEventDetailTitle;

  private CalendarEventDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView calendarEventDetailDateTime,
      @NonNull TextView calendarEventDetailDescription, @NonNull Button calendarEventDetailFormButton,
      @NonNull ImageView calendarEventDetailImage, @NonNull TextView calendarEventDetailTitle) {
    this.rootView = rootView;
    this.calendarEventDetailDateTime = calendarEventDetailDateTime;
    this.calendarEventDetailDescription = calendarEventDetailDescription;
    this.calendarEventDetailFormButton = calendarEventDetailFormButton;
    this.calendarEventDetailImage = calendarEventDetailImage;
    this.calendarEventDetailTitle = calendarEventDetailTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root comes back unattached and its layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so inflate returns the layout's own root rather than
    // the parent. Attaching is done by addView below, and a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.calendar_event_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.calendarEventDetailDateTime;
      TextView calendarEventDetailDateTime = (TextView) rootView.findViewById(id);
      if (calendarEventDetailDateTime == null) {
        break missingId;
      }

      id = R.id.calendarEventDetailDescription;
      TextView calendarEventDetailDescription = (TextView) rootView.findViewById(id);
      if (calendarEventDetailDescription == null) {
        break missingId;
      }

      id = R.id.calendarEventDetailFormButton;
      Button calendarEventDetailFormButton = (Button) rootView.findViewById(id);
      if (calendarEventDetailFormButton == null) {
        break missingId;
      }

      id = R.id.calendarEventDetailImage;
      ImageView calendarEventDetailImage = (ImageView) rootView.findViewById(id);
      if (calendarEventDetailImage == null) {
        break missingId;
      }

      id = R.id.calendarEventDetailTitle;
      TextView calendarEventDetailTitle = (TextView) rootView.findViewById(id);
      if (calendarEventDetailTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root itself is cast to ScrollView, so a
      // root of another type fails here with ClassCastException.
      return new CalendarEventDetailBinding((ScrollView) rootView, calendarEventDetailDateTime,
          calendarEventDetailDescription, calendarEventDetailFormButton, calendarEventDetailImage,
          calendarEventDetailTitle);
    }
    // Converts the id of the first view not found into its full resource name for the message. A
    // layout lacking both the title and the image reports the image, which is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
