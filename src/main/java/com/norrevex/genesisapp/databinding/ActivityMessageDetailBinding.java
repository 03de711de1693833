/*
 * Wraps the message detail screen's view tree so callers reach its header, back controls, subject,
 * date, description, icon, mark-as-read label and scroll area through typed fields instead of
 * repeated lookups. Either inflate overload loads the layout and hands its root to bind. bind
 * finds each child by id, stops at the first one absent, and otherwise passes them all to the
 * private constructor. bind can also be called on a root the caller inflated some other way.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityMessageDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers get that type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final ImageButton backButtonIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView markAsRead;

  @NonNull
  public final TextView messageDescription;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView messageSubject;

  @NonNull
  public final NestedScrollView scrollableContent;

  @NonNull
  public final TextView textView;

  private ActivityMessageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backButton, @NonNull ImageButton backButtonIcon,
      @NonNull TextView dateText, @NonNull ConstraintLayout header, @NonNull TextView markAsRead,
      @NonNull TextView messageDescription, @NonNull ImageView messageIcon,
      @NonNull TextView messageSubject, @NonNull NestedScrollView scrollableContent,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.dateText = dateText;
    this.header = header;
    this.markAsRead = markAsRead;
    this.messageDescription = messageDescription;
    this.messageIcon = messageIcon;
    this.messageSubject = messageSubject;
    this.scrollableContent = scrollableContent;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to build the root's LayoutParams from, so its layout_
    // attributes from the XML are not applied until something else attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only shapes LayoutParams and the returned
    // view is the layout root rather than the parent; the attach happens by hand below, and a true
    // flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id of the view
    // that failed; a new child added here needs the same assign, find and check steps, or the
    // error would name the previous view.
    missingId: {
      // Most ids here come from the fully qualified R class, while scrollableContent and the
      // layout itself use this app's R.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.backButton;
      FrameLayout backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.backButtonIcon;
      ImageButton backButtonIcon = rootView.findViewById(id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.header;
      ConstraintLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.markAsRead;
      TextView markAsRead = rootView.findViewById(id);
      if (markAsRead == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messageDescription;
      TextView messageDescription = rootView.findViewById(id);
      if (messageDescription == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messageIcon;
      ImageView messageIcon = rootView.findViewById(id);
      if (messageIcon == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messageSubject;
      TextView messageSubject = rootView.findViewById(id);
      if (messageSubject == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      NestedScrollView scrollableContent = rootView.findViewById(id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups pass, so a layout whose top view is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-view error.
      return new ActivityMessageDetailBinding((ConstraintLayout) rootView, backButton,
          backButtonIcon, dateText, header, markAsRead, messageDescription, messageIcon,
          messageSubject, scrollableContent, textView);
    }
    // getResourceName yields a package:type/entry string, so a missing messageIcon, for example,
    // breaks at its own check and the message ends in id/messageIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
