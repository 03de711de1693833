/*
 * Holds a typed reference to the single TextView of no_items_text_view, whose root is a
 * LinearLayout. inflate builds the layout and hands the root to bind. bind throws a
 * NullPointerException with the resource name if the text view is absent.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class NoItemsTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noItemsTextView;

  private NoItemsTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noItemsTextView) {
    this.rootView = rootView;
    this.noItemsTextView = noItemsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoItemsTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoItemsTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_items_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Callers that already hold an inflated view also use bind, so both paths check the same ID.
    return bind(root);
  }

  @NonNull
  public static NoItemsTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noItemsTextView;
      TextView noItemsTextView = rootView.findViewById(id);
      if (noItemsTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new NoItemsTextViewBinding((LinearLayout) rootView, noItemsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
