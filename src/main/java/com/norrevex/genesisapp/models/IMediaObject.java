package com.norrevex.genesisapp.models;

import com.norrevex.genesisapp.helpers.KitUtils;

/**
 * One entry of a media list: a channel or a single sermon. The lists, holders and players read
 * every entry through this interface.
 */
public interface IMediaObject {
    String getId();
    String getTitle();
    String getUrl();
    String getShareUrl();
    String getImageUrl();
    /**
     * Callers check this before loading getImageUrl; MediaChannel treats a null, empty or blank
     * URL as having no image.
     */
    boolean hasImage();
    /** Short publish date, e.g. "Dec 6, 2026". */
    String getDateString();
    /** How long ago it was published, e.g. "2 days ago". */
    String getSinceDateString();
    KitUtils.MediaContentType getContentType();
    KitUtils.VideoPlayerType getVideoPlayerType();
    boolean isFeatured();
}
