/*
 * Builds the Android views for one form, adding a row to the form's content layout for each field
 * and wiring listeners that report focus, edits and choices back to the hosting screen.
 * addElementToLayout switches on the field type and hands off to a builder for that type. Most
 * builders inflate a layout, style it from the inherited appearance provider and finish in
 * contentLayoutAddView. That method either appends the row or slots it in just before the end
 * marker of the field's fieldset. The listener fields are shared by every row, are read when a
 * handler runs and are cleared by prepareToRelease. Dropdowns go through an activity-scoped
 * bottom-sheet view model, and "other" answers go through chained dialogs that write into the
 * field object and the running amount totals.
 */
package com.norrevex.fmskit.details;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.norrevex.fmskit.FmsApplication;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.interfaces.OnFragmentInteractionListener;
import com.norrevex.fmskit.interfaces.OnNeedsCheckConditions;
import com.norrevex.fmskit.interfaces.OnNeedsUpdateAmounts;
import com.norrevex.fmskit.interfaces.OnRetrieveFundNames;
import com.norrevex.fmskit.interfaces.OnShowDatePicker;
import com.norrevex.fmskit.list.BottomSheetSelectorFragment;
import com.norrevex.fmskit.list.BottomSheetSelectorItem;
import com.norrevex.fmskit.list.BottomSheetSelectorViewModel;
import com.norrevex.fmskit.list.SignatureViewModel;
import com.norrevex.fmskit.models.FieldObject;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.OptionObject;
import com.norrevex.fmskit.models.PaymentItemObject;
import com.norrevex.fmskit.utils.CompatUtils;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.CustomTextInputLayout;
import com.norrevex.fmskit.utils.HtmlUtils;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.fmskit.utils.NetworkUtils;
import com.norrevex.fmskit.utils.TType;
import com.norrevex.fmskit.utils.TextWatcherAdapter;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * mContext, mAppearanceProvider, unknownElementFound and helpers such as setViewBackground,
 * setEditTextStyle and getMaterialDialogBuilder are not declared here and come from
 * BaseBuilderHelper.
 */
@SuppressWarnings("WeakerAccess")
public class BaseElementsBuilder extends BaseBuilderHelper  {
    /**
     * Set to true at the start of every addElementToLayout call and set back to false only when
     * the switch reaches default. After a call it is false only for types with no case here. It
     * stays true when unknownElementFound skips the switch entirely.
     */
    boolean elementFoundInBaseElementBuilder = false;

    /**
     * Every field row and the title header are added to this layout, and findEditTextForTag and
     * the fieldset insertion search it by tag.
     */
    LinearLayout mContentLayout;
    LinearLayout mPaymentContentLayout;
    /**
     * handleBannerImage shows or hides this wrapper depending on whether the form has an image.
     */
    LinearLayout mBannerWrapperLayout;
    LayoutInflater mLayoutInflater;
    FormObject mFormObject;
    /**
     * One params instance is shared by every row added here: full width, height wrapping the
     * content, and 5 px side margins, since setMargins takes pixels rather than dp.
     */
    LinearLayout.LayoutParams mDefaultParams;
    LinearLayout mFormContentWrapper;

    /**
     * Taken from the activity in the constructor and left null when the activity does not
     * implement the interface; the share button and the IME Done action call it without a check.
     */
    OnFragmentInteractionListener mInteractionListener;
    /**
     * The focus listener and the text-change validation check this for null, but the date,
     * dropdown and editor-action handlers call it directly, so it must be set before those rows
     * are used.
     */
    OnNeedsCheckConditions mCheckCondListener;
    /**
     * addElementToLayout calls this for payment fields that have an answer, so it must be set
     * before such fields are built.
     */
    OnNeedsUpdateAmounts mUpdateAmntListener;
    OnRetrieveFundNames mRetrieveFundNames;
    OnShowDatePicker mShowDP;

    /**
     * Overwritten by each addElementToLayout call; Date rows use the listener passed with their
     * own call.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener;
    /**
     * Extra key under which requestBrowseFiles puts the field's tag lookup id on the file-picker
     * intent.
     */
    public static final String PICKFILE_ID = "PICKFILE_ID";

    protected final FragmentActivity fragmentActivity;
    /**
     * Both view models come from a ViewModelProvider keyed on the activity, so any fragment scoped
     * to the same activity gets the same instances.
     */
    protected final BottomSheetSelectorViewModel bottomSheetSelectorViewModel;
    protected final SignatureViewModel signatureViewModel;

    /**
     * The scroll view must contain the four container ids looked up below, or the matching fields
     * stay null.
     */
    BaseElementsBuilder(FormObject formObject, ScrollView scrollView, LayoutInflater layoutInflater, FragmentActivity fragmentActivity) {
        super(fragmentActivity);

        mLayoutInflater = layoutInflater;
        mFormObject = formObject;

        mBannerWrapperLayout = scrollView.findViewById(R.id.formBannerWrapperLayout);
        mContentLayout = scrollView.findViewById(R.id.formContentLayout);
        mPaymentContentLayout = scrollView.findViewById(R.id.paymentContentLayout);
        mFormContentWrapper = scrollView.findViewById(R.id.formContentWrapper);

        mDefaultParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDefaultParams.setMargins(5, 0, 5, 0);

        // The activity is the only source of the interaction listener; there is no setter for it.
        if (fragmentActivity instanceof OnFragmentInteractionListener) {
            mInteractionListener = (OnFragmentInteractionListener) fragmentActivity;
        }

        this.fragmentActivity = fragmentActivity;
        bottomSheetSelectorViewModel = new ViewModelProvider(fragmentActivity).get(BottomSheetSelectorViewModel.class);
        signatureViewModel = new ViewModelProvider(fragmentActivity).get(SignatureViewModel.class);
    }

    /**
     * Entry point for one field: records the date listener and the found flag, builds the row for
     * the field's type, then, for payment fields, feeds the saved answer's matching items into the
     * amount totals.
     */
    void addElementToLayout(FieldObject fieldObject, DatePickerDialog.OnDateSetListener onDateSetListener) {

        elementFoundInBaseElementBuilder = true;
        this.onDateSetListener = onDateSetListener;
        // When the inherited unknownElementFound flag is set, no row is built and no amounts are
        // reported for this or any later field.
        if (!unknownElementFound) {

            switch (fieldObject.getType()) {
                case Section:
                    addSectionHeaderForField(fieldObject);
                    break;
                case Static:
                    addTextViewForField(fieldObject);
                    break;
                case Divider:
                    addDividerForField(fieldObject);
                    break;
                case EmptySpace:
                    addEmptySpaceForField(fieldObject);
                    break;
                case StarRating:
                    addStarRatingForField(fieldObject);
                    break;
                case Text:
                    addEditTextForFieldWithInputType(fieldObject, InputType.TYPE_CLASS_TEXT, true);
                    break;
                // Memo is the only text-like type built with singleLine false, together with the
                // multi-line input flag.
                case Memo:
                    addEditTextForFieldWithInputType(fieldObject, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, false);
                    break;
                case Email:
                    addEditTextForFieldWithInputType(fieldObject, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, true);
                    break;
                case Tel:
                    addEditTextForFieldWithInputType(fieldObject, InputType.TYPE_CLASS_PHONE, true);
                    break;
                case Letters:
                    addEditTextForFieldWithInputType(fieldObject, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME, true);
                    break;
                // The decimal flag lets the number keyboard accept a point, so values such as 12.5
                // can be typed.
                case Numbers:
                    addEditTextForFieldWithInputType(fieldObject, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, true);
                    break;
                case PersonName:
                    addPersonNameSectionForField(fieldObject);
                    break;
                case Checkbox:
                    // Checkbox and Radio lists are built by SelectorListFieldHelper, which gets
                    // this builder so it can reach its layouts and listeners.
                    SelectorListFieldHelper.addCheckboxListField(mContext, this, fieldObject);
                    break;
                case Radio:
                    SelectorListFieldHelper.addRadioButtonListField(mContext, this, fieldObject);
                    break;
                case Dropdown:
                    addDropdownField(fieldObject);
                    break;
                case Address:
                    addAddressForField(fieldObject);
                    break;
                case Date:
                    addDatePickerForField(fieldObject, this.onDateSetListener);
                    break;
                case FileUpload:
                    addFileUploadForField(fieldObject);
                    break;
                case DigitalSignature:
                  addDigitalSignatureField(fieldObject);
                  break;
                default:
                    // The flag is reset here so callers can tell this class had no builder for the
                    // type.
                    elementFoundInBaseElementBuilder = false;
                    break;
            }


            // Once the widget is built, each payment item whose amount appears in the saved answer
            // is added to the totals. The amount must not directly follow a digit or a point, so
            // an amount of 5.0 does not match an answer that contains 15.0.
            if (fieldObject.isPaymentField()) {

                // A null or empty answer skips the totals, so a payment field with nothing saved
                // adds nothing.
                if (fieldObject.getAnswer() != null && !fieldObject.getAnswer().isEmpty()) {

                    if (fieldObject.getItems() != null) {
                        //loop through all the payment items that were selected. Set up a key/value pair in hashmap of green details
                        for (int i = 0; i < fieldObject.getItems().size(); i++) {
                            PaymentItemObject item = fieldObject.getItems().get(i);

                            //If it is a payment item that was selected, add it to the map TO update balance
                            if (Pattern.compile("(?<![\\d.])" + Pattern.quote(String.valueOf(item.getAmount()))).matcher(fieldObject.getAnswer()).find()) {
                                // Called once for each matching item, so two items whose amounts
                                // both appear in the answer both reach the totals.
                                mUpdateAmntListener.updateAmountsMap(fieldObject, item.getAmount(), false);

                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs the base cleanup, then drops the five listener references. Handlers that check for null
     * then stop reporting, and the others need the references set again before use.
     */
    @Override
    protected void prepareToRelease() {
        super.prepareToRelease();
        mInteractionListener = null;
        mCheckCondListener = null;
        mUpdateAmntListener = null;
        mRetrieveFundNames = null;
        mShowDP = null;
    }


    /**
     * These setters only assign. Handlers read the fields when they run, not when they are built,
     * so a listener set after the rows are built is still used.
     */
    public void setmCheckCondListener(OnNeedsCheckConditions mCheckCondListener) {
        this.mCheckCondListener = mCheckCondListener;
    }

    public void setmShowDP(OnShowDatePicker mShowDP) {
        this.mShowDP = mShowDP;
    }

    public void setmUpdateAmntListener(OnNeedsUpdateAmounts mUpdateAmntListener) {
        this.mUpdateAmntListener = mUpdateAmntListener;
    }

    public void setmRetrieveFundNames(OnRetrieveFundNames mRetrieveFundNames) {
        this.mRetrieveFundNames = mRetrieveFundNames;
    }

    /**
     * Appends the header straight to the content layout instead of going through
     * contentLayoutAddView, so it ends up above the fields only if it is called before them.
     */
    protected void addTitleElements() {

        //find imageView and if there is an image, load it using Picasso
        handleBannerImage();
        String title = mFormObject.getName();
        String description = mFormObject.getDescription();
        View titleView;

        // Inflating with a null parent ignores the root's XML layout params; mDefaultParams is
        // applied when the view is added below.
        titleView = mLayoutInflater.inflate(R.layout.fms_header_elements_layout, null);

        TextView titleHeaderTextView = titleView.findViewById(R.id.titleHeaderTextView);
        titleHeaderTextView.setTextColor(mAppearanceProvider.getPrimaryTextColor());

        if (KitUtils.isNullOrEmpty(title)) {
            // A null or empty form name shows the "form not available" string in place of a title.
            titleHeaderTextView.setText(mContext.getText(R.string.form_not_available));

        } else {
            // Clickable plus LinkMovementMethod makes links inside the HTML title respond to taps.
            titleHeaderTextView.setClickable(true);
            titleHeaderTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // The title is parsed with CSS colour support, while the description below uses
            // compact mode.
            Spanned result = CompatUtils.fromHtml(title, Html.FROM_HTML_OPTION_USE_CSS_COLORS);

            titleHeaderTextView.setText(result);
        }

        TextView subtitleHeaderTextView = titleView.findViewById(R.id.subtitleHeaderTextView);
        subtitleHeaderTextView.setTextColor(mAppearanceProvider.getSecondaryTextColor());

        // With no description the subtitle is GONE, so it takes no space at all.
        if (KitUtils.isNullOrEmpty(description)) {
            subtitleHeaderTextView.setVisibility(View.GONE);
        } else {
            subtitleHeaderTextView.setVisibility(View.VISIBLE);
            subtitleHeaderTextView.setClickable(true);
            subtitleHeaderTextView.setMovementMethod(LinkMovementMethod.getInstance());
            Spanned result = CompatUtils.fromHtml(description, Html.FROM_HTML_MODE_COMPACT);

            subtitleHeaderTextView.setText(result);
        }

        TextView occurrenceDateTextView = titleView.findViewById(R.id.occurrenceDateTextView);
        // The occurrence line shows only when the form reports an occurrence date, using its long
        // string form.
        if (mFormObject.hasOccurrenceDate()) {
            occurrenceDateTextView.setVisibility(View.VISIBLE);
            occurrenceDateTextView.setText(mFormObject.getOccurrenceDateLongString());
        } else {
            occurrenceDateTextView.setVisibility(View.GONE);
        }

        ImageView imageButton = titleView.findViewById(R.id.shareItemImageButton);
        imageButton.setColorFilter(mAppearanceProvider.getPrimaryTextColor());
        imageButton.setBackgroundColor(mAppearanceProvider.getBackgroundColor());
        imageButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("TextParseError")
            @Override
            public void onClick(View v) {
                // Locale.US keeps any numeric formatting in the URL free of the device's locale
                // digits. The pattern receives the FMS base URL, the form id and the TType value,
                // in that order.
                String urlString = String.format(Locale.US, Constants.FORM_URL, NetworkUtils.getBaseUrlFMS(mContext), mFormObject.getId(),
                        TType.ministryOne.getValue());
                // The share text is built from a format string holding the form name and the URL,
                // and handed to the activity's interaction listener.
                mInteractionListener.shareMessage(mContext.getString(R.string.share_event_format_string, mFormObject.getName(), urlString));
            }
        });

        mContentLayout.addView(titleView, mDefaultParams);
    }

    /**
     * Shows the banner and has Picasso load the image URL into it asynchronously when the form has
     * an image; otherwise the whole wrapper is hidden.
     */
    private void handleBannerImage() {

        if (mFormObject.isHasImage()) {
            mBannerWrapperLayout.setVisibility(View.VISIBLE);
            ImageView imageView = mBannerWrapperLayout.findViewById(R.id.bannerImageView);
            Picasso.with(mContext).load(mFormObject.getImageUrl()).into(imageView);
        } else {
            mBannerWrapperLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a 1 px line in the primary text colour, with 16 dp side margins and 10 px above and
     * below.
     */
    protected void addDividerForField(FieldObject fieldObject) {
        View rowView = mLayoutInflater.inflate(R.layout.fms_section_divider_layout, null);
        // Fresh ids keep repeated inflations of the same layout from sharing an id inside the
        // content layout.
        rowView.setId(View.generateViewId());

        setViewBackground(rowView, fieldObject);

        LinearLayout divider = rowView.findViewById(R.id.divider);
        divider.setId(View.generateViewId());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);

        layoutParams.setMargins(KitUtils.convertDpToPixel(16f, mContext), 10, KitUtils.convertDpToPixel(16f, mContext), 10);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(mAppearanceProvider.getPrimaryTextColor());

        contentLayoutAddView(fieldObject, rowView, mDefaultParams);
    }

    /**
     * Section headers carry the field's tag lookup id as their view tag, so they can be found
     * again with findViewWithTag.
     */
    protected void addSectionHeaderForField(FieldObject fieldObject) {
        View rowView = mLayoutInflater.inflate(R.layout.fms_section_layout, null);

        setViewBackground(rowView, fieldObject);

        rowView.setId(View.generateViewId());
        rowView.setTag(fieldObject.getTagLookupId());
        TextView sectionHeaderText = rowView.findViewById(R.id.sectionHeaderTextView);
        sectionHeaderText.setText(fieldObject.getContent());
        sectionHeaderText.setTextColor(mAppearanceProvider.getPrimaryTextColor());

        contentLayoutAddView(fieldObject, rowView, mDefaultParams);
    }

    /**
     * An inflated spacer that takes the field's tag so it can be found by findViewWithTag like
     * other rows.
     */
    protected void addEmptySpaceForField(FieldObject fieldObject) {
        View rowView = mLayoutInflater.inflate(R.layout.fms_empty_space_layout, null);

        setViewBackground(rowView, fieldObject);

        rowView.setId(View.generateViewId());
        rowView.setTag(fieldObject.getTagLookupId());
        contentLayoutAddView(fieldObject, rowView, mDefaultParams);
    }

    //This will need to put the text from a placeholder back in
    protected OnFocusChangeListener onFocusChangeListenerForViewTag(final String viewTag, final String placeHolderText, final boolean required) {
        return new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                handleFocusStyling(v);
                // Focus styling is still applied when no condition listener is set, but the hint
                // and required-field handling are skipped as well.
                if (mCheckCondListener == null) {
                    return;
                }

                if (hasFocus) {
                    mCheckCondListener.update(viewTag, false);
                    if (!(v instanceof TextInputEditText)) {
                        return;
                    }

                    if (!KitUtils.isNullOrEmptyOrWhitespace(placeHolderText)) {
                        final TextInputEditText finalView = (TextInputEditText) v;
                        // A Handler built with no looper binds to the current thread's looper;
                        // focus callbacks arrive on the UI thread, so the posted hint update runs
                        // there too.
                        Handler handler = new Handler();

                        if (finalView != null) {
                            // The hint is restored 100 ms after focus arrives rather than at once.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finalView.setHint(placeHolderText); //Put back the placeholder text.
                                }
                            }, 100);
                        }
                    }
                } else {
                    mCheckCondListener.checkForKey(viewTag);

                    if (!(v instanceof TextInputEditText)) {
                        return;
                    }

                    TextInputEditText editText = (TextInputEditText) v;

                    if (editText != null) {

                        if (!KitUtils.isNullOrEmptyOrWhitespace(placeHolderText)) {
                            // Clearing the hint on focus loss means the placeholder shows only
                            // while the field has focus.
                            editText.setHint(""); //Remove the placeholder text.
                        }

                        // Only required fields whose text is empty or whitespace are flagged, and
                        // only on focus loss.
                        if (required && KitUtils.isNullOrEmptyOrWhitespace(editText.getText().toString())) {
                            // A Material edit text sits in a frame inside its TextInputLayout, so
                            // the layout is two parents up; it must be a CustomTextInputLayout for
                            // this cast to hold.
                            CustomTextInputLayout textInputLayout = (CustomTextInputLayout) editText.getParent().getParent();//find other parent
                            if (textInputLayout != null) {
                                textInputLayout.setError("This field is required");
                                // Helper text is turned off while the error shows so the two do
                                // not compete for the same line.
                                textInputLayout.setHelperTextEnabled(false);
                                textInputLayout.setErrorEnabled(true);
                            }
                        }
                    }
                }
            }
        };
    }


    // Re-checks conditional logic when the user moves on from the field with the keyboard.
    protected OnEditorActionListener onEditorActionListenerForViewTag(final String viewTag) {
        return new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Both Next and Done re-run the conditions for this key, so dependent fields
                // update without waiting for a focus change.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {

                    mCheckCondListener.checkForKey(viewTag);

                }

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mInteractionListener.hideSoftKeyboard();
                    // Clearing focus after Done also fires the focus-loss listener, which runs
                    // checkForKey a second time.
                    v.clearFocus();
                }

                // Returning false leaves the action unconsumed, so the system still handles it,
                // for example by moving focus on Next.
                return false;
            }
        };
    }

    /**
     * Builds a new drawable from the background's constant state, tints it with SRC_IN and sets it
     * back. A missing background throws inside the try and is only printed, leaving the view
     * unchanged.
     */
    private void tintView(View view, int tintColor) {
        try {
            Drawable background = view.getBackground().getConstantState().newDrawable();
            background.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            //noinspection deprecation
            view.setBackground(background);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the upload row: title, help text, an optional label, progress and file-name widgets
     * tinted from the theme, an optional template link, and a bordered drop area that opens the
     * file picker.
     */
    private void addFileUploadForField(FieldObject fieldObject) {

      View rowView = mLayoutInflater.inflate(R.layout.fms_file_upload_layout, null);

      setViewBackground(rowView, fieldObject);

      rowView.setTag(fieldObject.getTagLookupId());
      rowView.setId(View.generateViewId());

      int errorRedColor = ContextCompat.getColor(mContext,android.R.color.holo_red_light);
      TextView errorText = rowView.findViewById(R.id.errorTextView);
      errorText.setTextColor(errorRedColor);

      TextView fieldTitle = rowView.findViewById(R.id.fieldTitle);
      fieldTitle.setText(fieldObject.getName());
      fieldTitle.setTextColor(mAppearanceProvider.getPrimaryTextColor());

      TextView fieldDescription = rowView.findViewById(R.id.fieldDescription);
      fieldDescription.setText(fieldObject.getHelpText());
      fieldDescription.setTextColor(mAppearanceProvider.getSecondaryTextColor());

      TextView optionalText = rowView.findViewById(R.id.optionalText);
      optionalText.setTextColor(mAppearanceProvider.getPrimaryTextColor());
      // The optional label is shown only for fields that are not required; required fields keep
      // the layout's own visibility for it.
      if (!fieldObject.isRequired())  {
        optionalText.setVisibility(View.VISIBLE);
      }

      ProgressBar progressBar = rowView.findViewById(R.id.progressBar);
      progressBar.setProgressTintList(ColorStateList.valueOf(mAppearanceProvider.getColorAction()));

      ImageView filenameIconCompleted = rowView.findViewById(R.id.filenameIconCompleted);
      filenameIconCompleted.setImageTintList(ColorStateList.valueOf(mAppearanceProvider.getColorAction()));

      ImageView filenameIcon = rowView.findViewById(R.id.filenameIcon);
      filenameIcon.setImageTintList(ColorStateList.valueOf(mAppearanceProvider.getPrimaryTextColor()));

      TextView filenameText = rowView.findViewById(R.id.filenameText);
      filenameText.setTextColor(mAppearanceProvider.getPrimaryTextColor());

      ImageButton closeButtonBackground = rowView.findViewById(R.id.closeButton);
      closeButtonBackground.setImageTintList(ColorStateList.valueOf(mAppearanceProvider.getPrimaryTextColor()));

      TextView fileTemplateText = rowView.findViewById(R.id.fileTemplateText);
      // The template link shows only when the upload options have a template, and tapping it
      // starts a download of that file.
      if (fieldObject.fileUploadOptionsObject().hasTemplate()) {
        fileTemplateText.setTextColor(mAppearanceProvider.getColorAction());
        fileTemplateText.setText(fieldObject.fileUploadOptionsObject().getTemplateText());
        fileTemplateText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_download_icon,0,0,0);
        ColorStateList colors = ColorStateList.valueOf(mAppearanceProvider.getColorAction());
        // Compound drawable tints exist only from API 23, so older devices show the icon untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
          fileTemplateText.setCompoundDrawableTintList(colors);
        fileTemplateText.setCompoundDrawablePadding(16);

        fileTemplateText.setOnClickListener(view -> startDownload(fieldObject));
      } else {
        fileTemplateText.setVisibility(View.GONE);
      }

      ConstraintLayout uploadConstraintLayout = rowView.findViewById(R.id.uploadConstraintLayout);
      // The drop area's background must be a GradientDrawable, or this cast throws; the fill and
      // the 2 px stroke are set on it directly.
      GradientDrawable uploadConstraintLayoutBackground = (GradientDrawable) uploadConstraintLayout.getBackground();
      uploadConstraintLayoutBackground.setColor(mAppearanceProvider.getBackgroundColor());
      uploadConstraintLayoutBackground.setStroke(2, mAppearanceProvider.getSecondaryTextColor());
      // Clipping to the outline keeps child views inside the drop area's shape.
      uploadConstraintLayout.setClipToOutline(true);

      ColorStateList colors;

      ImageView uploadImageView = rowView.findViewById(R.id.uploadImageView);
      colors = ColorStateList.valueOf(mAppearanceProvider.getSecondaryTextColor());
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        uploadImageView.setImageTintList(colors);
      uploadImageView.setBackgroundColor(mAppearanceProvider.getBackgroundColor());

      TextView uploadTextView = rowView.findViewById(R.id.uploadTextView);
      uploadTextView.setTextColor(mAppearanceProvider.getSecondaryTextColor());


      uploadConstraintLayout.setOnClickListener(v -> requestBrowseFiles(fieldObject));

      contentLayoutAddView(fieldObject, rowView, mDefaultParams);

    }

    /**
     * Opens a content picker limited to the listed image, document, archive, audio and video
     * types, and tags the request with the field's lookup id.
     */
    private void requestBrowseFiles(FieldObject fieldObject) {
      String[] mimeTypes = {
        "image/jpg",
        "image/jpeg",
        "image/tiff",
        "image/tif",
        "image/bmp",
        "image/png",

        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/pdf",

        "application/mspowerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",

        "application/vnd.ms-excel",

        "application/zip",

        "audio/mpeg",
        "video/3gpp",
        "video/mp4",
        "video/avi",
        "video/quicktime",
        "audio/x-wav"
      };


      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

      // The accepted types are narrowed by EXTRA_MIME_TYPES below.
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      // The type is set to all types so the picker accepts the intent, and the list passed in
      // EXTRA_MIME_TYPES then narrows what can be picked.
      intent.setType("*/*");
      intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
      // mContext must be an Activity for the casts below. The result comes back to that activity
      // under request code 478.
      intent.putExtra(PICKFILE_ID, fieldObject.getTagLookupId());
      ((Activity) mContext).startActivityForResult(intent, 478);
      ((Activity) mContext).onActivityReenter(478, intent);
    }

    /**
     * Queues the field's template file on the system DownloadManager and saves it under its
     * template file name in the public Downloads folder, with a MIME type taken from that name.
     */
    private void startDownload(FieldObject fieldObject) {


      DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
      Uri uri = Uri.parse(fieldObject.fileUploadOptionsObject().getTemplateFileUrl());

      DownloadManager.Request request = new DownloadManager.Request(uri);

      request.setTitle(fieldObject.fileUploadOptionsObject().getTemplateFileName());

      request.setDescription("Downloading");
      request.setMimeType(HtmlUtils.getMimeType(fieldObject.fileUploadOptionsObject().getTemplateFileName()));
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fieldObject.fileUploadOptionsObject().getTemplateFileName());

      // When downloading music and videos they will be listed in the player
      request.allowScanningByMediaScanner();

      // Notify user when download is completed
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

      // Start download
      downloadManager.enqueue(request);

    }

    /**
     * Builds a standard text row and returns its edit text so callers can add filters or
     * listeners. The hint comes from the field name with its required marker, not from the
     * placeholder argument.
     */
    protected TextInputEditText addEditTextWithDetails(String viewTag, String placeholder, String helperText, String initialValue, int inputType, boolean singleLine, FieldObject rowObject) {

        View rowView = mLayoutInflater.inflate(R.layout.fms_edit_text_layout, null);

        setViewBackground(rowView, rowObject);

        rowView.setTag(viewTag);
        rowView.setId(View.generateViewId());

        CustomTextInputLayout textInputLayout = rowView.findViewById(R.id.editableTextInputLayout);
        TextInputEditText editableTextInputEditText = rowView.findViewById(R.id.editableTextInputEditText);

        if(textInputLayout != null) {
            textInputLayout.setHint(rowObject.getNameWithRequired());
            setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), textInputLayout);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getSecondaryTextColor(), textInputLayout);
            textInputLayout.setErrorEnabled(true);
            if (rowObject != null) {
                // The validation watcher is attached before the initial text is set. Filling in a
                // saved answer therefore already runs checkForKey and validateEditText once, when
                // the condition listener is set.
                setTextInputLayoutValidation(editableTextInputEditText, rowObject);
            }
        }

        if(!KitUtils.isNullOrEmpty(initialValue)) {
            editableTextInputEditText.setText(initialValue);
        }

        setEditTextStyle(editableTextInputEditText, rowObject);

        editableTextInputEditText.setSingleLine(singleLine);
        // setInputType runs after setSingleLine, so the input type passed in, including any
        // multi-line flag, has the final say.
        editableTextInputEditText.setInputType(inputType);

        //maybe a cleaner way to do this- setting error to something and then disabling to hide
        textInputLayout.setHelperText(helperText);
        textInputLayout.setError("ERR");
        // Helper text is coloured with the secondary text colour and stays visible while no error
        // is shown.
        textInputLayout.setHelperTextColor(ColorStateList.valueOf(mAppearanceProvider.getSecondaryTextColor()));
        textInputLayout.setHelperTextEnabled(true);
        textInputLayout.setErrorEnabled(false);

        // The focus listener captures the field's placeholder and required flag, so the hint and
        // required error follow this field's settings.
        editableTextInputEditText.setOnFocusChangeListener(onFocusChangeListenerForViewTag(viewTag, rowObject.getPlaceholder(), rowObject.isRequired()));
        editableTextInputEditText.setOnEditorActionListener(onEditorActionListenerForViewTag(viewTag));

        contentLayoutAddView(rowObject, rowView, mDefaultParams);

        return editableTextInputEditText;
    }

    /**
     * After every edit, if the condition listener is set, re-checks conditions for the field's key
     * and runs SubmissionHelper.validateEditText for the field against the whole content layout.
     */
    private void setTextInputLayoutValidation(TextInputEditText editableTextInputEditText, FieldObject fieldObject) {
        editableTextInputEditText.addTextChangedListener(new TextWatcherAdapter() {



            @Override
            public void afterTextChanged(Editable editable) {
                if (mCheckCondListener != null) {
                    mCheckCondListener.checkForKey(fieldObject.getTagLookupId());
                    SubmissionHelper.validateEditText(fieldObject,mContentLayout);
                }
            }
        }
        ) ;
    }

    /**
     * setFilters replaces the filter array instead of adding to it, so the Letters branch has to
     * include the length filter again. For example, maxLength 20 yields a length filter plus the
     * letters filter, and maxLength 0 yields the letters filter alone.
     */
    protected void addEditTextForFieldWithInputType(FieldObject fieldObject, int inputType, boolean singleLine) {
        TextInputEditText textInputEditText = addEditTextWithDetails(fieldObject.getTagLookupId(), fieldObject.getCombinedNamePlaceholder(), fieldObject.getHelpText(), fieldObject.getAnswer(), inputType, singleLine, fieldObject);
        if (fieldObject.getMaxLength() > 0) {
          textInputEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(fieldObject.getMaxLength())});
        }


      if (fieldObject.getType() == KitUtils.FormFieldType.Letters) {
          if (fieldObject.getMaxLength() > 0) {
            textInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fieldObject.getMaxLength()), KitUtils.getEditTextFilter()});
          } else {
            textInputEditText.setFilters(new InputFilter[]{KitUtils.getEditTextFilter()});
          }
        }
    }

    /**
     * Shows static HTML in a WebView with file and content access turned off. The content is
     * sanitised first, then wrapped in a template that supplies theme colours and padding.
     */
    protected void addTextViewForField(FieldObject fieldObject) {

        View rowView = mLayoutInflater.inflate(R.layout.fms_static_text_layout, null);

        setViewBackground(rowView, fieldObject);
        rowView.setTag(fieldObject.getTagLookupId());

        WebView staticWebView = rowView.findViewById(R.id.staticWebView);
        WebSettings webSettings = staticWebView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);

        Context context = staticWebView.getContext();
        // Padding is converted from 16 dp to pixels here and then handed to dpToHtmlPx for the
        // HTML template.
        float paddingLeft = KitUtils.convertDpToPixel(16f, context);
        float paddingRight = KitUtils.convertDpToPixel(16f, context);

        int backgroundColor = mAppearanceProvider.getBackgroundColor();

        // Rows inside a fieldset use the secondary-button background colour for the web view;
        // other rows use the normal background.
        int colorFromThemeApp = fieldObject.isFieldsetChildField()
                ? mAppearanceProvider.getBackgroundColorForSecondaryButton()
                : backgroundColor;

        setViewBackground(rowView, fieldObject);

        // The template takes colours without the leading hash, so a value such as "#AABBCC"
        // becomes "AABBCC".
        String colorSecondaryTextTheme = mAppearanceProvider.getSecondaryTextColorString().replace("#", "");
        String colorAccentTheme = mAppearanceProvider.getColorAccentString().replace("#", "");

        String wrappedString = wrapHtml(context, HtmlUtils.sanitizeHtmlTags(fieldObject.getContent()), colorSecondaryTextTheme, colorAccentTheme, paddingLeft, paddingRight);

        staticWebView.setBackgroundColor(colorFromThemeApp);
        // A null base URL leaves relative links and resources in the content with nothing to
        // resolve against.
        staticWebView.loadDataWithBaseURL(null, wrappedString, "text/html", "utf-8", null);

        contentLayoutAddView(fieldObject, rowView, mDefaultParams);
    }


    /**
     * The wrapper string's positional arguments are filled in this order: HTML, secondary text
     * colour, accent colour, left padding, right padding.
     */
    private String wrapHtml(Context context, String html, String colorSecondaryTextTheme, String colorAccentTheme, float paddingLeft, float paddingRight) {
        return context.getString(R.string.wrapper_html, html, colorSecondaryTextTheme, colorAccentTheme, HtmlUtils.dpToHtmlPx(context, paddingLeft), HtmlUtils.dpToHtmlPx(context, paddingRight));
    }

    /**
     * Builds a first-name and last-name pair under one heading. Both inputs share one focus
     * listener and one editor listener bound to the field's tag, so either input reports the same
     * key.
     */
    protected void addPersonNameSectionForField(FieldObject rowObject) {
        View rowView = mLayoutInflater.inflate(R.layout.fms_person_name_layout, null);

        setViewBackground(rowView, rowObject);

        rowView.setTag(rowObject.getTagLookupId());
        TextView sectionHeaderText = rowView.findViewById(R.id.personNameSectionHeaderTextView);
        sectionHeaderText.setText(rowObject.getName());
        sectionHeaderText.setTextColor(mAppearanceProvider.getColorAccent());

        TextView helperText = rowView.findViewById(R.id.helperTextView);

        if (KitUtils.isNullOrEmpty(rowObject.getHelpText())) {
            helperText.setVisibility(View.GONE);
        } else {
            helperText.setVisibility(View.VISIBLE);
            helperText.setText(rowObject.getHelpText());
            helperText.setTextColor(mAppearanceProvider.getSecondaryTextColor());
        }

        CustomTextInputLayout personNameFirstNameTextInputLayout = rowView.findViewById(R.id.personNameFirstNameTextInputLayout);
        CustomTextInputLayout personNameLastNameTextInputLayout = rowView.findViewById(R.id.personNameLastNameTextInputLayout);

        CustomTextInputLayout[] personNameTextInputLayouts = {personNameFirstNameTextInputLayout, personNameLastNameTextInputLayout};
        for (CustomTextInputLayout textInputLayout: personNameTextInputLayouts) {
            setInputTextLayoutDefaultColor(mAppearanceProvider.getSecondaryTextColor(), textInputLayout);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getSecondaryTextColor(), textInputLayout);
            setViewBackground(textInputLayout, rowObject);
        }

        // For required fields, both hints are replaced by the required variants from string
        // resources.
        if (rowObject.isRequired()) {
            personNameFirstNameTextInputLayout.setHint(mContext.getString(R.string.person_name_first_name_required));
            personNameLastNameTextInputLayout.setHint(mContext.getString(R.string.person_name_last_name_required));
        }
        OnFocusChangeListener focusChangeListener = onFocusChangeListenerForViewTag(rowObject.getTagLookupId(), rowObject.getPlaceholder(), rowObject.isRequired());
        OnEditorActionListener onEditorActionListener = onEditorActionListenerForViewTag(rowObject.getTagLookupId());

        TextInputEditText personNameFirstName = rowView.findViewById(R.id.personNameFirstName);
        TextInputEditText personNameLastName = rowView.findViewById(R.id.personNameLastName);
        // The same maximum length applies to each name part on its own, not to the two combined.
        if (rowObject.getMaxLength() > 0) {
          personNameFirstName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rowObject.getMaxLength())});
          personNameLastName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rowObject.getMaxLength())});
        }



        TextInputEditText[] personNameNames = {personNameFirstName, personNameLastName};
        for (TextInputEditText editText: personNameNames) {
            setEditTextStyle(editText);

            editText.setOnFocusChangeListener(focusChangeListener);
            editText.setOnEditorActionListener(onEditorActionListener);

            // Only required fields get the per-edit validation watcher on each input.
            if (rowObject.isRequired()) {
                setTextInputLayoutValidation(editText,rowObject);

            }
        }

        contentLayoutAddView(rowObject, rowView, mDefaultParams);
    }

    /**
     * Builds a five-input address block under one heading, sharing one focus listener and one
     * editor listener across all inputs, all bound to the field's tag.
     */
    protected void addAddressForField(FieldObject rowObject) {
        View rowView = mLayoutInflater.inflate(R.layout.fms_address_layout, null);

        setViewBackground(rowView, rowObject);

        rowView.setTag(rowObject.getTagLookupId());
        TextView sectionHeaderText = rowView.findViewById(R.id.addressSectionHeader);
        sectionHeaderText.setText(rowObject.getName());
        sectionHeaderText.setTextColor(mAppearanceProvider.getColorAccent());

        TextView helperText = rowView.findViewById(R.id.helperTextView);

        if (KitUtils.isNullOrEmpty(rowObject.getHelpText())) {
            helperText.setVisibility(View.GONE);
        } else {
            helperText.setVisibility(View.VISIBLE);
            helperText.setText(rowObject.getHelpText());
            helperText.setTextColor(mAppearanceProvider.getSecondaryTextColor());
        }

        CustomTextInputLayout addressLineOneTextInputLayout = rowView.findViewById(R.id.addressLineOneTextInputLayout);
        CustomTextInputLayout addressLineTwoTextInputLayout = rowView.findViewById(R.id.addressLineTwoTextInputLayout);
        CustomTextInputLayout addressCityTextInputLayout = rowView.findViewById(R.id.addressCityTextInputLayout);
        CustomTextInputLayout addressStateTextInputLayout = rowView.findViewById(R.id.addressStateTextInputLayout);
        CustomTextInputLayout addressZipCodeTextInputLayout = rowView.findViewById(R.id.addressZipCodeTextInputLayout);

        CustomTextInputLayout[] addressInputTextLayouts = {addressLineOneTextInputLayout, addressLineTwoTextInputLayout, addressCityTextInputLayout, addressStateTextInputLayout, addressZipCodeTextInputLayout};
        for (CustomTextInputLayout textInputLayout: addressInputTextLayouts) {
            setInputTextLayoutDefaultColor(mAppearanceProvider.getSecondaryTextColor(), textInputLayout);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getSecondaryTextColor(), textInputLayout);
        }

        // Address line two keeps its plain hint even when the field is required; the other four
        // get required hints.
        if (rowObject.isRequired()) {
            addressLineOneTextInputLayout.setHint(mContext.getString(R.string.address_line_one_required));
            addressCityTextInputLayout.setHint(mContext.getString(R.string.address_city_required));
            addressStateTextInputLayout.setHint(mContext.getString(R.string.address_state_required));
            addressZipCodeTextInputLayout.setHint(mContext.getString(R.string.address_zip_code_required));
        }
        OnFocusChangeListener focusChangeListener = onFocusChangeListenerForViewTag(rowObject.getTagLookupId(), rowObject.getPlaceholder(), rowObject.isRequired());
        OnEditorActionListener onEditorActionListener = onEditorActionListenerForViewTag(rowObject.getTagLookupId());

        TextInputEditText addressLineOneEditText = rowView.findViewById(R.id.addressLineOne);
        TextInputEditText addressLineTwoEditText = rowView.findViewById(R.id.addressLineTwo);
        TextInputEditText addressCityEditText = rowView.findViewById(R.id.addressCity);
        TextInputEditText addressStateEditText = rowView.findViewById(R.id.addressState);
        TextInputEditText addressZipCodeEditText = rowView.findViewById(R.id.addressZipCode);

        // Starts as an empty array and is applied only when a maximum length is set, so inputs
        // otherwise keep their layout's filters.
        InputFilter[] filters = new InputFilter[0];
        if (rowObject.getMaxLength() > 0) {
          filters = new InputFilter[] {new InputFilter.LengthFilter(rowObject.getMaxLength())};
        }

        TextInputEditText[] addressEditTexts = {addressLineOneEditText, addressLineTwoEditText, addressCityEditText, addressStateEditText, addressZipCodeEditText};
        for (TextInputEditText editText: addressEditTexts) {
            setEditTextStyle(editText);
            editText.setOnFocusChangeListener(focusChangeListener);
            editText.setOnEditorActionListener(onEditorActionListener);

            if (rowObject.getMaxLength() > 0) {
              editText.setFilters(filters);
            }

            if (rowObject.isRequired()) {
                setTextInputLayoutValidation(editText,rowObject);
            }
        }

        // The zip input, the last of the five, is given the Next action, which the shared editor
        // listener turns into a condition check.
        addressZipCodeEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        contentLayoutAddView(rowObject, rowView, mDefaultParams);
    }

    /**
     * Finds the row tagged viewTag in the content layout and returns its edit text. Only rows
     * built by addEditTextWithDetails have that child id, and the row must exist or the lookup
     * throws.
     */
    private TextInputEditText findEditTextForTag(String viewTag) {
        View rowView = mContentLayout.findViewWithTag(viewTag);
        TextInputEditText editableTextInputEditText = rowView.findViewById(R.id.editableTextInputEditText);
        return editableTextInputEditText;
    }


    /**
     * Builds a text row for a date, validates every change against the web-service date format,
     * and opens the date picker when the field gains focus or is tapped.
     */
    protected void addDatePickerForField(FieldObject fieldObject, final DatePickerDialog.OnDateSetListener mDateSetListener) {
        // The input type is the date variation with no class bits set.
        TextInputEditText editText  = addEditTextWithDetails(fieldObject.getTagLookupId(), fieldObject.getCombinedNamePlaceholder(), fieldObject.getHelpText(), fieldObject.getAnswer(), InputType.TYPE_DATETIME_VARIATION_DATE, true, fieldObject);

        //Editable updates even if field is cleared by calendar later. Good way to verify date format.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Standard method for TextWatcher.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String dateString = s.toString();
                // A valid date clears the error and re-runs the conditions for the key; any other
                // text, typed or left by the picker, shows the date format error.
                if(KitUtils.isValidDateForFormat(dateString, KitUtils.DateFormatType.DATE_TIME_WEBSERVICES_SEND)){
                    editText.setError(null);

                    mCheckCondListener.update(fieldObject.getTagLookupId(), false);
                    mCheckCondListener.checkForKey(fieldObject.getTagLookupId());

                } else {
                    editText.setError(mContext.getString(R.string.date_format_error));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Standard method for TextWatcher.
            }
        });



        // This replaces the focus listener set by addEditTextWithDetails, so date rows drop its
        // focus styling, placeholder and required-error handling.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCheckCondListener.update(fieldObject.getTagLookupId(), false);
                    showDatePickerWithListenerAndTitleForView(mDateSetListener, fieldObject.getCombinedNamePlaceholder(), fieldObject.getTagLookupId());
                }
            }
        });

        // The click listener covers taps on a field that already has focus, where no focus change
        // fires.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerWithListenerAndTitleForView(mDateSetListener, fieldObject.getCombinedNamePlaceholder(), fieldObject.getTagLookupId());
            }
        });
    }

    /**
     * Opens the date picker on today's date, themed from the appearance provider, with today and
     * the days one week before and after highlighted. It is handed to mShowDP together with the
     * field's tag lookup id.
     */
    protected void showDatePickerWithListenerAndTitleForView(final DatePickerDialog.OnDateSetListener mDateSetListener, String dialogTitle, String viewTagLookupId) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(mDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setThemeDark(!mAppearanceProvider.isLightTheme());
        datePickerDialog.vibrate(true);
        datePickerDialog.dismissOnPause(true);
        datePickerDialog.showYearPickerFirst(true);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(mAppearanceProvider.getColorAction());
        datePickerDialog.setCancelColor(mAppearanceProvider.getColorAction());
        datePickerDialog.setOkColor(mAppearanceProvider.getColorAction());
        datePickerDialog.setTitle(dialogTitle);

        Calendar today = Calendar.getInstance();

        Calendar earlier = Calendar.getInstance();
        // Adding a WEEK_OF_MONTH unit moves the date by seven days, so these two calendars fall
        // seven days before and after today.
        earlier.add(Calendar.WEEK_OF_MONTH, -1);

        Calendar later = Calendar.getInstance();
        later.add(Calendar.WEEK_OF_MONTH, 1);

        Calendar[] daysArray = {today, earlier, later};
        datePickerDialog.setHighlightedDays(daysArray);
        mShowDP.showDatePickerWithTag(datePickerDialog, viewTagLookupId);
    }

    /**
     * Builds a text row with input type 0 (TYPE_NULL), so the keyboard does not edit it. Focus or
     * a tap opens the bottom-sheet selector in its place.
     */
    protected void addDropdownField(FieldObject rowObject) {
        TextInputEditText editText = addEditTextWithDetails(rowObject.getTagLookupId(), rowObject.getCombinedNamePlaceholder(), rowObject.getHelpText(), rowObject.getAnswer(), 0, true, rowObject);

        // This replaces the standard focus listener but repeats its styling and condition calls;
        // it does not restore the placeholder or show the required error.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            handleFocusStyling(view);

            if (hasFocus) {
                mCheckCondListener.update(rowObject.getTagLookupId(), false);
                showBottomSheetSelectorForField(rowObject);
            } else {
                mCheckCondListener.checkForKey(rowObject.getTagLookupId());
            }
        });

        editText.setOnClickListener(view -> showBottomSheetSelectorForField(rowObject));
    }

    private void addDigitalSignatureField(FieldObject rowObject) {
          DigitalSignature.Companion.addDigitalSignatureField(this, rowObject);
    }

    /**
     * Tints the edit text's background with the secondary text colour. The empty state set matches
     * every state, and the same tint is applied on focus gain and focus loss.
     */
    protected void handleFocusStyling(View view) {
        if (view instanceof TextInputEditText) {
            ColorStateList fillColor = new ColorStateList(new int[][]{new int[]{}},
                    new int[]{mAppearanceProvider.getSecondaryTextColor()});
            ((TextInputEditText) view).setBackgroundTintList(fillColor);
        }
    }

    /**
     * Builds the list for the bottom sheet from the field's options or payment items, marks the
     * current answer, wires the selection back into the field, and shows the sheet.
     */
    protected void showBottomSheetSelectorForField(FieldObject rowObject) {
        Object selectedItem = null;

        // Only the first answer index counts as the current selection; an empty or null index
        // array leaves nothing marked.
        if (rowObject.getAnswerIndices() != null && rowObject.getAnswerIndices().length > 0) {

            if (rowObject.isPaymentField()) {
                selectedItem = rowObject.getItems().get(rowObject.getAnswerIndices()[0]);
            } else {
                selectedItem = rowObject.getOptions().get(rowObject.getAnswerIndices()[0]);
            }
        }

        List<BottomSheetSelectorItem<?>> listSelectorItems = new ArrayList<>();

        if (rowObject.isPaymentField()) {
            for(PaymentItemObject item: rowObject.getItems()) {
                // An item is selectable if its quantity is unlimited (null) or above zero, or if
                // this field already selected it. For example, an item with quantity 0 that this
                // field already chose stays selectable, while one it did not choose is disabled.
                boolean selectable = item.getQuantity() == null ||
                        item.getQuantity() > 0 ||
                        rowObject.getSelectedPaymentItems().contains(item);

                // The marked item is matched by reference, which works because selectedItem came
                // from the same list.
                listSelectorItems.add(new BottomSheetSelectorItem<>(item.getListValue(), item == selectedItem, item, null, selectable));
            }
        } else {
            for(OptionObject option: rowObject.getOptions()) {
                boolean selectable = (option.getQuantity() == null ||
                                option.getQuantity() > 0 ||
                                rowObject.getSelectedOptions().contains(option));
                listSelectorItems.add(new BottomSheetSelectorItem<>(option.getListValue(), option == selectedItem, option, null, selectable));
            }
        }

        // The last argument is passed as false; the items and the combined name/placeholder title
        // go into the shared view model.
        bottomSheetSelectorViewModel.initialize(listSelectorItems, rowObject.getCombinedNamePlaceholder(), mAppearanceProvider, false);

        // The event holds one observer: each observe call replaces the one from an earlier
        // opening, so only the field shown now receives the selection.
        bottomSheetSelectorViewModel.getItemSelectedEvent().observe(fragmentActivity, val -> {
            // The edit text is looked up by tag when the selection arrives, so the row must still
            // be in the content layout then.
            TextInputEditText editText = findEditTextForTag(rowObject.getTagLookupId());
            if (rowObject.isPaymentField()) {
                DropdownFieldHelper.selectPaymentItem(true, editText, (PaymentItemObject) val.getValue(), this, rowObject);
            } else {
                DropdownFieldHelper.selectOption(true, editText, (OptionObject) val.getValue(), this, rowObject);
            }
        });

        BottomSheetSelectorFragment<?> fragment = new BottomSheetSelectorFragment<>();
        // No arguments are passed to the fragment; the list and title were put into the
        // activity-scoped view model just before.
        fragment.show(fragmentActivity.getSupportFragmentManager(), "bottomSheetSelector");
    }

    /**
     * Returns a builder that the caller shows. Payment fields get a name dialog that leads into a
     * price dialog, and other fields get a single free-text dialog. Touching outside cancels only
     * when the field is optional.
     */
    protected MaterialDialog.Builder getOtherOptionBuilder(final View v, final FieldObject fieldObject){
        if (fieldObject.isPaymentField()) {

            return  getMaterialDialogBuilder()
                    .title(fieldObject.getCombinedNamePlaceholder())
                    .content(R.string.button_list_item_name_title)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .canceledOnTouchOutside(!fieldObject.isRequired())
                    .autoDismiss(false)
                    .onPositive((dialog, which) -> otherOptionPositiveClick(fieldObject, dialog))
                    .cancelListener(dialogInterface -> {
                        fieldObject.setAnswerName(FmsApplication.application.getString(R.string.other));
                        showOtherOptionPriceInput(v, fieldObject);
                    })
                    .input(R.string.button_list_item_name_hint, R.string.input_name_prefill, !fieldObject.isRequired(), (dialog, input) -> {
                        // For required fields, blank or whitespace input ends the callback, and no
                        // price dialog opens.
                        if (fieldObject.isRequired() && KitUtils.isNullOrEmptyOrWhitespace(dialog.getInputEditText().getText().toString())) {
                            return;
                        }
                        // An empty name falls back to the "other" string, so the price dialog
                        // always has a label to show.
                        fieldObject.setAnswerName(!TextUtils.isEmpty(input.toString()) ? input.toString() : dialog.getContext().getString(R.string.other));
                        showOtherOptionPriceInput(v, fieldObject);
                    });
        } else {

            return getMaterialDialogBuilder()
                    .title(fieldObject.getCombinedNamePlaceholder())
                    .content(R.string.other_button_title)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .canceledOnTouchOutside(!fieldObject.isRequired())
                    .input(R.string.other_input_hint, R.string.other_input_prefill, !fieldObject.isRequired(), new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            otherOptionValidationInputNonPayment(v, fieldObject, input);
                        }
                    });
        }
    }

    /**
     * Asks for the amount of the "other" payment. Cancelling applies the default price from
     * resources; positive presses are validated by otherOptionValidationPositive; the entered text
     * goes to otherOptionValidationInputPayment.
     */
    private void showOtherOptionPriceInput(final View v, final FieldObject fieldObject){
        getMaterialDialogBuilder().title(fieldObject.getCombinedNamePlaceholder())
                .content(fieldObject.getAnswerName())
                .inputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER)
                .autoDismiss(false)
                .cancelListener(dialogInterface -> {
                    String price = FmsApplication.application.getString(R.string.other_option_default_price);
                    otherOptionValidationInputPayment(fieldObject.getAnswerName(), v, fieldObject, price);
                })
                .onPositive((dialog, which) -> otherOptionValidationPositive(fieldObject, dialog))
                .input(R.string.button_list_item_amount_hint, R.string.input_prefill, (dialog, input) -> otherOptionValidationInputPayment(fieldObject.getAnswerName(), v, fieldObject, input))
                .show();
    }

    /**
     * Writes the "other" text into the field view and the field object. A single-choice list gets
     * the "Other: " prefix; otherwise the view's current text is prepended, so a checkbox labelled
     * Other with input Blue becomes "Other: Blue".
     */
    private void otherOptionValidationInputNonPayment(View v, FieldObject fieldObject, CharSequence input) {
        String text = input.toString();

        if(fieldObject.isSingleChoiceList()) {
            //If it is a single choice list, prefix the text with "Other".
            text = "Other: " + text;
        } else if (v instanceof EditText) {
            text = ((EditText)v).getText() + ": " + text;
        } else if (v instanceof CheckBox) {
            text = ((CheckBox)v).getText() + ": " + text;
        } else if (v instanceof RadioButton) {
            text = ((RadioButton)v).getText() + ": " + text;
        }

        if (v instanceof EditText) {
            ((EditText) v).setText(text);
        } else if (v instanceof CheckBox) {
            ((CheckBox) v).setText(text);
        } else if (v instanceof RadioButton) {
            ((RadioButton) v).setText(text);
        }


        // The raw input, without any prefix, is what gets stored as the other answer.
        fieldObject.setOtherAnswer(input.toString());
        fieldObject.setOtherAnswerSelected(true);
    }

    private void otherOptionValidationInputPayment(String oldText, View v, FieldObject fieldObject, CharSequence input) {
        // Null or empty input changes nothing, so no label, answer or total is touched.
        if (input == null || input.length() < 1) {
            return;
        }
        // The label joins the name and the amount as typed, for example "Gift" and "25" give
        // "Gift: 25".
        String text = oldText + ": " + input.toString();

        if (v instanceof EditText) {
            ((EditText) v).setText(text);
        } else if (v instanceof CheckBox) {
            ((CheckBox) v).setText(text);
        } else if (v instanceof RadioButton) {
            ((RadioButton) v).setText(text);
        }

        String inputText = input.toString();
        // Only the first character is removed, so the currency_symbol string must be a single
        // character for the stripped value to parse.
        if (input.toString().startsWith(mContext.getString(R.string.currency_symbol))) {
            inputText = input.toString().substring(1);
        }

        fieldObject.setOtherAnswer(inputText);
        fieldObject.setOtherAnswerSelected(true);

        //Has to be done different for other kind of payment fields
        double currentCost = 0.00;
        // Once the loop ends, currentCost holds the amount of the last answer index, or zero when
        // there are no indices.
        for (int j : fieldObject.getAnswerIndices()) {
            PaymentItemObject payOption = fieldObject.getItems().get(j);
            currentCost = payOption.getAmount();
        }

        //Update the green details in footer when a field amount is entered
        if(NumberUtils.isNumber(inputText)) {
            mUpdateAmntListener.updateAmountsMap(fieldObject, Double.parseDouble(inputText), true);
            currentCost += Double.parseDouble(inputText);
        }

        // For single-choice lists the answer indices are cleared and the field's listed-item
        // amount is reported as 0.0, leaving the entered amount as the field's value.
        if (fieldObject.isSingleChoiceList()) {
            fieldObject.setAnswerIndices(new Integer[0]);

            //Update the hashmap with the new price, for the field.
            mUpdateAmntListener.updateAmountsMap(fieldObject, 0.0, false);
        } else if (v instanceof EditText) {
            ((EditText) v).setText(text);
        } else if (v instanceof CheckBox) {
            ((CheckBox) v).setText(text);
        } else if (v instanceof RadioButton) {
            ((RadioButton) v).setText(text);
        }
    }

    /**
     * Keeps the price dialog open with a toast when a required amount is blank, the text is not a
     * number, or a required amount is below 0.01. For example, "0" is rejected for a required
     * field and accepted for an optional one.
     */
    private void otherOptionValidationPositive(FieldObject fieldObject,  MaterialDialog dialog) {
        if (fieldObject.isRequired() && KitUtils.isNullOrEmptyOrWhitespace(dialog.getInputEditText().getText().toString())){
            Toast.makeText(mContext,"Amount is required", Toast.LENGTH_SHORT).show();
            return;
        }
        String text = cleanEnteredAmount(dialog);
        if (!NumberUtils.isNumber(text)) {
            Toast.makeText(mContext, "Valid amount required", Toast.LENGTH_SHORT).show();
        } else if (fieldObject.isRequired() && Double.parseDouble(text) < 0.01) {
            Toast.makeText(mContext, "Value must be an amount and cannot be $0.00", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Closes the name dialog unless the field is required and the input is blank, in which case a
     * toast is shown and the dialog stays open.
     */
    private void otherOptionPositiveClick(FieldObject fieldObject, MaterialDialog dialog) {
        if (fieldObject.isRequired() && KitUtils.isNullOrEmptyOrWhitespace(dialog.getInputEditText().getText().toString())){
            Toast.makeText(mContext, R.string.error_materialdialog_text_required, Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
        }
    }

    @NonNull
    private String cleanEnteredAmount(MaterialDialog dialog) {
        String text = dialog.getInputEditText().getText().toString();
        if (text.startsWith(mContext.getString(R.string.currency_symbol))) {
            text = text.toString().substring(1);
        }
        return text;
    }

    /**
     * Rows of a fieldset or its children are inserted just before the fieldset's END marker, so
     * they keep their arrival order inside the block. All other rows are appended.
     */
    public void contentLayoutAddView(FieldObject rowObject, View view, LinearLayout.LayoutParams layoutParams) {
        if (isACopiedFieldset(rowObject)) {

            // The fieldset itself has no parent id and uses its own id, so its rows land before
            // its own END marker.
            String parentFieldId = rowObject.getFieldSetParentId() != null
                    ? rowObject.getFieldSetParentId()
                    : rowObject.getId();

            String endLookupId = FieldObject.getTagLookupIdFromParts(parentFieldId, "END");
            View endFieldsetView = mContentLayout.findViewWithTag(endLookupId);
            // If no view carries the END tag, indexOfChild gives -1, and addView with index -1
            // appends at the end of the layout.
            int position = mContentLayout.indexOfChild(endFieldsetView);
            mContentLayout.addView(view, position, layoutParams);
        } else {
            mContentLayout.addView(view, layoutParams);
        }
    }

    /**
     * True for a fieldset and for any field inside one.
     */
    private boolean isACopiedFieldset(FieldObject rowObject) {

        return rowObject.isFieldset() || rowObject.isFieldsetChildField();
    }

    /**
     * Builds nothing, so a StarRating field adds no row even though the found flag stays true.
     */
    protected void addStarRatingForField(FieldObject fieldObject) {
    }




}
