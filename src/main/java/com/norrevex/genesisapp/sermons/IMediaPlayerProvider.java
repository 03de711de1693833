package com.norrevex.genesisapp.sermons;

import android.view.View;
import android.widget.ImageButton;

import com.norrevex.genesisapp.models.IMediaObject;

/**
 * The screen that plays media for a list's featured card: it wires the card's play, pause and
 * share buttons and says whether its audio is playing.
 */
public interface IMediaPlayerProvider {
    boolean isPlaying();
    /**
     * The card hands over both of its buttons and the item. What a click does is up to the
     * provider.
     */
    void setPlayButtonClickListener(ImageButton pauseButton, ImageButton playButton, IMediaObject mediaObject);
    void setPauseButtonClickListener(ImageButton pauseButton, ImageButton playButton);
    void setShareButtonClickListener(View shareView, IMediaObject mediaObject);
}
