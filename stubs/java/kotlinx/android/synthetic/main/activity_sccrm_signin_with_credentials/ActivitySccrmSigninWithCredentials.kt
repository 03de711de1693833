// Stand-in for the kotlin-android-extensions synthetic views of layout activity_sccrm_signin_with_credentials: the
// compiler plugin that generated these is gone in Kotlin 2, so each view with an id in the layout
// is an extension property that looks it up by the same id.
@file:JvmName("ActivitySccrmSigninWithCredentialsKt")

package kotlinx.android.synthetic.main.activity_sccrm_signin_with_credentials

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.norrevex.genesisapp.R

/**
 * Each read here calls findViewById anew. The plugin's synthetic properties cached found views per
 * Activity.
 */
val Activity.sccrmSignInLayout: ConstraintLayout get() = findViewById(R.id.sccrmSignInLayout)
val Activity.description: TextView get() = findViewById(R.id.description)
val Activity.emailInput: EditText get() = findViewById(R.id.emailInput)
val Activity.emailTitle: TextView get() = findViewById(R.id.emailTitle)
val Activity.guidelineEnd: Guideline get() = findViewById(R.id.guidelineEnd)
val Activity.guidelineEndShadow: Guideline get() = findViewById(R.id.guidelineEndShadow)
val Activity.guidelineStart: Guideline get() = findViewById(R.id.guidelineStart)
val Activity.guidelineStartShadow: Guideline get() = findViewById(R.id.guidelineStartShadow)
val Activity.loginWithMinistryIdBtn: AppCompatButton get() = findViewById(R.id.loginWithMinistryIdBtn)
val Activity.ministryone_back: ImageButton get() = findViewById(R.id.ministryone_back)
val Activity.ministryone_close: ImageButton get() = findViewById(R.id.ministryone_close)
val Activity.nextBtn: Button get() = findViewById(R.id.nextBtn)
val Activity.orText: TextView get() = findViewById(R.id.orText)
val Activity.passwordInput: EditText get() = findViewById(R.id.passwordInput)
val Activity.passwordResetButton: Button get() = findViewById(R.id.passwordResetButton)
val Activity.passwordTitle: TextView get() = findViewById(R.id.passwordTitle)
val Activity.signInWithUsernamePasswordBtn: FrameLayout get() = findViewById(R.id.signInWithUsernamePasswordBtn)
val Activity.title: TextView get() = findViewById(R.id.title)
