/*
 * Binds the dialog_theme_selection layout to typed fields: a light option row and a dark option
 * row, a check image for each, a title and a cancel button. Callers use inflate, which passes the
 * new tree to bind, or call bind on an existing view. bind requires all six ids to resolve before
 * it builds the instance. This class sets no visibility, listener or state on any of these views;
 * it only stores the references.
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

public final class DialogThemeSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  /**
   * A separate view from imgLightThemeCheck; the two check images are independent, so changing one
   * leaves the other as it was.
   */
  @NonNull
  public final AppCompatImageView imgDarkThemeCheck;

  @NonNull
  public final AppCompatImageView imgLightThemeCheck;

  /**
   * Typed as LinearLayoutCompat, so the view under this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat optionDarkTheme;

  @NonNull
  public final LinearLayoutCompat optionLightTheme;

  @NonNull
  public final AppCompatTextView txtDialogTitle;

  private DialogThemeSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatImageView imgDarkThemeCheck,
      @NonNull AppCompatImageView imgLightThemeCheck,
      @NonNull LinearLayoutCompat optionDarkTheme,
      @NonNull LinearLayoutCompat optionLightTheme, @NonNull AppCompatTextView txtDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.imgDarkThemeCheck = imgDarkThemeCheck;
    this.imgLightThemeCheck = imgLightThemeCheck;
    this.optionDarkTheme = optionDarkTheme;
    this.optionLightTheme = optionLightTheme;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned detached, with no parent to
    // resolve its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThemeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the addView below, so bind receives the inflated root
    // whether or not it was attached.
    View root = inflater.inflate(R.layout.dialog_theme_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the error path can name whichever view was absent.
    // For example, if the first three are found and optionDarkTheme is not, the message names
    // R.id.optionDarkTheme.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.imgDarkThemeCheck;
      AppCompatImageView imgDarkThemeCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgDarkThemeCheck == null) {
        break missingId;
      }

      id = R.id.imgLightThemeCheck;
      AppCompatImageView imgLightThemeCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgLightThemeCheck == null) {
        break missingId;
      }

      id = R.id.optionDarkTheme;
      LinearLayoutCompat optionDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (optionDarkTheme == null) {
        break missingId;
      }

      id = R.id.optionLightTheme;
      LinearLayoutCompat optionLightTheme = ViewBindings.findChildViewById(rootView, id);
      if (optionLightTheme == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      AppCompatTextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogThemeSelectionBinding((ConstraintLayout) rootView, btnCancel,
          imgDarkThemeCheck, imgLightThemeCheck, optionDarkTheme, optionLightTheme, txtDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a checked exception, so
    // callers that want to catch it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
