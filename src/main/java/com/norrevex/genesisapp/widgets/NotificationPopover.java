/*
 * Shows an in-app banner across the top of an activity's or fragment's screen for an incoming
 * notification and handles a tap on it. A tap cancels the matching system notification, opens the
 * message detail screen when a message id is present, and starts check-in when flagged. The banner
 * dismisses itself five seconds after show. The activity is held only through a weak reference, so
 * show does nothing once that activity has been collected.
 */
package com.norrevex.genesisapp.widgets;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.common.base.Strings;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.DensityUtil;
import com.norrevex.genesisapp.messages.MessageDetailActivity;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;

import java.lang.ref.WeakReference;

public class NotificationPopover {

    private PopupWindow popupWindow;
    /**
     * Being weak, this reference does not keep a finished activity in memory while the banner or
     * its delayed dismiss is pending.
     */
    private WeakReference<Activity> activityReference;
    private View fragmentView;
    private String messageId;
    private int notificationId;
    private boolean isCheckin;

    public NotificationPopover(Activity activity, View fragmentView, View view, String messageId, int notificationId, boolean isCheckin) {
        activityReference = new WeakReference<>(activity);
        this.fragmentView = fragmentView;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.messageId = messageId;
        this.notificationId = notificationId;
        this.isCheckin = isCheckin;
    }

    public void show() {
        if (activityReference.get() != null) {
            // Anchors to the content root of the fragment's window when a fragment view is given,
            // and otherwise to the activity's content view.
            View context = fragmentView != null ? fragmentView.getRootView().findViewById(android.R.id.content) : activityReference.get().findViewById(android.R.id.content);
            popupWindow.setElevation(DensityUtil.dpToPixels(activityReference.get(), 24));

            if (fragmentView != null && popupWindow.getContentView() != null) {
                // A PopupWindow's content view must not already have a parent, so a view still
                // attached elsewhere is detached first.
                if (popupWindow.getContentView().getParent() != null) {
                    ((ViewGroup) popupWindow.getContentView().getParent()).removeView(popupWindow.getContentView());
                }
            }

            popupWindow.showAtLocation(context, Gravity.TOP, 0, 0);
            popupWindow.getContentView().setOnClickListener(view -> {
                Context context1 = activityReference.get();
                NotificationManager notificationManager = (NotificationManager) context1.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }

                if (!Strings.isNullOrEmpty(messageId)) {
                    AnalyticsEvent.INSTANCE.log(MbaTypes.EventType.MESSAGE, MbaTypes.EventNames.READ);
                    // The activity must be a GenesisBaseActivity, because its config object is
                    // passed to the detail screen; any other activity makes this cast throw.
                    GenesisBaseActivity sourceActivity = (GenesisBaseActivity) activityReference.get();
                    Intent intent = new Intent(activityReference.get(), MessageDetailActivity.class);
                    intent.putExtra(MessageDetailActivity.Companion.getMESSAGE_ID_ARG(), messageId);
                    intent.putExtra(Constants.argAppConfig, sourceActivity.getConfigObject());
                    intent.putExtra(Constants.argCurrentModuleConfig, sourceActivity.getConfigObject().getFirstModule());
                    activityReference.get().startActivity(intent);
                }

                // This check is independent of the message branch, so one tap can both open a
                // message and start check-in.
                if (isCheckin) {
                    ((GenesisBaseActivity) activityReference.get()).startCheckIn(false);
                }
            });

            // new Handler() binds to the calling thread's looper, so show must run on a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(this::dismiss, 5000);
        }
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    public void dismiss() {
        // Checking isShowing first makes a repeat call harmless when the banner is already closed.
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
