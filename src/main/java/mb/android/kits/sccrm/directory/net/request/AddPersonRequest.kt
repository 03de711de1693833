/*
 * Holds the form fields for creating a person and offers separate checks for them. Each check
 * reads the current property values, so edits made to the var fields after construction are
 * reflected in the next call.
 */
package mb.android.kits.sccrm.directory.net.request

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
    var male:Int? = null,
    var dateBirth:String = "",
    var address:String = "",
    var city:String = "",
    var state:String = "",
    var zipcode:String = "",
    val uid:Int = 0,
    val fid:Int = 0,
    val relationship: String = ""
)

{
    fun isEmailValid(): Boolean
    {
        // The empty check runs before the regex, so an empty mail returns false without being
        // matched.
        return !TextUtils.isEmpty(mail) && validEmail(mail)
    }

    fun isUsernameValid(): Boolean
    {
        // Requires at least two characters, so "a" fails and "ab" passes.
        return !TextUtils.isEmpty(username) && username.length > 1
    }

    fun isPasswordValid(): Boolean
    {
        // Both fields must have at least six characters; for example, "abcde" (5) fails. Whether
        // the two fields are equal is checked separately by passwordsMatch.
        return !TextUtils.isEmpty(password) && password.length > 5 && !TextUtils.isEmpty(password2) && password2.length > 5
    }

    fun passwordsMatch(): Boolean
    {
        return password == password2
    }

    fun genderText(): String
    {
        // 0 maps to Female and 1 to Male; null or any other value, such as 2, gives Unspecified.
        return if (male != null && male == 0) "Female" else if (male != null && male == 1) "Male" else "Unspecified"
    }

    private fun validEmail(email: String): Boolean
    {
        return Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{1,63}").matcher(email).matches()
    }
}
