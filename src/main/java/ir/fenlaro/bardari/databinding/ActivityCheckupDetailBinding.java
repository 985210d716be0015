/*
 * Gives typed access to the ConstraintLayout root and twelve child views of the
 * activity_checkup_detail layout, among them an image, several text views, a NestedScrollView and
 * a JzvdStd video player. inflate builds the tree and passes it to bind, which resolves each id
 * beneath the root in a fixed order and throws naming the first missing one. The private
 * constructor runs only when all twelve are found, so no public field is ever null.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import com.google.android.material.card.MaterialCardView;

import ir.fenlaro.bardari.R;

public final class ActivityCheckupDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final MaterialCardView cardMedia;

  /**
   * Bound as a LinearLayoutCompat; the declared type must match the layout's view or the lookup's
   * implicit cast fails.
   */
  @NonNull
  public final LinearLayoutCompat containerHeader;

  @NonNull
  public final AppCompatImageView imgTest;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtAgeGroup;

  @NonNull
  public final AppCompatTextView txtContent;

  @NonNull
  public final AppCompatTextView txtContentTitle;

  @NonNull
  public final AppCompatTextView txtTestDescription;

  @NonNull
  public final AppCompatTextView txtTestName;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final JzvdStd videoView;

  /**
   * Private, so instances come only from bind, whose argument order this parameter list must
   * follow; six arguments are AppCompatTextView, so a swap among them would still compile.
   */
  private ActivityCheckupDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull MaterialCardView cardMedia,
      @NonNull LinearLayoutCompat containerHeader, @NonNull AppCompatImageView imgTest,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView txtAgeGroup,
      @NonNull AppCompatTextView txtContent, @NonNull AppCompatTextView txtContentTitle,
      @NonNull AppCompatTextView txtTestDescription, @NonNull AppCompatTextView txtTestName,
      @NonNull AppCompatTextView txtTitle, @NonNull JzvdStd videoView) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.cardMedia = cardMedia;
    this.containerHeader = containerHeader;
    this.imgTest = imgTest;
    this.scrollView = scrollView;
    this.txtAgeGroup = txtAgeGroup;
    this.txtContent = txtContent;
    this.txtContentTitle = txtContentTitle;
    this.txtTestDescription = txtTestDescription;
    this.txtTestName = txtTestName;
    this.txtTitle = txtTitle;
    this.videoView = videoView;
  }

  /**
   * Returns the view bind received, the top of the inflated tree, not any of the twelve children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root gets no LayoutParams from its XML
   * until a container adds it.
   */
  @NonNull
  public static ActivityCheckupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below does it, which requires parent to be
    // non-null when attachToParent is true. bind then runs on the attached root, so a missing id
    // throws after the view is already in parent.
    View root = inflater.inflate(R.layout.activity_checkup_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if imgTest and videoView are both absent, btnBackward, cardMedia and containerHeader
   * resolve. The block breaks with id equal to R.id.imgTest, and only imgTest appears in the
   * message; videoView is never searched.
   */
  @NonNull
  public static ActivityCheckupDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.cardMedia;
      MaterialCardView cardMedia = ViewBindings.findChildViewById(rootView, id);
      if (cardMedia == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      LinearLayoutCompat containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.imgTest;
      AppCompatImageView imgTest = ViewBindings.findChildViewById(rootView, id);
      if (imgTest == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      AppCompatTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtContent;
      AppCompatTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtContentTitle;
      AppCompatTextView txtContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtContentTitle == null) {
        break missingId;
      }

      id = R.id.txtTestDescription;
      AppCompatTextView txtTestDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtTestDescription == null) {
        break missingId;
      }

      id = R.id.txtTestName;
      AppCompatTextView txtTestName = ViewBindings.findChildViewById(rootView, id);
      if (txtTestName == null) {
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

      // The root cast is the last check; a root that is not a ConstraintLayout fails here only
      // after every child was found.
      return new ActivityCheckupDetailBinding((ConstraintLayout) rootView, btnBackward, cardMedia,
          containerHeader, imgTest, scrollView, txtAgeGroup, txtContent, txtContentTitle,
          txtTestDescription, txtTestName, txtTitle, videoView);
    }
    // getResourceName gives the package:type/entry form, so the message ends in, for example,
    // id/imgTest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
