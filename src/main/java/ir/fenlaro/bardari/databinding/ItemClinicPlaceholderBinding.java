/*
 * Wraps an inflated clinic placeholder whose root is a SkeletonLayout, exposing one image view
 * found by ID and the root a second time under its own field. Inflation leads to bind, which
 * throws if the image is absent and otherwise casts the root.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faltenreich.skeletonlayout.SkeletonLayout;

import ir.fenlaro.bardari.R;

/** A view binding for the item_clinic_placeholder.xml layout. */
public final class ItemClinicPlaceholderBinding implements ViewBinding {
  /** The root view */
  private final SkeletonLayout rootView;

  public final AppCompatImageView icon1;

  /**
   * Same object as rootView, since bind casts the root once for each; it needs no lookup and so
   * can never be reported missing.
   */
  public final SkeletonLayout skeletonLayout;

  private ItemClinicPlaceholderBinding(
      SkeletonLayout rootView,
      AppCompatImageView icon1,
      SkeletonLayout skeletonLayout) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.skeletonLayout = skeletonLayout;
  }

  @Override
  public SkeletonLayout getRoot() {
    return rootView;
  }

  /** Inflates ItemClinicPlaceholderBinding in the provided inflater. */
  public static ItemClinicPlaceholderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemClinicPlaceholderBinding in the provided inflater.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   */
  public static ItemClinicPlaceholderBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false keeps the parent's layout parameters but returns the inflated
    // placeholder, which bind needs; attaching with a null parent fails at addView.
    View view = inflater.inflate(R.layout.item_clinic_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the provided layout. */
  public static ItemClinicPlaceholderBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(view, id);
      if (icon1 == null) {
        break missingId;
      }

      SkeletonLayout skeletonLayout = (SkeletonLayout) view;

      return new ItemClinicPlaceholderBinding((SkeletonLayout) view, icon1, skeletonLayout);
    }
    // Reached only when icon1 is not found, so the message names id/icon1; a root that is not a
    // SkeletonLayout fails instead with a ClassCastException at the cast.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
