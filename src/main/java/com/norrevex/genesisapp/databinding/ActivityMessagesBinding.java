/*
 * Binds the messages screen, whose root is a pull-to-refresh container holding a header with back
 * and close controls, a title, a tab strip and a pager. inflate loads the layout and defers to
 * bind, which resolves each child by id and throws at the first one absent, naming its id. The
 * swipe refresh field is not looked up: it is the root view itself, so swiperefresh and getRoot()
 * return the same object.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrevex.genesisapp.R;

public final class ActivityMessagesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final ImageButton closeIcon;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TabLayout tabsMain;

  @NonNull
  public final ViewPager viewpagerMain;

  private ActivityMessagesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout backButton, @NonNull ImageButton closeIcon,
      @NonNull ConstraintLayout header, @NonNull TextView screenTitle,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull TabLayout tabsMain,
      @NonNull ViewPager viewpagerMain) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeIcon = closeIcon;
    this.header = header;
    this.screenTitle = screenTitle;
    this.swiperefresh = swiperefresh;
    this.tabsMain = tabsMain;
    this.viewpagerMain = viewpagerMain;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams here; attaching happens below, and a true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    // Each lookup first stores its id so the error after the block can name the missing view; with
    // tabs_main absent, for example, the checks for backButton through screen_title pass and the
    // message ends in id/tabs_main.
    missingId: {
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.backButton;
      FrameLayout backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.closeIcon;
      ImageButton closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.header;
      ConstraintLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.screen_title;
      TextView screenTitle = rootView.findViewById(id);
      if (screenTitle == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast directly, so a top element that is not a
      // SwipeRefreshLayout fails with ClassCastException at this step, before the tabs and pager
      // are checked.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.tabs_main;
      TabLayout tabsMain = rootView.findViewById(id);
      if (tabsMain == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.viewpager_main;
      ViewPager viewpagerMain = rootView.findViewById(id);
      if (viewpagerMain == null) {
        break missingId;
      }

      // rootView is cast again for the constructor; both casts refer to the same object, so the
      // private root and the public swiperefresh field are identical.
      return new ActivityMessagesBinding((SwipeRefreshLayout) rootView, backButton, closeIcon,
          header, screenTitle, swiperefresh, tabsMain, viewpagerMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
