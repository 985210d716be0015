/*
 * Wraps the activity_feed_action_detail layout: a back button, a header, a NestedScrollView, four
 * text views and a JzvdStd video view. Both inflate methods end in bind, which resolves the eight
 * children by id and then calls the private constructor. If a child is missing, bind throws a
 * NullPointerException naming it. getRoot exposes the ConstraintLayout root.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import ir.fenlaro.bardari.R;

public final class ActivityFeedActionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  /**
   * A LinearLayout, unlike the ConstraintLayout root. bind finds it under the id container_header,
   * which is spelled differently from this field name.
   */
  @NonNull
  public final LinearLayout containerHeader;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWeek;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * findChildViewById returns a generic type that is cast to JzvdStd on assignment. A view with
   * this id but of another class therefore fails with ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public final JzvdStd videoView;

  private ActivityFeedActionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull LinearLayout containerHeader,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWeek,
      @NonNull AppCompatTextView txtTitle, @NonNull JzvdStd videoView) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerHeader = containerHeader;
    this.scrollView = scrollView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvWeek = tvWeek;
    this.txtTitle = txtTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedActionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. parent only supplies layout params unless
    // attachToParent asks for addView.
    View root = inflater.inflate(R.layout.activity_feed_action_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedActionDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      // This is the one lookup whose id differs from its field name. Renaming either side would
      // break the match with the layout.
      id = R.id.container_header;
      LinearLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      JzvdStd videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // All eight views were found by this point. The cast means only a ConstraintLayout root can
      // be bound.
      return new ActivityFeedActionDetailBinding((ConstraintLayout) rootView, btnBackward,
          containerHeader, scrollView, tvDescription, tvTitle, tvWeek, txtTitle, videoView);
    }
    // If, for example, tvWeek is absent, the message names R.id.tvWeek as package:id/tvWeek. The
    // txtTitle and videoView lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
