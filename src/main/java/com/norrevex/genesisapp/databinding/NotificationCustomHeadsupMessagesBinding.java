/*
 * Holds typed references to the views of notification_custom_headsup_messages, a RelativeLayout
 * with an icon, a title and a message text. inflate builds the layout and hands its root to bind,
 * which can also be called on its own with an existing view. bind reuses the root as
 * notificationMessageLayout and looks up the icon, message and title by ID in that order. It
 * throws a NullPointerException naming the first one that is absent.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class NotificationCustomHeadsupMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Same view as getRoot; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout notificationMessageLayout;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  private NotificationCustomHeadsupMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageIcon, @NonNull RelativeLayout notificationMessageLayout,
      @NonNull TextView textMessage, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.notificationMessageLayout = notificationMessageLayout;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCustomHeadsupMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCustomHeadsupMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root matching layout params without attaching it.
    // With attachToParent true, the parent must then not be null.
    View root = inflater.inflate(R.layout.notification_custom_headsup_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCustomHeadsupMessagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the icon is
      // found but before the texts are checked.
      RelativeLayout notificationMessageLayout = (RelativeLayout) rootView;

      id = R.id.text_message;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new NotificationCustomHeadsupMessagesBinding((RelativeLayout) rootView, imageIcon,
          notificationMessageLayout, textMessage, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
