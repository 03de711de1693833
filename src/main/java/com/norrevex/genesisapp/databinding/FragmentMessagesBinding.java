/*
 * Gives typed access to the views of the fragment_messages layout: a LinearLayout root, a
 * RecyclerView for messages and a TextView for their count. bind resolves the two children by ID
 * and wraps them together with the root, and both inflate overloads end in bind. The root also
 * serves as contentContainer, so those two fields point at one view.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView messagesRecyclerview;

  @NonNull
  public final TextView numberOfMessages;

  private FragmentMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull RecyclerView messagesRecyclerview,
      @NonNull TextView numberOfMessages) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.messagesRecyclerview = messagesRecyclerview;
    this.numberOfMessages = numberOfMessages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any ID is assigned, so a root that is not a LinearLayout fails with
      // ClassCastException and never reaches the code below that reads id.
      LinearLayout contentContainer = (LinearLayout) rootView;

      // Both child IDs here come from the R class of another package; the lookup matches by
      // integer, so each must equal the ID set in the inflated layout.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.messages_recyclerview;
      RecyclerView messagesRecyclerview = rootView.findViewById(id);
      if (messagesRecyclerview == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.numberOfMessages;
      TextView numberOfMessages = rootView.findViewById(id);
      if (numberOfMessages == null) {
        break missingId;
      }

      return new FragmentMessagesBinding((LinearLayout) rootView, contentContainer,
          messagesRecyclerview, numberOfMessages);
    }
    // Reached only through a break, which leaves id assigned to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
