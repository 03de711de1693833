/*
 * Binds the activity_play_video layout, exposing its root LinearLayout, a VideoView and the
 * toolbar wrapper. The toolbar wrapper is itself wrapped in a ToolbarLayoutBinding rather than
 * kept as a plain View. The inflate overloads create the tree and defer to bind. bind resolves
 * both children in order and throws with the missing id's resource name if either is absent.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityPlayVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayoutWrapper;

  @NonNull
  public final VideoView videoViewItem;

  private ActivityPlayVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarLayoutBinding toolbarLayoutWrapper, @NonNull VideoView videoViewItem) {
    this.rootView = rootView;
    this.toolbarLayoutWrapper = toolbarLayoutWrapper;
    this.videoViewItem = videoViewItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies layout params. The addView below does the
    // attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarLayoutWrapper;
      View toolbarLayoutWrapper = rootView.findViewById(id);
      if (toolbarLayoutWrapper == null) {
        break missingId;
      }
      // The found view is passed to ToolbarLayoutBinding.bind, which resolves that view's own
      // children. Any exception from that call leaves this method before videoViewItem is even
      // checked.
      ToolbarLayoutBinding binding_toolbarLayoutWrapper = ToolbarLayoutBinding.bind(toolbarLayoutWrapper);

      id = R.id.videoViewItem;
      VideoView videoViewItem = rootView.findViewById(id);
      if (videoViewItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new ActivityPlayVideoBinding((LinearLayout) rootView, binding_toolbarLayoutWrapper,
          videoViewItem);
    }
    // The message carries the name of whichever id was set last before the break:
    // toolbarLayoutWrapper if the wrapper was missing, videoViewItem otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
