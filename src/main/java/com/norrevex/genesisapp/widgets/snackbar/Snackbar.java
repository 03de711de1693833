/*
 * All state is static, so there is one bar across the app. with() dismisses any current bar and
 * stores the activity and container as weak references, which read as null once those objects are
 * collected, and then show() does nothing. show() adds the content at the bottom of the container
 * only if it has no parent yet, then schedules dismiss on the main-thread handler unless the
 * duration is INFINITE. dismiss() cancels that task, detaches the content and forgets it, so
 * contentView() must be called again before the next show().
 */
package com.norrevex.genesisapp.widgets.snackbar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

/**
 * One bar at a time along the bottom of a screen, holding a custom content view (the live-stream
 * bar). with() picks the screen and its container (the activity's content when none is given),
 * contentView() and duration() set it up, show() adds it and dismiss() removes it.
 */
public class Snackbar {

    private static WeakReference<Activity> activityRef = new WeakReference<>(null);
    private static WeakReference<ViewGroup> parentRef = new WeakReference<>(null);
    private static View content;
    /**
     * Height in dp, converted to pixels in show() with the container's display metrics.
     */
    private static int heightDp;
    private static Duration duration = Duration.SHORT;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks can cancel exactly the pending dismiss.
     */
    private static final Runnable dismissTask = Snackbar::dismiss;

    public static void with(Activity activity, View parent) {
        dismiss();
        activityRef = new WeakReference<>(activity);
        // A parent that is not a ViewGroup, null included, falls back to the activity's
        // android.R.id.content.
        ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent
                : (ViewGroup) activity.findViewById(android.R.id.content);
        parentRef = new WeakReference<>(container);
        // Duration resets to SHORT on every with(), so any duration() call must come after it.
        duration = Duration.SHORT;
    }

    public static void contentView(View view, int height) {
        content = view;
        heightDp = height;
    }

    public static void duration(Duration newDuration) {
        duration = newDuration;
    }

    public static void show() {
        ViewGroup parent = parentRef.get();
        // Nothing is shown if the container or the activity has been collected, or if no content
        // was set.
        if (parent == null || content == null || activityRef.get() == null) {
            return;
        }
        int height = (int) pxFromDp(parent.getContext(), heightDp);
        // Content that is already attached is not added again, so a repeated show() only restarts
        // the timer.
        if (content.getParent() == null) {
            ViewGroup.LayoutParams params;
            // A CoordinatorLayout gets its own layout params for bottom gravity, and every other
            // container gets FrameLayout params.
            if (parent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                lp.gravity = Gravity.BOTTOM;
                params = lp;
            } else {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                lp.gravity = Gravity.BOTTOM;
                params = lp;
            }
            parent.addView(content, params);
        }
        content.setVisibility(View.VISIBLE);
        // Any pending dismiss is cancelled first, then, for example, LONG posts a dismiss 3500 ms
        // from now and INFINITE posts nothing.
        handler.removeCallbacks(dismissTask);
        if (duration != Duration.INFINITE) {
            handler.postDelayed(dismissTask, duration.getDurationMillis());
        }
    }

    public static void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (content != null) {
            ViewGroup parent = parentRef.get();
            // The content is removed only from the container this Snackbar holds, and it is
            // forgotten either way.
            if (parent != null && content.getParent() == parent) {
                parent.removeView(content);
            }
            content = null;
        }
    }

    public static float pxFromDp(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
