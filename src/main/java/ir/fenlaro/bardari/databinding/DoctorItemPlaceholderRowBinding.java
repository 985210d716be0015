/*
 * Binds the doctor_item_placeholder_row layout, whose root is a SkeletonLayout from the
 * skeletonlayout library, plus one child under the btnGetVisit id. bind requires that child and
 * then exposes the root twice, through getRoot and through skeletonLayout, so both give the same
 * object.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faltenreich.skeletonlayout.SkeletonLayout;

import ir.fenlaro.bardari.R;

public final class DoctorItemPlaceholderRowBinding implements ViewBinding {
  @NonNull
  private final SkeletonLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View btnGetVisit;

  @NonNull
  public final SkeletonLayout skeletonLayout;

  private DoctorItemPlaceholderRowBinding(@NonNull SkeletonLayout rootView,
      @NonNull View btnGetVisit, @NonNull SkeletonLayout skeletonLayout) {
    this.rootView = rootView;
    this.btnGetVisit = btnGetVisit;
    this.skeletonLayout = skeletonLayout;
  }

  @Override
  @NonNull
  public SkeletonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoctorItemPlaceholderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoctorItemPlaceholderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doctor_item_placeholder_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoctorItemPlaceholderRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only id lookup, so the error path can only ever name R.id.btnGetVisit.
      id = R.id.btnGetVisit;
      View btnGetVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVisit == null) {
        break missingId;
      }
      // No lookup is needed because the root is this view. The cast cannot miss, but it throws
      // ClassCastException if the root is another type.
      SkeletonLayout skeletonLayout = (SkeletonLayout) rootView;

      return new DoctorItemPlaceholderRowBinding((SkeletonLayout) rootView, btnGetVisit, skeletonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
