/*
 * Binds a directory person row from directory_people_cell. inflate creates the tree, and bind
 * finds the two chevron images, the round person icon and the name text. The RelativeLayout root
 * is kept both as rootView and as the parent field. The first child missing in lookup order makes
 * bind throw with its resource name.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class DirectoryPeopleCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chevronImageView;

  @NonNull
  public final ImageView chevronImageViewDark;

  /**
   * The row root itself, set from rootView in bind. This is not the parent argument of inflate,
   * which is the container the row may be added to.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final CircleImageView personIcon;

  @NonNull
  public final TextView personName;

  private DirectoryPeopleCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chevronImageView, @NonNull ImageView chevronImageViewDark,
      @NonNull RelativeLayout parent, @NonNull CircleImageView personIcon,
      @NonNull TextView personName) {
    this.rootView = rootView;
    this.chevronImageView = chevronImageView;
    this.chevronImageViewDark = chevronImageViewDark;
    this.parent = parent;
    this.personIcon = personIcon;
    this.personName = personName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryPeopleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryPeopleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false plus the manual addView keeps root the row rather than the container, so bind searches
    // and casts the row. attachToParent true needs a non-null container.
    View root = inflater.inflate(R.layout.directory_people_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryPeopleCellBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.chevron_image_view;
      ImageView chevronImageView = rootView.findViewById(id);
      if (chevronImageView == null) {
        break missingId;
      }

      // Both chevrons, plain and dark, are required; bind does not pick one.
      id = R.id.chevron_image_view_dark;
      ImageView chevronImageViewDark = rootView.findViewById(id);
      if (chevronImageViewDark == null) {
        break missingId;
      }

      // The cast comes after the chevron lookups. A root of the wrong type therefore throws
      // ClassCastException only once both chevrons were found, and before the icon and name are
      // searched.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.personIcon;
      CircleImageView personIcon = rootView.findViewById(id);
      if (personIcon == null) {
        break missingId;
      }

      // The name id comes from the fully named R class. Only its int value reaches findViewById
      // and getResourceName, so it is handled like the others.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.personName;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      // Reached when all four child lookups succeed; the first argument and parent are the same
      // view.
      return new DirectoryPeopleCellBinding((RelativeLayout) rootView, chevronImageView,
          chevronImageViewDark, parent, personIcon, personName);
    }
    // For example, a row layout missing only the person icon throws with a message ending in
    // id/personIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
