/*
 * Wraps an inflated notepad row whose root is a CardView, holding two MaterialButtons and three
 * text views found by ID. bind resolves the buttons first, then the snippet, timestamp and title
 * views, and returns a binding only when all five exist; otherwise it throws naming the first
 * absent ID.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.fenlaro.bardari.R;

/** A view binding for the item_notepad_row.xml layout. */
public final class ItemNotepadRowBinding implements ViewBinding {
  /** The root view */
  private final CardView rootView;

  public final MaterialButton btnDeleteNote;

  public final MaterialButton btnOpenNote;

  public final AppCompatTextView txtNoteContentSnippet;

  public final AppCompatTextView txtNoteTimestamp;

  public final AppCompatTextView txtNoteTitle;

  /**
   * Private: the only caller is bind, after all five lookups returned non-null views, so callers
   * can use each field without null checks.
   */
  private ItemNotepadRowBinding(
      CardView rootView,
      MaterialButton btnDeleteNote,
      MaterialButton btnOpenNote,
      AppCompatTextView txtNoteContentSnippet,
      AppCompatTextView txtNoteTimestamp,
      AppCompatTextView txtNoteTitle) {
    this.rootView = rootView;
    this.btnDeleteNote = btnDeleteNote;
    this.btnOpenNote = btnOpenNote;
    this.txtNoteContentSnippet = txtNoteContentSnippet;
    this.txtNoteTimestamp = txtNoteTimestamp;
    this.txtNoteTitle = txtNoteTitle;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /** Inflates ItemNotepadRowBinding in the provided inflater. */
  public static ItemNotepadRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemNotepadRowBinding in the provided inflater.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   */
  public static ItemNotepadRowBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false, then calling addView when asked, gives the parent's layout parameters
    // yet returns the row instead of the parent; attachToParent true with a null parent fails at
    // addView.
    View view = inflater.inflate(R.layout.item_notepad_row, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the provided layout. */
  public static ItemNotepadRowBinding bind(View view) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code while id still
    // holds that lookup's ID; for a row lacking btnOpenNote, the three text views are never
    // searched and the message ends in id/btnOpenNote.
    missingId: {
      id = R.id.btnDeleteNote;
      MaterialButton btnDeleteNote = ViewBindings.findChildViewById(view, id);
      if (btnDeleteNote == null) {
        break missingId;
      }

      id = R.id.btnOpenNote;
      MaterialButton btnOpenNote = ViewBindings.findChildViewById(view, id);
      if (btnOpenNote == null) {
        break missingId;
      }

      id = R.id.txtNoteContentSnippet;
      AppCompatTextView txtNoteContentSnippet = ViewBindings.findChildViewById(view, id);
      if (txtNoteContentSnippet == null) {
        break missingId;
      }

      id = R.id.txtNoteTimestamp;
      AppCompatTextView txtNoteTimestamp = ViewBindings.findChildViewById(view, id);
      if (txtNoteTimestamp == null) {
        break missingId;
      }

      id = R.id.txtNoteTitle;
      AppCompatTextView txtNoteTitle = ViewBindings.findChildViewById(view, id);
      if (txtNoteTitle == null) {
        break missingId;
      }

      // Casting the root to CardView comes last, so a root of another type throws
      // ClassCastException only after every child has been found.
      return new ItemNotepadRowBinding((CardView) view, btnDeleteNote, btnOpenNote,
          txtNoteContentSnippet, txtNoteTimestamp, txtNoteTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
