/*
 * Inflates the activity_vaccine_detail layout, or wraps a view already inflated from it, and finds
 * twelve required child views by id. Among them are a NestedScrollView, an image, a media card, a
 * JzvdStd video view, and texts for name, age group, description and content. All construction
 * passes through bind and its private constructor, so once an instance exists every field refers
 * to a found view. Otherwise bind throws, naming the first missing resource id.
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

public final class ActivityVaccineDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final CardView cardMedia;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final AppCompatImageView imgVaccine;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtAgeGroup;

  @NonNull
  public final AppCompatTextView txtContent;

  @NonNull
  public final AppCompatTextView txtContentTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtVaccineDescription;

  @NonNull
  public final AppCompatTextView txtVaccineName;

  @NonNull
  public final JzvdStd videoView;

  private ActivityVaccineDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull CardView cardMedia,
      @NonNull ConstraintLayout containerHeader, @NonNull AppCompatImageView imgVaccine,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView txtAgeGroup,
      @NonNull AppCompatTextView txtContent, @NonNull AppCompatTextView txtContentTitle,
      @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtVaccineDescription,
      @NonNull AppCompatTextView txtVaccineName, @NonNull JzvdStd videoView) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.cardMedia = cardMedia;
    this.containerHeader = containerHeader;
    this.imgVaccine = imgVaccine;
    this.scrollView = scrollView;
    this.txtAgeGroup = txtAgeGroup;
    this.txtContent = txtContent;
    this.txtContentTitle = txtContentTitle;
    this.txtTitle = txtTitle;
    this.txtVaccineDescription = txtVaccineDescription;
    this.txtVaccineName = txtVaccineName;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, so getRoot and the fields describe one view tree.
    return rootView;
  }

  @NonNull
  public static ActivityVaccineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container and no attachment, leaving layout params unset by
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVaccineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout params here because attachment is always false. The optional add
    // below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vaccine_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVaccineDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Views are checked in alphabetical field order, matching the constructor's parameters. The
      // first failed lookup ends the block, so later absences go unreported until it is restored.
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

      id = R.id.imgVaccine;
      AppCompatImageView imgVaccine = ViewBindings.findChildViewById(rootView, id);
      if (imgVaccine == null) {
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

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtVaccineDescription;
      AppCompatTextView txtVaccineDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtVaccineDescription == null) {
        break missingId;
      }

      id = R.id.txtVaccineName;
      AppCompatTextView txtVaccineName = ViewBindings.findChildViewById(rootView, id);
      if (txtVaccineName == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The generic lookup casts to JzvdStd at this assignment, so a view with this id of another
      // class raises ClassCastException instead of reaching the null check.
      JzvdStd videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView is cast only after all twelve children are found, so a root other than a
      // ConstraintLayout fails here with ClassCastException, not the missing-view message.
      return new ActivityVaccineDetailBinding((ConstraintLayout) rootView, btnBackward, cardMedia,
          containerHeader, imgVaccine, scrollView, txtAgeGroup, txtContent, txtContentTitle,
          txtTitle, txtVaccineDescription, txtVaccineName, videoView);
    }
    // Example: if every lookup through txtVaccineDescription succeeds and txtVaccineName fails, id
    // is R.id.txtVaccineName, and getResourceName turns it into the package:type/entry name that
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
