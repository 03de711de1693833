/*
 * Wraps a project list-row layout with a church image and name, a card, a border frame, a project
 * name and date, and a status circle, keeping direct references to each. The inflate overloads
 * build the row from its layout resource and pass the root to bind. bind looks up eight children
 * by id in field order and throws naming the first id it cannot find. Only if all are found does
 * it pass them and the root, cast to ConstraintLayout, to the private constructor.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemLayoutDemoProjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CircleImageView from the de.hdodenhof library; the lookup succeeds only if the view at this
   * id is of that class.
   */
  @NonNull
  public final CircleImageView churchImage;

  @NonNull
  public final TextView churchName;

  /**
   * A ConstraintLayout Group helper; it is a View in the hierarchy, so findViewById can return it
   * like any other child.
   */
  @NonNull
  public final Group groupChurch;

  @NonNull
  public final CardView groupProject;

  @NonNull
  public final FrameLayout projectBorder;

  @NonNull
  public final TextView projectDate;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final ImageView statusCircle;

  /**
   * Only bind calls this, after all eight lookups have succeeded.
   */
  private ListItemLayoutDemoProjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView churchImage, @NonNull TextView churchName,
      @NonNull Group groupChurch, @NonNull CardView groupProject,
      @NonNull FrameLayout projectBorder, @NonNull TextView projectDate,
      @NonNull TextView projectName, @NonNull ImageView statusCircle) {
    this.rootView = rootView;
    this.churchImage = churchImage;
    this.churchName = churchName;
    this.groupChurch = groupChurch;
    this.groupProject = groupProject;
    this.projectBorder = projectBorder;
    this.projectDate = projectDate;
    this.projectName = projectName;
    this.statusCircle = statusCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLayoutDemoProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLayoutDemoProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.list_item_layout_demo_project, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLayoutDemoProjectBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still holding the id
    // that was not found.
    missingId: {
      // The first two ids come from the R class under
      // com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3 and the rest from the app's R, so
      // each lookup succeeds only if the inflated layout uses those exact id values.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchImage;
      CircleImageView churchImage = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchImage);
      if (churchImage == null) {
        break missingId;
      }

      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchName;
      TextView churchName = rootView.findViewById(com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.churchName);
      if (churchName == null) {
        break missingId;
      }

      id = R.id.groupChurch;
      Group groupChurch = rootView.findViewById(R.id.groupChurch);
      if (groupChurch == null) {
        break missingId;
      }

      id = R.id.groupProject;
      CardView groupProject = rootView.findViewById(R.id.groupProject);
      if (groupProject == null) {
        break missingId;
      }

      id = R.id.projectBorder;
      FrameLayout projectBorder = rootView.findViewById(R.id.projectBorder);
      if (projectBorder == null) {
        break missingId;
      }

      id = R.id.projectDate;
      TextView projectDate = rootView.findViewById(R.id.projectDate);
      if (projectDate == null) {
        break missingId;
      }

      id = R.id.projectName;
      TextView projectName = rootView.findViewById(R.id.projectName);
      if (projectName == null) {
        break missingId;
      }

      // The last required view; a layout without it throws and names statusCircle.
      id = R.id.statusCircle;
      ImageView statusCircle = rootView.findViewById(R.id.statusCircle);
      if (statusCircle == null) {
        break missingId;
      }

      // Reached only when all eight lookups have found a view; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ListItemLayoutDemoProjectBinding((ConstraintLayout) rootView, churchImage,
          churchName, groupChurch, groupProject, projectBorder, projectDate, projectName,
          statusCircle);
    }
    // The numeric id is turned into its package:type/name resource name for the message; an id
    // unknown to these resources makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
