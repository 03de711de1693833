package com.norrevex.genesisapp.interfaces;

import com.norrevex.fmskit.models.PreviewForm;
import com.norrevex.genesisapp.models.IMediaObject;

/**
 * What the Discover and Sermons lists report when a row is tapped: a media entry, an event form,
 * or the share button of an event.
 */
public interface GenesisOnSelectItemListener {
    void onSelectMediaItem(IMediaObject mediaItem);
    void onSelectItemPressed(PreviewForm previewForm);
    /**
     * Share and select receive the same PreviewForm. Only the control tapped differs.
     */
    void onShareItemPressed(PreviewForm previewForm);
}
