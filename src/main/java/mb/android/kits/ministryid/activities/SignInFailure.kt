/*
 * Shows a sign-in failure screen with the church logo and name, and offers to close or to retry
 * with username and password. The two target strings come from intent extras, are saved across
 * recreation, and are passed unchanged to LinkUsingUsernameAndPassword.
 */
package mb.android.kits.ministryid.activities

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import de.hdodenhof.circleimageview.CircleImageView
import mb.android.kits.ministryid.R
import mb.android.kits.ministryid.network.HttpUtility
import mb.android.kits.ministryid.widgets.ImageLoaderUtil

class SignInFailure : AppCompatActivity() {

  /**
   * Falls back to an empty string when the extra is missing, so the lateinit is set before any
   * click handler reads it.
   */
  lateinit var loadActivityFailure: String
  lateinit var loadActivitySuccess: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_sccrm_signin_failure_minid)
    supportActionBar?.hide()
    val window = window
    // The status bar colour only takes effect with translucent status cleared and system bar
    // backgrounds drawn.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, R.color.backgroundMinId)
    loadActivityFailure = intent.getStringExtra("INTENT_LOAD_ACTIVITY_FAILURE") ?: ""
    loadActivitySuccess = intent.getStringExtra("INTENT_LOAD_ACTIVITY_SUCCESS") ?: ""
    showChurchLogo()
    findViewById<ImageButton>(R.id.ministryone_close).setOnClickListener { finish() }
    findViewById<AppCompatButton>(R.id.closeBtn).setOnClickListener { finish() }
    findViewById<AppCompatButton>(R.id.signInWithCredBtn).setOnClickListener {
      loadSignInWithCredentials()
    }
  }

  private fun loadSignInWithCredentials() {
    val intent = Intent(this, LinkUsingUsernameAndPassword::class.java)
    // NO_HISTORY keeps the credentials screen off the back stack once left, and finish() removes
    // this screen too.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    intent.putExtra("INTENT_LOAD_ACTIVITY_SUCCESS", loadActivitySuccess)
    intent.putExtra("INTENT_LOAD_ACTIVITY_FAILURE", loadActivityFailure)
    startActivity(intent)
    // Passing zero for both animations disables the transition.
    overridePendingTransition(0, 0)
    finish()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Reuses the extra names as keys, so the same strings survive recreation.
    outState.putString("INTENT_LOAD_ACTIVITY_FAILURE", loadActivityFailure)
    outState.putString("INTENT_LOAD_ACTIVITY_SUCCESS", loadActivitySuccess)
    super.onSaveInstanceState(outState)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // Runs after onCreate, so restored values replace the ones read from the intent.
    loadActivityFailure =
        savedInstanceState.getString("INTENT_LOAD_ACTIVITY_FAILURE") ?: ""
    loadActivitySuccess =
        savedInstanceState.getString("INTENT_LOAD_ACTIVITY_SUCCESS") ?: ""
  }

  private fun showChurchLogo() {
    val imageUrl = HttpUtility.getSCCRMChurchLogoUrl()
    val imageTitle = HttpUtility.getSCCRMChurchName()
    ImageLoaderUtil.loadImageIntoView(imageUrl, findViewById<CircleImageView>(R.id.churchImage), imageTitle)
    val description = findViewById<TextView>(R.id.description)
    // The church name fills the description string's format argument.
    description.text = getString(R.string.sign_up_failure_description, imageTitle)
  }
}
