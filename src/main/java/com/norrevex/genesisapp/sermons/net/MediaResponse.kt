package com.norrevex.genesisapp.sermons.net

import com.google.gson.annotations.SerializedName

/**
 * The data of GET v2/projects/{projectId}/versions/{versionId}/media: the project's media channel
 * and its items, newest first. Every field has a default, so a key missing from the JSON keeps it.
 */
data class MediaResponse(
    @SerializedName("id") val id: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("url") val url: String? = "",
    @SerializedName("imageUrl") val imageUrl: String? = "",
    /** KitUtils.MediaType value: 1 YouTube, 2 Vimeo, 3 RSS podcast, 4 Clover. */
    @SerializedName("mediaType") val mediaType: Int = 0,
    @SerializedName("items") val items: List<Item>? = emptyList()
) {
    /**
     * One entry of items. Any field can be null as well as empty, so readers handle both.
     * publishDate has no zone suffix, so it must be parsed as UTC rather than in the device's
     * zone.
     */
    data class Item(
        @SerializedName("id") val id: String? = "",
        @SerializedName("title") val title: String? = "",
        @SerializedName("description") val description: String? = "",
        @SerializedName("url") val url: String? = "",
        @SerializedName("shareUrl") val shareUrl: String? = "",
        @SerializedName("imageUrl") val imageUrl: String? = "",
        /** MIME type, e.g. "audio/mpeg", "video/mp4", "text/html". */
        @SerializedName("contentType") val contentType: String? = "",
        /** UTC, "yyyy-MM-dd'T'HH:mm:ss". */
        @SerializedName("publishDate") val publishDate: String? = ""
    )
}
