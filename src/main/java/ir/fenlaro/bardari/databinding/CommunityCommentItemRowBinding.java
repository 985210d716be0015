/*
 * Wraps one community_comment_item_row card and exposes fourteen required child views as final
 * fields. inflate builds the tree and passes it to bind, which looks up each child in field order
 * and stops at the first one missing, throwing with its ID. The root is cast to CardView only
 * after every lookup succeeds. Like, dislike, reply and report controls are bound separately from
 * their icons and count texts, so each can be read or updated on its own.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class CommunityCommentItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  /**
   * btnDislike, btnLike and btnReportComment are typed LinearLayout and btnReply is typed
   * TextView, so code using them gets only those classes' methods, not Button ones.
   */
  @NonNull
  public final LinearLayout btnDislike;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final TextView btnReply;

  @NonNull
  public final LinearLayout btnReportComment;

  /**
   * The icon views are separate fields from btnLike and btnDislike, so an icon can be changed
   * without touching the container or its count text.
   */
  @NonNull
  public final ImageView iconDislike;

  @NonNull
  public final ImageView iconLike;

  @NonNull
  public final ShapeableImageView imgCommentAuthor;

  /**
   * Typed LinearLayout, so callers can add or remove child views with ViewGroup methods; bind
   * checks only that it exists, not what it holds.
   */
  @NonNull
  public final LinearLayout repliesContainer;

  @NonNull
  public final TextView txtCommentAuthorName;

  @NonNull
  public final TextView txtCommentDate;

  @NonNull
  public final TextView txtCommentText;

  @NonNull
  public final TextView txtDislikeCount;

  @NonNull
  public final TextView txtLikeCount;

  /**
   * Private so that every instance comes from bind, which null-checks all fourteen views before
   * passing them in.
   */
  private CommunityCommentItemRowBinding(@NonNull CardView rootView,
      @NonNull LinearLayout actionsContainer, @NonNull LinearLayout btnDislike,
      @NonNull LinearLayout btnLike, @NonNull TextView btnReply,
      @NonNull LinearLayout btnReportComment, @NonNull ImageView iconDislike,
      @NonNull ImageView iconLike, @NonNull ShapeableImageView imgCommentAuthor,
      @NonNull LinearLayout repliesContainer, @NonNull TextView txtCommentAuthorName,
      @NonNull TextView txtCommentDate, @NonNull TextView txtCommentText,
      @NonNull TextView txtDislikeCount, @NonNull TextView txtLikeCount) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.btnReply = btnReply;
    this.btnReportComment = btnReportComment;
    this.iconDislike = iconDislike;
    this.iconLike = iconLike;
    this.imgCommentAuthor = imgCommentAuthor;
    this.repliesContainer = repliesContainer;
    this.txtCommentAuthorName = txtCommentAuthorName;
    this.txtCommentDate = txtCommentDate;
    this.txtCommentText = txtCommentText;
    this.txtDislikeCount = txtDislikeCount;
    this.txtLikeCount = txtLikeCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityCommentItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityCommentItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout's CardView and not parent,
    // which bind then casts.
    View root = inflater.inflate(R.layout.community_comment_item_row, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the root is attached before bind checks it, so a failed bind
      // leaves it in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityCommentItemRowBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.actionsContainer;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.btnDislike;
      LinearLayout btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btnLike;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      // Example: if the first three lookups succeed and btnReply is missing, id equals
      // R.id.btnReply at the break, and the ten later views are never searched.
      id = R.id.btnReply;
      TextView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btnReportComment;
      LinearLayout btnReportComment = ViewBindings.findChildViewById(rootView, id);
      if (btnReportComment == null) {
        break missingId;
      }

      id = R.id.iconDislike;
      ImageView iconDislike = ViewBindings.findChildViewById(rootView, id);
      if (iconDislike == null) {
        break missingId;
      }

      id = R.id.iconLike;
      ImageView iconLike = ViewBindings.findChildViewById(rootView, id);
      if (iconLike == null) {
        break missingId;
      }

      id = R.id.imgCommentAuthor;
      ShapeableImageView imgCommentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentAuthor == null) {
        break missingId;
      }

      id = R.id.repliesContainer;
      LinearLayout repliesContainer = ViewBindings.findChildViewById(rootView, id);
      if (repliesContainer == null) {
        break missingId;
      }

      id = R.id.txtCommentAuthorName;
      TextView txtCommentAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentAuthorName == null) {
        break missingId;
      }

      id = R.id.txtCommentDate;
      TextView txtCommentDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentDate == null) {
        break missingId;
      }

      id = R.id.txtCommentText;
      TextView txtCommentText = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentText == null) {
        break missingId;
      }

      id = R.id.txtDislikeCount;
      TextView txtDislikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDislikeCount == null) {
        break missingId;
      }

      id = R.id.txtLikeCount;
      TextView txtLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikeCount == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the CardView cast is the last
      // check that can fail.
      return new CommunityCommentItemRowBinding((CardView) rootView, actionsContainer, btnDislike,
          btnLike, btnReply, btnReportComment, iconDislike, iconLike, imgCommentAuthor,
          repliesContainer, txtCommentAuthorName, txtCommentDate, txtCommentText, txtDislikeCount,
          txtLikeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException that names the first missing view, not the remaining ones.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
