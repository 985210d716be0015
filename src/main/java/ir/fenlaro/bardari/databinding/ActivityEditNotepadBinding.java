/*
 * Wraps the activity_edit_notepad layout in typed fields: inflate loads it and passes the root to
 * bind, which looks up nine child views by id and hands them to the private constructor. Callers
 * can also call bind directly on a root inflated elsewhere. Either way, a binding is built only
 * when every lookup succeeds. Otherwise bind throws a NullPointerException naming the first id it
 * could not find. getRoot returns the same root view that bind received.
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

public final class ActivityEditNotepadBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot. bind casts the view it receives to this
   * type, so the layout's top-level element has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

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

  private ActivityEditNotepadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull MaterialButton btnSaveNote,
      @NonNull ConstraintLayout containerActions, @NonNull ConstraintLayout containerHeader,
      @NonNull TextInputEditText etNoteContent, @NonNull TextInputEditText etNoteTitle,
      @NonNull TextInputLayout tilNoteContent, @NonNull TextInputLayout tilNoteTitle,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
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
  public static ActivityEditNotepadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNotepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent is used only to build layout params;
    // attaching is done by addView below instead.
    View root = inflater.inflate(R.layout.activity_edit_notepad, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, so attaching needs a
    // real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated root. Lookups run in field order and stop at the first id that
   * yields null.
   */
  @NonNull
  public static ActivityEditNotepadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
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

      // Reached only when all nine lookups succeeded. If rootView is not a ConstraintLayout, the
      // cast throws ClassCastException instead.
      return new ActivityEditNotepadBinding((ConstraintLayout) rootView, btnBackward, btnSaveNote,
          containerActions, containerHeader, etNoteContent, etNoteTitle, tilNoteContent, tilNoteTitle,
          txtTitle);
    }
    // id still holds the last value assigned before the break. For example, if btnSaveNote is
    // absent, the message ends with the package:id/entry resource name of R.id.btnSaveNote, and
    // the seven views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
