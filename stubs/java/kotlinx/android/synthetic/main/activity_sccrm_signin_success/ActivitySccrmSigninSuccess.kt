// Stand-in for the kotlin-android-extensions synthetic views of layout activity_sccrm_signin_success: the
// compiler plugin that generated these is gone in Kotlin 2, so each view with an id in the layout
// is an extension property that looks it up by the same id.
@file:JvmName("ActivitySccrmSigninSuccessKt")

package kotlinx.android.synthetic.main.activity_sccrm_signin_success

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.norrevex.genesisapp.R

/**
 * Throws when the view is missing, where the plugin's property gives null.
 */
val Activity.sccrmSignInLayout: ConstraintLayout get() = findViewById(R.id.sccrmSignInLayout)
val Activity.guidelineEnd: Guideline get() = findViewById(R.id.guidelineEnd)
val Activity.guidelineStart: Guideline get() = findViewById(R.id.guidelineStart)
val Activity.ministryone_close: ImageButton get() = findViewById(R.id.ministryone_close)
val Activity.nextBtn: Button get() = findViewById(R.id.nextBtn)
val Activity.title: TextView get() = findViewById(R.id.title)
