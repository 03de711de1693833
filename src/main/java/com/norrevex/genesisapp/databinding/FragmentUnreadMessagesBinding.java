/*
 * Wraps the unread-messages layout and keeps direct references to its views, so callers don't have
 * to look them up again. Either inflate overload builds the view tree from the layout resource and
 * hands it to bind. bind finds each required child by id in a fixed order and passes them all to
 * the private constructor. If any lookup returns null, bind stops at that id and throws with the
 * id's resource name, so no binding is ever built with a missing view. The root view also serves
 * as the content container, so two references point to the same object.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FragmentUnreadMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allCaughtUp;

  /**
   * This is the same object as the root; bind casts the root view instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView emptyMessageIcon;

  @NonNull
  public final TextView markAllAsRead;

  @NonNull
  public final LinearLayout messagesNoMessages;

  @NonNull
  public final RecyclerView messagesRecyclerview;

  @NonNull
  public final LinearLayout messagesSubHeader;

  @NonNull
  public final TextView noNewMessages;

  @NonNull
  public final TextView numberOfMessages;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so every argument is
   * non-null.
   */
  private FragmentUnreadMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allCaughtUp, @NonNull LinearLayout contentContainer,
      @NonNull ImageView emptyMessageIcon, @NonNull TextView markAllAsRead,
      @NonNull LinearLayout messagesNoMessages, @NonNull RecyclerView messagesRecyclerview,
      @NonNull LinearLayout messagesSubHeader, @NonNull TextView noNewMessages,
      @NonNull TextView numberOfMessages) {
    this.rootView = rootView;
    this.allCaughtUp = allCaughtUp;
    this.contentContainer = contentContainer;
    this.emptyMessageIcon = emptyMessageIcon;
    this.markAllAsRead = markAllAsRead;
    this.messagesNoMessages = messagesNoMessages;
    this.messagesRecyclerview = messagesRecyclerview;
    this.messagesSubHeader = messagesSubHeader;
    this.noNewMessages = noNewMessages;
    this.numberOfMessages = numberOfMessages;
  }

  /**
   * Returns the LinearLayout that was passed to bind, which is also the object held in
   * contentContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not added
   * to any view group.
   */
  @NonNull
  public static FragmentUnreadMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that the root's layout params are created for
   * that container; attaching is a separate step below.
   */
  @NonNull
  public static FragmentUnreadMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_unread_messages, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnreadMessagesBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw, with id still holding the view that was not found.
    missingId: {
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.allCaughtUp;
      // findViewById searches the root and all of its descendants, so a view with this id anywhere
      // in the tree passes the check.
      TextView allCaughtUp = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.allCaughtUp);
      if (allCaughtUp == null) {
        break missingId;
      }

      // No lookup is done here: the container is the root itself, so this value cannot be null and
      // needs no id check.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.emptyMessageIcon;
      ImageView emptyMessageIcon = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.emptyMessageIcon);
      if (emptyMessageIcon == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.markAllAsRead;
      TextView markAllAsRead = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.markAllAsRead);
      if (markAllAsRead == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messagesNoMessages;
      LinearLayout messagesNoMessages = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messagesNoMessages);
      if (messagesNoMessages == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messages_recyclerview;
      RecyclerView messagesRecyclerview = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messages_recyclerview);
      if (messagesRecyclerview == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messagesSubHeader;
      LinearLayout messagesSubHeader = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messagesSubHeader);
      if (messagesSubHeader == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.noNewMessages;
      TextView noNewMessages = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.noNewMessages);
      if (noNewMessages == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.numberOfMessages;
      TextView numberOfMessages = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.numberOfMessages);
      if (numberOfMessages == null) {
        break missingId;
      }

      // Reached only when all eight lookups have found a view.
      return new FragmentUnreadMessagesBinding((LinearLayout) rootView, allCaughtUp,
          contentContainer, emptyMessageIcon, markAllAsRead, messagesNoMessages,
          messagesRecyclerview, messagesSubHeader, noNewMessages, numberOfMessages);
    }
    // Turns the numeric id into its package:type/name form for the message, so a missing
    // markAllAsRead is reported by name instead of as a raw integer; getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
