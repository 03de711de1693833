/*
 * Gives typed access to the views of the fragment_people_group_details layout: a ConstraintLayout
 * root with a header, a body layout, a back chevron, a guideline, a join button, a title, a people
 * RecyclerView, a ScrollView and a map-visibility toggle text. Inflation passes the new root to
 * bind, which resolves all nine children by ID in declaration order. It stops at the first one
 * missing with a NullPointerException that names it. Only after all lookups succeed is the root
 * cast and the holder built.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class FragmentPeopleGroupDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ImageView chevronBack;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing itself, yet it is
   * still required: if it is absent from the layout, bind fails like it would for any other view.
   */
  @NonNull
  public final Guideline guidelineHeaderStart;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final Button joinButton;

  @NonNull
  public final TextView myGroupsTitle;

  @NonNull
  public final RecyclerView peopleList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView toggleMapVisibility;

  private FragmentPeopleGroupDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bodyLayout, @NonNull ImageView chevronBack,
      @NonNull Guideline guidelineHeaderStart, @NonNull ConstraintLayout header,
      @NonNull Button joinButton, @NonNull TextView myGroupsTitle,
      @NonNull RecyclerView peopleList, @NonNull ScrollView scrollView,
      @NonNull TextView toggleMapVisibility) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.chevronBack = chevronBack;
    this.guidelineHeaderStart = guidelineHeaderStart;
    this.header = header;
    this.joinButton = joinButton;
    this.myGroupsTitle = myGroupsTitle;
    this.peopleList = peopleList;
    this.scrollView = scrollView;
    this.toggleMapVisibility = toggleMapVisibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_people_group_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleGroupDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the whole tree depth-first, so each of these IDs may belong to a
      // view nested at any level, and the first match wins if an ID repeats.
      id = R.id.bodyLayout;
      ConstraintLayout bodyLayout = rootView.findViewById(id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.chevronBack;
      ImageView chevronBack = rootView.findViewById(id);
      if (chevronBack == null) {
        break missingId;
      }

      id = R.id.guidelineHeaderStart;
      Guideline guidelineHeaderStart = rootView.findViewById(id);
      if (guidelineHeaderStart == null) {
        break missingId;
      }

      // The next three IDs come from the R class of another package; since the lookup compares
      // integers, each must equal the ID the inflated layout gives that view.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.header;
      ConstraintLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.joinButton;
      Button joinButton = rootView.findViewById(id);
      if (joinButton == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.myGroupsTitle;
      TextView myGroupsTitle = rootView.findViewById(id);
      if (myGroupsTitle == null) {
        break missingId;
      }

      id = R.id.peopleList;
      RecyclerView peopleList = rootView.findViewById(id);
      if (peopleList == null) {
        break missingId;
      }

      // This ID constant is taken from the Stetho library's R class; the lookup works only when
      // its integer matches the ScrollView's ID in this layout.
      id = com.facebook.stetho.R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.toggleMapVisibility;
      TextView toggleMapVisibility = rootView.findViewById(id);
      if (toggleMapVisibility == null) {
        break missingId;
      }

      // The root cast happens here, last, so a root of the wrong type shows up as
      // ClassCastException only after every child was found.
      return new FragmentPeopleGroupDetailsBinding((ConstraintLayout) rootView, bodyLayout,
          chevronBack, guidelineHeaderStart, header, joinButton, myGroupsTitle, peopleList,
          scrollView, toggleMapVisibility);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
