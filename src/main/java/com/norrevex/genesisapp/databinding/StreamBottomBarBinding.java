/*
 * Wraps the bottom bar shown during a stream, exposing its close and pause buttons, live icon,
 * description text, inner linear layout and coordinator root as typed fields. inflate builds the
 * view tree from the layout resource and passes it to bind, which looks up each child in order and
 * throws on the first absent id. The description id comes from a second R class, so the layout
 * must use that id for bind to succeed. A successful bind returns an object whose fields are
 * fixed.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

/**
 * Created only by bind, so all fields are non-null on any instance.
 */
public final class StreamBottomBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView description;

  /**
   * Holds the root itself, cast in bind; it is the same CoordinatorLayout that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final ImageView liveIcon;

  /**
   * Unlike the root-valued parent fields elsewhere, this is a child found by its own parent id, so
   * it is a different view from the root.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ImageButton pause;

  private StreamBottomBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView description,
      @NonNull CoordinatorLayout layout, @NonNull ImageView liveIcon, @NonNull LinearLayout parent,
      @NonNull ImageButton pause) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.layout = layout;
    this.liveIcon = liveIcon;
    this.parent = parent;
    this.pause = pause;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the coordinator root is returned to bind; the method's parent
    // argument only supplies layout params and is unrelated to the parent field.
    View root = inflater.inflate(R.layout.stream_bottom_bar, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamBottomBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // This id comes from a second R class, not com.norrevex.genesisapp.R.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // Placed between lookups, so a wrong root type surfaces here as ClassCastException rather
      // than as the missing-view exception.
      CoordinatorLayout layout = (CoordinatorLayout) rootView;

      id = R.id.live_icon;
      ImageView liveIcon = rootView.findViewById(id);
      if (liveIcon == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      return new StreamBottomBarBinding((CoordinatorLayout) rootView, closeButton, description,
          layout, liveIcon, parent, pause);
    }
    // Reports the id assigned last, which is the first absent view in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
