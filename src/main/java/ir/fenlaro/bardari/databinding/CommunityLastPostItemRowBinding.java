/*
 * Holds typed references to the views of the community_last_post_item_row layout, whose root is a
 * MaterialCardView. A caller either inflates the layout through inflate, which passes the new view
 * to bind, or hands an already inflated view straight to bind. bind looks up each child by id in a
 * fixed order and builds an instance only when every lookup succeeds; otherwise it throws, naming
 * the first id it could not find. After that, the public final fields and getRoot give direct
 * access to the views with no further lookups.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

/**
 * Instances come only from bind, through the private constructor, so every field refers to a
 * non-null view found under the same root.
 */
public final class CommunityLastPostItemRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View badgeCategory;

  @NonNull
  public final ImageView iconComments;

  @NonNull
  public final ImageView iconLikes;

  @NonNull
  public final ShapeableImageView imgAuthorProfile;

  @NonNull
  public final ShapeableImageView imgPostCover;

  /**
   * Refers to the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final MaterialCardView itemPostContainer;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final LinearLayout titleDateContainer;

  @NonNull
  public final AppCompatTextView txtCommentsCount;

  @NonNull
  public final AppCompatTextView txtLikesCount;

  @NonNull
  public final AppCompatTextView txtPostCategoryName;

  @NonNull
  public final AppCompatTextView txtPostExcerpt;

  @NonNull
  public final AppCompatTextView txtPostTitle;

  /**
   * Only stores the given views; all checks happen in bind before this runs.
   */
  private CommunityLastPostItemRowBinding(@NonNull MaterialCardView rootView,
      @NonNull View badgeCategory, @NonNull ImageView iconComments, @NonNull ImageView iconLikes,
      @NonNull ShapeableImageView imgAuthorProfile, @NonNull ShapeableImageView imgPostCover,
      @NonNull MaterialCardView itemPostContainer, @NonNull LinearLayout statsContainer,
      @NonNull LinearLayout titleDateContainer, @NonNull AppCompatTextView txtCommentsCount,
      @NonNull AppCompatTextView txtLikesCount, @NonNull AppCompatTextView txtPostCategoryName,
      @NonNull AppCompatTextView txtPostExcerpt, @NonNull AppCompatTextView txtPostTitle) {
    this.rootView = rootView;
    this.badgeCategory = badgeCategory;
    this.iconComments = iconComments;
    this.iconLikes = iconLikes;
    this.imgAuthorProfile = imgAuthorProfile;
    this.imgPostCover = imgPostCover;
    this.itemPostContainer = itemPostContainer;
    this.statsContainer = statsContainer;
    this.titleDateContainer = titleDateContainer;
    this.txtCommentsCount = txtCommentsCount;
    this.txtLikesCount = txtLikesCount;
    this.txtPostCategoryName = txtPostCategoryName;
    this.txtPostExcerpt = txtPostExcerpt;
    this.txtPostTitle = txtPostTitle;
  }

  /**
   * Returns the card that bind received, the same object held in itemPostContainer.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root attributes have no parent to build layout params from
   * until the caller adds the view somewhere.
   */
  @NonNull
  public static CommunityLastPostItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLastPostItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout params and
    // the inflated root, not the parent, is what reaches bind. When attachToParent is true, parent
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.community_last_post_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be this layout's card root, because the casts below throw
   * ClassCastException for any other root type.
   */
  @NonNull
  public static CommunityLastPostItemRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error code below, so
    // that code runs only when a view is missing.
    missingId: {
      id = R.id.badgeCategory;
      View badgeCategory = ViewBindings.findChildViewById(rootView, id);
      if (badgeCategory == null) {
        break missingId;
      }

      id = R.id.iconComments;
      ImageView iconComments = ViewBindings.findChildViewById(rootView, id);
      if (iconComments == null) {
        break missingId;
      }

      id = R.id.iconLikes;
      ImageView iconLikes = ViewBindings.findChildViewById(rootView, id);
      if (iconLikes == null) {
        break missingId;
      }

      id = R.id.imgAuthorProfile;
      ShapeableImageView imgAuthorProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthorProfile == null) {
        break missingId;
      }

      id = R.id.imgPostCover;
      ShapeableImageView imgPostCover = ViewBindings.findChildViewById(rootView, id);
      if (imgPostCover == null) {
        break missingId;
      }

      // The container is the root card itself, so it is cast rather than searched for among the
      // children. A root of another type fails here with ClassCastException before the remaining
      // lookups run.
      MaterialCardView itemPostContainer = (MaterialCardView) rootView;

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

      id = R.id.txtCommentsCount;
      AppCompatTextView txtCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentsCount == null) {
        break missingId;
      }

      id = R.id.txtLikesCount;
      AppCompatTextView txtLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikesCount == null) {
        break missingId;
      }

      id = R.id.txtPostCategoryName;
      AppCompatTextView txtPostCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtPostCategoryName == null) {
        break missingId;
      }

      id = R.id.txtPostExcerpt;
      AppCompatTextView txtPostExcerpt = ViewBindings.findChildViewById(rootView, id);
      if (txtPostExcerpt == null) {
        break missingId;
      }

      id = R.id.txtPostTitle;
      AppCompatTextView txtPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPostTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views.
      return new CommunityLastPostItemRowBinding((MaterialCardView) rootView, badgeCategory,
          iconComments, iconLikes, imgAuthorProfile, imgPostCover, itemPostContainer,
          statsContainer, titleDateContainer, txtCommentsCount, txtLikesCount, txtPostCategoryName,
          txtPostExcerpt, txtPostTitle);
    }
    // id still holds the id of the lookup that failed. For example, if txtLikesCount is absent,
    // the first eight lookups succeed, the ninth breaks out, and the message names that resource
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of the expected ids fails here at bind time, not later when a field
    // is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
