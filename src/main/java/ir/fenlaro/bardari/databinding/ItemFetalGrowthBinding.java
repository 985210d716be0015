/*
 * Wraps an inflated fetal-growth card, giving direct access to its CardView root and four text
 * views found by ID. bind resolves tvFruit, tvLength, tvWeek and tvWeight in that order and either
 * returns a binding holding all four or throws naming the first absent ID.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/** A view binding for the item_fetal_growth.xml layout. */
public final class ItemFetalGrowthBinding implements ViewBinding {
  /** The root view */
  private final CardView rootView;

  public final AppCompatTextView tvFruit;

  public final AppCompatTextView tvLength;

  public final AppCompatTextView tvWeek;

  public final AppCompatTextView tvWeight;

  /**
   * Private: bind calls it only after all four lookups succeed, so no field is null.
   */
  private ItemFetalGrowthBinding(
      CardView rootView,
      AppCompatTextView tvFruit,
      AppCompatTextView tvLength,
      AppCompatTextView tvWeek,
      AppCompatTextView tvWeight) {
    this.rootView = rootView;
    this.tvFruit = tvFruit;
    this.tvLength = tvLength;
    this.tvWeek = tvWeek;
    this.tvWeight = tvWeight;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /** Inflates ItemFetalGrowthBinding in the provided inflater. */
  public static ItemFetalGrowthBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemFetalGrowthBinding in the provided inflater.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   */
  public static ItemFetalGrowthBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and attaching by hand applies the parent's layout parameters while
    // returning the card itself; inflate with true would hand back the parent. A null parent with
    // attachToParent true fails at addView.
    View view = inflater.inflate(R.layout.item_fetal_growth, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the provided layout. */
  public static ItemFetalGrowthBinding bind(View view) {
    int id;
    // Each lookup stores its ID in id first, so a break leaves id on the missing view; if only
    // tvWeek is absent, tvWeight is never looked up and the message ends in id/tvWeek.
    missingId: {
      id = R.id.tvFruit;
      AppCompatTextView tvFruit = ViewBindings.findChildViewById(view, id);
      if (tvFruit == null) {
        break missingId;
      }

      id = R.id.tvLength;
      AppCompatTextView tvLength = ViewBindings.findChildViewById(view, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(view, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      AppCompatTextView tvWeight = ViewBindings.findChildViewById(view, id);
      if (tvWeight == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException rather than the
      // missing-view error.
      return new ItemFetalGrowthBinding((CardView) view, tvFruit, tvLength, tvWeek, tvWeight);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
