/*
 * A Parcelable form of a BaseResponse, so its payload and success flag can be put into Bundles and
 * Intents.
 */
package mb.android.kits.sccrm.network

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BaseEntity(
    val data: String?,
    val success: Boolean
) : Parcelable
