/*
 * Holds the fields for adding a person and checks them locally: email format, username and
 * password lengths, whether the two passwords match, and a readable gender label.
 */
package mb.android.kits.ministryid.network.request

import android.text.TextUtils
import java.util.regex.Pattern

data class AddPersonRequest(
    var mail: String = "",
    var cell: String = "",
    var username: String = "",
    var password: String = "",
    var password2: String = "",
    var fname: String = "",
    var lname: String = "",
    var male: Int? = null,
    var dateBirth: String = "",
    var address: String = "",
    var city: String = "",
    var state: String = "",
    var zipcode: String = "",
    val uid: Int = 0,
    val fid: Int = 0,
    val relationship: String = ""
) {
    fun isEmailValid() = !TextUtils.isEmpty(mail) && validEmail(mail)

    /**
     * The username needs at least two characters.
     */
    fun isUsernameValid() = !TextUtils.isEmpty(username) && username.length > 1

    /**
     * Both password fields must be longer than five characters, so six is the minimum for each.
     */
    fun isPasswordValid() = !TextUtils.isEmpty(password) && password.length > 5 &&
            !TextUtils.isEmpty(password2) && password2.length > 5

    fun passwordsMatch() = password == password2

    /**
     * male maps 0 to Female and 1 to Male; null or any other value gives Unspecified.
     */
    fun genderText() = if (male == 0) "Female" else if (male == 1) "Male" else "Unspecified"

    private fun validEmail(email: String): Boolean { // Validamos el mail.
        val EMAIL_PATTERN =
            "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{1,63}" // REGEX para validar los mails.

        return Pattern.compile(EMAIL_PATTERN).matcher(email).matches()
    }
}
