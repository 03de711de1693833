/*
 * Holds one media entry as plain strings and turns its UTC publish stamp into text for display.
 * The public constructor sets every field except featured, which stays false until setFeatured is
 * called. The Parcel constructor reads the nine fields in exactly the order writeToParcel writes
 * them, so any new field must be added to both at the same position. The three date getters all go
 * through publishTime, and each returns an empty string when the stamp is blank or does not parse.
 */
package com.norrevex.genesisapp.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.norrevex.genesisapp.helpers.KitUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One sermon of a media channel (audio, video or a web page such as a YouTube or Vimeo link). It
 * travels to the details and player screens in intents, so it is Parcelable.
 */
public class MediaItem implements IMediaObject, Parcelable {

    private String id;
    private String title;
    private String description;
    private String url;
    private String shareUrl;
    private String imageUrl;
    /** MIME type of the media, e.g. "audio/mpeg", "video/mp4" or "text/html". */
    private String contentType;
    /** UTC publish time, "yyyy-MM-dd'T'HH:mm:ss". */
    private String publishDate;
    /**
     * Not set by either constructor argument list; it survives a trip through an intent only
     * because it is written as the last byte of the parcel.
     */
    private boolean featured;

    public MediaItem(String id, String title, String description, String url, String shareUrl,
                     String imageUrl, String contentType, String publishDate) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.url = url;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
        this.contentType = contentType;
        this.publishDate = publishDate;
    }

    /**
     * The reads must mirror writeToParcel field for field. Parcel has no field names, so a swapped
     * pair would silently swap the values, for example title and description.
     */
    protected MediaItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        url = in.readString();
        shareUrl = in.readString();
        imageUrl = in.readString();
        contentType = in.readString();
        publishDate = in.readString();
        featured = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(shareUrl);
        dest.writeString(imageUrl);
        dest.writeString(contentType);
        dest.writeString(publishDate);
        // Parcel has no single boolean write here, so featured becomes 1 or 0 and is read back as
        // true for any non-zero byte.
        dest.writeByte((byte) (featured ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The parcel carries only strings and a byte, with no file descriptors, so no content
        // flags are set.
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public String getId() { return id; }

    @Override
    public String getTitle() { return title; }

    public String getDescription() { return description; }

    @Override
    public String getUrl() { return url; }

    @Override
    public String getShareUrl() { return shareUrl; }

    @Override
    public String getImageUrl() { return imageUrl; }

    @Override
    public boolean hasImage() { return !KitUtils.isNullOrEmptyOrWhitespace(imageUrl); }

    public String getPublishDate() { return publishDate; }

    @Override
    public boolean isFeatured() { return featured; }

    public void setFeatured(boolean featured) { this.featured = featured; }

    /** A missing content type is Unknown, which the players treat as video. */
    @Override
    public KitUtils.MediaContentType getContentType() {
        return contentType == null ? KitUtils.MediaContentType.Unknown : KitUtils.MediaContentType.fromName(contentType);
    }

    /** Chosen by the host of the URL: Vimeo, YouTube, else in-app. */
    @Override
    public KitUtils.VideoPlayerType getVideoPlayerType() {
        // A null URL is passed on as an empty string, so fromUrl is never called with null.
        return KitUtils.VideoPlayerType.fromUrl(url == null ? "" : url);
    }

    @Override
    public String getDateString() {
        return format("MMM d, yyyy");
    }

    /** e.g. "Sunday, December 6, 2026". */
    public String getDateLongString() {
        return format("EEEE, MMMM d, yyyy");
    }

    @Override
    public String getSinceDateString() {
        Date date = publishTime();
        if (date == null) {
            return "";
        }
        // Relative to now, at minute resolution, so a sermon published 90 seconds ago reads as
        // about a minute ago rather than in seconds.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    private String format(String pattern) {
        Date date = publishTime();
        if (date == null) {
            return "";
        }
        // Locale.US keeps month and day names in English on every device. A fresh formatter on
        // each call means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // The UTC instant is shown in the device's zone. For example, "2026-12-06T02:30:00"
        // becomes "Dec 5, 2026" on a device at UTC-5, because 02:30 UTC is 21:30 the previous
        // evening there.
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    private Date publishTime() {
        if (KitUtils.isNullOrEmptyOrWhitespace(publishDate)) {
            return null;
        }
        SimpleDateFormat source = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // The stamp carries no offset, so the UTC zone must be set here. Without it, the text
        // would be read as local time and every date would shift.
        source.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return source.parse(publishDate);
        } catch (ParseException e) {
            // A malformed stamp yields null just as a blank one does, so callers show an empty
            // string instead of failing.
            return null;
        }
    }
}
