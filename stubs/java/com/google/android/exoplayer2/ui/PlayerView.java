// Stand-in for ExoPlayer 2.9's PlayerView: a plain FrameLayout that keeps its player and the
// controller settings; it draws no video. Controls (exo_play, exo_position...) are whatever child
// views the layout puts inside it; exo_pause pauses the player, as ExoPlayer's controller does.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private boolean useController = true;
    private int controllerShowTimeoutMs = 5000;
    private boolean controllerHideOnTouch = true;
    private long fastForwardMs = 15000;
    private long rewindMs = 5000;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Attaches no video surface or player listener, unlike the library; only a child with id
     * exo_pause gets a click handler.
     */
    public void setPlayer(Player player) {
        this.player = player;
        int pauseId = getResources().getIdentifier("exo_pause", "id", getContext().getPackageName());
        android.view.View pause = pauseId == 0 ? null : findViewById(pauseId);
        if (pause != null) {
            pause.setOnClickListener(v -> {
                if (this.player != null) {
                    this.player.setPlayWhenReady(false);
                }
            });
        }
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void hideController() {
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }
}
