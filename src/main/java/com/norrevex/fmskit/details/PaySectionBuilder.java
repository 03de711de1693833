/*
 * Builds and runs the payment part of a form screen. It inflates the payment layout and lets the
 * user pick a saved card, a saved bank account, a new card, a new bank account or pay later. It
 * also keeps a running total that the host reads back through the getters. Fields elsewhere report
 * amounts through updateAmountsMap, which folds them into base, selections and user-input
 * subtotals. updateTotalDueAmountView then applies the discount, the user amounts and the
 * convenience fee in that order, and hides the whole payment area when the total is not above
 * zero. The fee, discount and recurring controls keep their choices on the shared FormObject, and
 * saved methods are offered only if setSavedPaymentDetails runs before setupPaymentDetails builds
 * the picker.
 */
package com.norrevex.fmskit.details;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.braintreepayments.cardform.OnCardFormSubmitListener;
import com.braintreepayments.cardform.utils.CardType;
import com.braintreepayments.cardform.view.CardEditText;
import com.braintreepayments.cardform.view.CardForm;
import com.braintreepayments.cardform.view.SupportedCardTypesView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norrevex.fmskit.R;
import com.norrevex.fmskit.interfaces.ActivityResumeListener;
import com.norrevex.fmskit.interfaces.OnFragmentInteractionListener;
import com.norrevex.fmskit.interfaces.OnRequestUserPermissions;
import com.norrevex.fmskit.interfaces.OnShowDatePicker;
import com.norrevex.fmskit.models.DiscountObject;
import com.norrevex.fmskit.models.FieldObject;
import com.norrevex.fmskit.models.FmsUserSession;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.models.UserInfo;
import com.norrevex.fmskit.services.FMSKitServices;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.CustomTextInputLayout;
import com.norrevex.fmskit.utils.Endpoints;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.fmskit.utils.TextWatcherAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the date-set listener of the recurring date pickers it creates, and as a
 * resume listener so it can re-check the sign-in state when the host comes back.
 */
public class PaySectionBuilder extends BaseBuilderHelper implements DatePickerDialog.OnDateSetListener, ActivityResumeListener {
    /**
     * Host callback that shows the date picker dialog; it is set through setmShowDP and used only
     * when showRecurringDatePicker opens a picker.
     */
    private OnShowDatePicker mShowDP;
    /**
     * Taken from the context in the constructor when the context implements the interface,
     * otherwise it stays null. It is used for the keyboard, toast and progress dialog calls.
     */
    private OnFragmentInteractionListener mInteractionListener;
    /**
     * Asked to request camera permission from the card-scan prompt when that permission has not
     * been granted yet.
     */
    private OnRequestUserPermissions mUserPermissionsListener;

    private LayoutInflater mLayoutInflater;
    private FormObject mFormObject;
    private LinearLayout mContentLayout;
    private LinearLayout mPaymentContentLayout;
    private LinearLayout.LayoutParams mDefaultParams;
    /**
     * Kept as a field so onActivityResumed can read or reset it. Only
     * setupRecurringPaymentElements assigns it, so it stays null when the form does not allow
     * recurring payments.
     */
    private CheckBox makeRecurringCheckbox;

    /**
     * Saved methods split by kind in setSavedPaymentDetails. Their order sets the first rows of
     * the payment picker, with cards before bank accounts.
     */
    private ArrayList<PaymentMethod> mSavedCCPayment;
    private ArrayList<PaymentMethod> mSavedACHPayment;

    /**
     * Per-field amount entries for amounts not reported as user input, keyed by the field's tag
     * lookup id. Each entry holds a value, a multiplier and a from-user flag, and value times
     * multiplier is the field's contribution.
     */
    private HashMap<String, HashMap<String, Double>> mAmountsMap;
    /**
     * Same entry layout as mAmountsMap, but for amounts reported with fromUser true. They are kept
     * apart so each field's old contribution can be subtracted from mAmountDueFromUserInput on its
     * next update.
     */
    private HashMap<String, HashMap<String, Double>> mAmountsFromUserMap;

    /**
     * Starts as Unknown, so isCard, isAch and every fee check report false until a method is
     * picked or setupPaymentDetails maps the form's single accepted type.
     */
    private KitUtils.PaymentType mSelectedPaymentType = KitUtils.PaymentType.Unknown;
    /**
     * Non-null only while a saved method is the current choice. Picking a new method sets it back
     * to null, and isCard and isAch read its kind when the type is Saved.
     */
    private PaymentMethod mSelectedPaymentMethod;
    private CardType mSelectedCardType = CardType.UNKNOWN;
    private KitUtils.BankAccountType mSelectedAccountType = KitUtils.BankAccountType.Unknown;

    /**
     * Row index of the last pick in the payment method dialog, used to preselect that row when the
     * dialog reopens; -1 means nothing is preselected.
     */
    private int selectedPaymentType = -1;

    /**
     * Subtotals kept by updateAmountsMap. Base comes from PaymentHidden fields, selections from
     * PaymentCalculated fields and non-user amounts, and user input from the remaining user
     * amounts. Only updateTotalDueAmountView combines them.
     */
    private double mAmountDueFromBaseItems = 0.0;
    private double mAmountDueFromUserInput = 0.0;
    private double mAmountDueFromSelections = 0.0;
    /**
     * Total from the last updateTotalDueAmountView call; it also decides whether the payment area
     * is visible.
     */
    private double mFinalAmount = 0.0;

    /**
     * Recurring inputs container, found in setupRecurringPaymentElements and kept for
     * onActivityResumed; it stays null when recurring is not set up.
     */
    private View inputsWrapper;

    /**
     * Both content layouts are looked up inside the given scroll view, which must contain
     * paymentContentLayout and formContentLayout. The margins of 5 given to setMargins are in
     * pixels, as LayoutParams margins always are.
     */
    PaySectionBuilder(FormObject formObject, ScrollView layout, LayoutInflater layoutInflater, Context context) {
        super(context);
        this.mContext = context;
        this.mLayoutInflater = layoutInflater;
        this.mFormObject = formObject;
        this.mPaymentContentLayout = layout.findViewById(R.id.paymentContentLayout);
        this.mContentLayout = layout.findViewById(R.id.formContentLayout);
        this.mDefaultParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mDefaultParams.setMargins(5, 5, 5, 5);
        // When the context does not implement the interaction listener, mInteractionListener stays
        // null.
        if (context instanceof OnFragmentInteractionListener) {
            this.mInteractionListener = (OnFragmentInteractionListener) context;
        }
        // Initialize arrays.
        this.mSavedACHPayment = new ArrayList<>();
        this.mSavedCCPayment = new ArrayList<>();
    }

    void setmShowDP(OnShowDatePicker mShowDP) {
        this.mShowDP = mShowDP;
    }

    void setmUserPermissionsListener(OnRequestUserPermissions mUserPermissionsListener) {
        this.mUserPermissionsListener = mUserPermissionsListener;
    }

    @Override
    protected void prepareToRelease() {
        // Runs the base release first, then drops the interaction and permission listener
        // references so the builder no longer points at the host.
        super.prepareToRelease();

        // Release other member references.
        this.mInteractionListener = null;
        this.mUserPermissionsListener = null;
    }

    /**
     * Called per form action. It inflates the payment elements, resets the amount maps and
     * subtotals, then sets up fees, discounts, recurring payments and the method picker. Order
     * matters: fee setup runs while no payment type is chosen, so it cannot show fee amounts yet.
     * The hide call right after it also hides the acceptance checkbox that setup may have made
     * visible, until a method is picked.
     */
    void addViewsForPaymentEnabledForm() {
        // Get the Layout of elements and add it to the main form content Layout.
        View paymentContentViews = mLayoutInflater.inflate(R.layout.fms_payment_elements_layout, null);
        // The view is inflated with a null root, so the XML root's own layout params are dropped.
        // mDefaultParams supplies match-parent width, wrap-content height and the margins when it
        // is added.
        this.mPaymentContentLayout.addView(paymentContentViews, mDefaultParams);

        // Initialize these amount trackers for each form action.
        this.mAmountsMap = new HashMap<>();
        // Fresh maps and zeroed subtotals mean amounts reported for an earlier action no longer
        // count; fields must report again through updateAmountsMap.
        this.mAmountsFromUserMap = new HashMap<>();
        this.mAmountDueFromBaseItems = 0.0;
        this.mAmountDueFromUserInput = 0.0;
        this.mAmountDueFromSelections = 0.0;

        // Set initial payment details and display them.
        if (mFormObject.hasConvenienceFee()) {
            setupConvenienceFeeElements();
        }
        hideConvenienceFeeElements(true);

        if (mFormObject.hasDiscounts()) {
            showDiscountElements();
        } else {
            hideDiscountElements();
        }

        // When recurring is not allowed, setupRecurringPaymentElements never runs.
        // makeRecurringCheckbox and inputsWrapper then stay null, and onActivityResumed does
        // nothing.
        if (mFormObject.isAllowRecurring()) {
            mPaymentContentLayout.findViewById(R.id.recurringPaymentElementsWrapper).setVisibility(View.VISIBLE);
            setupRecurringPaymentElements();
        } else {
            mPaymentContentLayout.findViewById(R.id.recurringPaymentElementsWrapper).setVisibility(View.GONE);
        }
        // setupPaymentDetails runs after the fee setup, so the payment type it may preset does not
        // cause fee rows to appear here.
        setupPaymentDetails();
        setupViewsForTheme();
    }

    /**
     * Shows the accepted card brands and builds the method picker from the saved lists as they are
     * at this moment. It also presets mSelectedPaymentType when the form accepts one type, and
     * prefills the holder details. onActivityResumed calls it again after reloading saved methods,
     * which replaces the picker button's click listener and resets its caption.
     */
    private void setupPaymentDetails() {
        SupportedCardTypesView supportedCardTypesView = mPaymentContentLayout.findViewById(R.id.supported_cards_view);
        // Copies the accepted card types into an array sized to the list, since the
        // supported-cards view takes an array.
        CardType[] dataArray = new CardType[mFormObject.getAcceptedCardTypes().size()];
        mFormObject.getAcceptedCardTypes().toArray(dataArray);
        supportedCardTypesView.setSupportedCardTypes(dataArray);

        addDropdownElementForPaymentType();

        // Only CC, ACH and PayLater map to a type. Any other accepted type, such as Both, leaves
        // mSelectedPaymentType unchanged until the user picks from the dialog.
        switch (mFormObject.getAcceptedPaymentType()) {
            case CC:
                mSelectedPaymentType = KitUtils.PaymentType.CC;
                break;
            case ACH:
                mSelectedPaymentType = KitUtils.PaymentType.ACH;
                break;
            case PayLater:
                mSelectedPaymentType = KitUtils.PaymentType.PayLater;
                break;
        }

        prefillUserInfo();
    }

    /**
     * Copies the session user's name, email, address and ZIP code into both the card and the bank
     * holder fields, so whichever section is shown starts filled in. With no session it returns at
     * once and writes nothing.
     */
    private void prefillUserInfo() {
        // get currently logged in user and prefill data if available
        if (FmsUserSession.get() == null) {
            return;
        }
        UserInfo userInfo = FmsUserSession.get().getUserInfo();
        // The full name is written only when both the first and last names are non-empty. Email,
        // address and ZIP are written as returned, even when empty.
        if (!TextUtils.isEmpty(userInfo.getFirstName()) && !TextUtils.isEmpty(userInfo.getLastName())) {
            String fullName = mContext.getString(R.string.input_full_name_prefill, userInfo.getFirstName(), userInfo.getLastName());
            ((TextInputEditText) mPaymentContentLayout.findViewById(R.id.cardholderNameTextInputEditText)).setText(fullName);
            ((TextInputEditText) mPaymentContentLayout.findViewById(R.id.accountHolderNameTextInputEditText)).setText(fullName);
        }

        ((TextInputEditText) mPaymentContentLayout.findViewById(R.id.cardholderEmailAddressTextInputEditText)).setText(userInfo.getEmail());
        ((TextInputEditText) mPaymentContentLayout.findViewById(R.id.accountHolderEmailAddressTextInputEditText)).setText(userInfo.getEmail());

        ((TextInputEditText) mPaymentContentLayout.findViewById(R.id.cardholderAddressTextInputEditText)).setText(userInfo.getAddress());
        ((TextInputEditText) mPaymentContentLayout.findViewById(R.id.accountHolderAddressTextInputEditText)).setText(userInfo.getAddress());

        // The card ZIP goes into the CardForm's own postal code field, while the bank ZIP has its
        // own text input below.
        CardForm cardForm = mPaymentContentLayout.findViewById(R.id.card_form);
        cardForm.getPostalCodeEditText().setText(userInfo.getZipCode());

        ((TextInputEditText) mPaymentContentLayout.findViewById(R.id.accountHolderZipCodeTextInputEditText)).setText(userInfo.getZipCode());
    }

    /**
     * Builds the picker rows in a fixed order: saved cards, saved bank accounts, then new card,
     * new bank account and pay later. Each group appears only when the payment configuration
     * accepts it. The click listener captures the row arrays and the saved-row count, so later
     * changes to the saved lists show only after this method runs again.
     */
    private void addDropdownElementForPaymentType() {
        Button selectPaymentMethodButton = mPaymentContentLayout.findViewById(R.id.selectPaymentMethodButton);
        selectPaymentMethodButton.setText(R.string.select_payment_method_caption);

        ArrayList<String> optionsArray = new ArrayList<>();
        final ArrayList<KitUtils.PaymentType> optionsIdsArray = new ArrayList<>();

        // count first totals the saved rows. It then keeps growing with each new-method row to
        // give the full row count that sizes the options array.
        int count = 0;
        if (mFormObject.getPaymentConfiguration().acceptsCreditCards()) {
            addToOptionsArray(optionsArray, optionsIdsArray, mSavedCCPayment);
            count += mSavedCCPayment.size();
        }
        if (mFormObject.getPaymentConfiguration().acceptsAch()) {
            addToOptionsArray(optionsArray, optionsIdsArray, mSavedACHPayment);
            count += mSavedACHPayment.size();
        }
        // finalCount freezes the number of saved rows, which is also the index of the first
        // new-method row.
        final int finalCount = count;

        if (mFormObject.getPaymentConfiguration().acceptsCreditCards()) {
            optionsArray.add(mContext.getString(R.string.select_payment_method_cc));
            optionsIdsArray.add(KitUtils.PaymentType.CC);
            count++;
        }
        if (mFormObject.getPaymentConfiguration().acceptsAch()) {
            optionsArray.add(mContext.getString(R.string.select_payment_method_ach));
            optionsIdsArray.add(KitUtils.PaymentType.ACH);
            count++;
        }
        if (mFormObject.getPaymentConfiguration().acceptsPayLater()) {
            optionsArray.add(mContext.getString(R.string.select_payment_method_pay_later));
            optionsIdsArray.add(KitUtils.PaymentType.PayLater);
            count++;
        }

        // count equals optionsArray.size() here, because every saved row was counted through the
        // list sizes and every new-method row through an increment.
        String[] options = new String[count];
        optionsArray.toArray(options);

        selectPaymentMethodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog preselects the previous pick through selectedPaymentType and cannot
                // be closed by touching outside it.
                getMaterialDialogBuilder().title(mContext.getString(R.string.select_payment_method_caption))
                        .items(options)
                        .canceledOnTouchOutside(false)
                        .itemsCallbackSingleChoice(selectedPaymentType, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                selectedPaymentType = which;
                                // Rows at or past finalCount are new-method rows, resolved through
                                // optionsIdsArray; earlier rows are saved methods. Example: with
                                // two saved cards, one saved bank account and everything accepted,
                                // rows 0 and 1 are cards and row 2 is the bank account. Rows 3 to
                                // 5 are new card, new bank and pay later, and finalCount is 3.
                                if (which - finalCount >= 0) {
                                    // Clearing the saved method keeps isCard and isAch from still
                                    // matching a saved method picked earlier.
                                    mSelectedPaymentMethod = null;
                                    mSelectedPaymentType = optionsIdsArray.get(which);
                                    switch (mSelectedPaymentType) {
                                        case CC:
                                            addSectionForPaymentByCC();
                                            break;
                                        case ACH:
                                            addSectionForPaymentByACH();
                                            break;
                                        case PayLater:
                                            addSectionForPaymentByPayLater();
                                            break;
                                    }
                                } else {
                                    mSelectedPaymentType = KitUtils.PaymentType.Saved;
                                    // The saved row is resolved by the form's accepted type. With
                                    // Both, saved cards come first, so an index past the card
                                    // count is shifted into the bank list: in the example above,
                                    // row 2 minus 2 cards gives bank entry 0.
                                    switch (mFormObject.getAcceptedPaymentType()) {
                                        case CC:
                                            mSelectedPaymentMethod = mSavedCCPayment.get(which);
                                            addSectionForPaymentBySavedType();
                                            break;
                                        case ACH:
                                            mSelectedPaymentMethod = mSavedACHPayment.get(which);
                                            addSectionForPaymentBySavedType();
                                            break;
                                        case Both:
                                            if (which < mSavedCCPayment.size()) {
                                                mSelectedPaymentMethod = mSavedCCPayment.get(which);
                                                addSectionForPaymentBySavedType();
                                            } else {
                                                mSelectedPaymentMethod = mSavedACHPayment.get(which - mSavedCCPayment.size());
                                                addSectionForPaymentBySavedType();
                                            }
                                            break;
                                    }
                                }
                                // The button then shows the picked row's label, and returning true
                                // lets the dialog accept the choice.
                                selectPaymentMethodButton.setText(options[which]);
                                return true;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Adds one row per saved method, labelled with its display name and tagged Saved. This keeps
     * optionsArray and optionsIdsArray aligned index for index.
     */
    private void addToOptionsArray(ArrayList<String> optionsArray, ArrayList<KitUtils.PaymentType> optionsIdsArray, ArrayList<PaymentMethod> paymentMethods) {
        for (int i = 0; i < paymentMethods.size(); i++) {
            optionsArray.add(paymentMethods.get(i).getDisplayName());
            optionsIdsArray.add(KitUtils.PaymentType.Saved);
        }
    }

    /**
     * Starts a card scan only when the card form reports scanning as available; the context is
     * cast to AppCompatActivity for it.
     */
    void scanCard() {
        CardForm cardForm = mPaymentContentLayout.findViewById(R.id.card_form);
        if (cardForm.isCardScanningAvailable()) {
            cardForm.scanCard((AppCompatActivity) mContext);
        }
    }

    /**
     * Shows the card section and configures the CardForm and its listeners, then offers a card
     * scan and wires styling and required-field checks. It ends with
     * setRecurringPaymentsOptionVisibility(true), which resets the recurring option and adds any
     * card fee. It runs on every card pick, so setup and listeners are applied again each time.
     */
    private void addSectionForPaymentByCC() {
        // Hide wrapper containing elements for ACH payments.
        mPaymentContentLayout.findViewById(R.id.paymentByACHLayoutWrapper).setVisibility(View.GONE);
        // Show wrapper containing elements for CC payments.
        CardView paymentByCCLayoutWrapper = mPaymentContentLayout.findViewById(R.id.paymentByCCLayoutWrapper);
        paymentByCCLayoutWrapper.setVisibility(View.VISIBLE);

        //Register event listeners
        final CardForm mCardForm = (CardForm) mPaymentContentLayout.findViewById(R.id.card_form);
        // The CardForm's own cardholder name is disabled because the section has a separate
        // cardholder name field. Card number, expiry, CVV and postal code are all required.
        mCardForm.cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .cardholderName(CardForm.FIELD_DISABLED)
                .postalCodeRequired(true)
                .actionLabel("Purchase")
                .setup((AppCompatActivity) mContext);

        // mSelectedCardType follows the brand detected while the number is typed, and the host
        // reads it through getmSelectedCardType.
        mCardForm.setOnCardTypeChangedListener(new CardEditText.OnCardTypeChangedListener() {
            @Override
            public void onCardTypeChanged(CardType cardType) {
                mSelectedCardType = cardType;
            }
        });
        // On the form's submit action, blank holder name, address and email fields get the
        // required error. The keyboard is hidden only when the name and address are filled and the
        // CardForm reports valid. Otherwise the CardForm shows its own errors and a toast appears.
        mCardForm.setOnCardFormSubmitListener(new OnCardFormSubmitListener() {
            @Override
            public void onCardFormSubmit() {
                TextInputEditText cardHolderNameET = mPaymentContentLayout.findViewById(R.id.cardholderNameTextInputEditText);
                TextInputEditText cardHolderAddressET = mPaymentContentLayout.findViewById(R.id.cardholderAddressTextInputEditText);
                TextInputEditText cardHolderEmailET = mPaymentContentLayout.findViewById(R.id.cardholderEmailAddressTextInputEditText);

                boolean isHolderNameValid = !KitUtils.isNullOrEmpty(cardHolderNameET.getText().toString());
                boolean isCardHolderAddressValid = !KitUtils.isNullOrEmpty(cardHolderAddressET.getText().toString());
                boolean isCardHolderEmailValid = !KitUtils.isNullOrEmpty(cardHolderEmailET.getText().toString());

                if (!isHolderNameValid) {
                    cardHolderNameET.setError(mContext.getString(R.string.required_input_error_string));
                }
                if (!isCardHolderAddressValid) {
                    cardHolderAddressET.setError(mContext.getString(R.string.required_input_error_string));
                }
                if (!isCardHolderEmailValid) {
                    cardHolderEmailET.setError(mContext.getString(R.string.required_input_error_string));
                }

                if (isHolderNameValid && isCardHolderAddressValid && mCardForm.isValid()) {
                    mInteractionListener.hideSoftKeyboard();
                } else {
                    mCardForm.validate();
                    mInteractionListener.showToastWithMessage(R.string.invalid_input_error_string);
                }
            }
        });

        // The scan prompt appears only where scanning is available. Its positive button calls
        // goBackToMenu(false), then either requests camera permission or scans at once when the
        // permission is already granted.
        if (mCardForm.isCardScanningAvailable()) {
            getMaterialDialogBuilder().title(mContext.getString(R.string.scan_cc_title))
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.ok_button)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mUserDetailsProvider.goBackToMenu(false);
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                mUserPermissionsListener.requestCameraPermissions();
                            } else {
                                mCardForm.scanCard((AppCompatActivity) mContext);
                            }
                        }
                    })
                    .negativeText(R.string.no_button)
                    .neutralColor(mAppearanceProvider.getColorAccent())
                    .negativeColor(mAppearanceProvider.getColorAccent())
                    .positiveColor(mAppearanceProvider.getColorAccent())
                    .show();
        }

        // Style the card inputs and mark empty ones as required when they lose focus.
        TextInputEditText[] textInputEditTexts = new TextInputEditText[]{
                (TextInputEditText) mPaymentContentLayout.findViewById(R.id.cardholderNameTextInputEditText),
                (TextInputEditText) mPaymentContentLayout.findViewById(R.id.cardholderAddressTextInputEditText),
                (TextInputEditText) mPaymentContentLayout.findViewById(R.id.cardholderEmailAddressTextInputEditText),
                mCardForm.getCardEditText(),
                mCardForm.getExpirationDateEditText(),
                mCardForm.getCvvEditText(),
                mCardForm.getPostalCodeEditText()
        };

        // Each input gets the shared style, the text validation watcher and a focus listener that
        // marks it required when it loses focus while blank. The TextInputLayout is two parents
        // up, because the edit text sits inside the layout's inner frame.
        for (final TextInputEditText et : textInputEditTexts) {
            setEditTextStyle(et);
            setTextInputLayoutValidation(et);
            TextInputLayout textInputLayout = (TextInputLayout) et.getParent().getParent();
            if (textInputLayout != null) {
                et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Text made only of whitespace counts as blank here.
                        if (!hasFocus && KitUtils.isNullOrEmptyOrWhitespace(((TextInputEditText) view).getText().toString())) {
                            textInputLayout.setErrorEnabled(true);
                            textInputLayout.setError("This field is required");
                        }
                    }
                });
            }
        }

        // Apply theme colors to the input layouts.
        TextInputLayout[] textInputLayouts = new TextInputLayout[]{
                (TextInputLayout) mPaymentContentLayout.findViewById(R.id.cardholderNameTIL),
                (TextInputLayout) mPaymentContentLayout.findViewById(R.id.cardholderAddressTIL),
                (TextInputLayout) mPaymentContentLayout.findViewById(R.id.cardholderEmailAddressTIL),
                mCardForm.getCardEditText().getTextInputLayoutParent(),
                mCardForm.getExpirationDateEditText().getTextInputLayoutParent(),
                mCardForm.getCvvEditText().getTextInputLayoutParent(),
                mCardForm.getPostalCodeEditText().getTextInputLayoutParent()
        };
        // Layouts take the accent color when resting and the secondary text color when focused.
        for (TextInputLayout til : textInputLayouts) {
            setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), til);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getSecondaryTextColor(), til);
        }
        setRecurringPaymentsOptionVisibility(true);
    }

    /**
     * After each edit it runs the required check; for the card and bank email fields it also runs
     * the email check. The helpers decide which error, if any, is shown.
     */
    private void setTextInputLayoutValidation(final TextInputEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SubmissionHelper.validateRequired(editText);
                if (editText.getId() == R.id.cardholderEmailAddressTextInputEditText || editText.getId() == R.id.accountHolderEmailAddressTextInputEditText) {
                    SubmissionHelper.validateEmail(editText, null);
                }
            }
        });
    }

    /**
     * Shows the bank section, wires the account-type picker and theming, and resets the recurring
     * option. addConvenienceFee runs here when the form has a bank fee, and again inside
     * setRecurringPaymentsOptionVisibility(true); both runs do the same fee display and total
     * refresh.
     */
    private void addSectionForPaymentByACH() {
        if (mFormObject.hasBankConvenienceFee()) {
            addConvenienceFee();
        }

        // Hide wrapper containing elements for CC payments.
        mPaymentContentLayout.findViewById(R.id.paymentByCCLayoutWrapper).setVisibility(View.GONE);
        // Show wrapper containing elements for ACH payments.
        CardView paymentByACHLayoutWrapper = mPaymentContentLayout.findViewById(R.id.paymentByACHLayoutWrapper);
        paymentByACHLayoutWrapper.setVisibility(View.VISIBLE);

        //Register event listeners
        final TextInputEditText accountTypeEditText = mPaymentContentLayout.findViewById(R.id.accountTypeTextInputEditText);
        // The picker opens on both focus and click. The first tap on an unfocused field only gives
        // it focus, while later taps on the focused field only fire the click.
        accountTypeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getMaterialDialogBuilder().title(mContext.getString(R.string.account_type_required))
                            .canceledOnTouchOutside(false)
                            .items(KitUtils.BankAccountType.getFriendlyNames())
                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // fromValue turns the row index into an account type.
                                    // TYPE_NULL then keeps the soft keyboard from opening on this
                                    // field, and the error is cleared now that a value is set.
                                    mSelectedAccountType = KitUtils.BankAccountType.fromValue(which);
                                    accountTypeEditText.setText(mSelectedAccountType.getmFriendlyName());
                                    accountTypeEditText.setInputType(InputType.TYPE_NULL);
                                    accountTypeEditText.setError(null);
                                    return true;
                                }
                            }).show();
                }
            }
        });

        accountTypeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getMaterialDialogBuilder().title(mContext.getString(R.string.account_type_required))
                        .canceledOnTouchOutside(false)
                        .items(KitUtils.BankAccountType.getFriendlyNames())
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                mSelectedAccountType = KitUtils.BankAccountType.fromValue(which);
                                accountTypeEditText.setText(mSelectedAccountType.getmFriendlyName());
                                accountTypeEditText.setInputType(InputType.TYPE_NULL);
                                accountTypeEditText.setError(null);
                                return true;
                            }
                        })
                        .show();
            }
        });

        // Styles every bank input, then colors their layouts with the accent when resting and the
        // secondary text color when focused, matching the card section.
        for (int id : new int[]{
                R.id.accountTypeTextInputEditText, R.id.accountHolderNameTextInputEditText,
                R.id.accountHolderAddressTextInputEditText, R.id.accountHolderEmailAddressTextInputEditText,
                R.id.accountHolderZipCodeTextInputEditText, R.id.routingNumberTextInputEditText, R.id.accountNumberTextInputEditText
        }) {
            setEditTextStyle((TextInputEditText) mPaymentContentLayout.findViewById(id));
        }
        for (int id : new int[]{
                R.id.accountTypeTIL, R.id.holderNameTIL, R.id.addressTIL,
                R.id.emailAddressTIL, R.id.zipCodeTIL, R.id.routingNumberTIL, R.id.accountNumberTIL
        }) {
            TextInputLayout textInputLayout = mPaymentContentLayout.findViewById(id);
            setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), textInputLayout);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getSecondaryTextColor(), textInputLayout);
        }
        setRecurringPaymentsOptionVisibility(true);
    }

    /**
     * Unchecking fires the checkbox listener only if the box was checked and a listener was
     * attached by setupConvenienceFeeElements. In that case the fee is recorded as declined and
     * removed from the total.
     */
    private void setConvFeeCheckboxToUnchecked() {
        View convenienceFeeAcceptanceWrapper = mPaymentContentLayout.findViewById(R.id.convenienceFeeAcceptanceLayout);
        CheckBox convenienceFeeAcceptanceCheckbox = convenienceFeeAcceptanceWrapper
                .findViewById(R.id.convenienceFeeAcceptanceCheckbox);
        convenienceFeeAcceptanceCheckbox.setChecked(false);
    }

    /**
     * Pay later hides both entry sections and the fee checkbox, drops the fee from the total and
     * hides the recurring option. The box is unchecked before it is hidden, so an earlier
     * acceptance is not still set when a card or bank method is picked later.
     */
    private void addSectionForPaymentByPayLater() {
        // Hide CC and ACH layouts.
        mPaymentContentLayout.findViewById(R.id.paymentByCCLayoutWrapper).setVisibility(View.GONE);
        mPaymentContentLayout.findViewById(R.id.paymentByACHLayoutWrapper).setVisibility(View.GONE);

        View convenienceFeeAcceptanceWrapper = mPaymentContentLayout.findViewById(R.id.convenienceFeeAcceptanceLayout);
        setConvFeeCheckboxToUnchecked();
        convenienceFeeAcceptanceWrapper.setVisibility(View.GONE);

        // Passing false hides the recurring option. removeConvenienceFee leaves the checkbox
        // wrapper as it is here: for pay later no fee is required, so
        // shouldShowConvenienceFeeCheckbox is true whenever the form has a fee. That is why the
        // wrapper is hidden explicitly above.
        setRecurringPaymentsOptionVisibility(false);
    }

    /**
     * A saved method needs no entry fields, so both sections are hidden. The fee and recurring
     * option then follow the saved method's kind through isCard and isAch.
     */
    private void addSectionForPaymentBySavedType() {
        // Hide CC and ACH layouts.
        mPaymentContentLayout.findViewById(R.id.paymentByCCLayoutWrapper).setVisibility(View.GONE);
        mPaymentContentLayout.findViewById(R.id.paymentByACHLayoutWrapper).setVisibility(View.GONE);

        setRecurringPaymentsOptionVisibility(true);
    }

    /**
     * Resets the recurring option on every method change: it hides the recurring inputs and
     * unchecks the recurring box when they exist. With true it adds the fee and shows the option;
     * with false it removes the fee and hides the option. Unchecking fires the box's listener if
     * it was checked, which for a signed-in user also clears the recurring flag on the form.
     */
    private void setRecurringPaymentsOptionVisibility(boolean paymentById) {
        int visibility = View.VISIBLE;
        if (paymentById) {
            addConvenienceFee();
        } else {
            removeConvenienceFee();
            visibility = View.GONE;
        }
        LinearLayout recurringPaymentInputsWrapper = mPaymentContentLayout.findViewById(R.id.recurringPaymentInputsWrapper);
        if (recurringPaymentInputsWrapper != null) {
            recurringPaymentInputsWrapper.setVisibility(View.GONE);
        }
        LinearLayout recurringPaymentElementsWrapper = mPaymentContentLayout.findViewById(R.id.recurringPaymentElementsWrapper);
        if (recurringPaymentElementsWrapper != null) {
            CheckBox makeRecurringCheckbox = mPaymentContentLayout.findViewById(R.id.makeRecurringCheckbox);
            makeRecurringCheckbox.setChecked(false);
            recurringPaymentElementsWrapper.setVisibility(visibility);
        }
    }

    /**
     * Shows the discount area and wires its apply and remove buttons. Apply sends the trimmed code
     * with the user token and form id to the discount service. The response's success flag decides
     * between storing the returned DiscountObject and showing the remove row, or putting an error
     * on the code field.
     */
    private void showDiscountElements() {
        View discountElementsWrapper = mPaymentContentLayout.findViewById(R.id.discountElementsWrapper);
        discountElementsWrapper.setVisibility(View.VISIBLE);

        TextInputEditText discountCodeTextInputEditText = discountElementsWrapper
                .findViewById(R.id.discountCodeTextInputEditText);
        setEditTextStyle(discountCodeTextInputEditText);

        final LinearLayout addDiscountElementsWrapper = discountElementsWrapper
                .findViewById(R.id.addDiscountElementsWrapper);
        final LinearLayout removeDiscountElementsWrapper = discountElementsWrapper
                .findViewById(R.id.removeDiscountElementsWrapper);
        final TextView discountedAmountTextView = removeDiscountElementsWrapper
                .findViewById(R.id.discountedAmountTextView);

        final TextInputEditText discountCodeET = (TextInputEditText) discountCodeTextInputEditText;
        final TextView helperTextView = discountElementsWrapper.findViewById(R.id.helperTextView);
        helperTextView.setText(mContext.getString(R.string.discount_code_caption));
        helperTextView.setTextColor(mAppearanceProvider.getSecondaryTextColor());

        Button applyDiscountButton = discountElementsWrapper.findViewById(R.id.applyDiscountButton);
        applyDiscountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String discountCode = discountCodeET.getText().toString().trim();
                // Apply discount if available.
                Response.Listener<HashMap<String, Object>> resultsListener = new Response.Listener<HashMap<String, Object>>() {
                    @Override
                    public void onResponse(HashMap<String, Object> response) {
                        if ((boolean) response.get(Constants.successParam)) {
                            DiscountObject discountObject = (DiscountObject) response.get(Constants.dataParam);
                            mFormObject.setUsedDiscountObject(discountObject);
                            // Update UI.
                            discountCodeET.setText("");
                            discountCodeET.setError(null);
                            addDiscountElementsWrapper.setVisibility(View.GONE);
                            removeDiscountElementsWrapper.setVisibility(View.VISIBLE);
                            // Recomputing the total also writes the discount amount text, since
                            // updateTotalDueAmountView fills that view whenever a discount is in
                            // use.
                            updateTotalDueAmountView();
                        } else {
                            discountCodeET.setError(mContext.getString(R.string.discount_code_error));
                        }

                        // The progress dialog shown before the request is dismissed on both
                        // outcomes once a response arrives.
                        mInteractionListener.dismissProgressDialog();
                    }
                };
                mInteractionListener.hideSoftKeyboard();
                mInteractionListener.showProgressDialog();
                FMSKitServices.getInstance().
                        getDiscountForCodeAndForm(Endpoints.getEnvironment(mContext),
                                mUserDetailsProvider.getUserToken(), discountCode, mFormObject.getId(),
                                resultsListener, Volley.newRequestQueue(mContext));
            }
        });

        Button removeDiscountButton = discountElementsWrapper.findViewById(R.id.removeDiscountButton);
        removeDiscountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The discount is removed from the form before the refresh, so the recomputed
                // total no longer subtracts it.
                mFormObject.removeDiscountCode();
                // Update UI.
                discountedAmountTextView.setText("");
                removeDiscountElementsWrapper.setVisibility(View.GONE);
                addDiscountElementsWrapper.setVisibility(View.VISIBLE);
                updateTotalDueAmountView();
            }
        });
    }

    /**
     * Also clears any discount on the form, so a discount that is not shown can never reduce the
     * total.
     */
    private void hideDiscountElements() {
        View discountElementsWrapper = mPaymentContentLayout.findViewById(R.id.discountElementsWrapper);
        discountElementsWrapper.setVisibility(View.GONE);
        mFormObject.removeDiscountCode();
    }

    /**
     * Named entry points for the checkbox outcomes; accepting simply adds the fee, and denying
     * removes it.
     */
    private void userAcceptedConvenienceFee() {
        addConvenienceFee();
    }

    /**
     * Shows the fee views for the picked method when it has a fee, then recomputes the total.
     */
    private void addConvenienceFee() {
        showConvenienceFeeElements();
        updateTotalDueAmountView();
    }

    /**
     * Hides the fee amount and caption, and also the acceptance checkbox unless it should still be
     * offered for this method, then recomputes. The fee leaves the total only when the form no
     * longer marks it accepted or the method has no fee, since this method does not change the
     * acceptance flag.
     */
    private void removeConvenienceFee() {
        hideConvenienceFeeElements(!shouldShowConvenienceFeeCheckbox());
        updateTotalDueAmountView();
    }

    private void userDeniedConvenienceFee() {
        removeConvenienceFee();
    }


    /**
     * Prepares the fee rows: the base amount info is shown, the fee amount and caption start
     * hidden, and the checkbox label gets the card fee string. With a checkbox, acceptance follows
     * its state; without one, the fee is marked accepted right away.
     */
    private void setupConvenienceFeeElements() {
        final TextView convenienceFeeTextView = mPaymentContentLayout.findViewById(R.id.convenienceFeeTextView);
        final TextView convenienceFeeCaptionTextView = mPaymentContentLayout.findViewById(R.id.convenienceFeeCaptionTextView);
        final View convenienceFeeAcceptanceWrapper = mPaymentContentLayout.findViewById(R.id.convenienceFeeAcceptanceLayout);
        CheckBox convenienceFeeAcceptanceCheckbox = convenienceFeeAcceptanceWrapper
                .findViewById(R.id.convenienceFeeAcceptanceCheckbox);

        mPaymentContentLayout.findViewById(R.id.baseAmountInfoElementsLayout).setVisibility(View.VISIBLE);
        convenienceFeeTextView.setVisibility(View.GONE);
        convenienceFeeCaptionTextView.setVisibility(View.GONE);
        convenienceFeeTextView.setText(mFormObject.getConvenienceFeeString(mContext));
        convenienceFeeAcceptanceCheckbox.setText(String.format(mContext.getResources().getString
                        (R.string.cost_from_convenience_fee_acceptance_text_placeholder),
                mFormObject.getConvenienceFeeString(mContext)));

        // Checking records acceptance, shows the fee rows and adds the fee; unchecking records
        // refusal and goes through removeConvenienceFee. The listener is attached before
        // setChecked(false), which fires it only if the box was checked.
        if (mFormObject.hasConvenienceFeeCheckbox()) {
            convenienceFeeAcceptanceWrapper.setVisibility(View.VISIBLE);
            convenienceFeeAcceptanceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mFormObject.setHasAcceptedConvenienceFee(isChecked);
                    if (isChecked) {
                        convenienceFeeTextView.setVisibility(View.VISIBLE);
                        convenienceFeeCaptionTextView.setVisibility(View.VISIBLE);
                        userAcceptedConvenienceFee();
                    } else {
                        userDeniedConvenienceFee();
                    }
                }
            });
            // Start with the checkbox unchecked.
            convenienceFeeAcceptanceCheckbox.setChecked(false);
        } else {
            // Pass through conveniences fees to user unless admin choose to
            // absorb them. No need to check that checkbox.
            mFormObject.setHasAcceptedConvenienceFee(true);
            convenienceFeeAcceptanceWrapper.setVisibility(View.GONE);
            userAcceptedConvenienceFee();
        }
    }

    /**
     * Acts only when the picked method has a fee. It writes the card or bank fee string into the
     * amount view and the checkbox label, then settles on one of three states. Required means
     * accepted, checked and disabled; optional means the checkbox is enabled and shown with its
     * checked state kept; otherwise no checkbox is shown.
     */
    private void showConvenienceFeeElements() {
        if (selectedPaymentTypeHasConvenienceFee()) {
            TextView convenienceFeeTextView = mPaymentContentLayout.findViewById(R.id.convenienceFeeTextView);
            View convenienceFeeAcceptanceWrapper = mPaymentContentLayout.findViewById(R.id.convenienceFeeAcceptanceLayout);
            CheckBox convenienceFeeAcceptanceCheckBox = convenienceFeeAcceptanceWrapper.findViewById(R.id.convenienceFeeAcceptanceCheckbox);

            boolean isConvenienceFeeRequired;
            boolean isConvenienceFeeCheckboxVisible;

            if (isCard() && selectedPaymentTypeHasConvenienceFee()) {
                convenienceFeeTextView.setText(mFormObject.getConvenienceFeeString(mContext));
                String convenienceFeeText = String.format(mContext.getResources()
                        .getString(R.string.cost_from_convenience_fee_acceptance_text_placeholder), mFormObject.getConvenienceFeeString(mContext));
                convenienceFeeAcceptanceCheckBox.setText(convenienceFeeText);
            } else if (isAch() && selectedPaymentTypeHasConvenienceFee()) {
                convenienceFeeTextView.setText(mFormObject.getBankConvenienceFeeString(mContext));
                String convenienceFeeText = String.format(mContext.getResources()
                        .getString(R.string.cost_from_convenience_fee_acceptance_text_placeholder), mFormObject.getBankConvenienceFeeString(mContext));
                convenienceFeeAcceptanceCheckBox.setText(convenienceFeeText);
            }

            isConvenienceFeeRequired = isConvenienceFeeRequiredForSelectedPaymentType();
            isConvenienceFeeCheckboxVisible = shouldShowConvenienceFeeCheckbox();

            // Re-entry stops after one round: setChecked(true) may fire the checkbox listener,
            // which adds the fee and comes back here. The second setChecked(true) changes nothing,
            // so no listener fires again.
            if (isConvenienceFeeRequired) {
                // Set the conv fee checkbox to on since this payment type requires it.
                mFormObject.setHasAcceptedConvenienceFee(true);
                // The total is refreshed right after acceptance is set, so the fee is counted even
                // when no checkbox listener runs.
                updateTotalDueAmountView();
                // Set to disabled checked state since user can't change prefilled conv fee state
                convenienceFeeAcceptanceWrapper.setVisibility(View.VISIBLE);
                convenienceFeeAcceptanceCheckBox.setEnabled(false);
                convenienceFeeAcceptanceCheckBox.setTextColor(mAppearanceProvider.getSecondaryTextColor());
                convenienceFeeAcceptanceCheckBox.setChecked(true);

                setConvAmountItemVisibility(convenienceFeeTextView, convenienceFeeAcceptanceCheckBox);
            } else if (isConvenienceFeeCheckboxVisible) {
                convenienceFeeAcceptanceCheckBox.setEnabled(true);
                convenienceFeeAcceptanceCheckBox.setTextColor(mAppearanceProvider.getPrimaryTextColor());
                convenienceFeeAcceptanceWrapper.setVisibility(View.VISIBLE);
            } else {
                // No checkbox is needed, so make sure it doesn't show.
                convenienceFeeAcceptanceWrapper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the fee amount and its caption while the checkbox is checked, and hides both
     * otherwise.
     */
    private void setConvAmountItemVisibility(TextView convenienceFeeTextView, CheckBox convenienceFeeAcceptanceCheckBox) {
        // If conv fee checkbox is now checked, show amount item text view.
        if (convenienceFeeAcceptanceCheckBox.isChecked()) {
            convenienceFeeTextView.setVisibility(View.VISIBLE);
            TextView convenienceFeeCaptionTextView = mPaymentContentLayout.findViewById(R.id.convenienceFeeCaptionTextView);
            convenienceFeeCaptionTextView.setVisibility(View.VISIBLE);
        } else {
            //checkbox is unchecked, so hide amount item textview.
            convenienceFeeTextView.setVisibility(View.GONE);
            TextView convenienceFeeCaptionTextView = mPaymentContentLayout.findViewById(R.id.convenienceFeeCaptionTextView);
            convenienceFeeCaptionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * True when the form has a fee that the picked method does not require. With neither a card
     * nor a bank method picked, the fee is never required, so a form with a fee returns true.
     */
    private boolean shouldShowConvenienceFeeCheckbox() {
        if (mFormObject.hasConvenienceFee()) {
            return !isConvenienceFeeRequiredForSelectedPaymentType();
        }
        return false;
    }

    /**
     * Card methods use the card fee rule and bank methods use the bank fee rule. A choice that is
     * neither, such as pay later or Unknown, is never required.
     */
    private boolean isConvenienceFeeRequiredForSelectedPaymentType() {
        if (isCard()) {
            return mFormObject.getPaymentConfiguration().isConvenienceFeeRequired();
        } else if (isAch()) {
            return mFormObject.getPaymentConfiguration().isBankConvenienceFeeRequired();
        } else {
            return false;
        }
    }

    /**
     * A bank fee counts only when the form's hasConvenienceFee is also true, because that check
     * comes first. For cards the inner check repeats the outer one and so returns true.
     */
    private boolean selectedPaymentTypeHasConvenienceFee() {
        if (mFormObject.hasConvenienceFee()) {
            if (isCard()) {
                return mFormObject.hasConvenienceFee();
            } else if (isAch()) {
                return mFormObject.hasBankConvenienceFee();
            }
        }
        return false;
    }

    /**
     * True when a new card was picked, or when the current saved method is a card; isAch below
     * follows the same rule for bank accounts.
     */
    private boolean isCard() {
        return mSelectedPaymentType.equals(KitUtils.PaymentType.CC) || (mSelectedPaymentMethod != null && mSelectedPaymentMethod.isCard());
    }

    private boolean isAch() {
        return mSelectedPaymentType.equals(KitUtils.PaymentType.ACH) || (mSelectedPaymentMethod != null && mSelectedPaymentMethod.isACH());
    }

    /**
     * Always hides the fee amount and its caption; the acceptance checkbox wrapper is hidden only
     * when asked.
     */
    private void hideConvenienceFeeElements(boolean shouldHideCheckbox) {
        View convenienceFeeTextView = mPaymentContentLayout.findViewById(R.id.convenienceFeeTextView);
        convenienceFeeTextView.setVisibility(View.GONE);
        TextView convenienceFeeCaptionTextView = mPaymentContentLayout.findViewById(R.id.convenienceFeeCaptionTextView);
        convenienceFeeCaptionTextView.setVisibility(View.GONE);
        if (shouldHideCheckbox) {
            View convenienceFeeAcceptanceCheckbox = mPaymentContentLayout.findViewById(R.id.convenienceFeeAcceptanceLayout);
            convenienceFeeAcceptanceCheckbox.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the recurring inputs and binds them to the form. Description and installments are
     * written as typed, frequency through a picker, and start dates through date pickers that
     * report back via onDateSet. The recurring box then shows or hides the inputs for signed-in
     * users, or offers sign-in otherwise. It ends unchecked, with the inputs hidden.
     */
    private void setupRecurringPaymentElements() {
        View recurringPaymentElementsWrapper = mPaymentContentLayout.findViewById(R.id.recurringPaymentElementsWrapper);
        inputsWrapper = recurringPaymentElementsWrapper.findViewById(R.id.recurringPaymentInputsWrapper);
        TextView recurringPaymentDetailsHeader = inputsWrapper.findViewById(R.id.recurringPaymentDetailsHeader);
        recurringPaymentDetailsHeader.setTextColor(mAppearanceProvider.getColorAccent());
        final TextInputEditText paymentDescriptionTextInputEditText = inputsWrapper.findViewById(R.id.paymentDescriptionTextInputEditText);
        final TextInputEditText paymentFrequencyTextInputEditText = inputsWrapper.findViewById(R.id.paymentFrequencyTextInputEditText);
        final TextInputEditText paymentInstallmentsTextInputEditText = inputsWrapper.findViewById(R.id.paymentInstallmentsTextInputEditText);
        final TextInputEditText paymentStartDateTextInputEditText = inputsWrapper.findViewById(R.id.paymentStartDateTextInputEditText);
        final TextInputEditText paymentSecondStartDateTextInputEditText = inputsWrapper.findViewById(R.id.paymentSecondStartDateTextInputEditText);
        final CustomTextInputLayout paymentSecondStartDateTIL = inputsWrapper.findViewById(R.id.paymentSecondStartDateTIL);
        for (TextInputEditText et : new TextInputEditText[]{
                paymentDescriptionTextInputEditText, paymentFrequencyTextInputEditText,
                paymentInstallmentsTextInputEditText, paymentStartDateTextInputEditText,
                paymentSecondStartDateTextInputEditText
        }) {
            setEditTextStyle(et);
        }
        for (int id : new int[]{
                R.id.paymentDescriptionTIL, R.id.paymentFrequencyTIL, R.id.paymentInstallmentsTIL,
                R.id.paymentStartDateTIL, R.id.paymentSecondStartDateTIL
        }) {
            TextInputLayout textInputLayout = inputsWrapper.findViewById(id);
            setInputTextLayoutDefaultColor(mAppearanceProvider.getColorAccent(), textInputLayout);
            setInputTextLayoutFocusedColor(mAppearanceProvider.getColorAccent(), textInputLayout);
        }

        paymentDescriptionTextInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change stores the whole current text as the description.
                mFormObject.setRecurringPaymentDescription(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        paymentInstallmentsTextInputEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String installments = s.toString();
                // Blank input stores 0 installments and clears the error. Text the helper accepts
                // is parsed and stored. Anything else shows the error on the parent layout and
                // stores 0, so the form never keeps a rejected value.
                if (KitUtils.isNullOrEmptyOrWhitespace(installments)) {
                    mFormObject.setRecurringPaymentInstallments(0);
                    SubmissionHelper.removeError(paymentInstallmentsTextInputEditText, "Must be empty or greater than 1");
                } else {
                    if (SubmissionHelper.positiveNumberGreaterThan(1, installments)) {
                        SubmissionHelper.removeError(paymentInstallmentsTextInputEditText, "Must be empty or greater than 1");
                        mFormObject.setRecurringPaymentInstallments(Integer.parseInt(installments));
                    } else {
                        TextInputLayout parent = (TextInputLayout) paymentInstallmentsTextInputEditText.getParent().getParent();
                        parent.setErrorEnabled(true);
                        parent.setError("Must be empty or greater than 1");
                        mFormObject.setRecurringPaymentInstallments(0);
                    }
                }
            }
        });

        // todayCal is taken once and reused as the minimum date for both pickers, so the minimum
        // stays at the moment of setup.
        Calendar todayCal = Calendar.getInstance();
        final String startDateTag = mContext.getString(R.string.recurring_payment_start_date);
        final String startDateSecondTag = mContext.getString(R.string.recurring_payment_start_date_second);
        // The tag string doubles as the picker title and as the view tag onDateSet uses to find
        // the field to fill.
        paymentStartDateTextInputEditText.setTag(startDateTag);
        setupDateEditText(paymentStartDateTextInputEditText, startDateTag, todayCal);

        paymentSecondStartDateTextInputEditText.setTag(startDateSecondTag);
        setupDateEditText(paymentSecondStartDateTextInputEditText, startDateSecondTag, todayCal);

        // As with the account type, both focus and click open the picker, so the first tap and any
        // later tap on the focused field each open it.
        paymentFrequencyTextInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showFrequencyPicker(paymentFrequencyTextInputEditText, paymentSecondStartDateTIL, paymentStartDateTextInputEditText);
                }
            }
        });

        paymentFrequencyTextInputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFrequencyPicker(paymentFrequencyTextInputEditText, paymentSecondStartDateTIL, paymentStartDateTextInputEditText);
            }
        });

        makeRecurringCheckbox = recurringPaymentElementsWrapper.findViewById(R.id.makeRecurringCheckbox);
        // For a signed-in user, the box sets the form's recurring flag and toggles the inputs.
        // Otherwise checking it opens a sign-in prompt and leaves the flag untouched. Sign in goes
        // to the sign-in screen and cancel unchecks the box. A touch outside leaves the box
        // checked until onActivityResumed unchecks it, if the user is still signed out.
        makeRecurringCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mUserDetailsProvider.hasLoggedInUser()) {
                mFormObject.setMakePaymentRecurring(isChecked);
                if (isChecked) {
                    showRecurringPaymentElements(inputsWrapper);
                } else {
                    hideRecurringPaymentElements(inputsWrapper);
                }
            } else {
                if (isChecked) {
                    getMaterialDialogBuilder().title(R.string.sign_in_continue)
                            .canceledOnTouchOutside(true)
                            .positiveText(R.string.sign_in)
                            .onPositive((dialog, which) -> {
                                if (mUserDetailsProvider != null) {
                                    mUserDetailsProvider.goToSignIn(false, true);
                                }
                            })
                            .negativeText(R.string.cancel)
                            .onNegative((dialog, which) -> {
                                dialog.dismiss();
                                makeRecurringCheckbox.setChecked(false);
                            })
                            .show();
                }
            }
        });
        // setChecked(false) fires nothing when the box is already unchecked, so the inputs are
        // also hidden directly.
        makeRecurringCheckbox.setChecked(false);
        hideRecurringPaymentElements(inputsWrapper);
    }

    /**
     * Lists the configured frequencies by name, preselecting the current one, or none when it is
     * not offered. A pick stores the frequency id on the form and shows its name. Twice a month
     * reveals the second start date field; any other choice hides it and clears the start date
     * error tied to the second date.
     */
    private void showFrequencyPicker(TextInputEditText paymentFrequencyTextInputEditText, CustomTextInputLayout paymentSecondStartDateTIL, TextInputEditText paymentStartDateTextInputEditText) {
        String[] recurringOptionsArray = getAvailableRecurringOptions(mFormObject.getPaymentConfiguration().getFrequencies());
        int[] recurringOptionsIdsArray = getAvailableRecurringOptionsIds(mFormObject.getPaymentConfiguration().getFrequencies());
        int currentRecurrenceId = mFormObject.getRecurringPaymentFrequency();
        int currentRecurringPosition = getRecurringPosition(currentRecurrenceId, recurringOptionsIdsArray);
        getMaterialDialogBuilder().title(R.string.recurring_payment_frequency)
                .items(recurringOptionsArray)
                .canceledOnTouchOutside(false)
                .itemsCallbackSingleChoice(currentRecurringPosition, (dialog, itemView, which, text) -> {
                    // The dialog row maps back to a frequency id through the ids array, which is
                    // in the same order as the names.
                    int selectionRecurringId = recurringOptionsIdsArray[which];
                    mFormObject.setRecurringPaymentFrequency(selectionRecurringId);
                    paymentFrequencyTextInputEditText.setText(KitUtils.RecurrenceType.fromValue(selectionRecurringId).getName());
                    if (selectionRecurringId == KitUtils.RecurrenceType.TWICE_A_MONTH.getmValue()) {
                        // show second date
                        paymentSecondStartDateTIL.setVisibility(View.VISIBLE);
                    } else {
                        paymentSecondStartDateTIL.setVisibility(View.GONE);
                        SubmissionHelper.removeError(paymentStartDateTextInputEditText, "Please enter a date today or later and less than 1 month before second start date");
                    }
                    return true;
                })
                .show();
    }

    /**
     * Linear search that returns -1 when the frequency is not offered; the dialog treats -1 as no
     * preselection. Example: options {4, 7, 9} with frequency 7 give position 1.
     */
    private int getRecurringPosition(int frequency, int[] options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i] == frequency) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the frequency ids into a primitive array in list order, unboxing each one.
     */
    private int[] getAvailableRecurringOptionsIds(List<Integer> frequencies) {
        int[] array = new int[frequencies.size()];
        for (int i = 0; i < frequencies.size(); i++) {
            array[i] = frequencies.get(i);
        }
        return array;
    }

    /**
     * Names come from RecurrenceType.fromValue in the same order as the ids, so index i in both
     * arrays refers to the same frequency.
     */
    private String[] getAvailableRecurringOptions(List<Integer> frequencies) {
        List<String> frequencyStrings = new ArrayList<>();
        for (Integer freq : frequencies) {
            frequencyStrings.add(KitUtils.RecurrenceType.fromValue(freq).getName());
        }
        return frequencyStrings.toArray(new String[0]);
    }

    /**
     * After any text change, both date fields are checked together; the second date is included
     * only when the form's frequency is twice a month. Focus and click both open the date picker
     * at the field's current date, bounded below by minDate.
     */
    private void setupDateEditText(final TextInputEditText et, final String dialogTitle, final Calendar
            minDate) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The fields are looked up again rather than passed in, so one watcher validates
                // the pair whichever field changed; inputsWrapper is reassigned to the same
                // container.
                View recurringPaymentElementsWrapper = mPaymentContentLayout.findViewById(R.id.recurringPaymentElementsWrapper);
                inputsWrapper = recurringPaymentElementsWrapper.findViewById(R.id.recurringPaymentInputsWrapper);
                TextInputEditText paymentStartDateTextInputEditText = inputsWrapper.findViewById(R.id.paymentStartDateTextInputEditText);
                TextInputEditText paymentSecondStartDateTextInputEditText = inputsWrapper.findViewById(R.id.paymentSecondStartDateTextInputEditText);
                SubmissionHelper.validateRecurringDates(paymentStartDateTextInputEditText, true, paymentSecondStartDateTextInputEditText, mFormObject.getRecurringPaymentFrequency() == KitUtils.RecurrenceType.TWICE_A_MONTH.getmValue());
            }
        });

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showRecurringDatePicker(dialogTitle, getInitialDate(et), minDate);
                }
            }
        });

        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecurringDatePicker(dialogTitle, getInitialDate(et), minDate);
            }
        });
    }

    /**
     * Parses the field text with the pattern "M/d/yyyy". When parsing yields null, the calendar
     * keeps the current date and time.
     */
    private Calendar getInitialDate(TextInputEditText et) {
        final String startDate = et.getText().toString();
        Date initialStartDate = KitUtils.convertStringToDate(startDate, "M/d/yyyy");
        Calendar initialCal = Calendar.getInstance();
        if (initialStartDate != null) {
            initialCal.setTime(initialStartDate);
        }
        return initialCal;
    }

    /**
     * Called by the date pickers this builder creates. The tag stored in the picker's arguments
     * names the field to fill; without it nothing changes. The picker's month counts from 0, so 1
     * is added before formatting: month index 0 becomes 1.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String viewTag = view.getArguments().getString("EditTextViewTag");
        if (viewTag == null) {
            return;
        }

        TextInputEditText et = (TextInputEditText) mPaymentContentLayout.findViewWithTag(viewTag);

        String selectedDate = mContext.getString(R.string.date_format_string, monthOfYear + 1, dayOfMonth, year);
        // Setting the text fires the field's watcher, so the date pair is revalidated before the
        // form value is stored.
        et.setText(selectedDate);
        if (viewTag.equals(mContext.getString(R.string.recurring_payment_start_date))) {
            mFormObject.setRecurringPaymentStartDate(selectedDate);
        } else {
            // Any tag other than the first start date tag is treated as the second start date.
            mFormObject.setRecurringPaymentSecondStartDate(selectedDate);
        }
    }

    /**
     * Builds a picker opened at startCal and never earlier than bounds when bounds is given. It is
     * themed from the appearance provider and highlights today and the same weekday one week
     * before and after. It cannot be canceled by touch and closes on pause. The host shows it with
     * the title as its tag.
     */
    private void showRecurringDatePicker(String dialogTitle, Calendar startCal, Calendar bounds) {
        Calendar currentCal = Calendar.getInstance();
        DatePickerDialog dialog = DatePickerDialog.newInstance(this, startCal.get(Calendar.YEAR),
                startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH));
        if (bounds != null) {
            dialog.setMinDate(bounds);
        }

        dialog.setThemeDark(!mAppearanceProvider.isLightTheme());
        dialog.vibrate(true);
        dialog.dismissOnPause(true);
        dialog.showYearPickerFirst(true);
        dialog.setCancelable(false);
        dialog.setVersion(DatePickerDialog.Version.VERSION_2);

        // Use the colors from the FMS theme.
        dialog.setAccentColor(mAppearanceProvider.getColorAccent());
        dialog.setCancelColor(mAppearanceProvider.getColorAction());
        dialog.setOkColor(mAppearanceProvider.getColorAction());
        dialog.setTitle(dialogTitle);

        Calendar today = Calendar.getInstance();
        Calendar weekAgo = Calendar.getInstance();
        // Adding -1 and 1 to WEEK_OF_MONTH moves each calendar by seven days, rolling into the
        // previous or next month or year as needed.
        weekAgo.add(Calendar.WEEK_OF_MONTH, -1);
        Calendar weekAhead = Calendar.getInstance();
        weekAhead.add(Calendar.WEEK_OF_MONTH, 1);

        Calendar[] daysToHighlightArray = {today, weekAgo, weekAhead};
        dialog.setHighlightedDays(daysToHighlightArray);

        mShowDP.showDatePickerWithTag(dialog, dialogTitle);
    }

    /**
     * Shows the recurring inputs empty each time. setText(null) fires the text watchers, so the
     * description is stored as empty, the installments as 0, and the date pair is revalidated. The
     * frequency and dates on the form change only through their pickers.
     */
    private void showRecurringPaymentElements(View inputsWrapper) {
        inputsWrapper.setVisibility(View.VISIBLE);
        TextInputEditText[] textInputEditTexts = new TextInputEditText[]{
                (TextInputEditText) inputsWrapper.findViewById(R.id.paymentDescriptionTextInputEditText),
                (TextInputEditText) inputsWrapper.findViewById(R.id.paymentFrequencyTextInputEditText),
                (TextInputEditText) inputsWrapper.findViewById(R.id.paymentInstallmentsTextInputEditText),
                (TextInputEditText) inputsWrapper.findViewById(R.id.paymentStartDateTextInputEditText),
                (TextInputEditText) inputsWrapper.findViewById(R.id.paymentSecondStartDateTextInputEditText)
        };

        // Clear these fields in case the user didn't clear them when the items were hidden.
        for (TextInputEditText et : textInputEditTexts) {
            et.setText(null);
        }
    }

    private void hideRecurringPaymentElements(View inputsWrapper) {
        inputsWrapper.setVisibility(View.GONE);
    }

    /**
     * Folds one field's new amount into the subtotals by removing its previous contribution and
     * adding the new one, so repeated reports for the same field replace each other instead of
     * adding up. A field's contribution is value times multiplier. Afterwards the total, the
     * additional-items amount and the fieldset subtotals are refreshed.
     */
    void updateAmountsMap(FieldObject field, double value, boolean fromUser) {
        HashMap<String, Double> previousAmountValues;
        double previousSubtotal = 0.0;
        // Previous subtotal of items not entered by the user; user amounts are removed separately.
        double previousMapSubtotal = 0.0;
        double updateSubtotal;
        double currentSubtotal;

        // Get previous coefficients for this item.
        if (fromUser) {
            previousAmountValues = mAmountsFromUserMap.get(field.getTagLookupId());
        } else {
            previousAmountValues = mAmountsMap.get(field.getTagLookupId());
        }

        // A field seen for the first time gets value 0 and multiplier 1, so its previous
        // contribution is 0.
        if (previousAmountValues != null) {
            previousSubtotal = previousAmountValues.get(Constants.valueMapName) * previousAmountValues.get(Constants
                    .multiplierMapName);
        } else {
            previousAmountValues = new HashMap<>();
            previousAmountValues.put(Constants.multiplierMapName, 1.0);
            previousAmountValues.put(Constants.valueMapName, 0.0);
            previousSubtotal = 0.0;
        }

        // Update hash map for this item with new coefficients.
        previousAmountValues.put(Constants.valueMapName, value);
        // The from-user flag is reset to 0 on every update and set to 1 just below for user
        // amounts.
        previousAmountValues.put(Constants.amountFromUserMapName, 0.0);

        // Determine which total value to use.
        KitUtils.UpdateType paymentAmountUpdateType = KitUtils.UpdateType.SelectionsAmount;
        if (fromUser) {
            paymentAmountUpdateType = KitUtils.UpdateType.UserInputAmount;
            previousAmountValues.put(Constants.amountFromUserMapName, 1.0);
        }

        // Change amount type and update multiplier accordingly for special cases.
        switch (field.getType()) {
            // PaymentHidden moves the amount into the base subtotal. PaymentCalculated keeps it in
            // selections even for user amounts and uses the field's amount as the multiplier.
            // Example: a calculated field with amount 12.5 that reports value 2 contributes 25.
            case PaymentHidden:
                paymentAmountUpdateType = KitUtils.UpdateType.BaseAmount;
                break;
            case PaymentCalculated:
                if (previousAmountValues.get(Constants.multiplierMapName) != field.getAmount()) {
                    previousAmountValues.put(Constants.multiplierMapName, field.getAmount());
                }
                paymentAmountUpdateType = KitUtils.UpdateType.SelectionsAmount;
                break;
        }

        // Remove the previous user amount and store the updated values for this item.
        if (fromUser) {
            // The old user contribution is taken out here, before the switch adds the new one
            // back.
            mAmountDueFromUserInput -= previousSubtotal;
            mAmountsFromUserMap.put(field.getTagLookupId(), previousAmountValues);
        } else {
            mAmountsMap.put(field.getTagLookupId(), previousAmountValues);
            // previousMapSubtotal carries the old contribution only for non-user entries. For user
            // entries it stays 0, because the removal already happened above.
            previousMapSubtotal = previousSubtotal;
        }

        // Calculate amount due with new value and multiplier for this update.
        updateSubtotal = previousAmountValues.get(Constants.valueMapName) * previousAmountValues.get(Constants
                .multiplierMapName);
        currentSubtotal = updateSubtotal;

        // Example for a selections field with multiplier 1: reporting 2 adds 2; reporting 3 next
        // removes 2 and adds 3, leaving 3.
        switch (paymentAmountUpdateType) {
            case BaseAmount:
                mAmountDueFromBaseItems -= previousMapSubtotal;
                mAmountDueFromBaseItems += currentSubtotal;
                break;
            case UserInputAmount:
                mAmountDueFromUserInput += currentSubtotal;
                break;
            case SelectionsAmount:
                mAmountDueFromSelections -= previousMapSubtotal;
                mAmountDueFromSelections += currentSubtotal;
                break;
        }

        updateTotalDueAmountView();
        updateAdditionalItemsAmountView();
        updateFieldsetSubtotalViews();
    }

    /**
     * For each fieldset answer, the subtotal starts with the parent entry, keyed by the answer
     * key, a colon and the field id. It then adds each answer option's entries from both maps and
     * shows the result in the fieldset header and in the matching bottom amount and name rows.
     * Example: answer key "A" on field 7 uses parent key "A:7".
     */
    private void updateFieldsetSubtotalViews() {
        for (FieldObject field : mFormObject.getFields()) {
            if (field.isFieldset()) {
                if (field.getFieldsetFieldObjectAnswers().size() > 0) {
                    for (Pair<String, List<FieldObject>> fieldObjectAnswer : field.getFieldsetFieldObjectAnswers()) {
                        double subtotal = 0.0;
                        // First, get and add parent total for this fieldset item.
                        String parentTag = fieldObjectAnswer.first + ":" + field.getId();
                        if (mAmountsMap.containsKey(parentTag)) {
                            HashMap<String, Double> amountInfo = mAmountsMap.get(parentTag);
                            subtotal += amountInfo != null ? amountInfo.get(Constants.valueMapName)
                                    * amountInfo.get(Constants.multiplierMapName) : 0.0;
                        }
                        // Next, calculate amount for fieldset answers.
                        for (FieldObject fieldAnswerOption : fieldObjectAnswer.second) {
                            // Check if from base amount and subtotal from map has amount info.
                            if (mAmountsMap.containsKey(fieldAnswerOption.getTagLookupId())) {
                                HashMap<String, Double> amountInfo = mAmountsMap.get(fieldAnswerOption.getTagLookupId());
                                subtotal += amountInfo != null ? amountInfo.get(Constants.valueMapName)
                                        * amountInfo.get(Constants.multiplierMapName) : 0.0;
                            }
                            // Check if from checkboxes, select, or radios and subtotal from map has amount info.
                            if (mAmountsFromUserMap.containsKey(fieldAnswerOption.getTagLookupId())) {
                                HashMap<String, Double> amountInfo = mAmountsFromUserMap.get(fieldAnswerOption.getTagLookupId());
                                subtotal += amountInfo != null ? amountInfo.get(Constants.valueMapName)
                                        * amountInfo.get(Constants.multiplierMapName) : 0.0;
                            }
                        }

                        // Update views for fieldset amount info using collected subtotal.
                        View fieldsetHeader = mContentLayout.findViewWithTag(
                                FieldObject.getTagLookupIdFromParts(fieldObjectAnswer.first, "HEADER"));
                        if (fieldsetHeader != null) {
                            TextView fieldsetTitle = fieldsetHeader.findViewById(R.id.sectionHeaderTextView);
                            TextView fieldsetHeaderAmount = fieldsetHeader.findViewById(R.id.sectionHeaderAmount);
                            View fieldsetPersonAmountLayout =
                                    mPaymentContentLayout.findViewWithTag(
                                            FieldObject.getTagLookupIdFromParts(fieldObjectAnswer.first, "BOTTOM_AMOUNT"));
                            View fieldsetPersonNameLayout =
                                    mPaymentContentLayout.findViewWithTag(
                                            FieldObject.getTagLookupIdFromParts(fieldObjectAnswer.first, "BOTTOM_NAME"));

                            // Locale.US keeps the decimal separator a period whatever the device
                            // locale.
                            final String feildsetFormatString = mContext.getString(R.string.payment_hidden_format_string);
                            String fieldsetAmountString = String.format(Locale.US, feildsetFormatString, subtotal);

                            fieldsetHeaderAmount.setText(fieldsetAmountString);
                            // A subtotal of zero or less hides the header amount and the bottom
                            // amount row.
                            if (subtotal > 0.0) {
                                fieldsetHeaderAmount.setVisibility(View.VISIBLE);
                            } else {
                                fieldsetHeaderAmount.setVisibility(View.GONE);
                                if (fieldsetPersonAmountLayout != null) {
                                    fieldsetPersonAmountLayout.setVisibility(View.GONE);
                                }
                            }

                            if (fieldsetPersonAmountLayout != null) {
                                TextView fieldsetPersonAmount = fieldsetPersonAmountLayout.findViewById(R.id.fieldsetPersonAmount);
                                TextView fieldsetPersonTitle = fieldsetPersonNameLayout.findViewById(R.id.fieldsetPersonTitle);

                                fieldsetPersonAmount.setText(fieldsetAmountString);
                                // The bottom name row repeats the fieldset's header title.
                                fieldsetPersonTitle.setText(fieldsetTitle.getText().toString());

                                if (subtotal > 0.0) {
                                    fieldsetPersonAmountLayout.setVisibility(View.VISIBLE);
                                    fieldsetPersonNameLayout.setVisibility(View.VISIBLE);
                                } else {
                                    fieldsetPersonAmountLayout.setVisibility(View.GONE);
                                    fieldsetPersonNameLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
        checkPersonFieldsetVisibility();
    }

    /**
     * Shows the separator above the per-person rows only if at least one name entry is visible.
     * The name container is looked up once per child of the outer layout, and only whether the
     * count exceeds zero matters.
     */
    private void checkPersonFieldsetVisibility() {
        LinearLayout fieldsetPersonElementsLayout = mPaymentContentLayout.findViewById(R.id.fieldsetPersonElementsLayout);
        int itemsCount = 0;
        // Get count of all fieldset tracker items.
        for (int i = 0; i < fieldsetPersonElementsLayout.getChildCount(); i++) {
            LinearLayout nameLayout = fieldsetPersonElementsLayout.findViewById(R.id.fieldsetPersonNameContainer);
            if (nameLayout != null) {
                for (int j = 0; j < nameLayout.getChildCount(); j++) {
                    View child = nameLayout.getChildAt(j);
                    if (child.getVisibility() == View.VISIBLE) {
                        itemsCount++;
                    }
                }

            }
        }

        View fieldsetPersonTopSeparator = mPaymentContentLayout.findViewById(R.id.fieldsetPersonTopSeparator);
        if (itemsCount > 0) {
            fieldsetPersonTopSeparator.setVisibility(View.VISIBLE);
        } else {
            fieldsetPersonTopSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * The total is base plus selections, minus the discount computed on that sum, plus user
     * amounts. When the fee is accepted and the method has one, the card or bank fee computed on
     * that running amount is added last. Example: base 40 and selections 10 give 50; a discount
     * value of 5 for 50 leaves 45. User amounts of 3 give 48, and the fee is the form's fee for
     * 48.
     */
    private void updateTotalDueAmountView() {
        mFinalAmount = mAmountDueFromBaseItems + mAmountDueFromSelections;

        if (mFormObject.hasUsedDiscountCode()) {
            // If applicable, apply discount.
            double discountAmount = mFormObject.getDiscountValueForAmount(mFinalAmount);
            TextView discountedAmountTextView = mPaymentContentLayout.findViewById(R.id.discountedAmountTextView);
            // The discount text is written here, so every total refresh also refreshes the shown
            // discount.
            String formattedDiscountValueString = mContext.getString(R.string.discount_value_format_string, discountAmount);

            discountedAmountTextView.setText(formattedDiscountValueString);
            mFinalAmount -= discountAmount;
        }

        // Add in user selections amounts.
        mFinalAmount += mAmountDueFromUserInput;

        // If applicable, add conv fee amount.
        if (shouldAddConvienceFee()) {
            if (isCard()) {
                double convenienceFeeAmount = mFormObject.getConvenienceFeeForAmount(mFinalAmount);
                mFinalAmount += convenienceFeeAmount;
            } else if (isAch()) {
                double convenienceFeeAmount = mFormObject.getBankConvenienceFeeForAmount(mFinalAmount);
                mFinalAmount += convenienceFeeAmount;
            }
        }

        String totalFormatStr = mContext.getString(R.string.total_amount_format_string);
        String finalAmountText = String.format(Locale.US, totalFormatStr, mFinalAmount);
        TextView amountDueTextView = mPaymentContentLayout.findViewById(R.id.totalAmountTextView);
        amountDueTextView.setText(finalAmountText);
        // Hides the whole payment area when the new total is zero or less.
        setPaymentContentLayoutVisibility();
    }

    /**
     * True only when the form marks the fee accepted and the picked method's kind has a fee.
     */
    private boolean shouldAddConvienceFee() {
        if (mFormObject.hasAcceptedConvenienceFee() && mSelectedPaymentType != null) {
            if (selectedPaymentTypeHasConvenienceFee()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A total of exactly zero counts as nothing to pay, so the area is hidden.
     */
    private void setPaymentContentLayoutVisibility() {
        if (mFinalAmount > 0) {
            mPaymentContentLayout.setVisibility(View.VISIBLE);
        } else {
            mPaymentContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Additional items are selections plus user amounts, before discount and fee and without base
     * items. Example: selections 10 and user amounts 5 show 15.
     */
    private void updateAdditionalItemsAmountView() {
        double amount = mAmountDueFromSelections + mAmountDueFromUserInput;
        final String feildsetFormatString = mContext.getString(R.string.payment_hidden_format_string);
        String amountFromAdditonalItemsText = String.format(Locale.US, feildsetFormatString, amount);
        TextView amountFromAdditionalItemsTextView = mPaymentContentLayout.findViewById(R.id.amountFromAdditionalItemsTextView);
        amountFromAdditionalItemsTextView.setText(amountFromAdditonalItemsText);
    }

    /**
     * Applies text and background colors from the appearance provider to the amount rows, then
     * sets the area's visibility from the current total.
     */
    private void setupViewsForTheme() {
        TextView amountFromAdditionalItemsTextView = mPaymentContentLayout.findViewById(R.id.amountFromAdditionalItemsTextView);
        amountFromAdditionalItemsTextView.setTextColor(mAppearanceProvider.getTextColor());
        TextView discountedAmountTextView = mPaymentContentLayout.findViewById(R.id.discountedAmountTextView);
        discountedAmountTextView.setTextColor(mAppearanceProvider.getTextColor());
        TextView convenienceFeeTextView = mPaymentContentLayout.findViewById(R.id.convenienceFeeTextView);
        convenienceFeeTextView.setTextColor(mAppearanceProvider.getTextColor());
        LinearLayout totalAmountTextViewsWrapper = mPaymentContentLayout.findViewById(R.id.totalAmountTextViewsWrapper);
        totalAmountTextViewsWrapper.setBackgroundColor(mAppearanceProvider.getBackgroundColorForSecondaryButton());
        TextView totalAmountTextView = mPaymentContentLayout.findViewById(R.id.totalAmountTextView);
        totalAmountTextView.setTextColor(mAppearanceProvider.getTextColor());
        TextView totalAmountTextViewCaption = mPaymentContentLayout.findViewById(R.id.totalAmountTextViewCaption);
        totalAmountTextViewCaption.setTextColor(mAppearanceProvider.getTextColor());
        setPaymentContentLayoutVisibility();
    }

    /**
     * Returns the total from the last refresh; nothing is recomputed here.
     */
    double getmFinalAmount() {
        return this.mFinalAmount;
    }

    KitUtils.BankAccountType getmSelectedAccountType() {
        return mSelectedAccountType;
    }

    CardType getmSelectedCardType() {
        return mSelectedCardType;
    }

    KitUtils.PaymentType getmSelectedPaymentType() {
        return mSelectedPaymentType;
    }

    /**
     * Null unless a saved method is the current choice.
     */
    PaymentMethod getmSelectedPaymentMethod() {
        return mSelectedPaymentMethod;
    }

    /**
     * Appends each saved method to the card or bank list by its type; other types are ignored. The
     * lists are read only when the picker is built, so this must run before setupPaymentDetails
     * for the methods to be offered.
     */
    void setSavedPaymentDetails(ArrayList<PaymentMethod> savedPaymentDetails) {
        for (PaymentMethod paymentMethod : savedPaymentDetails) {
            switch (paymentMethod.getPaymentType()) {
                case ACH:
                    mSavedACHPayment.add(paymentMethod);
                    break;
                case CC:
                    mSavedCCPayment.add(paymentMethod);
                    break;
            }
        }
    }

    /**
     * On resume with a signed-out user, the recurring box is unchecked and its inputs hidden. With
     * a signed-in user whose box is checked but whose inputs are hidden, the state left by
     * checking it while signed out, saved methods are reloaded, the picker rebuilt and the inputs
     * shown.
     */
    @Override
    public void onActivityResumed() {
        if (makeRecurringCheckbox != null) {
            if (!mUserDetailsProvider.hasLoggedInUser()) {
                makeRecurringCheckbox.setChecked(false);
                if (inputsWrapper != null) {
                    hideRecurringPaymentElements(inputsWrapper);
                }
            } else {
                if (makeRecurringCheckbox.isChecked() && inputsWrapper != null
                        && inputsWrapper.getVisibility() != View.VISIBLE) {
                    // setSavedPaymentDetails appends, so the lists are cleared before the saved
                    // methods are loaded again.
                    mSavedCCPayment.clear();
                    mSavedACHPayment.clear();
                    setSavedPaymentDetails(mUserDetailsProvider.getSavedPaymentDetails());
                    // setupPaymentDetails also presets the payment type again and prefills the
                    // holder details from the signed-in user.
                    setupPaymentDetails();
                    showRecurringPaymentElements(inputsWrapper);
                }
            }
        }
    }
}
