package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ir.fenlaro.bardari.R;

/** A view binding for the item_letter_chip.xml layout. */
public final class ItemLetterChipBinding implements ViewBinding {
  /** The root view */
  private final AppCompatTextView rootView;

  private ItemLetterChipBinding(AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  /** Inflates ItemLetterChipBinding in the provided inflater. */
  public static ItemLetterChipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemLetterChipBinding in the provided inflater.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   */
  public static ItemLetterChipBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_letter_chip, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the provided layout. */
  public static ItemLetterChipBinding bind(View view) {
    // With no child views to look up, the only check is that a root was given. A null root fails
    // here with the message rootView.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be an AppCompatTextView, or this cast throws ClassCastException.
    return new ItemLetterChipBinding((AppCompatTextView) view);
  }
}
