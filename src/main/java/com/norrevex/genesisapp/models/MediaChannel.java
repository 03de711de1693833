/*
 * Holds a channel's fields and its item list, carries them between components through a Parcel,
 * and answers IMediaObject queries either from its own fields or from its first item.
 * writeToParcel and the Parcel constructor must read and write fields in the same order. Items
 * travel as a typed list of MediaItem, so only that type survives the trip. setFeatured reorders
 * the same list that the date methods read.
 */
package com.norrevex.genesisapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrevex.genesisapp.helpers.KitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel of sermons (one podcast feed, YouTube or Vimeo channel) with its items, newest first
 * as the server sends them. A list of channels shows the channels; one channel shows its items.
 */
public class MediaChannel implements IMediaObject, Parcelable {

    private String id;
    private String title;
    private String description;
    private String url;
    private String imageUrl;
    private KitUtils.MediaType mediaType;
    /**
     * Items may be null. setFeatured removes and inserts entries in place, so the list it works on
     * must be mutable; the Parcel constructor supplies an ArrayList.
     */
    private List<IMediaObject> items;

    public MediaChannel(String id, String title, String description, String url, String imageUrl,
                        KitUtils.MediaType mediaType, List<IMediaObject> items) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.mediaType = mediaType;
        this.items = items;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later field.
     */
    protected MediaChannel(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        mediaType = KitUtils.MediaType.fromValue(in.readInt());
        // createTypedArrayList returns null when a null list was written, so a channel with no
        // item list comes back with items still null.
        List<MediaItem> read = in.createTypedArrayList(MediaItem.CREATOR);
        items = read == null ? null : new ArrayList<IMediaObject>(read);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(imageUrl);
        // A null mediaType is written as 0, and the Parcel constructor passes that 0 to fromValue
        // when the channel is read back.
        dest.writeInt(mediaType == null ? 0 : mediaType.getmValue());
        List<MediaItem> write = null;
        if (items != null) {
            write = new ArrayList<>();
            for (IMediaObject item : items) {
                write.add((MediaItem) item);
            }
        }
        // A null list is written as a marker that the Parcel constructor reads back as null.
        dest.writeTypedList(write);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaChannel> CREATOR = new Creator<MediaChannel>() {
        @Override
        public MediaChannel createFromParcel(Parcel in) {
            return new MediaChannel(in);
        }

        @Override
        public MediaChannel[] newArray(int size) {
            return new MediaChannel[size];
        }
    };

    public List<IMediaObject> getItems() {
        return items;
    }

    public String getDescription() {
        return description;
    }

    public KitUtils.MediaType getMediaType() {
        return mediaType;
    }

    /**
     * Flags the item whose id is featuredId and moves it to the top of the list, so callers that
     * take the first item get the featured one. An empty or unknown id changes nothing, and the
     * newest item stays first.
     */
    public void setFeatured(String featuredId) {
        // Returns at once when there is no item list or the id is blank.
        if (items == null || KitUtils.isNullOrEmptyOrWhitespace(featuredId)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            IMediaObject item = items.get(i);
            // An entry whose id matches but is not a MediaItem is skipped, and the search goes on.
            // For items [A, B, C] and C's id, C is flagged and the list becomes [C, A, B].
            if (featuredId.equals(item.getId()) && item instanceof MediaItem) {
                ((MediaItem) item).setFeatured(true);
                // Removing before inserting keeps the size the same and leaves a single copy of
                // the item.
                items.remove(i);
                items.add(0, item);
                return;
            }
        }
    }

    @Override
    public String getId() { return id; }

    @Override
    public String getTitle() { return title; }

    @Override
    public String getUrl() { return url; }

    /**
     * The share link is the channel's own url.
     */
    @Override
    public String getShareUrl() { return url; }

    @Override
    public String getImageUrl() { return imageUrl; }

    @Override
    public boolean hasImage() { return !KitUtils.isNullOrEmptyOrWhitespace(imageUrl); }

    /** A channel is dated by its newest item. */
    @Override
    public String getDateString() {
        // After setFeatured, item 0 is the featured item, so the date comes from it.
        return items == null || items.isEmpty() ? "" : items.get(0).getDateString();
    }

    @Override
    public String getSinceDateString() {
        return items == null || items.isEmpty() ? "" : items.get(0).getSinceDateString();
    }

    @Override
    public KitUtils.MediaContentType getContentType() { return KitUtils.MediaContentType.Unknown; }

    @Override
    public KitUtils.VideoPlayerType getVideoPlayerType() {
        // A null url is passed as an empty string, so the player type is still chosen from a
        // string.
        return KitUtils.VideoPlayerType.fromUrl(url == null ? "" : url);
    }

    @Override
    public boolean isFeatured() { return false; }
}
