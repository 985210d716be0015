/*
 * Wraps an inflated kick-session row rooted in a LinearLayoutCompat, exposing a delete image view
 * and three text views found by ID. bind looks up btnDelete, tvCount, tvDate and tvDuration in
 * that order; the binding exists only if all four are present, otherwise bind throws naming the
 * first missing one.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/** A view binding for the item_kick_session.xml layout. */
public final class ItemKickSessionBinding implements ViewBinding {
  /** The root view */
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView btnDelete;

  public final AppCompatTextView tvCount;

  public final AppCompatTextView tvDate;

  public final AppCompatTextView tvDuration;

  /**
   * Private, so instances come only from bind with every child resolved.
   */
  private ItemKickSessionBinding(
      LinearLayoutCompat rootView,
      AppCompatImageView btnDelete,
      AppCompatTextView tvCount,
      AppCompatTextView tvDate,
      AppCompatTextView tvDuration) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /** Inflates ItemKickSessionBinding in the provided inflater. */
  public static ItemKickSessionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemKickSessionBinding in the provided inflater.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   */
  public static ItemKickSessionBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the row itself for bind, while the parent still supplies layout
    // parameters; attaching afterwards requires a non-null parent.
    View view = inflater.inflate(R.layout.item_kick_session, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the provided layout. */
  public static ItemKickSessionBinding bind(View view) {
    int id;
    missingId: {
      // btnDelete is checked first, so a layout lacking it fails here before any text view is
      // examined, and the message ends in id/btnDelete.
      id = R.id.btnDelete;
      AppCompatImageView btnDelete = ViewBindings.findChildViewById(view, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(view, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(view, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(view, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; any other root type passes the lookups but throws
      // ClassCastException here.
      return new ItemKickSessionBinding((LinearLayoutCompat) view, btnDelete, tvCount, tvDate,
          tvDuration);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
