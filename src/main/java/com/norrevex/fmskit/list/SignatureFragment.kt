/*
 * Shows a full-screen dialog where the user draws a signature, then hands the finished bitmap to a
 * SignatureViewModel shared at activity scope, so any observer of that model's item event in the
 * same activity receives it. Setup follows the lifecycle: the layout is inflated, buttons and
 * colors are wired in onViewCreated, the slide animation is set on the dialog window, and the
 * window is stretched to full screen in onStart once the dialog is showing.
 */
package com.norrevex.fmskit.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.github.gcacace.signaturepad.views.SignaturePad
import com.norrevex.fmskit.R
import com.norrevex.fmskit.utils.KitUtils
import com.norrevex.fmskit.utils.nestedChildren

class SignatureFragment: DialogFragment() {

    /**
     * Scoped to the hosting activity, so the activity and other fragments see this same instance;
     * this fragment only writes to it.
     */
    private val viewModel: SignatureViewModel by activityViewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.attributes?.windowAnimations = R.style.SlideDialogAnimation
    }

    override fun onStart() {
        super.onStart()

        // Runs after super.onStart, which shows the dialog, so the match-parent size replaces the
        // default dialog sizing.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here (false) because the dialog window takes the returned view as its
        // content.
        return inflater.inflate(R.layout.fms_signature_draw, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val signatureDrawLayout = view.findViewById<ConstraintLayout>(R.id.signatureDrawLayout)
        val signatureUnderline = view.findViewById<View>(R.id.signatureUnderline)
        val signaturePad = view.findViewById<SignaturePad>(R.id.signaturePad)
        val cancelImageView = view.findViewById<ImageView>(R.id.closeButton)
        val resetImageView = view.findViewById<ImageView>(R.id.resetButton)
        val saveImageView = view.findViewById<ImageView>(R.id.saveButton)

        cancelImageView.setOnClickListener {
            dismiss()
        }

        // Only wipes the drawn strokes; the dialog stays open.
        resetImageView.setOnClickListener {
            signaturePad.clear()
        }

        saveImageView.setOnClickListener {
            // The transparent variant keeps only the strokes on a clear background; it is rotated
            // by 270 degrees before being published, and the event is set before dismiss so it is
            // already delivered when the dialog closes.
            val rotatedBitmap = KitUtils.rotateBitmap(signaturePad.transparentSignatureBitmap, 270f)
            viewModel.selectItem(rotatedBitmap)
            dismiss()
        }

        view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.backgroundColorLight))
        // Tints every ImageView nested anywhere in the layout, which includes the close, reset and
        // save buttons, with the gray color.
        signatureDrawLayout.nestedChildren.filterIsInstance(ImageView::class.java).forEach { image ->
            image.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.grayImage))
        }
        signaturePad.setPenColor(ContextCompat.getColor(requireActivity(), R.color.textColorLight))
        signatureUnderline.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.grayImage))
    }

    companion object {
        val TAG: String = "signatureFragment"
    }
}
