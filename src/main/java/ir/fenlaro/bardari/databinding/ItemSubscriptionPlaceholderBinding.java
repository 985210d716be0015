/*
 * Holds typed references to the views of the item_subscription_placeholder layout, whose root is a
 * SkeletonLayout. Both inflate overloads end in bind, and callers can also call bind on a root
 * they inflated themselves. The constructor is private, so bind is the only place an instance is
 * built. Every field is final and set once, so a binding stays tied to a single inflated view
 * tree.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faltenreich.skeletonlayout.SkeletonLayout;

import ir.fenlaro.bardari.R;

public final class ItemSubscriptionPlaceholderBinding implements ViewBinding {
  @NonNull
  private final SkeletonLayout rootView;

  @NonNull
  public final View radioButton;

  @NonNull
  public final SkeletonLayout skeletonLayout;

  @NonNull
  public final View txtDiscountPercent;

  @NonNull
  public final View txtOriginalPrice;

  @NonNull
  public final View txtPrice;

  @NonNull
  public final View txtTitle;

  private ItemSubscriptionPlaceholderBinding(@NonNull SkeletonLayout rootView,
      @NonNull View radioButton, @NonNull SkeletonLayout skeletonLayout,
      @NonNull View txtDiscountPercent, @NonNull View txtOriginalPrice, @NonNull View txtPrice,
      @NonNull View txtTitle) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    // skeletonLayout is the root itself, not a child, so this field and getRoot return the same
    // object.
    this.skeletonLayout = skeletonLayout;
    this.txtDiscountPercent = txtDiscountPercent;
    this.txtOriginalPrice = txtOriginalPrice;
    this.txtPrice = txtPrice;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public SkeletonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and attaching is
    // left to the next step. A null parent with attachToParent true therefore fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.item_subscription_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionPlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.radioButton;
      View radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another class throws
      // ClassCastException here, but only after radioButton has already been checked.
      SkeletonLayout skeletonLayout = (SkeletonLayout) rootView;
      id = R.id.txtDiscountPercent;
      View txtDiscountPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPercent == null) {
        break missingId;
      }

      id = R.id.txtOriginalPrice;
      View txtOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginalPrice == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      View txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      View txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemSubscriptionPlaceholderBinding((SkeletonLayout) rootView, radioButton,
          skeletonLayout, txtDiscountPercent, txtOriginalPrice, txtPrice, txtTitle);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order. For example, if both txtDiscountPercent and txtPrice are absent, txtDiscountPercent
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
