/*
 * Holds typed, non-null references to the views of the people_details_fragment layout, whose root
 * is a ScrollView. Instances are created only through bind, either directly on a view that is
 * already inflated or through inflate, which inflates the layout, optionally adds it to a parent
 * and then calls bind. bind looks up every required view ID under the root in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names it. The
 * binding keeps no other state and exposes the root through getRoot.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Contact fields come in families: add1, add2, email, email2, phone, phone2 and phone3 each have a
 * border View, an ImageView icon, a label TextView, a LinearLayout and a TextView ending in Text.
 */
public final class PeopleDetailsFragmentBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy and the same object as scrollParent, because bind passes the cast
   * root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View add1Border;

  @NonNull
  public final ImageView add1Icon;

  @NonNull
  public final TextView add1Label;

  @NonNull
  public final LinearLayout add1Layout;

  @NonNull
  public final TextView add1Text;

  @NonNull
  public final View add2Border;

  @NonNull
  public final ImageView add2Icon;

  @NonNull
  public final TextView add2Label;

  @NonNull
  public final LinearLayout add2Layout;

  @NonNull
  public final TextView add2Text;

  @NonNull
  public final TextView birthInfo;

  @NonNull
  public final TextView contactInfo;

  @NonNull
  public final View contactInfoBorder;

  @NonNull
  public final View email2Border;

  @NonNull
  public final ImageView email2Icon;

  @NonNull
  public final TextView email2Label;

  @NonNull
  public final LinearLayout email2Layout;

  @NonNull
  public final TextView email2Text;

  @NonNull
  public final View emailBorder;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView emailText;

  /**
   * The family section has a TextView, a border and a LinearLayout but, unlike the contact
   * families, no icon, label or value field.
   */
  @NonNull
  public final TextView family;

  @NonNull
  public final View familyBorder;

  @NonNull
  public final LinearLayout familyLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView other;

  /**
   * The other section has separate top and bottom border views and no label field, unlike the
   * contact families, which have one border and a label each.
   */
  @NonNull
  public final View otherBottomBorder;

  @NonNull
  public final ImageView otherIcon;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final TextView otherText;

  @NonNull
  public final View otherTopBorder;

  @NonNull
  public final View phone2Border;

  @NonNull
  public final ImageView phone2Icon;

  @NonNull
  public final TextView phone2Label;

  @NonNull
  public final LinearLayout phone2Layout;

  @NonNull
  public final TextView phone2Text;

  @NonNull
  public final View phone3Border;

  @NonNull
  public final ImageView phone3Icon;

  @NonNull
  public final TextView phone3Label;

  @NonNull
  public final LinearLayout phone3Layout;

  @NonNull
  public final TextView phone3Text;

  @NonNull
  public final View phoneBorder;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView phoneText;

  /**
   * The type comes from the de.hdodenhof circleimageview library, so the view at profile_picture
   * must be that class and not a plain ImageView.
   */
  @NonNull
  public final CircleImageView profilePicture;

  /**
   * This is not a child lookup: bind casts the root itself to ScrollView, so this field and
   * getRoot return the same instance.
   */
  @NonNull
  public final ScrollView scrollParent;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null. The constructor only stores references and does no lookups itself.
   */
  private PeopleDetailsFragmentBinding(@NonNull ScrollView rootView, @NonNull View add1Border,
      @NonNull ImageView add1Icon, @NonNull TextView add1Label, @NonNull LinearLayout add1Layout,
      @NonNull TextView add1Text, @NonNull View add2Border, @NonNull ImageView add2Icon,
      @NonNull TextView add2Label, @NonNull LinearLayout add2Layout, @NonNull TextView add2Text,
      @NonNull TextView birthInfo, @NonNull TextView contactInfo, @NonNull View contactInfoBorder,
      @NonNull View email2Border, @NonNull ImageView email2Icon, @NonNull TextView email2Label,
      @NonNull LinearLayout email2Layout, @NonNull TextView email2Text, @NonNull View emailBorder,
      @NonNull ImageView emailIcon, @NonNull TextView emailLabel, @NonNull LinearLayout emailLayout,
      @NonNull TextView emailText, @NonNull TextView family, @NonNull View familyBorder,
      @NonNull LinearLayout familyLayout, @NonNull LinearLayout headerLayout,
      @NonNull ProgressBar loading, @NonNull TextView name, @NonNull TextView other,
      @NonNull View otherBottomBorder, @NonNull ImageView otherIcon,
      @NonNull LinearLayout otherLayout, @NonNull TextView otherText,
      @NonNull View otherTopBorder, @NonNull View phone2Border, @NonNull ImageView phone2Icon,
      @NonNull TextView phone2Label, @NonNull LinearLayout phone2Layout,
      @NonNull TextView phone2Text, @NonNull View phone3Border, @NonNull ImageView phone3Icon,
      @NonNull TextView phone3Label, @NonNull LinearLayout phone3Layout,
      @NonNull TextView phone3Text, @NonNull View phoneBorder, @NonNull ImageView phoneIcon,
      @NonNull TextView phoneLabel, @NonNull LinearLayout phoneLayout,
      @NonNull TextView phoneText, @NonNull CircleImageView profilePicture,
      @NonNull ScrollView scrollParent) {
    this.rootView = rootView;
    this.add1Border = add1Border;
    this.add1Icon = add1Icon;
    this.add1Label = add1Label;
    this.add1Layout = add1Layout;
    this.add1Text = add1Text;
    this.add2Border = add2Border;
    this.add2Icon = add2Icon;
    this.add2Label = add2Label;
    this.add2Layout = add2Layout;
    this.add2Text = add2Text;
    this.birthInfo = birthInfo;
    this.contactInfo = contactInfo;
    this.contactInfoBorder = contactInfoBorder;
    this.email2Border = email2Border;
    this.email2Icon = email2Icon;
    this.email2Label = email2Label;
    this.email2Layout = email2Layout;
    this.email2Text = email2Text;
    this.emailBorder = emailBorder;
    this.emailIcon = emailIcon;
    this.emailLabel = emailLabel;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.family = family;
    this.familyBorder = familyBorder;
    this.familyLayout = familyLayout;
    this.headerLayout = headerLayout;
    this.loading = loading;
    this.name = name;
    this.other = other;
    this.otherBottomBorder = otherBottomBorder;
    this.otherIcon = otherIcon;
    this.otherLayout = otherLayout;
    this.otherText = otherText;
    this.otherTopBorder = otherTopBorder;
    this.phone2Border = phone2Border;
    this.phone2Icon = phone2Icon;
    this.phone2Label = phone2Label;
    this.phone2Layout = phone2Layout;
    this.phone2Text = phone2Text;
    this.phone3Border = phone3Border;
    this.phone3Icon = phone3Icon;
    this.phone3Label = phone3Label;
    this.phone3Layout = phone3Layout;
    this.phone3Text = phone3Text;
    this.phoneBorder = phoneBorder;
    this.phoneIcon = phoneIcon;
    this.phoneLabel = phoneLabel;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.profilePicture = profilePicture;
    this.scrollParent = scrollParent;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView, so callers get the scrolling root
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Performs a detached inflate with a null parent and attachToParent false. No parent layout
   * params are applied to the root and nothing is added, so the caller must attach the root
   * itself.
   */
  @NonNull
  public static PeopleDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static PeopleDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout root rather than
    // parent, and parent only supplies layout params. The optional attach is done afterwards with
    // addView, and bind always receives the layout root, never the parent.
    View root = inflater.inflate(R.layout.people_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the listed IDs and whose own class is ScrollView;
   * findViewById also matches the root itself. A view of the wrong class at an ID fails with
   * ClassCastException at the typed assignment instead of taking the missing-view path.
   */
  @NonNull
  public static PeopleDetailsFragmentBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // This is a labeled block: each failed lookup breaks past the return, and id still holds the
    // ID that was just tried, which the code after the block turns into the message. For example,
    // if both add1_icon and phone_text are absent, the break happens at add1_icon, so only that ID
    // is named.
    missingId: {
      id = R.id.add1_border;
      View add1Border = rootView.findViewById(id);
      // findViewById returns null when no view in the subtree has this ID, and that null is the
      // only condition that leaves the block early.
      if (add1Border == null) {
        break missingId;
      }

      id = R.id.add1_icon;
      ImageView add1Icon = rootView.findViewById(id);
      if (add1Icon == null) {
        break missingId;
      }

      id = R.id.add1_label;
      TextView add1Label = rootView.findViewById(id);
      if (add1Label == null) {
        break missingId;
      }

      id = R.id.add1_layout;
      LinearLayout add1Layout = rootView.findViewById(id);
      if (add1Layout == null) {
        break missingId;
      }

      id = R.id.add1_text;
      TextView add1Text = rootView.findViewById(id);
      if (add1Text == null) {
        break missingId;
      }

      id = R.id.add2_border;
      View add2Border = rootView.findViewById(id);
      if (add2Border == null) {
        break missingId;
      }

      id = R.id.add2_icon;
      ImageView add2Icon = rootView.findViewById(id);
      if (add2Icon == null) {
        break missingId;
      }

      id = R.id.add2_label;
      TextView add2Label = rootView.findViewById(id);
      if (add2Label == null) {
        break missingId;
      }

      id = R.id.add2_layout;
      LinearLayout add2Layout = rootView.findViewById(id);
      if (add2Layout == null) {
        break missingId;
      }

      id = R.id.add2_text;
      TextView add2Text = rootView.findViewById(id);
      if (add2Text == null) {
        break missingId;
      }

      id = R.id.birth_info;
      TextView birthInfo = rootView.findViewById(id);
      if (birthInfo == null) {
        break missingId;
      }

      id = R.id.contact_info;
      TextView contactInfo = rootView.findViewById(id);
      if (contactInfo == null) {
        break missingId;
      }

      id = R.id.contact_info_border;
      View contactInfoBorder = rootView.findViewById(id);
      if (contactInfoBorder == null) {
        break missingId;
      }

      id = R.id.email2_border;
      View email2Border = rootView.findViewById(id);
      if (email2Border == null) {
        break missingId;
      }

      id = R.id.email2_icon;
      ImageView email2Icon = rootView.findViewById(id);
      if (email2Icon == null) {
        break missingId;
      }

      id = R.id.email2_label;
      TextView email2Label = rootView.findViewById(id);
      if (email2Label == null) {
        break missingId;
      }

      id = R.id.email2_layout;
      LinearLayout email2Layout = rootView.findViewById(id);
      if (email2Layout == null) {
        break missingId;
      }

      id = R.id.email2_text;
      TextView email2Text = rootView.findViewById(id);
      if (email2Text == null) {
        break missingId;
      }

      id = R.id.email_border;
      View emailBorder = rootView.findViewById(id);
      if (emailBorder == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = rootView.findViewById(id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = rootView.findViewById(id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.family;
      TextView family = rootView.findViewById(id);
      if (family == null) {
        break missingId;
      }

      id = R.id.family_border;
      View familyBorder = rootView.findViewById(id);
      if (familyBorder == null) {
        break missingId;
      }

      id = R.id.family_layout;
      LinearLayout familyLayout = rootView.findViewById(id);
      if (familyLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      // loading must be a ProgressBar; a different widget at this ID fails the implicit cast
      // before the null check runs.
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = rootView.findViewById(id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_bottom_border;
      View otherBottomBorder = rootView.findViewById(id);
      if (otherBottomBorder == null) {
        break missingId;
      }

      id = R.id.other_icon;
      ImageView otherIcon = rootView.findViewById(id);
      if (otherIcon == null) {
        break missingId;
      }

      id = R.id.other_layout;
      LinearLayout otherLayout = rootView.findViewById(id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.other_text;
      TextView otherText = rootView.findViewById(id);
      if (otherText == null) {
        break missingId;
      }

      id = R.id.other_top_border;
      View otherTopBorder = rootView.findViewById(id);
      if (otherTopBorder == null) {
        break missingId;
      }

      id = R.id.phone2_border;
      View phone2Border = rootView.findViewById(id);
      if (phone2Border == null) {
        break missingId;
      }

      id = R.id.phone2_icon;
      ImageView phone2Icon = rootView.findViewById(id);
      if (phone2Icon == null) {
        break missingId;
      }

      id = R.id.phone2_label;
      TextView phone2Label = rootView.findViewById(id);
      if (phone2Label == null) {
        break missingId;
      }

      id = R.id.phone2_layout;
      LinearLayout phone2Layout = rootView.findViewById(id);
      if (phone2Layout == null) {
        break missingId;
      }

      id = R.id.phone2_text;
      TextView phone2Text = rootView.findViewById(id);
      if (phone2Text == null) {
        break missingId;
      }

      id = R.id.phone3_border;
      View phone3Border = rootView.findViewById(id);
      if (phone3Border == null) {
        break missingId;
      }

      id = R.id.phone3_icon;
      ImageView phone3Icon = rootView.findViewById(id);
      if (phone3Icon == null) {
        break missingId;
      }

      id = R.id.phone3_label;
      TextView phone3Label = rootView.findViewById(id);
      if (phone3Label == null) {
        break missingId;
      }

      id = R.id.phone3_layout;
      LinearLayout phone3Layout = rootView.findViewById(id);
      if (phone3Layout == null) {
        break missingId;
      }

      id = R.id.phone3_text;
      TextView phone3Text = rootView.findViewById(id);
      if (phone3Text == null) {
        break missingId;
      }

      id = R.id.phone_border;
      View phoneBorder = rootView.findViewById(id);
      if (phoneBorder == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      LinearLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      CircleImageView profilePicture = rootView.findViewById(id);
      if (profilePicture == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds. A layout that is missing a view
      // therefore reports that view even if its root is not a ScrollView. When all views are
      // present, a root of another class throws ClassCastException here.
      ScrollView scrollParent = (ScrollView) rootView;

      // The argument order must match the constructor parameter list exactly. Many neighbours
      // share a type, such as the View borders and the TextView labels, so a swap would still
      // compile and bind the wrong view to a field.
      return new PeopleDetailsFragmentBinding((ScrollView) rootView, add1Border, add1Icon, add1Label,
          add1Layout, add1Text, add2Border, add2Icon, add2Label, add2Layout, add2Text, birthInfo,
          contactInfo, contactInfoBorder, email2Border, email2Icon, email2Label, email2Layout,
          email2Text, emailBorder, emailIcon, emailLabel, emailLayout, emailText, family,
          familyBorder, familyLayout, headerLayout, loading, name, other, otherBottomBorder,
          otherIcon, otherLayout, otherText, otherTopBorder, phone2Border, phone2Icon, phone2Label,
          phone2Layout, phone2Text, phone3Border, phone3Icon, phone3Label, phone3Layout, phone3Text,
          phoneBorder, phoneIcon, phoneLabel, phoneLayout, phoneText, profilePicture, scrollParent);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, for example one ending in id/add1_icon, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers of bind and inflate never
    // receive a partly bound result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
