/*
 * Copies five fields of the response's data block into AddPersonResult by position, so reordering
 * that constructor's parameters could silently swap values of matching type.
 */
package mb.android.kits.ministryid.network.mappers

import mb.android.kits.ministryid.entities.AddPersonResult
import mb.android.kits.ministryid.network.response.AddPersonResponse
import mb.android.kits.ministryid.providers.DataMapper

class AddPersonResultMapper : DataMapper<AddPersonResponse, AddPersonResult> {
    override fun map(source: AddPersonResponse): AddPersonResult {
        return AddPersonResult(
            source.data.uid, source.data.fname, source.data.lname,
            source.data.session_id, source.data.org_name
        )
    }
}
