/*
 * Wraps the diet-manager screen's layout, whose ConstraintLayout root is the only view this
 * binding references; inflate creates the tree and bind only checks and casts that root.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ir.fenlaro.bardari.R;

public final class ActivityDietManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDietManagerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDietManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDietManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diet_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDietManagerBinding bind(@NonNull View rootView) {
    // No child lookups run here that would dereference rootView, and the cast below accepts null.
    // This explicit check is what stops a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityDietManagerBinding((ConstraintLayout) rootView);
  }
}
