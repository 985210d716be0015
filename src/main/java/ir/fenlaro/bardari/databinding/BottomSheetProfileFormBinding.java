/*
 * Binds the bottom_sheet_profile_form layout. inflate builds the view tree and hands it to bind,
 * which resolves the required children and returns an object whose final fields point into that
 * tree. bottomSheet is not searched for; it is the root itself cast to ConstraintLayout, so
 * bottomSheet and getRoot() return the same object. A missing child stops bind with an exception
 * naming its ID, so a returned binding has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ir.fenlaro.bardari.R;

public final class BottomSheetProfileFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so anything set on it, such as visibility or padding, applies to the
   * whole sheet.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatImageView dragHandler;

  /**
   * These are the TextInputLayout wrappers; the text fields inside are reached through
   * getEditText(), which bind does not check.
   */
  @NonNull
  public final TextInputLayout layoutAge;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtPhoneInfo;

  @NonNull
  public final AppCompatTextView txtTitle;

  private BottomSheetProfileFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatButton btnContinue,
      @NonNull AppCompatImageView dragHandler, @NonNull TextInputLayout layoutAge,
      @NonNull TextInputLayout layoutName, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtPhoneInfo, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnContinue = btnContinue;
    this.dragHandler = dragHandler;
    this.layoutAge = layoutAge;
    this.layoutName = layoutName;
    this.txtDescription = txtDescription;
    this.txtPhoneInfo = txtPhoneInfo;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_profile_form, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the root is attached before bind
      // validates it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetProfileFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken directly rather than looked up, because findChildViewById searches only
      // below rootView and would never match the root. The cast also throws ClassCastException
      // before any child lookup if the root is not a ConstraintLayout.
      ConstraintLayout bottomSheet2 = (ConstraintLayout) rootView;

      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dragHandler;
      AppCompatImageView dragHandler = ViewBindings.findChildViewById(rootView, id);
      if (dragHandler == null) {
        break missingId;
      }

      // Lookups run in field order, and the first null leaves id on that view's constant. Example:
      // if layout_age is missing, the message names layout_age and layout_name is never searched.
      id = R.id.layout_age;
      TextInputLayout layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      id = R.id.layout_name;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtPhoneInfo;
      AppCompatTextView txtPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneInfo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new BottomSheetProfileFormBinding((ConstraintLayout) rootView, bottomSheet2,
          btnContinue, dragHandler, layoutAge, layoutName, txtDescription, txtPhoneInfo, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever holds a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
