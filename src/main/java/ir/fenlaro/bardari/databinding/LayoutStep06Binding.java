/*
 * Gives typed access to the eight views of the step-six layout: two editable length fields, the
 * Lmp label and selected-value text, and the header and title views. The tree comes from
 * R.layout.layout_step_06 through inflate, or from the caller through bind. bind checks each id in
 * turn and throws on the first one missing, so a constructed instance never holds a null view.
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

import ir.fenlaro.bardari.R;

public final class LayoutStep06Binding implements ViewBinding {
  /**
   * The root of the tree checked by bind, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edtCycleLength;

  @NonNull
  public final AppCompatEditText edtPeriodLength;

  @NonNull
  public final AppCompatImageView icHeader;

  @NonNull
  public final AppCompatTextView txtCycleLengthLabel;

  @NonNull
  public final AppCompatTextView txtLmpLabel;

  @NonNull
  public final AppCompatTextView txtLmpSelected;

  @NonNull
  public final AppCompatTextView txtPeriodLengthLabel;

  @NonNull
  public final AppCompatTextView txtQuestionTitle;

  /**
   * Called only by bind once every lookup has succeeded. It holds no logic beyond storing the
   * references.
   */
  private LayoutStep06Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edtCycleLength, @NonNull AppCompatEditText edtPeriodLength,
      @NonNull AppCompatImageView icHeader, @NonNull AppCompatTextView txtCycleLengthLabel,
      @NonNull AppCompatTextView txtLmpLabel, @NonNull AppCompatTextView txtLmpSelected,
      @NonNull AppCompatTextView txtPeriodLengthLabel,
      @NonNull AppCompatTextView txtQuestionTitle) {
    this.rootView = rootView;
    this.edtCycleLength = edtCycleLength;
    this.edtPeriodLength = edtPeriodLength;
    this.icHeader = icHeader;
    this.txtCycleLengthLabel = txtCycleLengthLabel;
    this.txtLmpLabel = txtLmpLabel;
    this.txtLmpSelected = txtLmpSelected;
    this.txtPeriodLengthLabel = txtPeriodLengthLabel;
    this.txtQuestionTitle = txtQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStep06Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStep06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new view rather than parent. Any
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.layout_step_06, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStep06Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and a missing view ends the block early with id left at that
    // view's id. Example: if edtCycleLength and edtPeriodLength exist but icHeader does not, id is
    // R.id.icHeader when the block exits.
    missingId: {
      id = R.id.edtCycleLength;
      // Searches below rootView and returns null when the id is not there. A view of another class
      // under this id throws ClassCastException on assignment.
      AppCompatEditText edtCycleLength = ViewBindings.findChildViewById(rootView, id);
      if (edtCycleLength == null) {
        break missingId;
      }

      id = R.id.edtPeriodLength;
      AppCompatEditText edtPeriodLength = ViewBindings.findChildViewById(rootView, id);
      if (edtPeriodLength == null) {
        break missingId;
      }

      id = R.id.icHeader;
      AppCompatImageView icHeader = ViewBindings.findChildViewById(rootView, id);
      if (icHeader == null) {
        break missingId;
      }

      id = R.id.txtCycleLengthLabel;
      AppCompatTextView txtCycleLengthLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCycleLengthLabel == null) {
        break missingId;
      }

      id = R.id.txtLmpLabel;
      AppCompatTextView txtLmpLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLmpLabel == null) {
        break missingId;
      }

      id = R.id.txtLmpSelected;
      AppCompatTextView txtLmpSelected = ViewBindings.findChildViewById(rootView, id);
      if (txtLmpSelected == null) {
        break missingId;
      }

      id = R.id.txtPeriodLengthLabel;
      AppCompatTextView txtPeriodLengthLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriodLengthLabel == null) {
        break missingId;
      }

      id = R.id.txtQuestionTitle;
      AppCompatTextView txtQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtQuestionTitle == null) {
        break missingId;
      }

      // Reached only after all eight views resolved. The root must be a ConstraintLayout for this
      // cast to succeed.
      return new LayoutStep06Binding((ConstraintLayout) rootView, edtCycleLength, edtPeriodLength,
          icHeader, txtCycleLengthLabel, txtLmpLabel, txtLmpSelected, txtPeriodLengthLabel,
          txtQuestionTitle);
    }
    // Only reached after a break. The resource name gives a readable message in place of the bare
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
