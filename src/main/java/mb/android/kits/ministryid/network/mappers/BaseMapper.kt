/*
 * Wraps the response's data and success flag in a BaseEntity field for field, with no checks or
 * conversion.
 */
package mb.android.kits.ministryid.network.mappers

import mb.android.kits.ministryid.network.BaseEntity
import mb.android.kits.ministryid.network.response.BaseResponse
import mb.android.kits.ministryid.providers.DataMapper

class BaseMapper : DataMapper<BaseResponse, BaseEntity> {
    override fun map(source: BaseResponse): BaseEntity {
        return BaseEntity(source.data, source.success)
    }
}
