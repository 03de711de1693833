/*
 * Builds a CreateFamilyResult from fid, primaryUid, familyLabel and familyGreeting in the reply's
 * data. The values are passed by position, so they must keep the constructor's order.
 */
package mb.android.kits.sccrm.directory

import mb.android.kits.sccrm.providers.DataMapper
import mb.android.kits.sccrm.signin.net.response.CreateFamilyResponse

class CreateFamilyMapper : DataMapper<CreateFamilyResponse, CreateFamilyResult> {
    override fun map(source: CreateFamilyResponse): CreateFamilyResult {
        return CreateFamilyResult(
            source.data.fid, source.data.primaryUid, source.data.familyLabel, source.data.familyGreeting
        )
    }
}
