package mb.android.kits.sccrm.network

import mb.android.kits.sccrm.providers.DataMapper

/**
 * Carries the payload and the success flag of a BaseResponse over unchanged.
 */
class BaseMapper : DataMapper<BaseResponse, BaseEntity> {
    /**
     * A null payload stays null; only the response's default gives an empty string.
     */
    override fun map(source: BaseResponse): BaseEntity = BaseEntity(source.data, source.success)
}
