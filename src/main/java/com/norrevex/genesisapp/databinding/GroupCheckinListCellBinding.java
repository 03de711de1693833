/*
 * Wraps a selectable list cell made of a check icon and a label, keeping direct references to
 * them. The inflate overloads build the cell from its layout resource and pass the root to bind.
 * bind looks up the icon and the label, and reuses the root itself as the cell container. The
 * binding is returned only if both lookups succeed; otherwise bind throws naming the missing id.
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

public final class GroupCheckinListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  /**
   * This is the same object as the root; bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout groupCell;

  @NonNull
  public final TextView groupSelectText;

  private GroupCheckinListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIcon, @NonNull ConstraintLayout groupCell,
      @NonNull TextView groupSelectText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.groupCell = groupCell;
    this.groupSelectText = groupSelectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCheckinListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupCheckinListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the cell root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.group_checkin_list_cell, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCheckinListCellBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw, with id still set to the id that was
    // not found.
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = rootView.findViewById(R.id.checkIcon);
      if (checkIcon == null) {
        break missingId;
      }

      // No lookup is needed because the cell is the root, so this value cannot be null; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout groupCell = (ConstraintLayout) rootView;

      // The field name groupSelectText maps to the resource id group_select_text.
      id = R.id.group_select_text;
      TextView groupSelectText = rootView.findViewById(R.id.group_select_text);
      if (groupSelectText == null) {
        break missingId;
      }

      return new GroupCheckinListCellBinding((ConstraintLayout) rootView, checkIcon, groupCell,
          groupSelectText);
    }
    // The numeric id is turned into its resource name for the message; an unknown id makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
