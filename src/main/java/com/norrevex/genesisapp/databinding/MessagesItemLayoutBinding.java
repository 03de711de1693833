/*
 * Holds typed references to the views of messages_item_layout, a ConstraintLayout row with date,
 * description and title texts, an icon and a notification dot. inflate builds the layout and
 * passes its root to bind, which may also be called on its own with an existing view. bind
 * resolves five children by ID and takes the root itself as messageItem. It throws a
 * NullPointerException naming the first ID it does not find.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class MessagesItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView messageIcon;

  /**
   * Same object as the root returned by getRoot; bind fills it by casting the root rather than by
   * an ID lookup.
   */
  @NonNull
  public final ConstraintLayout messageItem;

  @NonNull
  public final ImageView notificationDot;

  @NonNull
  public final TextView textView;

  private MessagesItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText, @NonNull TextView description, @NonNull ImageView messageIcon,
      @NonNull ConstraintLayout messageItem, @NonNull ImageView notificationDot,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.description = description;
    this.messageIcon = messageIcon;
    this.messageItem = messageItem;
    this.notificationDot = notificationDot;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.messages_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup except notificationDot uses an ID from the R class of the other package;
      // notificationDot uses this app's R.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messageIcon;
      ImageView messageIcon = rootView.findViewById(id);
      if (messageIcon == null) {
        break missingId;
      }

      // Taken between lookups without touching id. A root that is not a ConstraintLayout throws
      // ClassCastException here, before notificationDot is checked.
      ConstraintLayout messageItem = (ConstraintLayout) rootView;

      id = R.id.notificationDot;
      ImageView notificationDot = rootView.findViewById(id);
      if (notificationDot == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new MessagesItemLayoutBinding((ConstraintLayout) rootView, dateText, description,
          messageIcon, messageItem, notificationDot, textView);
    }
    // id still holds the ID of the last lookup, which is the one that returned null, so its
    // resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
