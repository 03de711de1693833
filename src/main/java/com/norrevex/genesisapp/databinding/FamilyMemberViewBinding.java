/*
 * Binds the family_member_view layout, a LinearLayout holding two chevron images, a name label, a
 * relationship label and a CircleImageView icon, to typed fields. inflate creates the tree and
 * passes its root to bind, which looks up each child by id and throws on the first one missing.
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
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FamilyMemberViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chevronImageView;

  @NonNull
  public final ImageView chevronImageViewDark;

  @NonNull
  public final TextView name;

  /**
   * Not an id lookup: bind sets it to the root view, so it equals getRoot() and is unrelated to
   * the parent argument of inflate.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final CircleImageView personIcon;

  @NonNull
  public final TextView relationship;

  private FamilyMemberViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chevronImageView, @NonNull ImageView chevronImageViewDark,
      @NonNull TextView name, @NonNull LinearLayout parent, @NonNull CircleImageView personIcon,
      @NonNull TextView relationship) {
    this.rootView = rootView;
    this.chevronImageView = chevronImageView;
    this.chevronImageViewDark = chevronImageViewDark;
    this.name = name;
    this.parent = parent;
    this.personIcon = personIcon;
    this.relationship = relationship;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is returned detached, and its root layout attributes yield no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_member_view, parent, false);
    // A true attachToParent needs a non-null parent; the inflater itself never attaches, since
    // false is passed to it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.chevron_image_view;
      ImageView chevronImageView = rootView.findViewById(id);
      if (chevronImageView == null) {
        break missingId;
      }

      id = R.id.chevron_image_view_dark;
      ImageView chevronImageViewDark = rootView.findViewById(id);
      if (chevronImageViewDark == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the chevron and name lookups have passed.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.personIcon;
      CircleImageView personIcon = rootView.findViewById(id);
      if (personIcon == null) {
        break missingId;
      }

      id = R.id.relationship;
      TextView relationship = rootView.findViewById(id);
      if (relationship == null) {
        break missingId;
      }

      return new FamilyMemberViewBinding((LinearLayout) rootView, chevronImageView,
          chevronImageViewDark, name, parent, personIcon, relationship);
    }
    // For example, a layout without personIcon gets past the cast, fails at that lookup, and the
    // message names id/personIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
