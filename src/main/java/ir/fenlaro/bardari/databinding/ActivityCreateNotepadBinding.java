/*
 * Binds the views of the activity_create_notepad layout to typed final fields. The inflate
 * overloads build the tree and pass its root to bind, which looks up all ten required children by
 * id in a fixed order and hands them to the private constructor. A missing child ends bind with a
 * NullPointerException naming the first absent id, so no partly filled binding is returned.
 * getRoot returns the ConstraintLayout root.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.fenlaro.bardari.R;

public final class ActivityCreateNotepadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final AppCompatButton btnDeleteNote;

  @NonNull
  public final MaterialButton btnSaveNote;

  @NonNull
  public final ConstraintLayout containerActions;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final TextInputEditText etNoteContent;

  @NonNull
  public final TextInputEditText etNoteTitle;

  @NonNull
  public final TextInputLayout tilNoteContent;

  @NonNull
  public final TextInputLayout tilNoteTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Only bind calls this. Pairs of parameters share a type (two AppCompatButton, two
   * ConstraintLayout, two TextInputEditText, two TextInputLayout), so a swapped order against the
   * call in bind would compile but mix up the views.
   */
  private ActivityCreateNotepadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull AppCompatButton btnDeleteNote,
      @NonNull MaterialButton btnSaveNote, @NonNull ConstraintLayout containerActions,
      @NonNull ConstraintLayout containerHeader, @NonNull TextInputEditText etNoteContent,
      @NonNull TextInputEditText etNoteTitle, @NonNull TextInputLayout tilNoteContent,
      @NonNull TextInputLayout tilNoteTitle, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnDeleteNote = btnDeleteNote;
    this.btnSaveNote = btnSaveNote;
    this.containerActions = containerActions;
    this.containerHeader = containerHeader;
    this.etNoteContent = etNoteContent;
    this.etNoteTitle = etNoteTitle;
    this.tilNoteContent = tilNoteContent;
    this.tilNoteTitle = tilNoteTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNotepadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNotepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the layout root rather than the parent;
    // the parent still supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.activity_create_notepad, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root, not only one from inflate; the ConstraintLayout cast at the end throws
   * ClassCastException for another root type, and only after all ten lookups succeed.
   */
  @NonNull
  public static ActivityCreateNotepadBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves the block with its id.
    int id;
    missingId: {
      // The order decides what the error reports: with both btnBackward and txtTitle absent, only
      // btnBackward is named.
      id = R.id.btnBackward;
      // The generic lookup is cast at this assignment, so a view of another class under this id
      // throws ClassCastException here, not the missing-view exception.
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnDeleteNote;
      AppCompatButton btnDeleteNote = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteNote == null) {
        break missingId;
      }

      id = R.id.btnSaveNote;
      MaterialButton btnSaveNote = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNote == null) {
        break missingId;
      }

      id = R.id.containerActions;
      ConstraintLayout containerActions = ViewBindings.findChildViewById(rootView, id);
      if (containerActions == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.etNoteContent;
      TextInputEditText etNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (etNoteContent == null) {
        break missingId;
      }

      id = R.id.etNoteTitle;
      TextInputEditText etNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (etNoteTitle == null) {
        break missingId;
      }

      id = R.id.tilNoteContent;
      TextInputLayout tilNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tilNoteContent == null) {
        break missingId;
      }

      id = R.id.tilNoteTitle;
      TextInputLayout tilNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilNoteTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivityCreateNotepadBinding((ConstraintLayout) rootView, btnBackward,
          btnDeleteNote, btnSaveNote, containerActions, containerHeader, etNoteContent, etNoteTitle,
          tilNoteContent, tilNoteTitle, txtTitle);
    }
    // Produces the full name, for example "ir.fenlaro.bardari:id/btnSaveNote" when btnSaveNote is
    // the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate returns bind's result directly, so this exception also reaches callers of either
    // inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
