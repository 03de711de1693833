/*
 * Binds the web view layout, whose root holds a non-video area, a video area and a
 * VideoEnabledWebView. Both inflate overloads funnel into bind, which finds the three children by
 * ID in order. It builds the instance only when all three are present, and otherwise throws with
 * the missing ID's resource name.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.sermons.VideoEnabledWebView;

public final class ActivityViewWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  /**
   * Typed as VideoEnabledWebView, so the view found under this ID must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VideoEnabledWebView videoEnabledWebView;

  @NonNull
  public final RelativeLayout videoLayout;

  private ActivityViewWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout nonVideoLayout, @NonNull VideoEnabledWebView videoEnabledWebView,
      @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.nonVideoLayout = nonVideoLayout;
    this.videoEnabledWebView = videoEnabledWebView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; attaching, when requested,
    // is done by addView with a parent that must be non-null.
    View root = inflater.inflate(R.layout.activity_view_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run nonVideoLayout, then videoEnabledWebView, then videoLayout, and the first null
      // one stops the rest.
      id = R.id.nonVideoLayout;
      RelativeLayout nonVideoLayout = rootView.findViewById(id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.videoEnabledWebView;
      VideoEnabledWebView videoEnabledWebView = rootView.findViewById(id);
      if (videoEnabledWebView == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here only, after all three lookups pass; a root of
      // another class throws ClassCastException.
      return new ActivityViewWebviewBinding((RelativeLayout) rootView, nonVideoLayout,
          videoEnabledWebView, videoLayout);
    }
    // The resource name of the failing lookup's ID becomes part of the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
