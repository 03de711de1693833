/*
 * Turns a MediaResponse into a MediaChannel. Every missing string on the channel or its items
 * becomes an empty string, and a missing item list becomes an empty channel.
 */
package com.norrevex.genesisapp.net.providers

import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.models.IMediaObject
import com.norrevex.genesisapp.models.MediaChannel
import com.norrevex.genesisapp.models.MediaItem
import com.norrevex.genesisapp.net.DataMapper
import com.norrevex.genesisapp.sermons.net.MediaResponse

/**
 * Maps the media response to one MediaChannel whose items keep the server's order. An item
 * without a share URL shares its media URL.
 */
class MediaListToMediaChannelMapper : DataMapper<MediaResponse, MediaChannel> {

    /**
     * Items keep the response's order and are added as MediaItem, which implements IMediaObject.
     * None of them is marked featured.
     */
    override fun map(source: MediaResponse): MediaChannel {
        val items = ArrayList<IMediaObject>()
        // orEmpty turns a null item list into no items, so the channel is still built.
        source.items.orEmpty().forEach { item ->
            items.add(
                MediaItem(
                    item.id ?: "",
                    item.title ?: "",
                    item.description ?: "",
                    item.url ?: "",
                    if (KitUtils.isNullOrEmptyOrWhitespace(item.shareUrl)) item.url else item.shareUrl,
                    item.imageUrl ?: "",
                    item.contentType ?: "",
                    item.publishDate ?: ""
                )
            )
        }
        // An empty publishDate from the fallbacks above makes MediaItem's date getters return
        // empty text, not throw.
        return MediaChannel(
            source.id ?: "",
            source.title ?: "",
            source.description ?: "",
            source.url ?: "",
            source.imageUrl ?: "",
            KitUtils.MediaType.fromValue(source.mediaType),
            items
        )
    }
}
