/*
 * Turns the activity_people_select layout into an object whose fields give typed access to its
 * header, close and back controls, its station block, its person list, its selection counters and
 * its next button. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order inside one labelled block and stops at the first absent view. Only when every lookup
 * succeeds does bind call the private constructor. Otherwise it throws with the resource name of
 * the id that failed. The instance holds final references only, so it reflects the tree exactly as
 * it was when bind ran.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityPeopleSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPersonText;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final ImageButton backIcon;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final ImageButton closeIcon;

  @NonNull
  public final Guideline guidelineEndShadow;

  @NonNull
  public final Guideline guidelineStartShadow;

  @NonNull
  public final ConstraintLayout header;

  /**
   * This is the same object as rootView. It comes from casting the root rather than from an id
   * lookup, so getRoot and this field always return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final LinearLayout peopleSelectedLayout;

  @NonNull
  public final TextView peopleSelectedText;

  @NonNull
  public final RecyclerView personList;

  @NonNull
  public final ConstraintLayout personSelectedLayout;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final TextView stationDescription;

  @NonNull
  public final LinearLayout stationLayout;

  @NonNull
  public final CircleImageView stationLogo;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final View topBorder;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every looked-up argument before calling it.
   */
  private ActivityPeopleSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPersonText, @NonNull FrameLayout backButton,
      @NonNull ImageButton backIcon, @NonNull View bottomBorder,
      @NonNull FrameLayout buttonFrame, @NonNull FrameLayout closeButton,
      @NonNull ImageButton closeIcon, @NonNull Guideline guidelineEndShadow,
      @NonNull Guideline guidelineStartShadow, @NonNull ConstraintLayout header,
      @NonNull ConstraintLayout layoutParent, @NonNull Button nextBtn,
      @NonNull LinearLayout peopleSelectedLayout, @NonNull TextView peopleSelectedText,
      @NonNull RecyclerView personList, @NonNull ConstraintLayout personSelectedLayout,
      @NonNull TextView screenTitle, @NonNull TextView stationDescription,
      @NonNull LinearLayout stationLayout, @NonNull CircleImageView stationLogo,
      @NonNull TextView stationName, @NonNull View topBorder) {
    this.rootView = rootView;
    this.addPersonText = addPersonText;
    this.backButton = backButton;
    this.backIcon = backIcon;
    this.bottomBorder = bottomBorder;
    this.buttonFrame = buttonFrame;
    this.closeButton = closeButton;
    this.closeIcon = closeIcon;
    this.guidelineEndShadow = guidelineEndShadow;
    this.guidelineStartShadow = guidelineStartShadow;
    this.header = header;
    this.layoutParent = layoutParent;
    this.nextBtn = nextBtn;
    this.peopleSelectedLayout = peopleSelectedLayout;
    this.peopleSelectedText = peopleSelectedText;
    this.personList = personList;
    this.personSelectedLayout = personSelectedLayout;
    this.screenTitle = screenTitle;
    this.stationDescription = stationDescription;
    this.stationLayout = stationLayout;
    this.stationLogo = stationLogo;
    this.stationName = stationName;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeopleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params for the root view, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeopleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the parent generate the root's layout params.
    // Attaching happens in the separate step below, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_people_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeopleSelectBinding bind(@NonNull View rootView) {
    // Each step overwrites this variable before its lookup. When a lookup returns null, the break
    // leaves it holding that step's id, which the error path then turns into a name.
    int id;
    // Lookups run in the order written and leave at the first null. If, for example, both backIcon
    // and nextBtn were absent, only backIcon would be reported, because it is checked first.
    missingId: {
      id = R.id.addPersonText;
      // findViewById matches rootView itself or any descendant, so these views need not be direct
      // children of the root.
      TextView addPersonText = rootView.findViewById(id);
      if (addPersonText == null) {
        break missingId;
      }

      id = R.id.backButton;
      FrameLayout backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backIcon;
      ImageButton backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.bottomBorder;
      View bottomBorder = rootView.findViewById(id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.buttonFrame;
      FrameLayout buttonFrame = rootView.findViewById(id);
      if (buttonFrame == null) {
        break missingId;
      }

      id = R.id.closeButton;
      FrameLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageButton closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.guidelineEndShadow;
      // Guidelines are required here like any other view, so a layout variant without them fails
      // binding even though they carry no content.
      Guideline guidelineEndShadow = rootView.findViewById(id);
      if (guidelineEndShadow == null) {
        break missingId;
      }

      id = R.id.guidelineStartShadow;
      Guideline guidelineStartShadow = rootView.findViewById(id);
      if (guidelineStartShadow == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The root is not looked up by id. If rootView is not a ConstraintLayout, this cast throws
      // ClassCastException midway through, after the earlier lookups have already passed.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.nextBtn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.peopleSelectedLayout;
      LinearLayout peopleSelectedLayout = rootView.findViewById(id);
      if (peopleSelectedLayout == null) {
        break missingId;
      }

      id = R.id.peopleSelectedText;
      TextView peopleSelectedText = rootView.findViewById(id);
      if (peopleSelectedText == null) {
        break missingId;
      }

      id = R.id.personList;
      RecyclerView personList = rootView.findViewById(id);
      if (personList == null) {
        break missingId;
      }

      id = R.id.personSelectedLayout;
      ConstraintLayout personSelectedLayout = rootView.findViewById(id);
      if (personSelectedLayout == null) {
        break missingId;
      }

      // The field screenTitle is bound to the underscored id screen_title, unlike the camel-case
      // ids around it. The two names must be kept in step if either changes.
      id = R.id.screen_title;
      TextView screenTitle = rootView.findViewById(id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.stationDescription;
      TextView stationDescription = rootView.findViewById(id);
      if (stationDescription == null) {
        break missingId;
      }

      id = R.id.stationLayout;
      LinearLayout stationLayout = rootView.findViewById(id);
      if (stationLayout == null) {
        break missingId;
      }

      id = R.id.stationLogo;
      CircleImageView stationLogo = rootView.findViewById(id);
      if (stationLogo == null) {
        break missingId;
      }

      id = R.id.stationName;
      TextView stationName = rootView.findViewById(id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.topBorder;
      View topBorder = rootView.findViewById(id);
      if (topBorder == null) {
        break missingId;
      }

      // At this point all twenty-one looked-up views are non-null. Together with layoutParent they
      // fill the twenty-two public fields, and the second cast of the root fills the private
      // rootView.
      return new ActivityPeopleSelectBinding((ConstraintLayout) rootView, addPersonText, backButton,
          backIcon, bottomBorder, buttonFrame, closeButton, closeIcon, guidelineEndShadow,
          guidelineStartShadow, header, layoutParent, nextBtn, peopleSelectedLayout,
          peopleSelectedText, personList, personSelectedLayout, screenTitle, stationDescription,
          stationLayout, stationLogo, stationName, topBorder);
    }
    // getResourceName gives the id's full package:type/entry name, so a missing topBorder yields a
    // message ending in id/topBorder. If the id is unknown to these resources, getResourceName
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception rather than a null return keeps bind's @NonNull contract on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
