package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ActivityMyCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  /**
   * Bound even when the list has items; nothing in this class shows or hides it.
   */
  @NonNull
  public final ConstraintLayout containerEmptyList;

  /**
   * Header container, also a ConstraintLayout but a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView imgEmptyList;

  @NonNull
  public final RecyclerView recyclerCourses;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivityMyCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull ConstraintLayout containerEmptyList,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatImageView imgEmptyList,
      @NonNull RecyclerView recyclerCourses, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerEmptyList = containerEmptyList;
    this.headerLayout = headerLayout;
    this.imgEmptyList = imgEmptyList;
    this.recyclerCourses = recyclerCourses;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; when attachToParent is true the root is then added to parent, which must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.activity_my_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCoursesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order and id tracks the current one; for example, with imgEmptyList
    // missing, the first three succeed, id is R.id.imgEmptyList at the break, and recyclerCourses
    // and txtTitle are never searched.
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerEmptyList;
      ConstraintLayout containerEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (containerEmptyList == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.imgEmptyList;
      AppCompatImageView imgEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyList == null) {
        break missingId;
      }

      id = R.id.recyclerCourses;
      RecyclerView recyclerCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCourses == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivityMyCoursesBinding((ConstraintLayout) rootView, btnBackward,
          containerEmptyList, headerLayout, imgEmptyList, recyclerCourses, txtTitle);
    }
    // Converts the numeric id to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
