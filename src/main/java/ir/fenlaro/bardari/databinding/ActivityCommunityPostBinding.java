/*
 * Wraps the inflated activity_community_post layout as one object holding typed references to its
 * views, so callers reach them through fields instead of repeated lookups. Both inflate overloads
 * lead to bind, which resolves every required child once, in a fixed order, and passes them to the
 * private constructor. That constructor is the only place the final fields are set, so a binding
 * either has every view or is never created. Any view that cannot be found makes bind throw before
 * any object exists. A caller must use getRoot as the content view for these fields to be the
 * views on screen.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * The binding only stores views; it sets no listeners, adapters or text.
 */
public final class ActivityCommunityPostBinding implements ViewBinding {
  /**
   * The layout's root cast to ConstraintLayout in bind. It is exposed only through getRoot, while
   * the child views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout authorDateContainer;

  @NonNull
  public final CardView bottomInputContainer;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final AppCompatImageButton btnCancelReply;

  @NonNull
  public final LinearLayout btnPostDislike;

  @NonNull
  public final LinearLayout btnPostLike;

  @NonNull
  public final LinearLayout btnReportPost;

  @NonNull
  public final ImageView btnSendComment;

  @NonNull
  public final LinearLayout containerDoctorComments;

  @NonNull
  public final LinearLayout containerDoctorCommentsList;

  /**
   * A separate ConstraintLayout found under the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final ImageView iconPostDislike;

  @NonNull
  public final ImageView iconPostLike;

  @NonNull
  public final ShapeableImageView imgAuthorAvatar;

  @NonNull
  public final ShapeableImageView imgMyProfile;

  @NonNull
  public final ShapeableImageView imgPostCover;

  @NonNull
  public final ProgressBar loading;

  /**
   * The binding sets no adapter or layout manager on this list; the caller must attach them.
   */
  @NonNull
  public final RecyclerView recyclerComments;

  @NonNull
  public final CardView replyIndicatorContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout statsContainer;

  @NonNull
  public final TextView txtAuthorName;

  @NonNull
  public final TextView txtCommentsCount;

  @NonNull
  public final TextView txtDislikesCount;

  @NonNull
  public final TextView txtDoctorCommentsTitle;

  @NonNull
  public final TextView txtLikesCount;

  @NonNull
  public final TextView txtPostContent;

  @NonNull
  public final TextView txtPostDate;

  @NonNull
  public final TextView txtPostTitle;

  @NonNull
  public final TextView txtReplyingTo;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Arguments are positional, and many neighbours share a type, such as the LinearLayouts and the
   * TextViews. Swapping two of them in bind still compiles but wires a field to the wrong view, so
   * this order must stay in step with the call at the end of bind.
   */
  private ActivityCommunityPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout authorDateContainer, @NonNull CardView bottomInputContainer,
      @NonNull AppCompatButton btnBackward, @NonNull AppCompatImageButton btnCancelReply,
      @NonNull LinearLayout btnPostDislike, @NonNull LinearLayout btnPostLike,
      @NonNull LinearLayout btnReportPost, @NonNull ImageView btnSendComment,
      @NonNull LinearLayout containerDoctorComments,
      @NonNull LinearLayout containerDoctorCommentsList,
      @NonNull ConstraintLayout containerHeader, @NonNull EditText edtComment,
      @NonNull ImageView iconPostDislike, @NonNull ImageView iconPostLike,
      @NonNull ShapeableImageView imgAuthorAvatar, @NonNull ShapeableImageView imgMyProfile,
      @NonNull ShapeableImageView imgPostCover, @NonNull ProgressBar loading,
      @NonNull RecyclerView recyclerComments, @NonNull CardView replyIndicatorContainer,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout statsContainer,
      @NonNull TextView txtAuthorName, @NonNull TextView txtCommentsCount,
      @NonNull TextView txtDislikesCount, @NonNull TextView txtDoctorCommentsTitle,
      @NonNull TextView txtLikesCount, @NonNull TextView txtPostContent,
      @NonNull TextView txtPostDate, @NonNull TextView txtPostTitle,
      @NonNull TextView txtReplyingTo, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.authorDateContainer = authorDateContainer;
    this.bottomInputContainer = bottomInputContainer;
    this.btnBackward = btnBackward;
    this.btnCancelReply = btnCancelReply;
    this.btnPostDislike = btnPostDislike;
    this.btnPostLike = btnPostLike;
    this.btnReportPost = btnReportPost;
    this.btnSendComment = btnSendComment;
    this.containerDoctorComments = containerDoctorComments;
    this.containerDoctorCommentsList = containerDoctorCommentsList;
    this.containerHeader = containerHeader;
    this.edtComment = edtComment;
    this.iconPostDislike = iconPostDislike;
    this.iconPostLike = iconPostLike;
    this.imgAuthorAvatar = imgAuthorAvatar;
    this.imgMyProfile = imgMyProfile;
    this.imgPostCover = imgPostCover;
    this.loading = loading;
    this.recyclerComments = recyclerComments;
    this.replyIndicatorContainer = replyIndicatorContainer;
    this.scrollView = scrollView;
    this.statsContainer = statsContainer;
    this.txtAuthorName = txtAuthorName;
    this.txtCommentsCount = txtCommentsCount;
    this.txtDislikesCount = txtDislikesCount;
    this.txtDoctorCommentsTitle = txtDoctorCommentsTitle;
    this.txtLikesCount = txtLikesCount;
    this.txtPostContent = txtPostContent;
    this.txtPostDate = txtPostDate;
    this.txtPostTitle = txtPostTitle;
    this.txtReplyingTo = txtReplyingTo;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same root that bind received, typed as ConstraintLayout, to satisfy ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML have no parent to resolve against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, even when the caller asked for true. The
    // parent still supplies layout parameters, and attaching is done separately so that root stays
    // the inflated layout root.
    View root = inflater.inflate(R.layout.activity_community_post, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityPostBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error code after the block. Each step assigns id before searching, so on a break id still
    // names the view that failed. The checks run in alphabetical order of id name, not layout
    // order. For example, if only btnBackward is absent, the first two lookups succeed, id holds
    // R.id.btnBackward at the break, and that is the view reported.
    missingId: {
      id = R.id.authorDateContainer;
      // findChildViewById is generic, so the declared variable type is the expected class. If the
      // layout puts a view of another class under this id, the assignment throws
      // ClassCastException rather than taking the missing-view path.
      LinearLayout authorDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorDateContainer == null) {
        break missingId;
      }

      id = R.id.bottomInputContainer;
      CardView bottomInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomInputContainer == null) {
        break missingId;
      }

      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnCancelReply;
      AppCompatImageButton btnCancelReply = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelReply == null) {
        break missingId;
      }

      id = R.id.btnPostDislike;
      LinearLayout btnPostDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnPostDislike == null) {
        break missingId;
      }

      id = R.id.btnPostLike;
      LinearLayout btnPostLike = ViewBindings.findChildViewById(rootView, id);
      if (btnPostLike == null) {
        break missingId;
      }

      id = R.id.btnReportPost;
      LinearLayout btnReportPost = ViewBindings.findChildViewById(rootView, id);
      if (btnReportPost == null) {
        break missingId;
      }

      id = R.id.btnSendComment;
      ImageView btnSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendComment == null) {
        break missingId;
      }

      id = R.id.containerDoctorComments;
      LinearLayout containerDoctorComments = ViewBindings.findChildViewById(rootView, id);
      if (containerDoctorComments == null) {
        break missingId;
      }

      id = R.id.containerDoctorCommentsList;
      LinearLayout containerDoctorCommentsList = ViewBindings.findChildViewById(rootView, id);
      if (containerDoctorCommentsList == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.edtComment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.iconPostDislike;
      ImageView iconPostDislike = ViewBindings.findChildViewById(rootView, id);
      if (iconPostDislike == null) {
        break missingId;
      }

      id = R.id.iconPostLike;
      ImageView iconPostLike = ViewBindings.findChildViewById(rootView, id);
      if (iconPostLike == null) {
        break missingId;
      }

      id = R.id.imgAuthorAvatar;
      ShapeableImageView imgAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.imgMyProfile;
      ShapeableImageView imgMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgMyProfile == null) {
        break missingId;
      }

      id = R.id.imgPostCover;
      ShapeableImageView imgPostCover = ViewBindings.findChildViewById(rootView, id);
      if (imgPostCover == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerComments;
      RecyclerView recyclerComments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerComments == null) {
        break missingId;
      }

      id = R.id.replyIndicatorContainer;
      CardView replyIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statsContainer;
      LinearLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.txtAuthorName;
      TextView txtAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (txtAuthorName == null) {
        break missingId;
      }

      id = R.id.txtCommentsCount;
      TextView txtCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentsCount == null) {
        break missingId;
      }

      id = R.id.txtDislikesCount;
      TextView txtDislikesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDislikesCount == null) {
        break missingId;
      }

      id = R.id.txtDoctorCommentsTitle;
      TextView txtDoctorCommentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorCommentsTitle == null) {
        break missingId;
      }

      id = R.id.txtLikesCount;
      TextView txtLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikesCount == null) {
        break missingId;
      }

      id = R.id.txtPostContent;
      TextView txtPostContent = ViewBindings.findChildViewById(rootView, id);
      if (txtPostContent == null) {
        break missingId;
      }

      id = R.id.txtPostDate;
      TextView txtPostDate = ViewBindings.findChildViewById(rootView, id);
      if (txtPostDate == null) {
        break missingId;
      }

      id = R.id.txtPostTitle;
      TextView txtPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPostTitle == null) {
        break missingId;
      }

      id = R.id.txtReplyingTo;
      TextView txtReplyingTo = ViewBindings.findChildViewById(rootView, id);
      if (txtReplyingTo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast assumes the root passed to bind
      // is a ConstraintLayout; any other root throws ClassCastException here, after all children
      // were found.
      return new ActivityCommunityPostBinding((ConstraintLayout) rootView, authorDateContainer,
          bottomInputContainer, btnBackward, btnCancelReply, btnPostDislike, btnPostLike,
          btnReportPost, btnSendComment, containerDoctorComments, containerDoctorCommentsList,
          containerHeader, edtComment, iconPostDislike, iconPostLike, imgAuthorAvatar, imgMyProfile,
          imgPostCover, loading, recyclerComments, replyIndicatorContainer, scrollView,
          statsContainer, txtAuthorName, txtCommentsCount, txtDislikesCount, txtDoctorCommentsTitle,
          txtLikesCount, txtPostContent, txtPostDate, txtPostTitle, txtReplyingTo, txtTitle);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows the
    // id's name rather than its bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as a NullPointerException, so a caller that wants to recover
    // from a mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
