/*
 * Binds the video_view_layout resource to a typed object whose single child is a VideoView under a
 * LinearLayout root. The inflate overloads build the view tree detached, add it to the parent only
 * when asked, and then pass the root to bind. bind looks up the child by id and wraps it with the
 * root. A missing child surfaces as a NullPointerException that names the resource id.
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

public final class VideoViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoView videoViewItem;

  private VideoViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull VideoView videoViewItem) {
    this.rootView = rootView;
    this.videoViewItem = videoViewItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the explicit addView below does the
    // attaching; with attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.video_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets a failed lookup break out to the shared error path below, while a
    // successful lookup returns early from inside it.
    missingId: {
      id = R.id.videoViewItem;
      VideoView videoViewItem = rootView.findViewById(id);
      if (videoViewItem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new VideoViewLayoutBinding((LinearLayout) rootView, videoViewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
