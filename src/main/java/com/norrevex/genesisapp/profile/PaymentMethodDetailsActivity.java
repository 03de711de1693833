/*
 * Shows one payment method for viewing or updating, or builds a new one, and submits it to the
 * server. The launch intent carries either the existing method as JSON or, for a new method, a
 * payment type ordinal; `loadPaymentMethodDetails` reads these after `setupUI` has found the
 * views. It then shows either card fields (number, month and year spinners, optional camera scan)
 * or bank fields (account and routing number). On submit, the validators copy the form into
 * `mPaymentMethod`, then `LoginService` creates or updates it. The returned `Call` is kept in
 * `mCall` so `onDestroy` can cancel it, and the callback finishes the screen on success.
 */
package com.norrevex.genesisapp.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.gridlayout.widget.GridLayout;

import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.CreditCardValidator;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.helpers.NavigationUtil;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.services.LoginService;
import com.norrevex.genesisapp.services.UserSession;
import com.norrevex.genesisapp.services.handlers.SimpleResponseHandler;
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Calendar;

import okhttp3.Call;

public class PaymentMethodDetailsActivity extends NonTemplateBaseActivity {

    /**
     * Set in `loadPaymentMethodDetails`: true when the intent has no payment method JSON. It
     * chooses create over update on submit and controls whether the scan button and year range are
     * used.
     */
    private boolean isNewPaymentMethod;
    /**
     * The model being shown and edited. `isValidACH` and `isValidCard` write the form values into
     * it before the service call, so the object sent is always the one these methods last filled.
     */
    private PaymentMethod mPaymentMethod;
    public String SCREEN_NAME = "Payment Method Details";

    /**
     * Request started by `btnSubmitTapped`. It is reset to null in the completion callback and
     * cancelled in `onDestroy` if still pending.
     */
    private Call mCall;

    private EditText txtRoutingNumber;
    private EditText txtAccountNumber;
    private Button btnExpirationDate;
    private GridLayout viewExpiration;
    private LinearLayout viewRouting;
    private Spinner spinMonths;
    private Spinner spinYears;
    /**
     * Filled only by `loadExpirationData`, with ten year strings. `isValidCard` and
     * `onActivityResult` parse its items back with `Integer.parseInt`, so every entry must stay a
     * plain number.
     */
    private ArrayAdapter<String> yearsAdapter;
    private TextView headerTextView;
    private TextView accountNumberLabel;

    /**
     * Matched in `onRequestPermissionsResult` to resume the scan after the camera prompt.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_CAMERA = 1;
    /**
     * Matched in `onActivityResult` to pick out the card scanner's result.
     */
    public static final int REQUEST_CODE_SCAN_CARD = 905;

    /**
     * Opens the screen for an existing method. The presence of the JSON extra is what makes
     * `loadPaymentMethodDetails` treat it as not new, and the title extra is a string resource id,
     * not text.
     */
    public static void launch(Activity activity, PaymentMethod method, AppConfigObjectV2 appConfig, AppConfigObjectV2.Module module) {
        Intent intent = new Intent(activity, PaymentMethodDetailsActivity.class);
        intent.putExtra(Constants.argPaymentMethod, method.toJSONString());
        intent.putExtra(Constants.argTitle, R.string.view_payment_method);
        intent.putExtra(Constants.argAppConfig, appConfig);
        intent.putExtra(Constants.argCurrentModuleConfig, module);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for a new method. The type travels as its enum ordinal and is turned back
     * with `values()[ordinal]`, so both sides depend on the same constant order.
     */
    public static void launch(Activity activity, KitUtils.PaymentType paymentType, AppConfigObjectV2 appConfig, AppConfigObjectV2.Module module) {
        Intent intent = new Intent(activity, PaymentMethodDetailsActivity.class);
        intent.putExtra(Constants.argPaymentMethodType, paymentType.ordinal());
        intent.putExtra(Constants.argTitle, R.string.add_new_payment_method);
        intent.putExtra(Constants.argAppConfig, appConfig);
        intent.putExtra(Constants.argCurrentModuleConfig, module);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method_details);
        String title = getString(getIntent().getIntExtra(Constants.argTitle, R.string.view_payment_method));
        setupToolbarWithTitle(title, true, ResourcesCompat.getColor(getResources(), R.color.backgroundColorForToolbarLight, null), false);
        // `setupUI` must run before `loadPaymentMethodDetails`, which uses the view fields and the
        // years adapter created there.
        setupUI();
        loadPaymentMethodDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the card scanner logs the page again.
        logAnalyticsForScreen();
    }

    private void logAnalyticsForScreen() {
        // Analytics failures are logged and swallowed so they cannot stop the screen from
        // resuming.
        try {
            AnalyticsEvent.INSTANCE.logPageView(MbaTypes.EventNames.ADD_PAYMENT_METHOD);
            trackScreenView(SCREEN_NAME);
        } catch (Exception ignore) {
            Logging.logException(ignore);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a submit still in flight and drops the reference when the activity goes away.
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    private void setupUI() {
        accountNumberLabel = (TextView) findViewById(R.id.account_number_label);
        txtAccountNumber = (EditText) findViewById(R.id.txtAccountNumber);
        txtRoutingNumber = (EditText) findViewById(R.id.txtRouting);
        btnExpirationDate = (Button) findViewById(R.id.btnPaymentMethodExpiration);
        headerTextView = (TextView) findViewById(R.id.headerTextView);
        viewRouting = (LinearLayout) findViewById(R.id.viewRouting);
        viewExpiration = (GridLayout) findViewById(R.id.viewExpiration);
        headerTextView.setText(getString(getIntent().getIntExtra(Constants.argTitle, R.string.view_payment_method)));
        spinMonths = (Spinner) findViewById(R.id.spinExpMonth);
        // Month spinner position 0 stands for month 1. `isValidCard` adds 1, `onActivityResult`
        // subtracts 1, and `loadExpirationData` uses the zero-based `Calendar.MONTH` as is. For
        // example, month 3 is position 2.
        ArrayAdapter<CharSequence> monthsAdapter = ArrayAdapter.createFromResource(this, R.array.indexed_months, android.R.layout.simple_spinner_dropdown_item);
        spinMonths.setAdapter(monthsAdapter);
        spinMonths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) view).setTextColor(Color.BLACK);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinYears = (Spinner) findViewById(R.id.spinExpYear);
        // Starts empty. Only the card path fills it through `loadExpirationData`, so for bank
        // accounts the year spinner has no items.
        yearsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        spinYears.setAdapter(yearsAdapter);
        spinYears.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ((TextView) view).setTextColor(Color.BLACK);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final Button submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setTextColor(ContextCompat.getColor(this, R.color.textColorDark));
        com.norrevex.genesisapp.helpers.KitUtils.setRoundedDrawable(submitButton, 25,
            ContextCompat.getColor(this, R.color.colorForDemoButton),
            ContextCompat.getColor(this, R.color.colorForDemoButton),
            this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. A scan is used whenever the returned intent carries the
        // scan result extra.
        if (requestCode == REQUEST_CODE_SCAN_CARD) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                txtAccountNumber.setText(scanResult.cardNumber);
                // The expiry is copied only when the scanner reports it valid; otherwise only the
                // number is filled and the spinners keep their selection.
                if (scanResult.isExpiryValid()) {
                    mPaymentMethod.setExpYear(scanResult.expiryYear);
                    mPaymentMethod.setExpMonth(scanResult.expiryMonth);
                    btnExpirationDate.setText(mPaymentMethod.getExpirationDateString());

                    // Looks for the scanned year in the spinner's ten-year window. If the year
                    // falls outside it, no match is found and the year spinner keeps its current
                    // item.
                    for (int i = 0; i < yearsAdapter.getCount(); i++) {
                        int year = Integer.parseInt(yearsAdapter.getItem(i));
                        if (year == mPaymentMethod.getExpYear()) {
                            spinYears.setSelection(i);
                            break;
                        }
                    }

                    spinMonths.setSelection(mPaymentMethod.getExpMonth() - 1);
                }
            }
        }
    }

    private boolean isValid() {
        // Cards and bank accounts have separate rules, chosen by `isCard()`.
        return (mPaymentMethod.isCard()) ? isValidCard() : isValidACH();
    }

    private boolean isValidACH() {
        // The fields are copied into the model before checking, so a rejected attempt still leaves
        // the typed values in `mPaymentMethod`.
        mPaymentMethod.setCardNumber(txtAccountNumber.getText().toString().trim());
        mPaymentMethod.setRoutingNumber(txtRoutingNumber.getText().toString().trim());

        String error = "";

        // For an existing ACH method the account number field starts empty and must be typed
        // again. A saved ACH method (paymentId != 0) with an empty number is rejected here. The
        // routing number must be exactly 9 characters, and the message says "too short" even when
        // it is too long.
        if (mPaymentMethod.getPaymentId() != 0 && mPaymentMethod.getCardNumber().length() == 0)
            error = "Account number must be re-entered for update";
        else if (mPaymentMethod.getCardNumber().length() < 4)
            error = "Account number is too short";
        else if (mPaymentMethod.getRoutingNumber().length() != 9)
            error = "Routing number is too short";

        if (error.length() > 0) {
            showToastWithMessage(error);
            return false;
        }

        return true;
    }

    private boolean isValidCard() {
        mPaymentMethod.setCardNumber(txtAccountNumber.getText().toString().trim());
        // Position plus one gives months 1 to 12, and the year is the selected string parsed. The
        // card path always has year items after `loadExpirationData`.
        mPaymentMethod.setExpMonth(spinMonths.getSelectedItemPosition() + 1);
        mPaymentMethod.setExpYear(Integer.parseInt((String) spinYears.getSelectedItem()));

        String error = "";

        // A card number passes if it satisfies `CreditCardValidator.Check`, or if the method is
        // existing and the field is empty. For existing cards the field is disabled in
        // `loadPaymentMethodDetails` and shows the stored number only as a hint, so it stays
        // empty. The expiry is checked only once the number has passed.
        if ((!isNewPaymentMethod && TextUtils.isEmpty(mPaymentMethod.getCardNumber())) || CreditCardValidator.Check(mPaymentMethod.getCardNumber())) {
            if (mPaymentMethod.getExpMonth() == 0 || mPaymentMethod.getExpYear() == 0)
                error = "Card expiration date not provided";
        } else
            error = "Card number is not valid";

        if (error.length() > 0) {
            showToastWithMessage(error);
            return false;
        }
        return true;
    }

    private void loadPaymentMethodDetails() {
        Intent intent = getIntent();
        String paymentMethodJSON = intent.getStringExtra(Constants.argPaymentMethod);

        // A missing or empty JSON extra means a new method of the type passed by ordinal.
        if (TextUtils.isEmpty(paymentMethodJSON)) {
            isNewPaymentMethod = true;
            mPaymentMethod = new PaymentMethod();
            int ordinal = intent.getIntExtra(Constants.argPaymentMethodType, 0);
            // With no type extra the ordinal defaults to 0, the first enum constant. An ordinal
            // outside the enum throws.
            KitUtils.PaymentType paymentType = KitUtils.PaymentType.values()[ordinal];
            mPaymentMethod.setPaymentType(paymentType);
        } else {
            isNewPaymentMethod = false;
            mPaymentMethod = PaymentMethod.fromJSON(paymentMethodJSON);
        }

        // If the JSON does not produce a method, the screen closes before any field setup.
        if (mPaymentMethod == null) {
            finish();
            return;
        }

        final Button scanButton = findViewById(R.id.btnScan);
        // The stored number goes in as a hint, not text, so the field stays empty unless the user
        // types.
        txtAccountNumber.setHint(mPaymentMethod.getCardNumber());

        // Only the CC type gets the card layout; every other type gets the account and routing
        // layout.
        if (mPaymentMethod.getPaymentType() == KitUtils.PaymentType.CC) {
            viewRouting.setVisibility(View.GONE);
            accountNumberLabel.setText(R.string.credit_card_number_required);
            btnExpirationDate.setText(mPaymentMethod.getExpirationDateString());
            loadExpirationData();
        } else {
            accountNumberLabel.setText(R.string.account_number_required);
            viewExpiration.setVisibility(View.GONE);
        }

        if (isNewPaymentMethod) {
            // Scanning is offered only for new card methods on devices where the scanner can use
            // the camera.
            if (CardIOActivity.canReadCardWithCamera() && mPaymentMethod.getPaymentType() == KitUtils.PaymentType.CC) {
                scanButton.setVisibility(View.VISIBLE);
            } else {
                scanButton.setVisibility(View.GONE);
            }

        } else {
            // An existing card's number is locked. An existing bank account stays editable because
            // `isValidACH` requires the number to be typed again.
            if (mPaymentMethod.isCard()) {
                txtAccountNumber.setEnabled(false);
                txtAccountNumber.setFocusable(false);
            }
            scanButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a ten-year list starting at the current year, or at the stored expiry year if that is
     * earlier, so an expired card still shows its year. For example, a card stored two years back
     * gives a list from that year through seven years ahead, with index 0 selected. A stored year
     * beyond the window matches nothing and leaves index 0.
     */
    private void loadExpirationData() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int startYear = currentYear;
        int selectedYear = currentYear;

        if (!isNewPaymentMethod) {
            selectedYear = mPaymentMethod.getExpirationDate().get(Calendar.YEAR);
            if (selectedYear < currentYear) startYear = selectedYear;
        }

        int index = 0;
        int selectedIndex = 0;
        yearsAdapter.clear();

        for (int i = startYear; i < startYear + 10; i++, index++) {
            yearsAdapter.add(Integer.toString(i));
            if (i == selectedYear) {
                selectedIndex = index;
            }
        }
        yearsAdapter.notifyDataSetChanged();
        spinYears.setSelection(selectedIndex);

        if (!isNewPaymentMethod) {
            // `Calendar.MONTH` is zero-based, matching the spinner positions.
            int selectedMonth = mPaymentMethod.getExpirationDate().get(Calendar.MONTH);
            spinMonths.setSelection(selectedMonth);
        } else {
            spinMonths.setSelection(0);
        }
    }

    public void btnScanTapped(View view) {
        // Without camera permission the scan waits for the permission prompt;
        // `onRequestPermissionsResult` launches it if granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_ACCESS_CAMERA);
        } else {
            launchCCCamera();
        }
    }

    protected void launchCCCamera() {
        NavigationUtil.GO_BACK_TO_MENU = false;
        Intent scanIntent = new Intent(PaymentMethodDetailsActivity.this, CardIOActivity.class);
        // The scanner must read the expiry from the card, and manual entry is suppressed, so the
        // result comes only from the camera.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        startActivityForResult(scanIntent, REQUEST_CODE_SCAN_CARD);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_CAMERA) {
            // If permission is denied, nothing happens and no message is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCCCamera();
            }
        }
    }

    public void btnSubmitTapped(View view) {
        if (!isValid()) return;

        LoginService service = LoginService.load(this);
        UserSession session = UserSession.load(this);

        // The service may call back off the main thread, so all UI work is posted with
        // `runOnUiThread`.
        InternalSimpleResponseHandler callback = new InternalSimpleResponseHandler() {
            @Override
            void onComplete(final String errorMessage, final boolean success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCall = null;
                        dismissProgressDialog();
                        // Success carries the success string, so it is toasted before finishing. A
                        // request failure passes null, so the dialog closes silently and the
                        // screen stays open.
                        if (!TextUtils.isEmpty(errorMessage))
                            showToastWithMessage(errorMessage);
                        if (success) finish();
                    }
                });
            }
        };

        // The progress dialog is shown before the request and dismissed only in the callback.
        showProgressDialog();
        if (isNewPaymentMethod) {
            mCall = service.createPaymentMethod(mPaymentMethod, session, callback);
        } else {
            mCall = service.updatePaymentMethod(mPaymentMethod, session, callback);
        }
    }

    /**
     * Folds the three `SimpleResponseHandler` outcomes into one `onComplete(message, success)`,
     * which the anonymous subclass in `btnSubmitTapped` overrides.
     */
    private abstract class InternalSimpleResponseHandler extends SimpleResponseHandler {
        void onComplete(final String errorMessage, final boolean success) {
        }

        @Override
        public void onSuccess() {
            onComplete(getString(R.string.success), true);
        }

        @Override
        public void onRequestFailure(Call call, Exception e) {
            if (e != null) Logging.logRequestFailure(call, e);
            onComplete(null, false);
        }

        @Override
        public void onResponseFailure(String message, Exception e) {
            // The server's message is passed on and shown as a toast.
            if (e != null) Logging.logResponseFailure(message, e);
            onComplete(message, false);
        }
    }
}
