/*
 * Holds typed references to the four child views of the community_reply_item_row layout, whose
 * root is a CardView. inflate builds the hierarchy and passes its root to bind, while callers with
 * an inflated view call bind directly. bind finds each child by id in order and creates an
 * instance only if all four exist; otherwise it throws naming the first missing id.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

/**
 * Built only by bind, so all four fields are non-null views under the same root.
 */
public final class CommunityReplyItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView imgReplyAuthor;

  @NonNull
  public final TextView txtReplyAuthorName;

  @NonNull
  public final TextView txtReplyContent;

  @NonNull
  public final TextView txtReplyDate;

  private CommunityReplyItemRowBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView imgReplyAuthor, @NonNull TextView txtReplyAuthorName,
      @NonNull TextView txtReplyContent, @NonNull TextView txtReplyDate) {
    this.rootView = rootView;
    this.imgReplyAuthor = imgReplyAuthor;
    this.txtReplyAuthorName = txtReplyAuthorName;
    this.txtReplyContent = txtReplyContent;
    this.txtReplyDate = txtReplyDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityReplyItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params wait until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityReplyItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflated root, not the parent, is returned for bind. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.community_reply_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityReplyItemRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A missing view breaks out of this block to the throw below, skipping the return.
    missingId: {
      id = R.id.imgReplyAuthor;
      ShapeableImageView imgReplyAuthor = ViewBindings.findChildViewById(rootView, id);
      if (imgReplyAuthor == null) {
        break missingId;
      }

      id = R.id.txtReplyAuthorName;
      TextView txtReplyAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (txtReplyAuthorName == null) {
        break missingId;
      }

      id = R.id.txtReplyContent;
      TextView txtReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (txtReplyContent == null) {
        break missingId;
      }

      id = R.id.txtReplyDate;
      TextView txtReplyDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReplyDate == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a CardView fails
      // here with ClassCastException.
      return new CommunityReplyItemRowBinding((CardView) rootView, imgReplyAuthor,
          txtReplyAuthorName, txtReplyContent, txtReplyDate);
    }
    // id still holds the failing lookup's id. If txtReplyDate is absent, the first three lookups
    // pass and the message names that fourth id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
