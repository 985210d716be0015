/*
 * Holds typed references to the four child views of the community_top_authors_item_row layout,
 * whose root is a MaterialCardView. inflate creates the hierarchy and hands its root to bind, and
 * an existing view can go straight to bind. bind looks up each child by id in a fixed order,
 * creates an instance only when all four are found, and otherwise throws with the name of the
 * first missing id.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Only bind creates instances, so each field refers to a non-null view from one root.
 */
public final class CommunityTopAuthorsItemRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout authorInfoContainer;

  @NonNull
  public final ShapeableImageView imgAuthorAvatar;

  @NonNull
  public final AppCompatTextView txtAuthorName;

  @NonNull
  public final AppCompatTextView txtPostCount;

  private CommunityTopAuthorsItemRowBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout authorInfoContainer, @NonNull ShapeableImageView imgAuthorAvatar,
      @NonNull AppCompatTextView txtAuthorName, @NonNull AppCompatTextView txtPostCount) {
    this.rootView = rootView;
    this.authorInfoContainer = authorInfoContainer;
    this.imgAuthorAvatar = imgAuthorAvatar;
    this.txtAuthorName = txtAuthorName;
    this.txtPostCount = txtPostCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityTopAuthorsItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params until the caller adds it to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityTopAuthorsItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root for bind and the
    // parent serves only for layout params. The manual addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.community_top_authors_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityTopAuthorsItemRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, bypassing the return and reaching the throw
    // below.
    missingId: {
      id = R.id.authorInfoContainer;
      LinearLayout authorInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorInfoContainer == null) {
        break missingId;
      }

      id = R.id.imgAuthorAvatar;
      ShapeableImageView imgAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.txtAuthorName;
      AppCompatTextView txtAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthorName == null) {
        break missingId;
      }

      id = R.id.txtPostCount;
      AppCompatTextView txtPostCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostCount == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new CommunityTopAuthorsItemRowBinding((MaterialCardView) rootView,
          authorInfoContainer, imgAuthorAvatar, txtAuthorName, txtPostCount);
    }
    // id is left at the lookup that failed. With imgAuthorAvatar missing, the first lookup
    // succeeds, the second breaks out, and the message names imgAuthorAvatar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
