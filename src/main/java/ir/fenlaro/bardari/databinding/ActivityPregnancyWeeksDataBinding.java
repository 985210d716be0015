/*
 * Keeps typed references to the views of the activity_pregnancy_weeks_data layout, whose top view
 * is a ConstraintLayout. Both inflate overloads build the tree from that layout and hand its root
 * to bind. bind looks up fourteen child views by id in a fixed order and constructs the holder
 * only when all of them were found. The fields are assigned once in the private constructor and
 * never reassigned, so callers read child views straight from the public fields and the top view
 * through getRoot. A missing child makes bind throw instead of returning a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ActivityPregnancyWeeksDataBinding implements ViewBinding {
  /**
   * Top of the inflated tree; kept private so it is reached only through getRoot, unlike the child
   * views, which are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final LinearLayoutCompat containerActions;

  @NonNull
  public final LinearLayoutCompat containerBabyAction;

  @NonNull
  public final LinearLayoutCompat containerDietAction;

  @NonNull
  public final LinearLayoutCompat containerHeader;

  @NonNull
  public final LinearLayoutCompat containerMotherAction;

  @NonNull
  public final AppCompatImageView imgBaby;

  @NonNull
  public final AppCompatImageView imgDiet;

  @NonNull
  public final AppCompatImageView imgMother;

  @NonNull
  public final AppCompatTextView txtBaby;

  @NonNull
  public final AppCompatTextView txtDiet;

  @NonNull
  public final AppCompatTextView txtMother;

  @NonNull
  public final AppCompatTextView txtPromoteWeekDetails;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivityPregnancyWeeksDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull LinearLayoutCompat containerActions,
      @NonNull LinearLayoutCompat containerBabyAction,
      @NonNull LinearLayoutCompat containerDietAction,
      @NonNull LinearLayoutCompat containerHeader,
      @NonNull LinearLayoutCompat containerMotherAction, @NonNull AppCompatImageView imgBaby,
      @NonNull AppCompatImageView imgDiet, @NonNull AppCompatImageView imgMother,
      @NonNull AppCompatTextView txtBaby, @NonNull AppCompatTextView txtDiet,
      @NonNull AppCompatTextView txtMother, @NonNull AppCompatTextView txtPromoteWeekDetails,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerActions = containerActions;
    this.containerBabyAction = containerBabyAction;
    this.containerDietAction = containerDietAction;
    this.containerHeader = containerHeader;
    this.containerMotherAction = containerMotherAction;
    this.imgBaby = imgBaby;
    this.imgDiet = imgDiet;
    this.imgMother = imgMother;
    this.txtBaby = txtBaby;
    this.txtDiet = txtDiet;
    this.txtMother = txtMother;
    this.txtPromoteWeekDetails = txtPromoteWeekDetails;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPregnancyWeeksDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned tree is attached nowhere and the caller must
    // place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPregnancyWeeksDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the layout's own root; with true the
    // inflater would return the parent instead. The parent, when given, only lets the inflater
    // create layout params for the root.
    View root = inflater.inflate(R.layout.activity_pregnancy_weeks_data, parent, false);
    // When attachToParent is true the parent must be non-null; a null parent makes addView throw a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPregnancyWeeksDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names exactly the view that failed.
      // For example, if btnBackward is found but containerActions is not, the error reports
      // containerActions and no later id is tried.
      id = R.id.btnBackward;
      // findChildViewById searches the root's descendants and returns null when none has the id. A
      // view with this id but of another class fails with a ClassCastException at this assignment
      // rather than a break.
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerActions;
      LinearLayoutCompat containerActions = ViewBindings.findChildViewById(rootView, id);
      if (containerActions == null) {
        break missingId;
      }

      id = R.id.containerBabyAction;
      LinearLayoutCompat containerBabyAction = ViewBindings.findChildViewById(rootView, id);
      if (containerBabyAction == null) {
        break missingId;
      }

      id = R.id.containerDietAction;
      LinearLayoutCompat containerDietAction = ViewBindings.findChildViewById(rootView, id);
      if (containerDietAction == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      LinearLayoutCompat containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.containerMotherAction;
      LinearLayoutCompat containerMotherAction = ViewBindings.findChildViewById(rootView, id);
      if (containerMotherAction == null) {
        break missingId;
      }

      id = R.id.imgBaby;
      AppCompatImageView imgBaby = ViewBindings.findChildViewById(rootView, id);
      if (imgBaby == null) {
        break missingId;
      }

      id = R.id.imgDiet;
      AppCompatImageView imgDiet = ViewBindings.findChildViewById(rootView, id);
      if (imgDiet == null) {
        break missingId;
      }

      id = R.id.imgMother;
      AppCompatImageView imgMother = ViewBindings.findChildViewById(rootView, id);
      if (imgMother == null) {
        break missingId;
      }

      id = R.id.txtBaby;
      AppCompatTextView txtBaby = ViewBindings.findChildViewById(rootView, id);
      if (txtBaby == null) {
        break missingId;
      }

      id = R.id.txtDiet;
      AppCompatTextView txtDiet = ViewBindings.findChildViewById(rootView, id);
      if (txtDiet == null) {
        break missingId;
      }

      id = R.id.txtMother;
      AppCompatTextView txtMother = ViewBindings.findChildViewById(rootView, id);
      if (txtMother == null) {
        break missingId;
      }

      id = R.id.txtPromoteWeekDetails;
      AppCompatTextView txtPromoteWeekDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoteWeekDetails == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // bind was given a root that is not a ConstraintLayout, since the root itself is never
      // checked by id.
      return new ActivityPregnancyWeeksDataBinding((ConstraintLayout) rootView, btnBackward,
          containerActions, containerBabyAction, containerDietAction, containerHeader,
          containerMotherAction, imgBaby, imgDiet, imgMother, txtBaby, txtDiet, txtMother,
          txtPromoteWeekDetails, txtTitle);
    }
    // Runs only after a break; getResourceName turns the numeric id into a readable name such as
    // ir.fenlaro.bardari:id/containerActions for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
