/*
 * Keeps typed references to the views of the activity_pregnancy_weeks_detail layout, whose top
 * view is a NestedScrollView. The inflate overloads build the tree and pass its root to bind. bind
 * finds six required children by id in order and builds the holder only once all are present;
 * otherwise it throws, naming the first absent id.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.fenlaro.bardari.R;

public final class ActivityPregnancyWeeksDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final MaterialButton btnSubscribe;

  @NonNull
  public final LinearLayoutCompat containerFeatures;

  @NonNull
  public final AppCompatImageView imgPregnancyCartoon;

  @NonNull
  public final AppCompatTextView txtHeroSubtitle;

  @NonNull
  public final AppCompatTextView txtHeroTitle;

  /**
   * Only bind calls this, once each of the six lookups has returned a non-null view.
   */
  private ActivityPregnancyWeeksDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton btnBackward, @NonNull MaterialButton btnSubscribe,
      @NonNull LinearLayoutCompat containerFeatures,
      @NonNull AppCompatImageView imgPregnancyCartoon, @NonNull AppCompatTextView txtHeroSubtitle,
      @NonNull AppCompatTextView txtHeroTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnSubscribe = btnSubscribe;
    this.containerFeatures = containerFeatures;
    this.imgPregnancyCartoon = imgPregnancyCartoon;
    this.txtHeroSubtitle = txtHeroSubtitle;
    this.txtHeroTitle = txtHeroTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPregnancyWeeksDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPregnancyWeeksDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own NestedScrollView, not the parent, is what
    // bind receives; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_pregnancy_weeks_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPregnancyWeeksDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      // On a break, id still holds the id of the lookup that just failed, which is what the
      // message below reports. For example, a tree lacking btnSubscribe stops here right after
      // btnBackward and reports btnSubscribe.
      id = R.id.btnSubscribe;
      // The layout must declare a MaterialButton, or a subclass, under this id; otherwise this
      // assignment throws ClassCastException.
      MaterialButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.containerFeatures;
      LinearLayoutCompat containerFeatures = ViewBindings.findChildViewById(rootView, id);
      if (containerFeatures == null) {
        break missingId;
      }

      id = R.id.imgPregnancyCartoon;
      AppCompatImageView imgPregnancyCartoon = ViewBindings.findChildViewById(rootView, id);
      if (imgPregnancyCartoon == null) {
        break missingId;
      }

      id = R.id.txtHeroSubtitle;
      AppCompatTextView txtHeroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeroSubtitle == null) {
        break missingId;
      }

      id = R.id.txtHeroTitle;
      AppCompatTextView txtHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeroTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a NestedScrollView; any other root type
      // fails here even though every child was found.
      return new ActivityPregnancyWeeksDetailBinding((NestedScrollView) rootView, btnBackward,
          btnSubscribe, containerFeatures, imgPregnancyCartoon, txtHeroSubtitle, txtHeroTitle);
    }
    // Only reached through a break; the resource name makes the failure readable, such as
    // ir.fenlaro.bardari:id/txtHeroTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
