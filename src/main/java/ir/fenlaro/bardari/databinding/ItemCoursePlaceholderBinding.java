/*
 * Wraps an inflated course placeholder whose root is a SkeletonLayout, exposing four child views
 * found by ID, typed only as View, plus the root again as skeletonLayout. Inflation ends in bind,
 * which looks up imgBanner, txtCategory, txtReleaseDate and txtTitle in that order and throws on
 * the first one absent.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faltenreich.skeletonlayout.SkeletonLayout;

import ir.fenlaro.bardari.R;

/** A view binding for the item_course_placeholder.xml layout. */
public final class ItemCoursePlaceholderBinding implements ViewBinding {
  /** The root view */
  private final SkeletonLayout rootView;

  public final View imgBanner;

  /**
   * Refers to the same object as rootView; bind takes it from the root by cast, not by lookup.
   */
  public final SkeletonLayout skeletonLayout;

  public final View txtCategory;

  public final View txtReleaseDate;

  public final View txtTitle;

  /**
   * Private, so every instance comes from bind with all four children non-null.
   */
  private ItemCoursePlaceholderBinding(
      SkeletonLayout rootView,
      View imgBanner,
      SkeletonLayout skeletonLayout,
      View txtCategory,
      View txtReleaseDate,
      View txtTitle) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
    this.skeletonLayout = skeletonLayout;
    this.txtCategory = txtCategory;
    this.txtReleaseDate = txtReleaseDate;
    this.txtTitle = txtTitle;
  }

  @Override
  public SkeletonLayout getRoot() {
    return rootView;
  }

  /** Inflates ItemCoursePlaceholderBinding in the provided inflater. */
  public static ItemCoursePlaceholderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemCoursePlaceholderBinding in the provided inflater.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   */
  public static ItemCoursePlaceholderBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false gives the row the parent's layout parameters yet returns the row,
    // not the parent, for bind to search; attaching needs a non-null parent.
    View view = inflater.inflate(R.layout.item_course_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the provided layout. */
  public static ItemCoursePlaceholderBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.imgBanner;
      View imgBanner = ViewBindings.findChildViewById(view, id);
      if (imgBanner == null) {
        break missingId;
      }

      // The cast follows the imgBanner check, so a missing imgBanner is reported before a root of
      // the wrong type raises ClassCastException.
      SkeletonLayout skeletonLayout = (SkeletonLayout) view;

      id = R.id.txtCategory;
      View txtCategory = ViewBindings.findChildViewById(view, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtReleaseDate;
      View txtReleaseDate = ViewBindings.findChildViewById(view, id);
      if (txtReleaseDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      View txtTitle = ViewBindings.findChildViewById(view, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemCoursePlaceholderBinding((SkeletonLayout) view,
              imgBanner, skeletonLayout, txtCategory, txtReleaseDate, txtTitle);
    }
    // id is left on the failed lookup: with imgBanner present but txtCategory absent, the message
    // ends in id/txtCategory and the later IDs are never checked.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
