/*
 * Wraps an inflated header card for the fetal-growth layout, using the same four text view IDs as
 * the regular row but its own layout resource. bind resolves tvFruit, tvLength, tvWeek and
 * tvWeight in order and returns a binding only when all four exist.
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

/** A view binding for the item_header_fetal_growth.xml layout. */
public final class ItemHeaderFetalGrowthBinding implements ViewBinding {
  /** The root view */
  private final CardView rootView;

  public final AppCompatTextView tvFruit;

  public final AppCompatTextView tvLength;

  public final AppCompatTextView tvWeek;

  public final AppCompatTextView tvWeight;

  /**
   * Reached only from bind, after every lookup returned a view, so all fields are non-null.
   */
  private ItemHeaderFetalGrowthBinding(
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

  /** Inflates ItemHeaderFetalGrowthBinding in the provided inflater. */
  public static ItemHeaderFetalGrowthBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemHeaderFetalGrowthBinding in the provided inflater.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   */
  public static ItemHeaderFetalGrowthBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // The card is inflated unattached so the return value is the card rather than the parent, then
    // added explicitly when requested; that path needs a non-null parent.
    View view = inflater.inflate(R.layout.item_header_fetal_growth, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the provided layout. */
  public static ItemHeaderFetalGrowthBinding bind(View view) {
    int id;
    missingId: {
      // Order decides the error: the first absent ID stops the search, so a layout missing both
      // tvLength and tvWeight reports only id/tvLength.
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

      return new ItemHeaderFetalGrowthBinding((CardView) view, tvFruit, tvLength, tvWeek,
          tvWeight);
    }
    // getResourceName returns the full package:type/entry name, which is appended to the fixed
    // prefix to form the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
