/*
 * Applies a dropdown choice to a form field. It updates selection quantities on the field itself,
 * or on its fieldset parent when it has one, writes the chosen text into the input, records the
 * answer, and opens the other-option editor for a selected 'other' entry. Payment items follow the
 * same path and also report an amount to the builder's amount listener. For fieldsets, every other
 * instance in the parent's answers with the same field id and a selection gets its input text
 * reset to its first selected entry.
 */
package com.norrevex.fmskit.details

import android.view.View

import androidx.core.util.Pair

import com.google.android.material.textfield.TextInputEditText
import com.norrevex.fmskit.R
import com.norrevex.fmskit.models.FieldObject
import com.norrevex.fmskit.models.OptionObject
import com.norrevex.fmskit.models.PaymentItemObject

/**
 * Handles dropdown option and payment item selection for [BaseElementsBuilder].
 */
object DropdownFieldHelper {
    /**
     * The selected flag is passed on to the quantity update, and it decides whether an 'other'
     * option opens its editor.
     */
    @JvmStatic
    fun selectOption(
        selected: Boolean,
        editText: TextInputEditText,
        option: OptionObject,
        elementsBuilder: BaseElementsBuilder,
        selectedFieldObject: FieldObject
    ) {
        //fieldsets require more manipulation of the options
        if (selectedFieldObject.fieldSetParentId != null) {
            updateFieldsetOptionQuantities(selected, option, elementsBuilder, selectedFieldObject)
        } else {
            selectedFieldObject.onOptionSelectionChanged(selected, option.id, selectedFieldObject, false)
        }

        editText.setText(option.listValue)

        //set answer
        selectedFieldObject.apply {
            // Option answers store itemValue as both answer and answerName.
            answer = option.itemValue
            answerName = option.itemValue
            // Expects option to be in this field's options; otherwise indexOf yields -1 and that
            // is what gets stored.
            answerIndices = arrayOf(options.indexOf(option))
            // A deselected 'other' option leaves the flag false, so no editor opens below.
            isOtherAnswerSelected = option.isOther && selected
        }

        if (selectedFieldObject.isOtherAnswerSelected) {
            elementsBuilder.getOtherOptionBuilder(editText, selectedFieldObject).show()
        }
    }

    /**
     * Sends the quantity change through the fieldset parent and then refreshes the displayed text
     * of the field's other instances.
     */
    @JvmStatic
    fun updateFieldsetOptionQuantities(
        selected: Boolean,
        option: OptionObject,
        elementsBuilder: BaseElementsBuilder,
        selectedFieldObject: FieldObject
    ) {
        // Callers in this file reach this only when fieldSetParentId is non-null.
        val parentField = elementsBuilder.mFormObject.getFieldWithId(selectedFieldObject.fieldSetParentId)
        parentField.onOptionSelectionChanged(selected, option.id, selectedFieldObject, false)

        for (pair in parentField.fieldsetFieldObjectAnswers) {
            pair.second?.forEach {
                if (it !== selectedFieldObject) { //we already updated this one
                    // Example: if a fieldset was answered three times, it holds three instances
                    // with one id, and the two that were not just edited show their first selected
                    // option if they have one.
                    if (it.id == selectedFieldObject.id && it.selectedOptions.isNotEmpty()) {
                        // Assumes each such instance's view is currently in mContentLayout under
                        // its tagLookupId.
                        val view = elementsBuilder.mContentLayout.findViewWithTag<View>(it.tagLookupId)
                        view.findViewById<TextInputEditText>(R.id.editableTextInputEditText)
                            .setText((it.selectedOptions[0] as OptionObject).listValue)
                        // This ends only the current lambda call, so the loop moves on to the next
                        // instance.
                        return@forEach
                    }
                }
            }
        }
    }

    /**
     * Same flow as selectOption, except it also records an amount for the field at the end.
     */
    @JvmStatic
    fun selectPaymentItem(
        selected: Boolean,
        editText: TextInputEditText,
        item: PaymentItemObject,
        elementsBuilder: BaseElementsBuilder,
        selectedFieldObject: FieldObject
    ) {
        //fieldsets require more manipulation of the options
        if (selectedFieldObject.fieldSetParentId != null) {
            updateFieldsetPaymentItemQuantities(selected, item, elementsBuilder, selectedFieldObject)
        } else {
            selectedFieldObject.onPaymentItemSelectionChanged(selected, item.id, selectedFieldObject, false)
        }

        editText.setText(item.listValue)

        //set answer
        selectedFieldObject.apply {
            // Unlike options, payment answers keep the display text as answer and the item name as
            // answerName.
            answer = item.listValue
            answerName = item.name
            answerIndices = arrayOf(items.indexOf(item))
            isOtherAnswerSelected = item.isOther && selected
        }

        if (selectedFieldObject.isOtherAnswerSelected) {
            val oba = elementsBuilder.getOtherOptionBuilder(editText, selectedFieldObject)
            oba.show()
        }

        //setting some base amounts for tracking purposes
        val amountToAdd = if (selectedFieldObject.isOtherAnswerSelected) 0.0 else item.amount
        elementsBuilder.mUpdateAmntListener.updateAmountsMap(selectedFieldObject, amountToAdd, false)
    }

    /**
     * This mirrors updateFieldsetOptionQuantities, but it reads selectedPaymentItems instead of
     * selectedOptions.
     */
    @JvmStatic
    fun updateFieldsetPaymentItemQuantities(
        selected: Boolean,
        item: PaymentItemObject,
        elementsBuilder: BaseElementsBuilder,
        selectedFieldObject: FieldObject
    ) {
        val parentField = elementsBuilder.mFormObject.getFieldWithId(selectedFieldObject.fieldSetParentId)

        //update total prices and item quantities in selectedFieldObject's fieldset parent
        parentField.onPaymentItemSelectionChanged(selected, item.id, selectedFieldObject, false)

        for (pair in parentField.fieldsetFieldObjectAnswers) {
            pair.second?.forEach {
                //skip the instance we already updated (identity check)
                if (it !== selectedFieldObject){
                    // The instance's view must be in mContentLayout under tagLookupId, as in the
                    // option variant.
                    if (it.id == selectedFieldObject.id && it.selectedPaymentItems.isNotEmpty()) {
                        val view = elementsBuilder.mContentLayout.findViewWithTag<View>(it.tagLookupId)
                        val textInputEditText = view.findViewById<TextInputEditText>(R.id.editableTextInputEditText)
                        textInputEditText.setText((it.selectedPaymentItems[0] as PaymentItemObject).listValue)
                        return@forEach
                    }
                }
            }
        }
    }
}
