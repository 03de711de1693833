/*
 * Binds the views of the exo_playback_control_view_custom layout to typed final fields: the time
 * labels, the DefaultTimeBar and the transport buttons. Each inflate overload inflates the layout
 * and passes its root to bind, which can also be called on a tree inflated elsewhere. bind looks
 * up each required child by id in a fixed order and throws on the first one missing. The root
 * itself must be a LinearLayout.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.norrevex.genesisapp.R;

public final class ExoPlaybackControlViewCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRepeatToggle;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageButton exoShuffle;

  /**
   * Not looked up by id: bind fills it with the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout ministryonePlaybackControlContainer;

  private ExoPlaybackControlViewCustomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRepeatToggle,
      @NonNull ImageButton exoRew, @NonNull ImageButton exoShuffle,
      @NonNull LinearLayout ministryonePlaybackControlContainer) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRepeatToggle = exoRepeatToggle;
    this.exoRew = exoRew;
    this.exoShuffle = exoShuffle;
    this.ministryonePlaybackControlContainer = ministryonePlaybackControlContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes yield no layout params, since there is no
    // container type to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of its type, while false
    // keeps the inflater from attaching; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.exo_playback_control_view_custom, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException;
    // with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewCustomBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block, past the constructor, to the throw below, so
    // binding stops at the first missing view.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed.
      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = rootView.findViewById(id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_repeat_toggle;
      ImageButton exoRepeatToggle = rootView.findViewById(id);
      if (exoRepeatToggle == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = rootView.findViewById(id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.exo_shuffle;
      ImageButton exoShuffle = rootView.findViewById(id);
      if (exoShuffle == null) {
        break missingId;
      }

      // Cast, not looked up: a root that is not a LinearLayout throws ClassCastException here,
      // after all nine lookups have passed.
      LinearLayout ministryonePlaybackControlContainer = (LinearLayout) rootView;

      return new ExoPlaybackControlViewCustomBinding((LinearLayout) rootView, exoDuration, exoFfwd,
          exoPause, exoPlay, exoPosition, exoProgress, exoRepeatToggle, exoRew, exoShuffle,
          ministryonePlaybackControlContainer);
    }
    // getResourceName gives the package:type/entry form. For example, with duration, ffwd and
    // pause found but exo_play absent, id is left at R.id.exo_play and the message ends in
    // id/exo_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
