package com.norrevex.fmskit.details

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.norrevex.fmskit.models.FieldObject
import com.norrevex.fmskit.models.OptionObject
import com.norrevex.fmskit.models.PaymentItemObject

/**
 * Handles radio button and checkbox list fields for [BaseElementsBuilder]. A list is a vertical
 * group tagged with the field's lookup id, holding its title then the buttons (a [RadioGroup]
 * whose tag is the chosen value, or a column of checkboxes), which is the shape
 * [SubmissionHelper] and [ConditionsChecker] read back.
 */
object SelectorListFieldHelper {

    @JvmStatic
    fun addRadioButtonListField(context: Context, elementsBuilder: BaseElementsBuilder, field: FieldObject) {
        val group = RadioGroup(context)
        group.orientation = LinearLayout.VERTICAL
        group.tag = field.answer ?: "" // the selection ConditionsChecker reads: none yet
        val payment = field.isPaymentField
        val labels = if (payment) field.items.map { it.listValue } else field.options.map { it.listValue }
        labels.forEachIndexed { index, label ->
            val button = RadioButton(context)
            button.id = View.generateViewId()
            button.text = label
            button.setTextColor(elementsBuilder.mAppearanceProvider.primaryTextColor)
            group.addView(button)
            button.setOnCheckedChangeListener { view, isChecked ->
                if (!isChecked) return@setOnCheckedChangeListener
                if (payment) {
                    selectPaymentItem(view, field.items[index], elementsBuilder, field)
                } else {
                    selectOption(view, field.options[index], elementsBuilder, field)
                }
                group.tag = field.answer
                elementsBuilder.mCheckCondListener?.checkForKey(field.tagLookupId)
            }
        }
        addGroupView(context, elementsBuilder, field, group)
    }

    @JvmStatic
    fun addCheckboxListField(context: Context, elementsBuilder: BaseElementsBuilder, field: FieldObject) {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val payment = field.isPaymentField
        val labels = if (payment) field.items.map { it.listValue } else field.options.map { it.listValue }
        labels.forEachIndexed { index, label ->
            val box = CheckBox(context)
            box.id = View.generateViewId()
            box.text = label
            box.setTextColor(elementsBuilder.mAppearanceProvider.primaryTextColor)
            column.addView(box)
            box.setOnCheckedChangeListener { view, isChecked ->
                if (payment) {
                    checkPaymentItem(isChecked, view, field.items[index], elementsBuilder, field)
                } else {
                    checkOption(isChecked, view, field.options[index], elementsBuilder, field)
                }
                elementsBuilder.mCheckCondListener?.checkForKey(field.tagLookupId)
            }
        }
        addGroupView(context, elementsBuilder, field, column)
    }

    private fun addGroupView(context: Context, elementsBuilder: BaseElementsBuilder, field: FieldObject, buttons: View) {
        val rowView = LinearLayout(context)
        rowView.orientation = LinearLayout.VERTICAL
        rowView.id = View.generateViewId()
        rowView.tag = field.tagLookupId
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        rowView.setPadding(padding, padding / 2, padding, padding / 2)
        elementsBuilder.setViewBackground(rowView, field)

        val title = TextView(context)
        title.text = field.nameWithRequired
        title.setTextColor(elementsBuilder.mAppearanceProvider.primaryTextColor)
        rowView.addView(title)
        rowView.addView(buttons)

        elementsBuilder.contentLayoutAddView(field, rowView, elementsBuilder.mDefaultParams)
    }

    private fun selectOption(view: View, option: OptionObject, elementsBuilder: BaseElementsBuilder, field: FieldObject) {
        if (field.fieldSetParentId != null) {
            updateFieldsetRadioButtonOptionQuantities(true, option, elementsBuilder, field)
        } else {
            field.onOptionSelectionChanged(true, option.id, field, false)
        }
        field.answer = option.itemValue
        field.answerName = option.itemValue
        field.answerIndices = arrayOf(field.options.indexOf(option))
        field.isOtherAnswerSelected = option.isOther
        if (field.isOtherAnswerSelected) {
            elementsBuilder.getOtherOptionBuilder(view, field).show()
        }
    }

    private fun selectPaymentItem(view: View, item: PaymentItemObject, elementsBuilder: BaseElementsBuilder, field: FieldObject) {
        if (field.fieldSetParentId != null) {
            updateFieldsetRadioButtonPaymentItemQuantities(true, item, elementsBuilder, field)
        } else {
            field.onPaymentItemSelectionChanged(true, item.id, field, false)
        }
        field.answer = item.listValue
        field.answerName = item.name
        field.answerIndices = arrayOf(field.items.indexOf(item))
        field.isOtherAnswerSelected = item.isOther
        if (field.isOtherAnswerSelected) {
            elementsBuilder.getOtherOptionBuilder(view, field).show()
        }
        val amount = if (field.isOtherAnswerSelected) 0.0 else item.amount
        elementsBuilder.mUpdateAmntListener?.updateAmountsMap(field, amount, false)
    }

    /** The checked indices of a checkbox list, in list order, after one box changed. */
    private fun checkedIndices(field: FieldObject, index: Int, checked: Boolean): Array<Int> {
        val indices = (field.answerIndices ?: arrayOf()).toMutableList()
        indices.remove(index)
        if (checked) indices.add(index)
        indices.sort()
        return indices.toTypedArray()
    }

    private fun checkOption(checked: Boolean, view: View, option: OptionObject, elementsBuilder: BaseElementsBuilder, field: FieldObject) {
        if (field.fieldSetParentId != null) {
            updateFieldsetCheckboxOptionQuantities(checked, option, elementsBuilder, field)
        } else {
            field.onOptionSelectionChanged(checked, option.id, field, false)
        }
        field.answerIndices = checkedIndices(field, field.options.indexOf(option), checked)
        val values = field.answerIndices.map { field.options[it].itemValue }
        field.answer = values.joinToString(", ")
        field.answerName = field.answer
        field.isOtherAnswerSelected = field.answerIndices.any { field.options[it].isOther }
        if (option.isOther && checked) {
            elementsBuilder.getOtherOptionBuilder(view, field).show()
        }
    }

    private fun checkPaymentItem(checked: Boolean, view: View, item: PaymentItemObject, elementsBuilder: BaseElementsBuilder, field: FieldObject) {
        if (field.fieldSetParentId != null) {
            updateFieldsetCheckboxPaymentItemQuantities(checked, item, elementsBuilder, field)
        } else {
            field.onPaymentItemSelectionChanged(checked, item.id, field, false)
        }
        field.answerIndices = checkedIndices(field, field.items.indexOf(item), checked)
        val selected = field.answerIndices.map { field.items[it] }
        field.answer = selected.joinToString(", ") { it.listValue }
        field.answerName = selected.joinToString(", ") { it.name }
        field.isOtherAnswerSelected = selected.any { it.isOther }
        if (item.isOther && checked) {
            elementsBuilder.getOtherOptionBuilder(view, field).show()
        }
        // The field's amount is the sum of the checked items (an "other" item's amount comes from
        // what the user types).
        val amount = selected.filter { !it.isOther }.sumOf { it.amount }
        elementsBuilder.mUpdateAmntListener?.updateAmountsMap(field, amount, false)
    }

    /** A fieldset copy's choice is tracked on its fieldset parent, as for dropdowns. */
    @JvmStatic
    fun updateFieldsetRadioButtonOptionQuantities(selected: Boolean, option: OptionObject, elementsBuilder: BaseElementsBuilder, selectedFieldObject: FieldObject) {
        val parentField = elementsBuilder.mFormObject.getFieldWithId(selectedFieldObject.fieldSetParentId)
        parentField.onOptionSelectionChanged(selected, option.id, selectedFieldObject, false)
    }

    @JvmStatic
    fun updateFieldsetCheckboxOptionQuantities(selected: Boolean, option: OptionObject, elementsBuilder: BaseElementsBuilder, selectedFieldObject: FieldObject) {
        val parentField = elementsBuilder.mFormObject.getFieldWithId(selectedFieldObject.fieldSetParentId)
        parentField.onOptionSelectionChanged(selected, option.id, selectedFieldObject, false)
    }

    @JvmStatic
    fun updateFieldsetRadioButtonPaymentItemQuantities(selected: Boolean, item: PaymentItemObject, elementsBuilder: BaseElementsBuilder, selectedFieldObject: FieldObject) {
        val parentField = elementsBuilder.mFormObject.getFieldWithId(selectedFieldObject.fieldSetParentId)
        parentField.onPaymentItemSelectionChanged(selected, item.id, selectedFieldObject, false)
    }

    @JvmStatic
    fun updateFieldsetCheckboxPaymentItemQuantities(selected: Boolean, item: PaymentItemObject, elementsBuilder: BaseElementsBuilder, selectedFieldObject: FieldObject) {
        val parentField = elementsBuilder.mFormObject.getFieldWithId(selectedFieldObject.fieldSetParentId)
        parentField.onPaymentItemSelectionChanged(selected, item.id, selectedFieldObject, false)
    }
}
