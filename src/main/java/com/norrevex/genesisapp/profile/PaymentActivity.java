/*
 * Each resume and each pull-to-refresh runs reloadData. It sends the payment-method and
 * recurring-gift requests side by side and clears two flags. Each answer fills the adapter on the
 * UI thread and sets its flag, and showWhenBothLoaded ends the refresh only when both flags are
 * set. The adapter calls back through the listener methods to add, view or remove a method, which
 * open PaymentMethodDetailsActivity or a confirm dialog. Positions from the adapter index
 * mPaymentMethods, the list last taken from the session.
 */
package com.norrevex.genesisapp.profile;

import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.fmskit.models.PaymentMethod;
import com.norrevex.fmskit.utils.KitUtils;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.databinding.ActivityPaymentBinding;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.login.Gift;
import com.norrevex.genesisapp.services.LoginService;
import com.norrevex.genesisapp.services.UserSession;
import com.norrevex.genesisapp.services.handlers.ResponseHandler;
import com.norrevex.genesisapp.services.handlers.ResponseListHandler;
import com.norrevex.genesisapp.services.handlers.SimpleResponseHandler;
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The account's payment methods (opened from the profile screen): the recurring gifts, then the
 * saved cards and bank accounts, then an "add" row. Both lists are loaded again on every resume, so
 * a method added or changed in PaymentMethodDetailsActivity shows when the user comes back.
 */
public class PaymentActivity extends NonTemplateBaseActivity
        implements PaymentMethodsAdapter.IProfileAdapterInteractionListener {

    /**
     * Screen name passed to trackScreenView on every resume.
     */
    public String SCREEN_NAME = "Payment Methods";

    private ActivityPaymentBinding binding;
    private PaymentMethodsAdapter mAdapter;
    /**
     * Replaced by the session's list on each successful load, and the view and remove positions
     * index into it, so it starts as an empty list rather than null.
     */
    private List<PaymentMethod> mPaymentMethods = new ArrayList<>();
    /**
     * Each of the two requests sets its own flag once its answer has reached the adapter, and both
     * flags are cleared at the start of every reload.
     */
    private boolean methodsLoaded;
    private boolean giftsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbarWithTitle(getString(R.string.payment_methods_title), true,
                ResourcesCompat.getColor(getResources(), R.color.backgroundColorForToolbarLight, null), false);

        // The activity itself is the adapter's interaction listener, so add, view and remove taps
        // arrive at the overrides below.
        mAdapter = new PaymentMethodsAdapter(this);
        binding.methodsList.setLayoutManager(new LinearLayoutManager(this));
        binding.methodsList.setAdapter(mAdapter);
        // A pull runs the same reload as onResume.
        binding.swipeRefreshLayout.setOnRefreshListener(this::reloadData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logAnalyticsForScreen();
        reloadData();
    }

    private void logAnalyticsForScreen() {
        // Analytics errors are logged and swallowed, so a failing tracker does not stop the reload
        // that follows in onResume.
        try {
            AnalyticsEvent.INSTANCE.logPageView(MbaTypes.EventNames.PAYMENT_METHODS);
            trackScreenView(SCREEN_NAME);
        } catch (Exception e) {
            Logging.logException(e);
        }
    }

    /**
     * Asks for the payment methods and the recurring gifts; the list is shown once both answered.
     */
    private void reloadData() {
        // A fresh session is loaded on each reload and kept in mSession, which addPaymentMethod
        // reads to decide which kinds of method may be added.
        final UserSession session = UserSession.load(this);
        mSession = session;
        // Both flags are cleared before either request goes out, so showWhenBothLoaded waits for a
        // new answer to each request.
        methodsLoaded = false;
        giftsLoaded = false;
        binding.swipeRefreshLayout.setRefreshing(true);

        LoginService service = LoginService.load(this);
        // The update call reports only a Boolean, so once it succeeds the methods are read from
        // session.paymentMethods, with null taken as an empty list.
        service.updatePaymentMethodsForSession(session, new ResponseHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // The UI changes and the flag writes go through runOnUiThread, so both callbacks
                // touch the flags on the main thread whatever thread the service answers on.
                runOnUiThread(() -> {
                    mPaymentMethods = session.paymentMethods != null ? session.paymentMethods : new ArrayList<>();
                    mAdapter.setPaymentMethods(mPaymentMethods);
                    methodsLoaded = true;
                    showWhenBothLoaded();
                });
            }

            @Override
            public void onRequestFailure(Call call, Exception exception) {
                // A failed method load stops the spinner and shows a toast but leaves
                // methodsLoaded false, so this round never marks the adapter as fully loaded.
                loadFailed();
            }

            @Override
            public void onResponseFailure(String errorMessage, Exception exception) {
                loadFailed();
            }
        });

        service.getRecurringGiftsForCurrentSession(session, new ResponseListHandler<Gift>() {
            @Override
            public void onSuccess(List<Gift> objects) {
                runOnUiThread(() -> {
                    // The adapter gets its own copy of the gift list.
                    mAdapter.setRecurringGifts(new ArrayList<>(objects));
                    giftsLoaded = true;
                    showWhenBothLoaded();
                });
            }

            @Override
            public void onRequestFailure(Call call, Exception exception) {
                // A gift failure counts as an empty list, so a gift error never keeps the payment
                // methods from showing.
                onSuccess(new ArrayList<>());
            }

            @Override
            public void onResponseFailure(String errorMessage, Exception exception) {
                onSuccess(new ArrayList<>());
            }
        });
    }

    private void showWhenBothLoaded() {
        if (methodsLoaded && giftsLoaded) {
            // The adapter's flag is set before the redraw, so the adapter redraws with both lists
            // in place.
            mAdapter.bothLoaded = true;
            mAdapter.notifyDataSetChanged();
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void loadFailed() {
        runOnUiThread(() -> {
            binding.swipeRefreshLayout.setRefreshing(false);
            showToastWithMessage(getString(R.string.payment_methods_load_failed));
        });
    }

    /**
     * A church that takes both cards and bank accounts lets the user pick the kind; otherwise the
     * one kind it takes is opened directly.
     */
    @Override
    public void addPaymentMethod() {
        // Example: a church with allowCard false and allowACH true goes straight to ACH, while a
        // null session, a null organization or a church that takes cards falls through to CC.
        if (mSession != null && mSession.multiplePaymentMethodTypesAllowed()) {
            // Item 0 is the card entry and any other position is a bank account, matching the
            // order of the two item strings.
            new MaterialDialog.Builder(this)
                    .title(R.string.add_new_payment_method)
                    .items(getString(R.string.select_payment_method_cc), getString(R.string.select_payment_method_ach))
                    .itemsCallback((dialog, itemView, position, text) ->
                            launchNew(position == 0 ? KitUtils.PaymentType.CC : KitUtils.PaymentType.ACH))
                    .show();
        } else if (mSession != null && mSession.organization != null && !mSession.organization.allowCard && mSession.organization.allowACH) {
            launchNew(KitUtils.PaymentType.ACH);
        } else {
            launchNew(KitUtils.PaymentType.CC);
        }
    }

    private void launchNew(KitUtils.PaymentType type) {
        // configObject and currentModule are handed on unchanged to the details screen.
        PaymentMethodDetailsActivity.launch(this, type, configObject, currentModule);
    }

    @Override
    public void viewPaymentMethod(int position) {
        // A position outside the current list, such as a tap that arrives after a reload shrank
        // it, is ignored.
        if (position < 0 || position >= mPaymentMethods.size()) return;
        PaymentMethodDetailsActivity.launch(this, mPaymentMethods.get(position), configObject, currentModule);
    }

    @Override
    public void confirmPaymentMethodRemoval(int position) {
        if (position < 0 || position >= mPaymentMethods.size()) return;
        // The method object is captured now, so the dialog removes the method it shows even if the
        // list is reloaded while the dialog is open.
        final PaymentMethod method = mPaymentMethods.get(position);
        new MaterialDialog.Builder(this)
                .title(R.string.remove_payment_method)
                .content(method.getCardNumber())
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive((dialog, which) -> removePaymentMethod(method))
                .show();
    }

    private void removePaymentMethod(PaymentMethod method) {
        showProgressDialog();
        // The session is loaded afresh here rather than taken from mSession.
        LoginService.load(this).removePaymentMethod(method, UserSession.load(this), new SimpleResponseHandler() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    // After a removal the whole screen reloads rather than dropping the row
                    // locally.
                    reloadData();
                });
            }

            @Override
            public void onRequestFailure(Call call, Exception exception) {
                // A request failure passes a null message, so only the progress dialog is
                // dismissed and no toast is shown.
                onResponseFailure(null, exception);
            }

            @Override
            public void onResponseFailure(String message, Exception exception) {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    if (message != null) showToastWithMessage(message);
                });
            }
        });
    }
}
