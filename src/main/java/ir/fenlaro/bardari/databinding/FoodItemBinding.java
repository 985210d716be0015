/*
 * Inflates or wraps a card layout and exposes its description text, icon image and name text as
 * fields. Both inflate overloads lead to bind. bind looks up each child by id below the root and
 * builds the binding only when all three are found; otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class FoodItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView foodDescription;

  @NonNull
  public final ShapeableImageView foodIcon;

  @NonNull
  public final AppCompatTextView foodName;

  private FoodItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView foodDescription, @NonNull ShapeableImageView foodIcon,
      @NonNull AppCompatTextView foodName) {
    this.rootView = rootView;
    this.foodDescription = foodDescription;
    this.foodIcon = foodIcon;
    this.foodName = foodName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the very view given to bind, already cast to CardView.
    return rootView;
  }

  @NonNull
  public static FoodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is deferred, so the inflater can build the root's
    // layout params from it. When attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.food_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.foodDescription;
      AppCompatTextView foodDescription = ViewBindings.findChildViewById(rootView, id);
      if (foodDescription == null) {
        break missingId;
      }

      id = R.id.foodIcon;
      ShapeableImageView foodIcon = ViewBindings.findChildViewById(rootView, id);
      // If this lookup fails, id still holds R.id.foodIcon and foodName is never searched, so the
      // exception names foodIcon.
      if (foodIcon == null) {
        break missingId;
      }

      id = R.id.foodName;
      AppCompatTextView foodName = ViewBindings.findChildViewById(rootView, id);
      if (foodName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView.
      return new FoodItemBinding((CardView) rootView, foodDescription, foodIcon, foodName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
