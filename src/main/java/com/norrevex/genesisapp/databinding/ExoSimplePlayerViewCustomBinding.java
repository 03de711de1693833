/*
 * Binds the exo_simple_player_view_custom layout's content frame, controller placeholder, album
 * art, close button, title and player container to typed fields. Unlike the other bindings, the
 * layout is inflated straight into a required parent, and that parent becomes the binding's root,
 * so bind searches the parent's whole subtree. The lookups run in a fixed order, and the first
 * missing id ends binding with an exception naming it.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.norrevex.genesisapp.R;

public final class ExoSimplePlayerViewCustomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  @NonNull
  public final View exoControllerPlaceholder;

  @NonNull
  public final ImageView ministryoneAlbumArt;

  @NonNull
  public final ImageButton ministryoneClose;

  @NonNull
  public final ConstraintLayout ministryoneExoPlayerView;

  @NonNull
  public final TextView ministryoneTitle;

  private ExoSimplePlayerViewCustomBinding(@NonNull View rootView,
      @NonNull AspectRatioFrameLayout exoContentFrame, @NonNull View exoControllerPlaceholder,
      @NonNull ImageView ministryoneAlbumArt, @NonNull ImageButton ministryoneClose,
      @NonNull ConstraintLayout ministryoneExoPlayerView, @NonNull TextView ministryoneTitle) {
    this.rootView = rootView;
    this.exoContentFrame = exoContentFrame;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.ministryoneAlbumArt = ministryoneAlbumArt;
    this.ministryoneClose = ministryoneClose;
    this.ministryoneExoPlayerView = ministryoneExoPlayerView;
    this.ministryoneTitle = ministryoneTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever view was given to bind; after inflate that is the caller's parent, not a
    // view from the layout.
    return rootView;
  }

  @NonNull
  public static ExoSimplePlayerViewCustomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached to it during inflation; a null parent is
    // rejected here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so
    // binding the parent covers them.
    inflater.inflate(R.layout.exo_simple_player_view_custom, parent);
    return bind(parent);
  }

  @NonNull
  public static ExoSimplePlayerViewCustomBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup control breaks to the throw below, with id holding the id that failed.
    missingId: {
      id = R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame = rootView.findViewById(id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.exo_controller_placeholder;
      View exoControllerPlaceholder = rootView.findViewById(id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.ministryone_album_art;
      ImageView ministryoneAlbumArt = rootView.findViewById(id);
      if (ministryoneAlbumArt == null) {
        break missingId;
      }

      // The close button id comes from the library module's resources.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.ministryone_close;
      ImageButton ministryoneClose = rootView.findViewById(id);
      if (ministryoneClose == null) {
        break missingId;
      }

      // Looked up by id rather than taken from the root, because the root here is the caller's
      // parent.
      id = R.id.ministryone_exo_player_view;
      ConstraintLayout ministryoneExoPlayerView = rootView.findViewById(id);
      if (ministryoneExoPlayerView == null) {
        break missingId;
      }

      id = R.id.ministryone_title;
      TextView ministryoneTitle = rootView.findViewById(id);
      if (ministryoneTitle == null) {
        break missingId;
      }

      return new ExoSimplePlayerViewCustomBinding(rootView, exoContentFrame,
          exoControllerPlaceholder, ministryoneAlbumArt, ministryoneClose, ministryoneExoPlayerView,
          ministryoneTitle);
    }
    // For example, if the layout lacks ministryone_title, every earlier lookup passes, id ends at
    // R.id.ministryone_title, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
