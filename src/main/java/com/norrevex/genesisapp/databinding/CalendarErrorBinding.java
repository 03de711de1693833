/*
 * Binds a layout whose root is a single TextView with no child lookups. Both inflate overloads end
 * in bind, which just casts the root.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class CalendarErrorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CalendarErrorBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the TextView root itself; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.calendar_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarErrorBinding bind(@NonNull View rootView) {
    // With no IDs to look up, a null root is the only failure checked, and it is reported with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new CalendarErrorBinding((TextView) rootView);
  }
}
