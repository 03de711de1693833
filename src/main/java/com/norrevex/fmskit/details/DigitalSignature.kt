/*
 * Builds a form's digital-signature field in two forms: a read-only view that shows an already
 * submitted signature image, and an editable field where the user types a full name and then
 * either renders it in a script font or draws it by hand. In the editable field, each change to
 * the name, the mode radio buttons or the font resets the shown signature and runs validateName
 * again. Tapping the signature box makes a bitmap, either from textAsBitmap or from
 * SignatureFragment, and passes it to uploadSignatureBitmap. That method uploads through the
 * builder's signatureViewModel, which setupViewModel must first initialize with an upload URL. On
 * success it writes the returned URL into the fileUrl TextView and shows the image. Views are
 * found again later through the field's tagLookupId, so the tag set in setupLayout has to identify
 * one field.
 */
package com.norrevex.fmskit.details

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.norrevex.fmskit.R
import com.norrevex.fmskit.list.BottomSheetSelectorFragment
import com.norrevex.fmskit.list.BottomSheetSelectorItem
import com.norrevex.fmskit.list.SignatureFontItem
import com.norrevex.fmskit.list.SignatureFragment
import com.norrevex.fmskit.models.FieldObject
import com.norrevex.fmskit.models.FormObject
import com.norrevex.fmskit.models.SubmissionValueObject
import com.norrevex.fmskit.network.CallState
import com.norrevex.fmskit.services.FMSKitServices
import com.norrevex.fmskit.utils.CustomTextInputLayout
import com.norrevex.fmskit.utils.Endpoints
import com.norrevex.fmskit.utils.KitUtils
import com.norrevex.fmskit.utils.TextWatcherAdapter
import com.norrevex.fmskit.interfaces.IUserDetailsProvider
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * Holds no state of its own. Every function lives in the companion object and works on the builder
 * passed in, which owns inflation, styling, the content layout and the view models.
 */
class DigitalSignature {
    companion object {
        /**
         * Shows a submitted signature. It scans the values for the first one whose fieldId matches
         * the field, whose key ends with ":fileUrl" and whose fieldset check passes, then loads
         * that value into the image with Picasso as an image URI.
         */
        fun addDigitalSignatureForFieldSubmission(
            fSEB: FormSubmissionElementsBuilder,
            fieldObject: FieldObject,
            submissionValueObjects: List<SubmissionValueObject>
        ) {
            val view = fSEB.mLayoutInflater.inflate(R.layout.fms_submission_signature_layout, null)
            val signatureImageView = view.findViewById<ImageView>(R.id.signatureImageView)
            val mAppearanceProvider = fSEB.mAppearanceProvider
            setupStyledText(view, R.id.fieldTitle, mAppearanceProvider.primaryTextColor, fieldObject.name)

            var didFindAnswer = false
            for (submissionValueObject in submissionValueObjects) {
                if (submissionValueObject.fieldId == fieldObject.id) {
                    // The comparison ignores case because both sides are lowercased with
                    // Locale.US. For example, the key "sig:FileURL" becomes "sig:fileurl" and
                    // matches.
                    if (submissionValueObject.key.lowercase(Locale.US).endsWith(":fileUrl".lowercase(Locale.US))
                        && fSEB.checkFieldsetMatchIfApplicable(fieldObject, submissionValueObject)
                    ) {
                        Picasso.with(fSEB.mContext).load(submissionValueObject.value).into(signatureImageView)
                        didFindAnswer = true

                        // Only the first matching value is loaded. Any later value for the same
                        // field is ignored.
                        break
                    }
                }
            }

            // The view is added only when a stored file was found, so a signature field with no
            // answer adds nothing to the layout.
            if (didFindAnswer) {
                fSEB.mContentLayout.addView(view, fSEB.mDefaultParams)
            }
        }

        /**
         * Builds the editable signature field and wires its listeners. setupViewModel runs first
         * so the upload URL is in place before any tap can start an upload. The view is added to
         * the content layout only at the end, after every listener is attached.
         */
        fun addDigitalSignatureField(
            bEB: BaseElementsBuilder,
            fieldObject: FieldObject
        ) {
            setupViewModel(bEB)
            val view = setupLayout(bEB, fieldObject)
            val fullNameTextInputLayout =
                view.findViewById<CustomTextInputLayout>(R.id.fullNameTextInputLayout)
            val fullNameEditText = view.findViewById<TextInputEditText>(R.id.fullName)
            val fileUrl = view.findViewById<TextView>(R.id.fileUrl)
            val selectedFontStyleName = view.findViewById<TextView>(R.id.selectedFontStyleName)
            val errorTextView = setupStyledText(
                view,
                R.id.errorTextView,
                ContextCompat.getColor(bEB.mContext, android.R.color.holo_red_light)
            )
            val mAppearanceProvider = bEB.mAppearanceProvider
            setupStyledText(view, R.id.fieldTitle, mAppearanceProvider.primaryTextColor, fieldObject.name)
            val mAppearanceProvider1 = bEB.mAppearanceProvider
            val fieldDescriptionView = setupStyledText(
                view,
                R.id.fieldDescription,
                mAppearanceProvider1.secondaryTextColor,
                fieldObject.helpText
            )
            val mAppearanceProvider2 = bEB.mAppearanceProvider
            val optionalTextView = setupStyledText(
                view,
                R.id.optionalText,
                mAppearanceProvider2.primaryTextColor,
                bEB.mContext.getString(R.string.optional)
            )
            // A required field hides its help text, and an optional field shows the "optional"
            // label instead.
            if (fieldObject.isRequired) {
                fieldDescriptionView.visibility = View.GONE
            }
            if (!fieldObject.isRequired) {
                optionalTextView.visibility = View.VISIBLE
            }

            val signatureFontChooserTextInputLayout = view.findViewById<CustomTextInputLayout>(R.id.signatureFontChooserTextInputLayout)
            val signatureFontChooserEditText = view.findViewById<TextInputEditText>(R.id.signatureFontChooser)
            // The font chooser works as a picker rather than a text input: the soft keyboard is
            // suppressed, and focus or a click opens the bottom sheet.
            signatureFontChooserEditText.showSoftInputOnFocus = false
            signatureFontChooserEditText.typeface = ResourcesCompat.getFont(bEB.mContext, R.font.dancing_script)
            // The label starts at the first available font. first() throws if availableFonts
            // returns an empty list.
            selectedFontStyleName.text = SignatureFontItem.availableFonts(bEB.mContext).first().name
            signatureFontChooserEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
            val signatureRBGroup = view.findViewById<RadioGroup>(R.id.signatureRBGroup)
            val selectStyleRB = view.findViewById<RadioButton>(R.id.selectStyleRB)
            val drawRB = view.findViewById<RadioButton>(R.id.drawRB)
            val mAppearanceProvider3 = bEB.mAppearanceProvider
            selectStyleRB.setTextColor(mAppearanceProvider3.secondaryTextColor)
            val mAppearanceProvider4 = bEB.mAppearanceProvider
            selectStyleRB.buttonTintList = ColorStateList.valueOf(mAppearanceProvider4.colorAction)
            val mAppearanceProvider5 = bEB.mAppearanceProvider
            drawRB.setTextColor(mAppearanceProvider5.secondaryTextColor)
            val mAppearanceProvider6 = bEB.mAppearanceProvider
            drawRB.buttonTintList = ColorStateList.valueOf(mAppearanceProvider6.colorAction)

            val signatureConstraintLayout = view.findViewById<ConstraintLayout>(R.id.signatureConstraintLayout)
            val signatureHolderPlaceholderTextView = setupStyledText(
                view,
                R.id.signatureHolderPlaceholderTextView,
                ContextCompat.getColor(bEB.mContext, R.color.darkGrayText),
                bEB.mContext.getString(R.string.tap_here_to_sign)
            )
            val mAppearanceProvider7 = bEB.mAppearanceProvider
            setupStyledText(
                view,
                R.id.signatureDisclaimer,
                mAppearanceProvider7.secondaryTextColor,
                bEB.mContext.getString(R.string.signature_disclaimer)
            )
            val signatureImageView = view.findViewById<ImageView>(R.id.signatureImageView)
            val signatureImageViewClear = view.findViewById<ImageView>(R.id.signatureImageViewClear)
            signatureImageViewClear.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(bEB.mContext, R.color.grayImage))

            (signatureConstraintLayout.background as GradientDrawable).apply {
                setColor(ContextCompat.getColor(bEB.mContext, R.color.backgroundColorLight))
                val mAppearanceProvider8 = bEB.mAppearanceProvider
                setStroke(4, mAppearanceProvider8.secondaryTextColor)
            }

            // Clips the signature image to the background's outline.
            signatureConstraintLayout.clipToOutline = true

            styleInputTextLayout(bEB, fullNameTextInputLayout, fullNameEditText, fieldObject)
            styleInputTextLayout(bEB, signatureFontChooserTextInputLayout, signatureFontChooserEditText, fieldObject)

            // On a user tap, a RadioButton's own listener runs before the RadioGroup records the
            // new checked id. So validateName is passed true and reads the previous id: with two
            // buttons, drawRB still being recorded means "select style" was just chosen.
            selectStyleRB.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    validateName(
                        fullNameEditText.text,
                        fileUrl,
                        errorTextView,
                        signatureFontChooserTextInputLayout,
                        signatureHolderPlaceholderTextView,
                        signatureImageViewClear,
                        signatureImageView,
                        signatureRBGroup,
                        true
                    )
                }
            }
            // The same applies here: selectStyleRB still being recorded means "draw" was just
            // chosen, so validateName hides the font chooser.
            drawRB.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    validateName(
                        fullNameEditText.text,
                        fileUrl,
                        errorTextView,
                        signatureFontChooserTextInputLayout,
                        signatureHolderPlaceholderTextView,
                        signatureImageViewClear,
                        signatureImageView,
                        signatureRBGroup,
                        true
                    )
                }
            }

            // A tap on a box that already shows a signature is ignored; the user must clear it
            // first. Otherwise the name is checked against the group's current id (false). A valid
            // name is then rendered at text size 86 and uploaded in style mode, or opens the
            // drawing dialog in draw mode.
            signatureConstraintLayout.setOnClickListener {
                if (signatureImageView.visibility == View.VISIBLE && signatureImageView.drawable != null) {
                    return@setOnClickListener
                }
                // if name is not valid, return
                if (!validateName(
                        fullNameEditText.text,
                        fileUrl,
                        errorTextView,
                        signatureFontChooserTextInputLayout,
                        signatureHolderPlaceholderTextView,
                        signatureImageViewClear,
                        signatureImageView,
                        signatureRBGroup,
                        false
                    )) {
                    return@setOnClickListener
                }
                if (signatureRBGroup.checkedRadioButtonId == R.id.selectStyleRB) {
                    val text = fullNameEditText.text.toString().trim { it <= ' ' }
                    val combinedNamePlaceholderWithRectangle = textAsBitmap(text, 86f, signatureFontChooserEditText, bEB)
                    if (combinedNamePlaceholderWithRectangle != null) {
                        uploadSignatureBitmap(fieldObject, combinedNamePlaceholderWithRectangle, bEB)
                    }
                } else {
                    showSignatureDialog(fieldObject, bEB)
                }
            }
            // Clearing goes back to the placeholder and empties fileUrl, so the field no longer
            // holds the uploaded URL.
            signatureImageViewClear.setOnClickListener {
                signatureHolderPlaceholderTextView.visibility = View.VISIBLE
                signatureImageViewClear.visibility = View.GONE
                signatureImageView.visibility = View.GONE

                fileUrl.text = ""
            }

            // Focus styles the field and opens the sheet. The click listener below covers taps on
            // a field that already has focus, since those cause no focus change.
            signatureFontChooserEditText.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    bEB.handleFocusStyling(view)

                    if (hasFocus) {
                        showBottomSheetSelectorForSignature(fieldObject, signatureFontChooserEditText, signatureHolderPlaceholderTextView, signatureImageView, signatureImageViewClear, selectedFontStyleName, bEB)
                    }
                }
            signatureFontChooserEditText.setOnClickListener {
                this.showBottomSheetSelectorForSignature(fieldObject, signatureFontChooserEditText, signatureHolderPlaceholderTextView, signatureImageView, signatureImageViewClear, selectedFontStyleName, bEB)
            }
            // Any edit to the name drops the current signature and validates the name again. The
            // trimmed name is then copied into the font chooser, which shows it in the selected
            // typeface as a preview.
            fullNameEditText.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(editable: Editable) {
                    signatureImageViewClear.visibility = View.GONE
                    signatureImageView.visibility = View.GONE
                    validateName(
                        editable,
                        fileUrl,
                        errorTextView,
                        signatureFontChooserTextInputLayout,
                        signatureHolderPlaceholderTextView,
                        signatureImageViewClear,
                        signatureImageView,
                        signatureRBGroup,
                        false
                    )
                    // Writing to the other edit text cannot loop, because this watcher is attached
                    // only to fullNameEditText.
                    signatureFontChooserEditText.setText(editable.toString().trim { it <= ' ' })
                }
            })

            bEB.contentLayoutAddView(fieldObject, view, bEB.mDefaultParams)
        }

        /**
         * Initializes signatureViewModel with the appearance and the upload URL.
         * uploadSignatureBitmap depends on this having run.
         */
        private fun setupViewModel(bEB: BaseElementsBuilder) {
            val initSignatureViewModel = initSignatureViewModel(
                bEB.mContext,
                bEB.mUserDetailsProvider,
                bEB.mFormObject
            )
            bEB.signatureViewModel.initialize(bEB.mAppearanceProvider, initSignatureViewModel)
        }

        /**
         * Builds the upload URL from the current environment, the user's token and the form id.
         * The last two arguments are passed as null.
         */
        private fun initSignatureViewModel(
            context: Context,
            userDetailsProvider: IUserDetailsProvider,
            formObject: FormObject
        ): String {
            val environment = Endpoints.getEnvironment(context)
            val uploadURL: String = FMSKitServices.getInstance()
                .getUploadURL(
                    environment,
                    userDetailsProvider.userToken,
                    formObject.id,
                    null,
                    null
                )
            return uploadURL
        }

        /**
         * Applies the accent colour as the default, the secondary text colour as the focused
         * colour, and the builder's edit-text style. It is called for both the name field and the
         * font chooser, despite its parameter names.
         */
        private fun styleInputTextLayout(
            bEB: BaseElementsBuilder,
            signatureFontChooserTextInputLayout: CustomTextInputLayout,
            signatureFontChooserEditText: TextInputEditText,
            fieldObject: FieldObject
        ) {
            val mAppearanceProvider = bEB.mAppearanceProvider
            bEB.setInputTextLayoutDefaultColor(
                mAppearanceProvider.colorAccent,
                signatureFontChooserTextInputLayout
            )
            val mAppearanceProvider1 = bEB.mAppearanceProvider
            bEB.setInputTextLayoutFocusedColor(
                mAppearanceProvider1.secondaryTextColor,
                signatureFontChooserTextInputLayout
            )
            bEB.setEditTextStyle(signatureFontChooserEditText, fieldObject)
        }

        /**
         * Finds a TextView, colours it, and replaces its text only when text is non-null, so the
         * layout's own text stays otherwise. The view is returned so callers can toggle its
         * visibility.
         */
        private fun setupStyledText(
            view: View,
            textViewId: Int,
            color: Int,
            text: String? = null
        ): TextView {
            val textView = view.findViewById<TextView>(textViewId)
            textView.setTextColor(color)
            if (text != null) {
                textView.text = text
            }
            return textView
        }

        /**
         * Inflates with no parent, so the builder's layout params apply when the view is added
         * later. The tag lets uploadSignatureBitmap find this field's views again.
         */
        private fun setupLayout(
            bEB: BaseElementsBuilder,
            fieldObject: FieldObject
        ): View {
            val signatureLayout = bEB.mLayoutInflater.inflate(R.layout.fms_signature_layout, null)
            bEB.setViewBackground(signatureLayout, fieldObject)
            signatureLayout.tag = fieldObject.tagLookupId
            // give the layout a unique view id
            signatureLayout.id = View.generateViewId()
            return signatureLayout
        }

        /**
         * Always resets the display to the placeholder and empties fileUrl first, so any call
         * invalidates an uploaded signature. A name is valid only when its trimmed text contains a
         * space. Example: "  Ana  " trims to "Ana" and is rejected with the error shown, while
         * "Ana Ruiz" passes. A null Editable becomes the string "null" and is rejected.
         */
        internal fun validateName(
            text: Editable?,
            fileUrl: TextView,
            errorTextView: TextView,
            signatureFontChooserTextInputLayout: CustomTextInputLayout,
            signatureHolderPlaceholderTextView: TextView,
            signatureImageViewClear: ImageView,
            signatureImageView: ImageView,
            signatureRBGroup: RadioGroup,
            checkboxChanged: Boolean
        ): Boolean {
            signatureImageViewClear.visibility = View.GONE
            signatureImageView.visibility = View.GONE
            signatureHolderPlaceholderTextView.visibility = View.VISIBLE
            fileUrl.text = ""

            var isNameValid = false
            // trim { it <= ' ' } strips control characters as well as spaces from both ends.
            if (text.toString().trim { it <= ' ' }.contains(" ")) {
                errorTextView.visibility = View.GONE
                // The font chooser appears only in style mode. With checkboxChanged false, the
                // group's current id is read. With true, the id is the previous one (see the radio
                // listeners), so drawRB here means style mode.
                if ((checkboxChanged && signatureRBGroup.checkedRadioButtonId == R.id.drawRB)
                    || (!checkboxChanged && signatureRBGroup.checkedRadioButtonId == R.id.selectStyleRB)
                ) {
                    signatureFontChooserTextInputLayout.visibility = View.VISIBLE
                } else {
                    signatureFontChooserTextInputLayout.visibility = View.GONE
                }
                isNameValid = true
            } else {
                errorTextView.visibility = View.VISIBLE
                signatureFontChooserTextInputLayout.visibility = View.GONE
            }
            return isNameValid
        }

        /**
         * Does nothing unless the field's type is DigitalSignature. Each sheet item carries the
         * chooser's current text as its preview, the font, and its typeface. The item at
         * answerIndices[0] is marked selected when indices exist.
         */
        internal fun showBottomSheetSelectorForSignature(
            fieldObject: FieldObject,
            signatureFontChooserEditText: TextInputEditText,
            signatureHolderPlaceholderTextView: TextView,
            signatureImageView: ImageView,
            signatureImageViewClear: ImageView,
            selectedValueTextView: TextView,
            bEB: BaseElementsBuilder
        ) {
            if (fieldObject.type != KitUtils.FormFieldType.DigitalSignature) return

            val signatureFontItems = SignatureFontItem.availableFonts(bEB.mContext).mapIndexed { i, signatureFontItem ->
                BottomSheetSelectorItem(
                    signatureFontChooserEditText.text.toString(),
                    fieldObject.answerIndices.isNotEmpty() && (fieldObject.answerIndices[0] == i),
                    signatureFontItem,
                    signatureFontItem.typeface
                )
            }

            bEB.bottomSheetSelectorViewModel.initialize(
                signatureFontItems,
                fieldObject.combinedNamePlaceholder,
                bEB.mAppearanceProvider,
                false
            )

            // On a pick, the current signature is hidden, the font is applied to the chooser and
            // saved in the field, and the label shows the font's name.
            bEB.bottomSheetSelectorViewModel.itemSelectedEvent.observe(bEB.fragmentActivity, Observer { selectedItem ->
                signatureImageView.visibility = View.GONE
                signatureImageViewClear.visibility = View.GONE
                signatureHolderPlaceholderTextView.visibility = View.VISIBLE
                selectSignatureItem(signatureFontChooserEditText, fieldObject, selectedItem.value as SignatureFontItem, bEB)
                selectedValueTextView.text = (selectedItem.value as SignatureFontItem).name
            })

            val bottomSheetSelectorFragment = BottomSheetSelectorFragment<SignatureFontItem>()
            bottomSheetSelectorFragment.show(bEB.fragmentActivity.supportFragmentManager, "bottomSheetSelector")
        }

        /**
         * Stores the typeface's toString() as both the answer and the answer name. The index comes
         * from indexOf in a freshly built availableFonts list, so it depends on SignatureFontItem
         * equality, and a miss stores -1.
         */
        internal fun selectSignatureItem(signatureFontChooserEditText: TextInputEditText, fieldObject: FieldObject, item: SignatureFontItem, bEB: BaseElementsBuilder) {
            signatureFontChooserEditText.typeface = item.typeface
            fieldObject.setAnswer(item.typeface.toString())
            fieldObject.setAnswerName(item.typeface.toString())
            fieldObject.setAnswerIndices(arrayOf(SignatureFontItem.availableFonts(bEB.mContext).indexOf(item)))
        }

        /**
         * Renders the text in the edit text's typeface into a bitmap.
         */
        internal fun textAsBitmap(text: String?, textSize: Float, signatureFontChooserEditText: TextInputEditText, bEB: BaseElementsBuilder): Bitmap {
            // The bitmap is sized tightly to the text. Example: ascent -80 and descent 20 give
            // baseline 80 and height (80+20+0.5).toInt() = 100. A width of 0 would make
            // createBitmap throw, but callers reach this only after validateName has required
            // non-blank text.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = textSize
            paint.typeface = signatureFontChooserEditText.typeface
            paint.color = ContextCompat.getColor(bEB.mContext, R.color.textColorLight)
            paint.textAlign = Paint.Align.LEFT
            // Drawing at y = -ascent puts the tallest glyphs at the top edge of the bitmap.
            val baseline = -paint.ascent() // ascent() is negative
            // Adding 0.5 before toInt() rounds to the nearest pixel instead of truncating. For
            // example, 211.6 becomes 212.
            val width = (paint.measureText(text) + 0.5f).toInt() // round
            val height = (baseline + paint.descent() + 0.5f).toInt()
            val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(image)
            canvas.drawText(text!!, 0f, baseline, paint)
            return image
        }

        /**
         * Subscribes to the bitmap the drawing dialog posts through signatureViewModel, then shows
         * the dialog. Each drawn bitmap is passed to uploadSignatureBitmap.
         */
        internal fun showSignatureDialog(fieldObject: FieldObject, bEB: BaseElementsBuilder) {
            bEB.signatureViewModel.itemSelectedEvent.observe(bEB.fragmentActivity, Observer { selectedItem: Bitmap ->
                uploadSignatureBitmap(fieldObject, selectedItem, bEB)
            })

            val signatureFragment = SignatureFragment()
            signatureFragment.show(bEB.fragmentActivity.supportFragmentManager, SignatureFragment.TAG)
        }

        /**
         * Starts the upload, then reflects its state on the field. The field's views are found by
         * tagLookupId, so the field view must already be in mContentLayout. While loading, the
         * submit button is greyed out and disabled. On success, fileUrl gets the returned URL and
         * the bitmap is shown. On error, the field goes back to the placeholder with no URL.
         */
        internal fun uploadSignatureBitmap(fieldObject: FieldObject, renderedSignature: Bitmap, bEB: BaseElementsBuilder) {
            bEB.signatureViewModel.uploadBitmap(renderedSignature)
            val signatureImageView =
                bEB.mContentLayout.findViewWithTag<LinearLayout>(fieldObject.tagLookupId)
                    .findViewById<ImageView>(R.id.signatureImageView)
            val signatureImageViewClear =
                bEB.mContentLayout.findViewWithTag<LinearLayout>(fieldObject.tagLookupId)
                    .findViewById<ImageView>(R.id.signatureImageViewClear)
            val signatureHolderPlaceholderTextView =
                bEB.mContentLayout.findViewWithTag<LinearLayout>(fieldObject.tagLookupId)
                    .findViewById<TextView>(R.id.signatureHolderPlaceholderTextView)
            val submitFormButton =
                bEB.mFormContentWrapper.findViewById<TextView>(R.id.submitFormButton)
            // fileUrl is looked up again inside each callback rather than captured beforehand.
            bEB.signatureViewModel.uploadEvent.observe(bEB.fragmentActivity, Observer { response: CallState<String> ->
                val fileUrl =
                    bEB.mContentLayout.findViewWithTag<LinearLayout>(fieldObject.tagLookupId)
                        .findViewById<TextView>(R.id.fileUrl)
                if (response is CallState.Success<String>) {
                    val data = response.data
                    fileUrl.text = data
                    submitFormButton.isEnabled = true
                    submitFormButton.setBackgroundColor(bEB.mAppearanceProvider.colorAction)
                    signatureImageView.setImageBitmap(renderedSignature)
                    signatureImageView.visibility = View.VISIBLE
                    signatureImageViewClear.visibility = View.VISIBLE
                    signatureHolderPlaceholderTextView.visibility = View.GONE
                } else if (response is CallState.Loading) {
                    submitFormButton.setBackgroundColor(Color.GRAY)
                    submitFormButton.isEnabled = false
                } else if (response is CallState.Error) {
                    fileUrl.text = ""
                    submitFormButton.isEnabled = true
                    submitFormButton.setBackgroundColor(bEB.mAppearanceProvider.colorAction)
                    signatureImageView.setImageDrawable(null)
                    signatureImageView.visibility = View.GONE
                    signatureImageViewClear.visibility = View.GONE
                    signatureHolderPlaceholderTextView.visibility = View.VISIBLE
                }
                // onDismiss is called after every event, including Loading.
                bEB.signatureViewModel.onDismiss()
            })
        }

    }

}
