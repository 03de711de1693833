/*
 * Moshi-mapped reply to adding a person through a person action, with a success flag, status code,
 * error text and an optional payload of tallies and results.
 */
package mb.android.kits.sccrm.groups.net.response

import com.squareup.moshi.Json

data class PersonActionAddPersonResponse(
        @Json(name = "data") val data: Data? = Data(),
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "statusCode") val statusCode: Int? = 0,
        @Json(name = "error") val error: String? = ""
) {
    /**
     * Tallies default to zero and lists to empty when built without arguments, and list items are
     * untyped.
     */
    data class Data(
            @Json(name = "result") val result: List<Any> = listOf(),
            @Json(name = "success_tally") val successTally: Int = 0,
            @Json(name = "failed_tally") val failedTally: Int = 0,
            @Json(name = "request_tally") val requestTally: Int = 0,
            @Json(name = "missing_tally") val missingTally: Int = 0,
            @Json(name = "errors") val errors: List<Any> = listOf()
    )
}
