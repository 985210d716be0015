/*
 * Binds the education_bottom_navigation layout, whose root is itself a BottomNavigationView, so no
 * child lookups are made. bind checks rootView for null, casts it, and stores the same object as
 * both rootView and bottomNavigationBar. As a result, getRoot and the field give the same view.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.fenlaro.bardari.R;

public final class EducationBottomNavigationBinding implements ViewBinding {
  @NonNull
  private final BottomNavigationView rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationBar;

  private EducationBottomNavigationBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView bottomNavigationBar) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
  }

  @Override
  @NonNull
  public BottomNavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the navigation view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.education_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationBottomNavigationBinding bind(@NonNull View rootView) {
    // No lookup here could fail on a null root, and casting null succeeds, so without this check
    // both fields would hold null. The check throws at this point with the message rootView
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a BottomNavigationView; any other type throws ClassCastException.
    BottomNavigationView bottomNavigationBar = (BottomNavigationView) rootView;

    return new EducationBottomNavigationBinding((BottomNavigationView) rootView,
        bottomNavigationBar);
  }
}
