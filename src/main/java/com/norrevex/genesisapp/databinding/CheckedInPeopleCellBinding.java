/*
 * Binds a checked-in person cell. inflate builds the checked_in_people_cell layout and passes its
 * root to bind. bind finds the badge text, the round person icon and the name text by id, and
 * wraps them with the LinearLayout root. If any of these views is missing, binding ends with an
 * exception naming its id.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class CheckedInPeopleCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeInfo;

  @NonNull
  public final CircleImageView personIcon;

  @NonNull
  public final TextView personName;

  private CheckedInPeopleCellBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeInfo,
      @NonNull CircleImageView personIcon, @NonNull TextView personName) {
    this.rootView = rootView;
    this.badgeInfo = badgeInfo;
    this.personIcon = personIcon;
    this.personName = personName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckedInPeopleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckedInPeopleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false plus the manual addView keeps the returned view the cell root, which bind needs.
    // parent still supplies the root's layout params, and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.checked_in_people_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedInPeopleCellBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // Lookups go badge, icon, name. The first null result stops the block, and its id, still held
    // in id, is the one reported.
    missingId: {
      id = R.id.badge_info;
      TextView badgeInfo = rootView.findViewById(id);
      if (badgeInfo == null) {
        break missingId;
      }

      id = R.id.personIcon;
      CircleImageView personIcon = rootView.findViewById(id);
      if (personIcon == null) {
        break missingId;
      }

      // This id is read from the fully named
      // com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3 R class rather than the imported
      // R. findViewById and getResourceName see only its int value, so it is handled like the
      // other ids.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.personName;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three views were found. A root of another
      // type throws ClassCastException here.
      return new CheckedInPeopleCellBinding((LinearLayout) rootView, badgeInfo, personIcon,
          personName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
