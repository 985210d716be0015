/*
 * Binds the item_subscription_row layout to typed final fields: a CardView root, a
 * ConstraintLayout, a radio button and five text views. Both inflate overloads funnel into bind.
 * bind resolves each child by id in a fixed order and either returns a fully populated binding or
 * throws. Because the constructor is private, no instance can exist with a view missing.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ItemSubscriptionRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final AppCompatTextView txtBrief;

  @NonNull
  public final AppCompatTextView txtDiscountPercent;

  @NonNull
  public final AppCompatTextView txtOriginalPrice;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ItemSubscriptionRowBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatRadioButton radioButton,
      @NonNull AppCompatTextView txtBrief, @NonNull AppCompatTextView txtDiscountPercent,
      @NonNull AppCompatTextView txtOriginalPrice, @NonNull AppCompatTextView txtPrice,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.container = container;
    this.radioButton = radioButton;
    this.txtBrief = txtBrief;
    this.txtDiscountPercent = txtDiscountPercent;
    this.txtOriginalPrice = txtOriginalPrice;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the card detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added just below instead. The
    // returned binding is the same either way, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_subscription_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.container;
      // The result is assigned to the declared widget class. A view with this id but another class
      // therefore fails with ClassCastException rather than being reported as a missing id.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.radioButton;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.txtBrief;
      AppCompatTextView txtBrief = ViewBindings.findChildViewById(rootView, id);
      if (txtBrief == null) {
        break missingId;
      }

      id = R.id.txtDiscountPercent;
      AppCompatTextView txtDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPercent == null) {
        break missingId;
      }

      id = R.id.txtOriginalPrice;
      AppCompatTextView txtOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginalPrice == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a CardView.
      return new ItemSubscriptionRowBinding((CardView) rootView, container, radioButton, txtBrief,
          txtDiscountPercent, txtOriginalPrice, txtPrice, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // like the XML id. For example, it shows the name of txtBrief when that is the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
