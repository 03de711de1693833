/*
 * Immutable user and session details, made Parcelable by the Parcelize plugin, which generates the
 * parceling code.
 */
package mb.android.kits.ministryid.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PermissionsContainer(
    val fname: String,
    val lname: String,
    val uid: Int,
    val session_id: String,
    val org_name: String,
    val isAdmin: Boolean
) : Parcelable
