/*
 * Binds the tabbed forms layout: a LinearLayout root containing one required ViewPager, which bind
 * finds by ID. inflate creates the tree, optionally adds it to a parent, and then binds it. A
 * missing ViewPager raises an exception instead of producing a binding.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.norrevex.genesisapp.R;

public final class FragmentTabbedFormsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager containerViewPager;

  /**
   * Private; reached only from bind once the ViewPager has been found.
   */
  private FragmentTabbedFormsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager containerViewPager) {
    this.rootView = rootView;
    this.containerViewPager = containerViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabbedFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabbedFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides LayoutParams and the layout's own root
    // goes to bind.
    View root = inflater.inflate(R.layout.fragment_tabbed_forms, parent, false);
    // A null parent with true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabbedFormsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containerViewPager;
      // A view with this ID that is not a ViewPager throws ClassCastException here.
      ViewPager containerViewPager = rootView.findViewById(id);
      if (containerViewPager == null) {
        break missingId;
      }

      // The root is cast here; a root that is not a LinearLayout throws ClassCastException.
      return new FragmentTabbedFormsBinding((LinearLayout) rootView, containerViewPager);
    }
    // The only lookup is containerViewPager, so the name reported here is always that ID's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
