// Stand-in for the kotlin-android-extensions synthetic views of layout activity_sccrm_checkin_add_person: the
// compiler plugin that generated these is gone in Kotlin 2, so each view with an id in the layout
// is an extension property that looks it up by the same id.
@file:JvmName("ActivitySccrmCheckinAddPersonKt")

package kotlinx.android.synthetic.main.activity_sccrm_checkin_add_person

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import de.hdodenhof.circleimageview.CircleImageView
import com.norrevex.genesisapp.R

/**
 * Every read of these properties runs findViewById again. The kotlin-android-extensions synthetic
 * properties they imitate keep each view found in an Activity in a per-activity cache, so repeated
 * reads there search the view tree only once.
 */
val Activity.rootAddPerson: RelativeLayout get() = findViewById(R.id.rootAddPerson)
val Activity.addBackground: ImageView get() = findViewById(R.id.addBackground)
val Activity.addPerson: AppCompatTextView get() = findViewById(R.id.addPerson)
val Activity.addPhotoTitle: AppCompatTextView get() = findViewById(R.id.addPhotoTitle)
val Activity.additionalInfo: AppCompatTextView get() = findViewById(R.id.additionalInfo)
val Activity.badgeNoteInput: AppCompatEditText get() = findViewById(R.id.badgeNoteInput)
val Activity.badgeNoteTitle: AppCompatTextView get() = findViewById(R.id.badgeNoteTitle)
val Activity.birthInput: AppCompatEditText get() = findViewById(R.id.birthInput)
val Activity.birthTitle: AppCompatTextView get() = findViewById(R.id.birthTitle)
val Activity.cancelButton: AppCompatTextView get() = findViewById(R.id.cancelButton)
val Activity.checkInTitle: AppCompatTextView get() = findViewById(R.id.checkInTitle)
val Activity.emailInput: AppCompatEditText get() = findViewById(R.id.emailInput)
val Activity.emailTitle: AppCompatTextView get() = findViewById(R.id.emailTitle)
val Activity.firstNameInput: AppCompatEditText get() = findViewById(R.id.firstNameInput)
val Activity.firstNameTitle: AppCompatTextView get() = findViewById(R.id.firstNameTitle)
val Activity.genderSpinner: AppCompatSpinner get() = findViewById(R.id.genderSpinner)
val Activity.genderSpinnerUnderline: View get() = findViewById(R.id.genderSpinnerUnderline)
val Activity.genderTitle: AppCompatTextView get() = findViewById(R.id.genderTitle)
val Activity.guidelineEnd: Guideline get() = findViewById(R.id.guidelineEnd)
val Activity.guidelineHeader: Guideline get() = findViewById(R.id.guidelineHeader)
val Activity.guidelineInputEnd: Guideline get() = findViewById(R.id.guidelineInputEnd)
val Activity.guidelineInputStart: Guideline get() = findViewById(R.id.guidelineInputStart)
val Activity.guidelineMiddleEnd: Guideline get() = findViewById(R.id.guidelineMiddleEnd)
val Activity.guidelineMiddleStart: Guideline get() = findViewById(R.id.guidelineMiddleStart)
val Activity.guidelineStart: Guideline get() = findViewById(R.id.guidelineStart)
val Activity.headerLinearLayout: LinearLayoutCompat get() = findViewById(R.id.headerLinearLayout)
val Activity.lastNameInput: AppCompatEditText get() = findViewById(R.id.lastNameInput)
val Activity.lastNameTitle: AppCompatTextView get() = findViewById(R.id.lastNameTitle)
val Activity.nextBtn: Button get() = findViewById(R.id.nextBtn)
val Activity.phoneInput: AppCompatEditText get() = findViewById(R.id.phoneInput)
val Activity.phoneTitle: AppCompatTextView get() = findViewById(R.id.phoneTitle)
val Activity.photoAdd: ImageView get() = findViewById(R.id.photoAdd)
val Activity.profileFab: CircleImageView get() = findViewById(R.id.profileFab)
val Activity.relationshipSpinner: AppCompatSpinner get() = findViewById(R.id.relationshipSpinner)
val Activity.relationshipSpinnerUnderline: View get() = findViewById(R.id.relationshipSpinnerUnderline)
val Activity.relationshipTitle: AppCompatTextView get() = findViewById(R.id.relationshipTitle)
val Activity.sccrmAddPerson: ConstraintLayout get() = findViewById(R.id.sccrmAddPerson)
val Activity.scrollView: ScrollView get() = findViewById(R.id.scrollView)
val Activity.topDivider: View get() = findViewById(R.id.topDivider)
