package mb.android.kits.sccrm.network

import mb.android.kits.sccrm.providers.DataMapper

/**
 * Turns a success-only reply into a BaseEntity with an empty payload.
 */
class SimpleSuccessBaseMapper : DataMapper<SimpleSuccessBaseResponse, BaseEntity> {
    /**
     * The payload is always an empty string, never null, for these replies.
     */
    override fun map(source: SimpleSuccessBaseResponse): BaseEntity = BaseEntity("", source.success)
}
