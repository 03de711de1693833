/*
 * Binds the activity_profile layout so callers reach its header texts, its profile image, its two
 * edit frames and two nested bindings: the current-church block and the toolbar wrapper. The
 * inflate overloads create the tree and pass it to bind. bind checks children in a fixed order,
 * wraps the two container views in their own binding classes and casts the root for profileLayout.
 * A missing view ends the process with an exception naming its id.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding built from the currentLoadedChurch view, so the church block's
   * children are reached through it rather than through fields on this class.
   */
  @NonNull
  public final CurrentLoadedChurchBinding currentLoadedChurch;

  @NonNull
  public final FrameLayout editPaymentMethods;

  @NonNull
  public final FrameLayout editProfileImageButton;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final CircleImageView profileFab;

  /**
   * This holds the root view itself, obtained by cast, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayoutWrapper;

  /**
   * The constructor is private. bind is the only caller, and every argument has been resolved by
   * the time it is called.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CurrentLoadedChurchBinding currentLoadedChurch,
      @NonNull FrameLayout editPaymentMethods, @NonNull FrameLayout editProfileImageButton,
      @NonNull TextView headerName, @NonNull TextView headerTextView,
      @NonNull CircleImageView profileFab, @NonNull ConstraintLayout profileLayout,
      @NonNull ToolbarLayoutBinding toolbarLayoutWrapper) {
    this.rootView = rootView;
    this.currentLoadedChurch = currentLoadedChurch;
    this.editPaymentMethods = editPaymentMethods;
    this.editProfileImageButton = editProfileImageButton;
    this.headerName = headerName;
    this.headerTextView = headerTextView;
    this.profileFab = profileFab;
    this.profileLayout = profileLayout;
    this.toolbarLayoutWrapper = toolbarLayoutWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, addView below
    // attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here, leaving id at the failed view, so only the first missing
    // view in this order is reported.
    missingId: {
      id = R.id.currentLoadedChurch;
      View currentLoadedChurch = rootView.findViewById(id);
      if (currentLoadedChurch == null) {
        break missingId;
      }
      // Binding the church block happens right after its lookup. An exception from
      // CurrentLoadedChurchBinding.bind leaves this method before the remaining views are checked.
      CurrentLoadedChurchBinding binding_currentLoadedChurch = CurrentLoadedChurchBinding.bind(currentLoadedChurch);

      id = R.id.editPaymentMethods;
      FrameLayout editPaymentMethods = rootView.findViewById(id);
      if (editPaymentMethods == null) {
        break missingId;
      }

      id = R.id.editProfileImageButton;
      FrameLayout editProfileImageButton = rootView.findViewById(id);
      if (editProfileImageButton == null) {
        break missingId;
      }

      id = R.id.headerName;
      TextView headerName = rootView.findViewById(id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.profileFab;
      CircleImageView profileFab = rootView.findViewById(id);
      if (profileFab == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if it is not a ConstraintLayout, and that
      // happens before the toolbar lookup runs.
      ConstraintLayout profileLayout = (ConstraintLayout) rootView;

      id = R.id.toolbarLayoutWrapper;
      View toolbarLayoutWrapper = rootView.findViewById(id);
      if (toolbarLayoutWrapper == null) {
        break missingId;
      }
      // The toolbar wrapper is resolved last and wrapped through ToolbarLayoutBinding.bind, so a
      // problem inside the toolbar surfaces only after all other checks have passed.
      ToolbarLayoutBinding binding_toolbarLayoutWrapper = ToolbarLayoutBinding.bind(toolbarLayoutWrapper);

      return new ActivityProfileBinding((ConstraintLayout) rootView, binding_currentLoadedChurch,
          editPaymentMethods, editProfileImageButton, headerName, headerTextView, profileFab,
          profileLayout, binding_toolbarLayoutWrapper);
    }
    // getResourceName gives the full package:type/entry name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
