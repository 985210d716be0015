/*
 * Wraps one inflated row layout whose root is a SkeletonLayout and holds typed references to its
 * named child views. Callers either call inflate, which inflates the layout and hands the result
 * to bind, or call bind directly on a view they already have. bind looks up every child by id and
 * builds the instance only when all of them are found. The fields are final and set once in the
 * private constructor, so a binding always reflects the view tree it was built from.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.google.android.material.card.MaterialCardView;

import ir.fenlaro.bardari.R;

public final class SkeletonCommunityPostItemRowBinding implements ViewBinding {
  @NonNull
  private final SkeletonLayout rootView;

  @NonNull
  public final View badgeCategory;

  @NonNull
  public final ImageView imgAuthorProfile;

  @NonNull
  public final MaterialCardView itemPostContainer;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it and getRoot() return
   * the same object.
   */
  @NonNull
  public final SkeletonLayout skeletonLayout;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final LinearLayout titleDateContainer;

  /**
   * Typed as plain View, as are txtPostExcerpt and txtPostTitle, so callers get no text-specific
   * methods from these three without a cast.
   */
  @NonNull
  public final View txtPostCategoryName;

  @NonNull
  public final View txtPostExcerpt;

  @NonNull
  public final View txtPostTitle;

  private SkeletonCommunityPostItemRowBinding(@NonNull SkeletonLayout rootView,
      @NonNull View badgeCategory, @NonNull ImageView imgAuthorProfile,
      @NonNull MaterialCardView itemPostContainer, @NonNull SkeletonLayout skeletonLayout,
      @NonNull LinearLayout statsContainer, @NonNull LinearLayout titleDateContainer,
      @NonNull View txtPostCategoryName, @NonNull View txtPostExcerpt,
      @NonNull View txtPostTitle) {
    this.rootView = rootView;
    this.badgeCategory = badgeCategory;
    this.imgAuthorProfile = imgAuthorProfile;
    this.itemPostContainer = itemPostContainer;
    this.skeletonLayout = skeletonLayout;
    this.statsContainer = statsContainer;
    this.titleDateContainer = titleDateContainer;
    this.txtPostCategoryName = txtPostCategoryName;
    this.txtPostExcerpt = txtPostExcerpt;
    this.txtPostTitle = txtPostTitle;
  }

  @Override
  @NonNull
  public SkeletonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonCommunityPostItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not resolved until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonCommunityPostItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; attaching
    // happens by hand below, so root is always the row itself and not the parent.
    View root = inflater.inflate(R.layout.skeleton_community_post_item_row, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null despite its
      // annotation, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonCommunityPostItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view; the checks stop there and later views are not searched.
    missingId: {
      id = R.id.badgeCategory;
      View badgeCategory = ViewBindings.findChildViewById(rootView, id);
      if (badgeCategory == null) {
        break missingId;
      }

      id = R.id.imgAuthorProfile;
      ImageView imgAuthorProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthorProfile == null) {
        break missingId;
      }

      id = R.id.itemPostContainer;
      MaterialCardView itemPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemPostContainer == null) {
        break missingId;
      }

      // The root must be a SkeletonLayout; any other root type makes this cast throw
      // ClassCastException before the remaining lookups run.
      SkeletonLayout skeletonLayout = (SkeletonLayout) rootView;

      id = R.id.statsContainer;
      LinearLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.titleDateContainer;
      LinearLayout titleDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleDateContainer == null) {
        break missingId;
      }

      id = R.id.txtPostCategoryName;
      View txtPostCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtPostCategoryName == null) {
        break missingId;
      }

      id = R.id.txtPostExcerpt;
      View txtPostExcerpt = ViewBindings.findChildViewById(rootView, id);
      if (txtPostExcerpt == null) {
        break missingId;
      }

      id = R.id.txtPostTitle;
      View txtPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPostTitle == null) {
        break missingId;
      }

      return new SkeletonCommunityPostItemRowBinding((SkeletonLayout) rootView, badgeCategory,
          imgAuthorProfile, itemPostContainer, skeletonLayout, statsContainer, titleDateContainer,
          txtPostCategoryName, txtPostExcerpt, txtPostTitle);
    }
    // Turns the id into its full resource name; for example, a missing imgAuthorProfile gives a
    // message ending in id/imgAuthorProfile, thrown as NullPointerException instead of returning
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
