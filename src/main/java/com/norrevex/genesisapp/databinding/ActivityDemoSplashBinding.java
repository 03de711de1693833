/*
 * Gives typed access to the single WebView of the activity_demo_splash layout, whose root is a
 * FrameLayout. inflate builds the tree and calls bind, which finds the WebView by ID and throws if
 * it is absent.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityDemoSplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView splashWebView;

    private ActivityDemoSplashBinding(@NonNull FrameLayout rootView,
            @NonNull WebView splashWebView) {
        this.rootView = rootView;
        this.splashWebView = splashWebView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDemoSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDemoSplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters. addView runs only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_demo_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDemoSplashBinding bind(@NonNull View rootView) {
        // With just one lookup, a break always leaves id equal to the splashWebView ID.
        int id;
        missingId: {
            id = R.id.splashWebView;
            WebView splashWebView = rootView.findViewById(R.id.splashWebView);
            if (splashWebView == null) {
                break missingId;
            }

            // The root cast comes after the lookup, so a non-FrameLayout root fails here with a
            // ClassCastException rather than with the missing-view message.
            return new ActivityDemoSplashBinding((FrameLayout) rootView, splashWebView);
        }
        // Builds the message from the full resource name, ending in id/splashWebView, rather than
        // the bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
