/*
 * Holds typed references to the views of the live_stream_layout_card layout, whose root is a
 * LinearLayout. Its children are an audio Switch with its label, a CardView, an ImageView, mute
 * and volume ImageButtons and an ExoPlayer SimpleExoPlayerView. inflate builds the layout and
 * hands its root to bind, which can also be called on its own with an existing view. bind finds
 * all seven children by ID in a fixed order and throws a NullPointerException naming the first
 * missing one, so a built instance always has every field set.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.norrevex.genesisapp.R;

public final class LiveStreamLayoutCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch audioSwitch;

  @NonNull
  public final CardView bannerCardView;

  @NonNull
  public final ImageView liveText;

  @NonNull
  public final ImageButton muteIcon;

  @NonNull
  public final SimpleExoPlayerView player;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final ImageButton volumeIcon;

  private LiveStreamLayoutCardBinding(@NonNull LinearLayout rootView, @NonNull Switch audioSwitch,
      @NonNull CardView bannerCardView, @NonNull ImageView liveText,
      @NonNull ImageButton muteIcon, @NonNull SimpleExoPlayerView player,
      @NonNull TextView switchText, @NonNull ImageButton volumeIcon) {
    this.rootView = rootView;
    this.audioSwitch = audioSwitch;
    this.bannerCardView = bannerCardView;
    this.liveText = liveText;
    this.muteIcon = muteIcon;
    this.player = player;
    this.switchText = switchText;
    this.volumeIcon = volumeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStreamLayoutCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStreamLayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView below does the attaching, so with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.live_stream_layout_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStreamLayoutCardBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched. Breaking out of this block skips the return and leaves id on
    // the view that was not found.
    missingId: {
      id = R.id.audio_switch;
      Switch audioSwitch = rootView.findViewById(id);
      if (audioSwitch == null) {
        break missingId;
      }

      id = R.id.bannerCardView;
      CardView bannerCardView = rootView.findViewById(id);
      if (bannerCardView == null) {
        break missingId;
      }

      id = R.id.live_text;
      ImageView liveText = rootView.findViewById(id);
      if (liveText == null) {
        break missingId;
      }

      id = R.id.mute_icon;
      ImageButton muteIcon = rootView.findViewById(id);
      if (muteIcon == null) {
        break missingId;
      }

      id = R.id.player;
      SimpleExoPlayerView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.switch_text;
      TextView switchText = rootView.findViewById(id);
      if (switchText == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      ImageButton volumeIcon = rootView.findViewById(id);
      if (volumeIcon == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a LinearLayout fails here with
      // ClassCastException.
      return new LiveStreamLayoutCardBinding((LinearLayout) rootView, audioSwitch, bannerCardView,
          liveText, muteIcon, player, switchText, volumeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
