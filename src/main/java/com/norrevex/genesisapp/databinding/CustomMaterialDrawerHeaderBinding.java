/*
 * Binds the navigation drawer header layout custom_material_drawer_header to typed fields. inflate
 * builds the tree, and bind looks up the check-in and messages icons and texts, the round church
 * image, and the sign-in, welcome and placeholder texts. The ConstraintLayout root doubles as the
 * header field, so rootView and header are one object. bind stops at the first view, in field
 * order, that the layout lacks and throws with its resource name. Otherwise it returns an object
 * holding only final references.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class CustomMaterialDrawerHeaderBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the header field points to this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkinIcon;

  @NonNull
  public final TextView checkinTextView;

  @NonNull
  public final CircleImageView churchImage;

  /**
   * Not looked up by id: bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView messagesIcon;

  @NonNull
  public final TextView messagesTextView;

  @NonNull
  public final TextView signInTextView;

  @NonNull
  public final TextView uiPlaceholder;

  @NonNull
  public final TextView welcomeTextView;

  private CustomMaterialDrawerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkinIcon, @NonNull TextView checkinTextView,
      @NonNull CircleImageView churchImage, @NonNull ConstraintLayout header,
      @NonNull ImageView messagesIcon, @NonNull TextView messagesTextView,
      @NonNull TextView signInTextView, @NonNull TextView uiPlaceholder,
      @NonNull TextView welcomeTextView) {
    this.rootView = rootView;
    this.checkinIcon = checkinIcon;
    this.checkinTextView = checkinTextView;
    this.churchImage = churchImage;
    this.header = header;
    this.messagesIcon = messagesIcon;
    this.messagesTextView = messagesTextView;
    this.signInTextView = signInTextView;
    this.uiPlaceholder = uiPlaceholder;
    this.welcomeTextView = welcomeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMaterialDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMaterialDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the header root. parent, when given, still shapes the
    // root's layout params. If attachToParent is set, parent receives the view through addView and
    // must be non-null.
    View root = inflater.inflate(R.layout.custom_material_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMaterialDrawerHeaderBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block at the first one that is missing.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.checkinIcon;
      ImageView checkinIcon = rootView.findViewById(id);
      if (checkinIcon == null) {
        break missingId;
      }

      id = R.id.checkinTextView;
      TextView checkinTextView = rootView.findViewById(id);
      if (checkinTextView == null) {
        break missingId;
      }

      // The church image id comes from the fully named R class. Lookup and error naming use only
      // its int value, so it behaves like the other ids.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchImage;
      CircleImageView churchImage = rootView.findViewById(id);
      if (churchImage == null) {
        break missingId;
      }

      // Cast without a lookup. A root that is not a ConstraintLayout throws ClassCastException
      // here: after the first three lookups passed, and before the remaining five run.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.messagesIcon;
      ImageView messagesIcon = rootView.findViewById(id);
      if (messagesIcon == null) {
        break missingId;
      }

      id = R.id.messagesTextView;
      TextView messagesTextView = rootView.findViewById(id);
      if (messagesTextView == null) {
        break missingId;
      }

      id = R.id.signInTextView;
      TextView signInTextView = rootView.findViewById(id);
      if (signInTextView == null) {
        break missingId;
      }

      id = R.id.uiPlaceholder;
      TextView uiPlaceholder = rootView.findViewById(id);
      if (uiPlaceholder == null) {
        break missingId;
      }

      id = R.id.welcomeTextView;
      TextView welcomeTextView = rootView.findViewById(id);
      if (welcomeTextView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; header and the first argument are the same
      // view.
      return new CustomMaterialDrawerHeaderBinding((ConstraintLayout) rootView, checkinIcon,
          checkinTextView, churchImage, header, messagesIcon, messagesTextView, signInTextView,
          uiPlaceholder, welcomeTextView);
    }
    // For example, a layout lacking only welcomeTextView gets through every other lookup and then
    // throws with a message ending in id/welcomeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
