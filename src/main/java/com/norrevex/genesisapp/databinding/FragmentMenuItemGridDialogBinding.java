/*
 * Gives typed access to the views of the fragment_menu_item_grid_dialog layout, whose root is a
 * ConstraintLayout containing a circular image, title and subtitle texts, two LinearLayout
 * wrappers and a RecyclerView for the menu. The inflate overloads inflate the layout and delegate
 * to bind. bind resolves each required child by ID in a fixed order and builds the holder only
 * once all of them are found. The first missing view stops the lookups and produces a
 * NullPointerException naming its ID.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMenuItemGridDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView churchImage;

  /**
   * Same object as rootView; bind fills it by casting the root, not by searching for a child.
   */
  @NonNull
  public final ConstraintLayout fullWindowLayout;

  @NonNull
  public final RecyclerView menuRecyclerView;

  @NonNull
  public final TextView menuSubtitleTextView;

  @NonNull
  public final TextView menuTitleTextView;

  @NonNull
  public final LinearLayout tiledMenuWrapper;

  @NonNull
  public final LinearLayout titleWrapper;

  private FragmentMenuItemGridDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView churchImage, @NonNull ConstraintLayout fullWindowLayout,
      @NonNull RecyclerView menuRecyclerView, @NonNull TextView menuSubtitleTextView,
      @NonNull TextView menuTitleTextView, @NonNull LinearLayout tiledMenuWrapper,
      @NonNull LinearLayout titleWrapper) {
    this.rootView = rootView;
    this.churchImage = churchImage;
    this.fullWindowLayout = fullWindowLayout;
    this.menuRecyclerView = menuRecyclerView;
    this.menuSubtitleTextView = menuSubtitleTextView;
    this.menuTitleTextView = menuTitleTextView;
    this.tiledMenuWrapper = tiledMenuWrapper;
    this.titleWrapper = titleWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuItemGridDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuItemGridDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_item_grid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuItemGridDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id at the failing view: if
    // menuRecyclerView is absent, id is R.id.menuRecyclerView, the message names it, and the
    // checks for the two texts and the two wrappers never run.
    missingId: {
      // This ID comes from the R class of another package; findViewById only compares integers, so
      // the value must match the ID that the inflated layout gives the image.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchImage;
      CircleImageView churchImage = rootView.findViewById(id);
      if (churchImage == null) {
        break missingId;
      }

      ConstraintLayout fullWindowLayout = (ConstraintLayout) rootView;

      id = R.id.menuRecyclerView;
      RecyclerView menuRecyclerView = rootView.findViewById(id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      id = R.id.menuSubtitleTextView;
      TextView menuSubtitleTextView = rootView.findViewById(id);
      if (menuSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.menuTitleTextView;
      TextView menuTitleTextView = rootView.findViewById(id);
      if (menuTitleTextView == null) {
        break missingId;
      }

      id = R.id.tiledMenuWrapper;
      LinearLayout tiledMenuWrapper = rootView.findViewById(id);
      if (tiledMenuWrapper == null) {
        break missingId;
      }

      id = R.id.titleWrapper;
      LinearLayout titleWrapper = rootView.findViewById(id);
      if (titleWrapper == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which is what the @NonNull fields rely on.
      return new FragmentMenuItemGridDialogBinding((ConstraintLayout) rootView, churchImage,
          fullWindowLayout, menuRecyclerView, menuSubtitleTextView, menuTitleTextView,
          tiledMenuWrapper, titleWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
