// Stand-in for the kotlin-android-extensions synthetic views of layout activity_sccrm_profile_edit: the
// compiler plugin that generated these is gone in Kotlin 2, so each view with an id in the layout
// that ProfileSCCRMActivity reads is an extension property that looks it up by the same id.
@file:JvmName("ActivitySccrmProfileEditKt")

package kotlinx.android.synthetic.main.activity_sccrm_profile_edit

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import de.hdodenhof.circleimageview.CircleImageView
import com.norrevex.genesisapp.R

/**
 * Each property here calls findViewById on every read. The plugin's synthetic properties instead
 * cache the views found in an Activity, so reading the same one twice there searches the layout
 * only once.
 */
val Activity.addSecondaryAddress: FrameLayout get() = findViewById(R.id.addSecondaryAddress)
val Activity.addressInput: EditText get() = findViewById(R.id.addressInput)
val Activity.addressInput2: EditText get() = findViewById(R.id.addressInput2)
val Activity.addressTitle2: TextView get() = findViewById(R.id.addressTitle2)
val Activity.addressTypeSpinner: AppCompatSpinner get() = findViewById(R.id.addressTypeSpinner)
val Activity.addressTypeSpinner2: AppCompatSpinner get() = findViewById(R.id.addressTypeSpinner2)
val Activity.addressTypeTitle2: TextView get() = findViewById(R.id.addressTypeTitle2)
val Activity.cancelButton: AppCompatTextView get() = findViewById(R.id.cancelButton)
val Activity.cityInput: EditText get() = findViewById(R.id.cityInput)
val Activity.cityInput2: EditText get() = findViewById(R.id.cityInput2)
val Activity.cityTitle2: TextView get() = findViewById(R.id.cityTitle2)
val Activity.countryInput: EditText get() = findViewById(R.id.countryInput)
val Activity.countryInput2: EditText get() = findViewById(R.id.countryInput2)
val Activity.countryTitle2: TextView get() = findViewById(R.id.countryTitle2)
val Activity.emailInput: EditText get() = findViewById(R.id.emailInput)
val Activity.emailTitle: TextView get() = findViewById(R.id.emailTitle)
val Activity.endDateInput: AppCompatEditText get() = findViewById(R.id.endDateInput)
val Activity.endDateInput2: AppCompatEditText get() = findViewById(R.id.endDateInput2)
val Activity.endDateTitle: TextView get() = findViewById(R.id.endDateTitle)
val Activity.endDateTitle2: TextView get() = findViewById(R.id.endDateTitle2)
val Activity.firstNameInput: EditText get() = findViewById(R.id.firstNameInput)
val Activity.firstNameTitle: TextView get() = findViewById(R.id.firstNameTitle)
val Activity.homePhoneInput: EditText get() = findViewById(R.id.homePhoneInput)
val Activity.lastNameInput: EditText get() = findViewById(R.id.lastNameInput)
val Activity.lastNameTitle: TextView get() = findViewById(R.id.lastNameTitle)
val Activity.makeThisMyPrimaryAddress: FrameLayout get() = findViewById(R.id.makeThisMyPrimaryAddress)
val Activity.mobilePhoneInput: EditText get() = findViewById(R.id.mobilePhoneInput)
val Activity.mobilePhoneTitle: TextView get() = findViewById(R.id.mobilePhoneTitle)
val Activity.nextBtn: Button get() = findViewById(R.id.nextBtn)
val Activity.photoAdd: ImageView get() = findViewById(R.id.photoAdd)
val Activity.preferredNameInput: EditText get() = findViewById(R.id.preferredNameInput)
val Activity.primaryAddress: TextView get() = findViewById(R.id.primaryAddress)
val Activity.profileFab: CircleImageView get() = findViewById(R.id.profileFab)
val Activity.removeSecondaryAddress: FrameLayout get() = findViewById(R.id.removeSecondaryAddress)
val Activity.secondaryAddress: TextView get() = findViewById(R.id.secondaryAddress)
val Activity.startDateInput: AppCompatEditText get() = findViewById(R.id.startDateInput)
val Activity.startDateInput2: AppCompatEditText get() = findViewById(R.id.startDateInput2)
val Activity.startDateTitle: TextView get() = findViewById(R.id.startDateTitle)
val Activity.startDateTitle2: TextView get() = findViewById(R.id.startDateTitle2)
val Activity.stateInput: EditText get() = findViewById(R.id.stateInput)
val Activity.stateInput2: EditText get() = findViewById(R.id.stateInput2)
val Activity.stateTitle2: TextView get() = findViewById(R.id.stateTitle2)
val Activity.title: TextView get() = findViewById(R.id.title)
val Activity.zipInput: EditText get() = findViewById(R.id.zipInput)
val Activity.zipInput2: EditText get() = findViewById(R.id.zipInput2)
val Activity.zipTitle2: TextView get() = findViewById(R.id.zipTitle2)
