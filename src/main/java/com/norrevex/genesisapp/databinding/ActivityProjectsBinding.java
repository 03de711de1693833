/*
 * Binds the activity_projects layout: a root LinearLayout holding a Toolbar, a RecyclerView and a
 * SwipeRefreshLayout, exposed as typed fields. The inflate overloads build the tree and hand it to
 * bind. bind finds the three children in order, casts the root and creates the instance. If any
 * child is absent, it throws with that child's resource name instead of returning a partial
 * binding.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityProjectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar previewProjToolbar;

  @NonNull
  public final RecyclerView projectsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivityProjectsBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar previewProjToolbar, @NonNull RecyclerView projectsRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.previewProjToolbar = previewProjToolbar;
    this.projectsRecyclerView = projectsRecyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root view gets no parent-generated layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only supplies layout params. Attaching is done below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_projects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run toolbar, list, refresh layout. The first null breaks out with id still set,
    // so that view is the one named in the error.
    missingId: {
      id = R.id.previewProjToolbar;
      Toolbar previewProjToolbar = rootView.findViewById(id);
      if (previewProjToolbar == null) {
        break missingId;
      }

      id = R.id.projectsRecyclerView;
      RecyclerView projectsRecyclerView = rootView.findViewById(id);
      if (projectsRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have passed.
      return new ActivityProjectsBinding((LinearLayout) rootView, previewProjToolbar,
          projectsRecyclerView, swipeRefresh);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing swipeRefresh
    // produces a message ending in id/swipeRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
