/*
 * Wraps a person row in a check-in list, exposing the text views, notes badge, circular profile
 * image, radio button and root layout as typed fields. inflate builds the row from the layout
 * resource and hands it to bind, which resolves each required child in order. Most ids come from
 * the app's own R class, but personName uses a second R class, so the layout must carry that exact
 * id. The first absent id stops bind with an exception; otherwise the views are wrapped in an
 * object whose fields never change.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, so every field is non-null when a caller holds one.
 */
public final class PersonCheckinListCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editText;

  @NonNull
  public final ImageView notesBadge;

  /**
   * Refers to the root view itself; personCell and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout personCell;

  @NonNull
  public final CircleImageView personImage;

  @NonNull
  public final TextView personName;

  @NonNull
  public final RadioButton selectButton;

  @NonNull
  public final TextView selectPerson;

  private PersonCheckinListCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editText, @NonNull ImageView notesBadge,
      @NonNull LinearLayout personCell, @NonNull CircleImageView personImage,
      @NonNull TextView personName, @NonNull RadioButton selectButton,
      @NonNull TextView selectPerson) {
    this.rootView = rootView;
    this.editText = editText;
    this.notesBadge = notesBadge;
    this.personCell = personCell;
    this.personImage = personImage;
    this.personName = personName;
    this.selectButton = selectButton;
    this.selectPerson = selectPerson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonCheckinListCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must place the returned row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCheckinListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the row root is returned for bind; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.person_checkin_list_cell, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCheckinListCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.editText;
      TextView editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.notesBadge;
      ImageView notesBadge = rootView.findViewById(id);
      if (notesBadge == null) {
        break missingId;
      }

      // Casts the root rather than looking it up, so this field is the root itself and fails with
      // ClassCastException, not the missing-view message, when the root has a different type.
      LinearLayout personCell = (LinearLayout) rootView;

      id = R.id.personImage;
      CircleImageView personImage = rootView.findViewById(id);
      if (personImage == null) {
        break missingId;
      }

      // This id comes from a second R class, not com.norrevex.genesisapp.R. The view must
      // carry that id for the lookup to succeed.
      id = com.norrevex.ministryonef960ab5898cc4e52b0431c2dff221df3.R.id.personName;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.selectButton;
      RadioButton selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.selectPerson;
      TextView selectPerson = rootView.findViewById(id);
      if (selectPerson == null) {
        break missingId;
      }

      // editText is typed as a TextView, so callers get only TextView methods through this field.
      return new PersonCheckinListCellBinding((LinearLayout) rootView, editText, notesBadge,
          personCell, personImage, personName, selectButton, selectPerson);
    }
    // Looks up the full resource name of whichever id was last assigned, which is the first absent
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
