// Stand-in for ExoPlayer 2.9's AudioAttributes: usage and content type, turned into the platform's
// android.media.AudioAttributes for the MediaPlayer.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
    public final int contentType;
    public final int usage;

    private AudioAttributes(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }

    /**
     * Builds a new platform object on every call and sets no flags, unlike ExoPlayer, which also
     * applies flags and caches the result.
     */
    public android.media.AudioAttributes getAudioAttributesV21() {
        return new android.media.AudioAttributes.Builder()
                .setContentType(contentType)
                .setUsage(usage)
                .build();
    }

    public static final class Builder {
        private int contentType;
        private int usage = 1;

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes(contentType, usage);
        }
    }
}
