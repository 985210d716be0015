/*
 * Gives typed access to the twelve views of the activity_allergy_detail layout, including a
 * JzvdStd video view, a card, an image and several text views. inflate turns the layout resource
 * into a view tree and passes its root to bind. bind can also be called alone on a tree inflated
 * elsewhere. It resolves each required view by ID in a fixed order and stops with an exception at
 * the first one missing. It builds the binding only when all twelve are found, so every public
 * field is non-null for the life of the object.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import ir.fenlaro.bardari.R;

public final class ActivityAllergyDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; set from the view passed to bind, which must be a
   * ConstraintLayout for the cast at the end of bind to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final CardView cardMedia;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final AppCompatImageView imgAllergy;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtAllergyDescription;

  @NonNull
  public final AppCompatTextView txtAllergyName;

  @NonNull
  public final AppCompatTextView txtCategory;

  @NonNull
  public final AppCompatTextView txtContent;

  @NonNull
  public final AppCompatTextView txtContentTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Declared as JzvdStd, so the element with this ID in the layout must be that class or a
   * subclass; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final JzvdStd videoView;

  /**
   * Only bind calls this, and only after every argument has passed its null check.
   */
  private ActivityAllergyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull CardView cardMedia,
      @NonNull ConstraintLayout containerHeader, @NonNull AppCompatImageView imgAllergy,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView txtAllergyDescription,
      @NonNull AppCompatTextView txtAllergyName, @NonNull AppCompatTextView txtCategory,
      @NonNull AppCompatTextView txtContent, @NonNull AppCompatTextView txtContentTitle,
      @NonNull AppCompatTextView txtTitle, @NonNull JzvdStd videoView) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.cardMedia = cardMedia;
    this.containerHeader = containerHeader;
    this.imgAllergy = imgAllergy;
    this.scrollView = scrollView;
    this.txtAllergyDescription = txtAllergyDescription;
    this.txtAllergyName = txtAllergyName;
    this.txtCategory = txtCategory;
    this.txtContent = txtContent;
    this.txtContentTitle = txtContentTitle;
    this.txtTitle = txtTitle;
    this.videoView = videoView;
  }

  /**
   * Returns the root typed as ConstraintLayout instead of the plain View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root's layout_ attributes from the XML are
   * not applied to any container.
   */
  @NonNull
  public static ActivityAllergyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllergyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate matching layout params; false defers
    // attaching to the step below.
    View root = inflater.inflate(R.layout.activity_allergy_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already be attached, so a missing view throws with the root
    // left inside parent.
    return bind(root);
  }

  /**
   * Checks run in declaration order from btnBackward to videoView. If both imgAllergy and
   * videoView are absent, only imgAllergy is reported, because it is checked fourth and ends the
   * search.
   */
  @NonNull
  public static ActivityAllergyDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.cardMedia;
      CardView cardMedia = ViewBindings.findChildViewById(rootView, id);
      if (cardMedia == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.imgAllergy;
      AppCompatImageView imgAllergy = ViewBindings.findChildViewById(rootView, id);
      if (imgAllergy == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtAllergyDescription;
      AppCompatTextView txtAllergyDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtAllergyDescription == null) {
        break missingId;
      }

      id = R.id.txtAllergyName;
      AppCompatTextView txtAllergyName = ViewBindings.findChildViewById(rootView, id);
      if (txtAllergyName == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      AppCompatTextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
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

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // videoView is checked last, so its absence is reported only when the other eleven views
      // were all found.
      id = R.id.videoView;
      JzvdStd videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout root; passing any other view
      // type throws a ClassCastException here, after all lookups have passed.
      return new ActivityAllergyDetailBinding((ConstraintLayout) rootView, btnBackward, cardMedia,
          containerHeader, imgAllergy, scrollView, txtAllergyDescription, txtAllergyName,
          txtCategory, txtContent, txtContentTitle, txtTitle, videoView);
    }
    // Converts the ID left in id by the failed step into its full resource name, so a missing
    // cardMedia produces a message ending in id/cardMedia.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException stops bind from returning an incomplete binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
