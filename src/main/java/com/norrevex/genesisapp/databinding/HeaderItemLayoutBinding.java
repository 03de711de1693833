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

/**
 * Binding for a header row holding one TextView.
 */
public final class HeaderItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerItemTextView;

  private HeaderItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerItemTextView) {
    this.rootView = rootView;
    this.headerItemTextView = headerItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to the parent only when asked; a null parent then
    // throws.
    View root = inflater.inflate(R.layout.header_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The only required child; if it is absent, the exception names headerItemTextView.
    missingId: {
      id = R.id.headerItemTextView;
      TextView headerItemTextView = rootView.findViewById(R.id.headerItemTextView);
      if (headerItemTextView == null) {
        break missingId;
      }

      // Unchecked cast: the header layout root must be a LinearLayout.
      return new HeaderItemLayoutBinding((LinearLayout) rootView, headerItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
