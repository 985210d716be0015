/*
 * Wraps the step-five layout, with its child name, gender and birth-date views, in an object of
 * final typed references. inflate creates the view tree from R.layout.layout_step_05 and hands it
 * to bind. bind resolves twelve child ids in a fixed order and builds the instance only if all of
 * them resolve; otherwise it throws. The object keeps no state beyond these references, and
 * getRoot returns the tree that was bound.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ihermandev.advancedradiogroup.AdvancedRadioGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import ir.fenlaro.bardari.R;

public final class LayoutStep05Binding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast to ConstraintLayout, so the binding and the screen
   * share one tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView containerFemale;

  @NonNull
  public final MaterialCardView containerMale;

  @NonNull
  public final AppCompatEditText edtChildName;

  @NonNull
  public final AppCompatImageView icHeader;

  @NonNull
  public final MaterialRadioButton radioButtonFemale;

  @NonNull
  public final MaterialRadioButton radioButtonMale;

  /**
   * The group and both buttons are separate fields. A caller can react to the group as a whole or
   * change one button without walking the hierarchy.
   */
  @NonNull
  public final AdvancedRadioGroup radioGroupGender;

  @NonNull
  public final AppCompatTextView txtChildBirthDateLabel;

  @NonNull
  public final AppCompatTextView txtChildBirthDateSelected;

  @NonNull
  public final AppCompatTextView txtChildGenderLabel;

  @NonNull
  public final AppCompatTextView txtChildNameLabel;

  @NonNull
  public final AppCompatTextView txtQuestionTitle;

  /**
   * Only bind calls this, after checking each view for null. The fields are final, so a binding
   * always points at the tree it was made from.
   */
  private LayoutStep05Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView containerFemale, @NonNull MaterialCardView containerMale,
      @NonNull AppCompatEditText edtChildName, @NonNull AppCompatImageView icHeader,
      @NonNull MaterialRadioButton radioButtonFemale,
      @NonNull MaterialRadioButton radioButtonMale,
      @NonNull AdvancedRadioGroup radioGroupGender,
      @NonNull AppCompatTextView txtChildBirthDateLabel,
      @NonNull AppCompatTextView txtChildBirthDateSelected,
      @NonNull AppCompatTextView txtChildGenderLabel, @NonNull AppCompatTextView txtChildNameLabel,
      @NonNull AppCompatTextView txtQuestionTitle) {
    this.rootView = rootView;
    this.containerFemale = containerFemale;
    this.containerMale = containerMale;
    this.edtChildName = edtChildName;
    this.icHeader = icHeader;
    this.radioButtonFemale = radioButtonFemale;
    this.radioButtonMale = radioButtonMale;
    this.radioGroupGender = radioGroupGender;
    this.txtChildBirthDateLabel = txtChildBirthDateLabel;
    this.txtChildBirthDateSelected = txtChildBirthDateSelected;
    this.txtChildGenderLabel = txtChildGenderLabel;
    this.txtChildNameLabel = txtChildNameLabel;
    this.txtQuestionTitle = txtQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that attaches to nothing. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static LayoutStep05Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStep05Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only so the inflater can build layout params for the root.
    // Passing false keeps the inflated view as the return value, and bind depends on that.
    View root = inflater.inflate(R.layout.layout_step_05, parent, false);
    // Adding happens only on request. Callers that attach the view later pass false and keep full
    // control of when it joins the hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree. The tree must contain every id below and have a
   * ConstraintLayout at the top.
   */
  @NonNull
  public static LayoutStep05Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns a run of lookups into a single failure path. The first null jumps
    // past the return, and id still names the view that was missing. Example: with the cards, name
    // field and icHeader present but radioButtonFemale absent, id ends as R.id.radioButtonFemale
    // and the remaining seven ids are skipped.
    missingId: {
      id = R.id.containerFemale;
      // Returns null rather than throwing when the id is absent. The null checks after each lookup
      // depend on that.
      MaterialCardView containerFemale = ViewBindings.findChildViewById(rootView, id);
      if (containerFemale == null) {
        break missingId;
      }

      id = R.id.containerMale;
      MaterialCardView containerMale = ViewBindings.findChildViewById(rootView, id);
      if (containerMale == null) {
        break missingId;
      }

      id = R.id.edtChildName;
      AppCompatEditText edtChildName = ViewBindings.findChildViewById(rootView, id);
      if (edtChildName == null) {
        break missingId;
      }

      id = R.id.icHeader;
      AppCompatImageView icHeader = ViewBindings.findChildViewById(rootView, id);
      if (icHeader == null) {
        break missingId;
      }

      id = R.id.radioButtonFemale;
      MaterialRadioButton radioButtonFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFemale == null) {
        break missingId;
      }

      id = R.id.radioButtonMale;
      MaterialRadioButton radioButtonMale = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMale == null) {
        break missingId;
      }

      id = R.id.radioGroupGender;
      AdvancedRadioGroup radioGroupGender = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupGender == null) {
        break missingId;
      }

      id = R.id.txtChildBirthDateLabel;
      AppCompatTextView txtChildBirthDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtChildBirthDateLabel == null) {
        break missingId;
      }

      id = R.id.txtChildBirthDateSelected;
      AppCompatTextView txtChildBirthDateSelected = ViewBindings.findChildViewById(rootView, id);
      if (txtChildBirthDateSelected == null) {
        break missingId;
      }

      id = R.id.txtChildGenderLabel;
      AppCompatTextView txtChildGenderLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtChildGenderLabel == null) {
        break missingId;
      }

      id = R.id.txtChildNameLabel;
      AppCompatTextView txtChildNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtChildNameLabel == null) {
        break missingId;
      }

      id = R.id.txtQuestionTitle;
      AppCompatTextView txtQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionTitle == null) {
        break missingId;
      }

      // Every local here has passed its null check, so the @NonNull fields hold.
      return new LayoutStep05Binding((ConstraintLayout) rootView, containerFemale, containerMale,
          edtChildName, icHeader, radioButtonFemale, radioButtonMale, radioGroupGender,
          txtChildBirthDateLabel, txtChildBirthDateSelected, txtChildGenderLabel,
          txtChildNameLabel, txtQuestionTitle);
    }
    // Converts the int id into a readable resource name, since a raw number would say little in a
    // crash log.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, when the view is bound, points straight at the missing view instead of
    // surfacing later as a null field deep in screen code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
