/*
 * Wraps an inflated chat-message row so callers reach its root ConstraintLayout and its two text
 * views without repeated lookups. Both inflate overloads end in bind, which resolves the children
 * in a fixed order and either builds the binding or throws naming the first absent ID.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/** A view binding for the item_chat_message.xml layout. */
public final class ItemChatMessageBinding implements ViewBinding {
  /** The root view */
  private final ConstraintLayout rootView;

  public final AppCompatTextView txtMessageLeft;

  public final AppCompatTextView txtMessageRight;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after both lookups
   * returned non-null views.
   */
  private ItemChatMessageBinding(
      ConstraintLayout rootView,
      AppCompatTextView txtMessageLeft,
      AppCompatTextView txtMessageRight) {
    this.rootView = rootView;
    this.txtMessageLeft = txtMessageLeft;
    this.txtMessageRight = txtMessageRight;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates ItemChatMessageBinding in the provided inflater. */
  public static ItemChatMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemChatMessageBinding in the provided inflater.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   */
  public static ItemChatMessageBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and adding by hand keeps the parent's layout parameters while returning
    // the row itself; with true, inflate would return the parent. Attaching requires a non-null
    // parent.
    View view = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the provided layout. */
  public static ItemChatMessageBinding bind(View view) {
    int id;
    // id holds the ID of the lookup just tried, so a break leaves it on the missing view: if
    // txtMessageRight is absent, the message ends in id/txtMessageRight.
    missingId: {
      id = R.id.txtMessageLeft;
      AppCompatTextView txtMessageLeft = ViewBindings.findChildViewById(view, id);
      if (txtMessageLeft == null) {
        break missingId;
      }

      id = R.id.txtMessageRight;
      AppCompatTextView txtMessageRight = ViewBindings.findChildViewById(view, id);
      if (txtMessageRight == null) {
        break missingId;
      }

      return new ItemChatMessageBinding((ConstraintLayout) view, txtMessageLeft, txtMessageRight);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
