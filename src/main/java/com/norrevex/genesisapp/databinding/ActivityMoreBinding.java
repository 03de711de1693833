/*
 * Binds a screen made of a ConstraintLayout root holding a single frame container, so callers
 * reach that container through a typed field. inflate loads the layout and calls bind, which
 * throws with the container's id when it is absent.
 */
package com.norrevex.genesisapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrevex.genesisapp.R;

public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout moreCoordinatorLayout;

  private ActivityMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout moreCoordinatorLayout) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.moreCoordinatorLayout = moreCoordinatorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root by hand if asked; a null
    // parent with a true flag throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      // moreCoordinatorLayout is the root itself, taken by cast rather than lookup, so it needs no
      // null check and is the same object getRoot() returns.
      ConstraintLayout moreCoordinatorLayout = (ConstraintLayout) rootView;

      return new ActivityMoreBinding((ConstraintLayout) rootView, frameContainer,
          moreCoordinatorLayout);
    }
    // Only frameContainer can reach this line, since its lookup is the one that can break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
