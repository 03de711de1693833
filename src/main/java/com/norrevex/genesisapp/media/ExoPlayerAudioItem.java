package com.norrevex.genesisapp.media;

import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;

/**
 * The one audio item PlayerActivity plays: its media URI, artwork URI and the texts its
 * notification and media session show.
 */
public class ExoPlayerAudioItem {

    private String mediaId;
    private String title;
    private String description;
    private Uri uri;
    private Uri bitmapResource;

    public String getMediaId() { return mediaId; }

    public void setMediaId(String mediaId) { this.mediaId = mediaId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public Uri getUri() { return uri; }

    public void setUri(Uri uri) { this.uri = uri; }

    /** The artwork's URI (null when the sermon has no image). */
    public Uri getBitmapResource() { return bitmapResource; }

    public void setBitmapResource(Uri bitmapResource) { this.bitmapResource = bitmapResource; }

    /** The media session's description of the item. */
    public static MediaDescriptionCompat getMediaDescription(ExoPlayerAudioItem item) {
        // The builder takes null for each field, so an item with only a URI still gives a
        // description.
        return new MediaDescriptionCompat.Builder()
                .setMediaId(item.getMediaId())
                .setTitle(item.getTitle())
                .setDescription(item.getDescription())
                .setIconUri(item.getBitmapResource())
                .setMediaUri(item.getUri())
                .build();
    }
}
