// Stand-in for the kotlin-android-extensions synthetic views of layout activity_group_in_person: the
// compiler plugin that generated these is gone in Kotlin 2, so each view with an id in the layout
// is an extension property that looks it up by the same id.
@file:JvmName("ActivityGroupInPersonKt")

package kotlinx.android.synthetic.main.activity_group_in_person

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import com.norrevex.genesisapp.R

/**
 * Each read calls findViewById anew, where the plugin kept found views in a per-activity cache.
 */
val Activity.layoutParent: ConstraintLayout get() = findViewById(R.id.layoutParent)
val Activity.backButtonIcon: TextView get() = findViewById(R.id.backButtonIcon)
val Activity.badgeInput: EditText get() = findViewById(R.id.badgeInput)
val Activity.badgeTitle: TextView get() = findViewById(R.id.badgeTitle)
val Activity.groupList: RecyclerView get() = findViewById(R.id.groupList)
val Activity.groupSelectedText: TextView get() = findViewById(R.id.groupSelectedText)
val Activity.guidelineEndShadow: Guideline get() = findViewById(R.id.guidelineEndShadow)
val Activity.guidelineStartShadow: Guideline get() = findViewById(R.id.guidelineStartShadow)
val Activity.nextBtn: Button get() = findViewById(R.id.nextBtn)
val Activity.peopleSelectedLayout: LinearLayout get() = findViewById(R.id.peopleSelectedLayout)
val Activity.personLogo: ImageView get() = findViewById(R.id.personLogo)
val Activity.personLogoTextVersion: CircleImageView get() = findViewById(R.id.personLogoTextVersion)
val Activity.personName: TextView get() = findViewById(R.id.personName)
val Activity.stationDescription: TextView get() = findViewById(R.id.stationDescription)
val Activity.stationLayout: LinearLayout get() = findViewById(R.id.stationLayout)
val Activity.titleLayout: TextView get() = findViewById(R.id.titleLayout)
