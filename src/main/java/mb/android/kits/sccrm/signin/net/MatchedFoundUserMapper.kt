/*
 * Maps a matched-user lookup response to a MatchedFoundUser, copying matchType, hasLoggedIn and
 * uid and rebuilding each entry of results as a MatchedUserResult.
 */
package mb.android.kits.sccrm.signin.net

import mb.android.kits.sccrm.providers.DataMapper
import mb.android.kits.sccrm.signin.entities.MatchedFoundUser
import mb.android.kits.sccrm.signin.entities.MatchedUserResult
import mb.android.kits.sccrm.signin.net.response.MatchedFoundUserResponse

class MatchedFoundUserMapper : DataMapper<MatchedFoundUserResponse, MatchedFoundUser> {
    override fun map(source: MatchedFoundUserResponse): MatchedFoundUser {
        // Results keep their order, and an empty results list maps to an empty list.
        return MatchedFoundUser(
            source.data.matchType, source.data.hasLoggedIn, source.data.uid,
            source.data.results.map { MatchedUserResult(it.uid, it.mail, it.login, it.phoneCell) }
        )
    }
}
