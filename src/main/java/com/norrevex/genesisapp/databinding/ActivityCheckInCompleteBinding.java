/*
 * Holds typed references to the views of the check-in-complete layout, whose root is a ScrollView.
 * The two inflate methods build the view tree from the layout resource and hand its root to bind.
 * bind can also be called directly on a tree inflated elsewhere. It looks up each required child
 * by id in a fixed order and passes them all to the private constructor. The first id that finds
 * no view ends the lookups and raises a NullPointerException naming that id, so a binding that is
 * returned never holds a null field.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

/**
 * Instances come only from bind, and every field is final and set once, so the references stay
 * tied to the single tree that bind received.
 */
public final class ActivityCheckInCompleteBinding implements ViewBinding {
  /**
   * This is the same object as parentLayout, because bind passes the cast root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView badgeLabel;

  @NonNull
  public final TextView badgeNumber;

  @NonNull
  public final Button checkInMorePeople;

  @NonNull
  public final RecyclerView checkedInPeopleList;

  @NonNull
  public final ImageView checkinCheckIcon;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEndRecycler;

  @NonNull
  public final Guideline guidelineEndShadow;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineStartRecycler;

  @NonNull
  public final Guideline guidelineStartShadow;

  @NonNull
  public final ImageButton ministryoneClose;

  /**
   * The layout's root carries this id, so bind takes the root itself instead of searching for it,
   * and this field always equals rootView.
   */
  @NonNull
  public final ScrollView parentLayout;

  @NonNull
  public final ConstraintLayout sccrmSignInLayout;

  @NonNull
  public final TextView titleLayout;

  /**
   * The constructor only stores what bind found and runs no checks, since bind has already turned
   * any null lookup into an exception.
   */
  private ActivityCheckInCompleteBinding(@NonNull ScrollView rootView, @NonNull TextView badgeLabel,
      @NonNull TextView badgeNumber, @NonNull Button checkInMorePeople,
      @NonNull RecyclerView checkedInPeopleList, @NonNull ImageView checkinCheckIcon,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineEndRecycler,
      @NonNull Guideline guidelineEndShadow, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineStartRecycler, @NonNull Guideline guidelineStartShadow,
      @NonNull ImageButton ministryoneClose, @NonNull ScrollView parentLayout,
      @NonNull ConstraintLayout sccrmSignInLayout, @NonNull TextView titleLayout) {
    this.rootView = rootView;
    this.badgeLabel = badgeLabel;
    this.badgeNumber = badgeNumber;
    this.checkInMorePeople = checkInMorePeople;
    this.checkedInPeopleList = checkedInPeopleList;
    this.checkinCheckIcon = checkinCheckIcon;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndRecycler = guidelineEndRecycler;
    this.guidelineEndShadow = guidelineEndShadow;
    this.guidelineStart = guidelineStart;
    this.guidelineStartRecycler = guidelineStartRecycler;
    this.guidelineStartShadow = guidelineStartShadow;
    this.ministryoneClose = ministryoneClose;
    this.parentLayout = parentLayout;
    this.sccrmSignInLayout = sccrmSignInLayout;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the ScrollView root that bind received, which is the view to place on screen.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This is shorthand for inflating with no parent and no attaching, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static ActivityCheckInCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent reaches the inflater only to supply layout params for the root, because attach is
    // always false here. Attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_check_in_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ScrollView that contains every id looked up below. A root of
   * another type fails with a ClassCastException at the cast.
   */
  @NonNull
  public static ActivityCheckInCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in the shared id variable before the lookup, so after a break, id
    // still names the view that was missing. Example: if badgeNumber is absent, badgeLabel passes,
    // id holds badgeNumber's id, the exception names it, and the later ids are never checked.
    missingId: {
      // Some ids are read from R classes other than the app's own. findViewById compares only the
      // integer value, so each constant must equal the id the inflated layout assigned.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.badgeLabel;
      TextView badgeLabel = rootView.findViewById(id);
      if (badgeLabel == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.badgeNumber;
      TextView badgeNumber = rootView.findViewById(id);
      if (badgeNumber == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.checkInMorePeople;
      Button checkInMorePeople = rootView.findViewById(id);
      if (checkInMorePeople == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.checkedInPeopleList;
      RecyclerView checkedInPeopleList = rootView.findViewById(id);
      if (checkedInPeopleList == null) {
        break missingId;
      }

      id = R.id.checkinCheckIcon;
      ImageView checkinCheckIcon = rootView.findViewById(id);
      if (checkinCheckIcon == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineEndRecycler;
      Guideline guidelineEndRecycler = rootView.findViewById(id);
      if (guidelineEndRecycler == null) {
        break missingId;
      }

      id = R.id.guidelineEndShadow;
      Guideline guidelineEndShadow = rootView.findViewById(id);
      if (guidelineEndShadow == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineStartRecycler;
      Guideline guidelineStartRecycler = rootView.findViewById(id);
      if (guidelineStartRecycler == null) {
        break missingId;
      }

      id = R.id.guidelineStartShadow;
      Guideline guidelineStartShadow = rootView.findViewById(id);
      if (guidelineStartShadow == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.ministryone_close;
      ImageButton ministryoneClose = rootView.findViewById(id);
      if (ministryoneClose == null) {
        break missingId;
      }

      // There is no lookup here because the root is the view with this id. The cast throws a
      // ClassCastException if the root is not a ScrollView, and it does so before the remaining
      // checks run.
      ScrollView parentLayout = (ScrollView) rootView;

      id = mb.android.kits.ministryid.R.id.sccrmSignInLayout;
      ConstraintLayout sccrmSignInLayout = rootView.findViewById(id);
      if (sccrmSignInLayout == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.title_layout;
      TextView titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The root is cast a second time for
      // rootView, giving the same object as parentLayout.
      return new ActivityCheckInCompleteBinding((ScrollView) rootView, badgeLabel, badgeNumber,
          checkInMorePeople, checkedInPeopleList, checkinCheckIcon, guidelineEnd,
          guidelineEndRecycler, guidelineEndShadow, guidelineStart, guidelineStartRecycler,
          guidelineStartShadow, ministryoneClose, parentLayout, sccrmSignInLayout, titleLayout);
    }
    // This line is reached only through a break. getResourceName turns the failed id into a
    // package:type/entry name for the message, and it throws Resources.NotFoundException itself if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
