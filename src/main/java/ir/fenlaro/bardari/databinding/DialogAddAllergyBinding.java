/*
 * Binds the add-allergy dialog layout: a ConstraintLayout holding a title, labelled name and
 * description edit texts, a category spinner, and a container with cancel and save buttons.
 * inflate builds the tree from dialog_add_allergy, and bind resolves all ten named children by ID.
 * Callers can then reach the edit texts, spinner and buttons through the fields. The binding
 * stores references only and reads no values itself.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/**
 * Add-allergy dialog layout.
 */
public final class DialogAddAllergyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The buttons and their container are looked up separately and all are required, so a layout
   * lacking containerButtons fails even if both buttons exist.
   */
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final LinearLayoutCompat containerButtons;

  @NonNull
  public final AppCompatEditText edtAllergyDescription;

  @NonNull
  public final AppCompatEditText edtAllergyName;

  @NonNull
  public final AppCompatSpinner spinnerCategory;

  @NonNull
  public final AppCompatTextView txtAllergyCategoryLabel;

  @NonNull
  public final AppCompatTextView txtAllergyDescriptionLabel;

  @NonNull
  public final AppCompatTextView txtAllergyNameLabel;

  @NonNull
  public final AppCompatTextView txtDialogTitle;

  /**
   * Private, so every instance comes from bind with all ten views non-null.
   */
  private DialogAddAllergyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSave,
      @NonNull LinearLayoutCompat containerButtons,
      @NonNull AppCompatEditText edtAllergyDescription, @NonNull AppCompatEditText edtAllergyName,
      @NonNull AppCompatSpinner spinnerCategory, @NonNull AppCompatTextView txtAllergyCategoryLabel,
      @NonNull AppCompatTextView txtAllergyDescriptionLabel,
      @NonNull AppCompatTextView txtAllergyNameLabel, @NonNull AppCompatTextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.containerButtons = containerButtons;
    this.edtAllergyDescription = edtAllergyDescription;
    this.edtAllergyName = edtAllergyName;
    this.spinnerCategory = spinnerCategory;
    this.txtAllergyCategoryLabel = txtAllergyCategoryLabel;
    this.txtAllergyDescriptionLabel = txtAllergyDescriptionLabel;
    this.txtAllergyNameLabel = txtAllergyNameLabel;
    this.txtDialogTitle = txtDialogTitle;
  }

  /**
   * Returns the root ConstraintLayout; every field is a descendant of it, found beneath it by ID.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root is detached and gets no layout parameters from a container.
   */
  @NonNull
  public static DialogAddAllergyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly; the
   * parent also supplies layout parameters during inflation.
   */
  @NonNull
  public static DialogAddAllergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_allergy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btnCancel, btnSave, containerButtons, edtAllergyDescription, edtAllergyName and
   * spinnerCategory, then the four text views, stopping at the first absent one. With
   * spinnerCategory and txtDialogTitle both absent, only spinnerCategory is reported.
   */
  @NonNull
  public static DialogAddAllergyBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block know which view was missing
      // without a separate flag.
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.containerButtons;
      LinearLayoutCompat containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      id = R.id.edtAllergyDescription;
      AppCompatEditText edtAllergyDescription = ViewBindings.findChildViewById(rootView, id);
      if (edtAllergyDescription == null) {
        break missingId;
      }

      id = R.id.edtAllergyName;
      AppCompatEditText edtAllergyName = ViewBindings.findChildViewById(rootView, id);
      if (edtAllergyName == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      AppCompatSpinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.txtAllergyCategoryLabel;
      AppCompatTextView txtAllergyCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAllergyCategoryLabel == null) {
        break missingId;
      }

      id = R.id.txtAllergyDescriptionLabel;
      AppCompatTextView txtAllergyDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAllergyDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.txtAllergyNameLabel;
      AppCompatTextView txtAllergyNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAllergyNameLabel == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      AppCompatTextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new DialogAddAllergyBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          containerButtons, edtAllergyDescription, edtAllergyName, spinnerCategory,
          txtAllergyCategoryLabel, txtAllergyDescriptionLabel, txtAllergyNameLabel, txtDialogTitle);
    }
    // The name comes back as package:id/entry, so a missing save button yields a message ending in
    // id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
