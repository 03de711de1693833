/*
 * Copies the match type, login flag and uid as they are and turns each result into a four-field
 * MatchedUserResult, keeping the list's order; an empty result list gives an empty list.
 */
package mb.android.kits.ministryid.network.mappers

import mb.android.kits.ministryid.entities.MatchedFoundUser
import mb.android.kits.ministryid.entities.MatchedUserResult
import mb.android.kits.ministryid.network.response.MatchedFoundUserResponse
import mb.android.kits.ministryid.providers.DataMapper

class MatchedFoundUserMapper : DataMapper<MatchedFoundUserResponse, MatchedFoundUser> {
    override fun map(source: MatchedFoundUserResponse): MatchedFoundUser {
        return MatchedFoundUser(
            source.data.matchType, source.data.hasLoggedIn, source.data.uid,
            source.data.results.map { MatchedUserResult(it.uid, it.mail, it.login, it.phoneCell) }
        )
    }
}
