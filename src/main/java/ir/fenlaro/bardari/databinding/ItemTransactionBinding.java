/*
 * Gives typed access to the item_transaction layout: a CardView root holding a divider and eight
 * text views named for amount, badge, date, description, pay type, subtitle, title and tracking.
 * Both inflate overloads reach bind, which callers can also call directly on an existing root.
 * bind checks the nine ids one by one and builds the binding only when all of them are found. The
 * fields are public and final, so callers read the views directly but cannot replace them after
 * bind.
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

import ir.fenlaro.bardari.R;

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Kept as a plain View, so any view class is accepted for the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView txtTransactionAmount;

  @NonNull
  public final AppCompatTextView txtTransactionBadge;

  @NonNull
  public final AppCompatTextView txtTransactionDate;

  @NonNull
  public final AppCompatTextView txtTransactionDescription;

  @NonNull
  public final AppCompatTextView txtTransactionPayType;

  @NonNull
  public final AppCompatTextView txtTransactionSubtitle;

  @NonNull
  public final AppCompatTextView txtTransactionTitle;

  @NonNull
  public final AppCompatTextView txtTransactionTracking;

  /**
   * Private, so every instance comes from bind and has all nine children present.
   */
  private ItemTransactionBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull AppCompatTextView txtTransactionAmount,
      @NonNull AppCompatTextView txtTransactionBadge,
      @NonNull AppCompatTextView txtTransactionDate,
      @NonNull AppCompatTextView txtTransactionDescription,
      @NonNull AppCompatTextView txtTransactionPayType,
      @NonNull AppCompatTextView txtTransactionSubtitle,
      @NonNull AppCompatTextView txtTransactionTitle,
      @NonNull AppCompatTextView txtTransactionTracking) {
    this.rootView = rootView;
    this.divider = divider;
    this.txtTransactionAmount = txtTransactionAmount;
    this.txtTransactionBadge = txtTransactionBadge;
    this.txtTransactionDate = txtTransactionDate;
    this.txtTransactionDescription = txtTransactionDescription;
    this.txtTransactionPayType = txtTransactionPayType;
    this.txtTransactionSubtitle = txtTransactionSubtitle;
    this.txtTransactionTitle = txtTransactionTitle;
    this.txtTransactionTracking = txtTransactionTracking;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a standalone card: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the root's XML layout params be sized for that
    // parent without adding the root yet. The root is added just below, and only when asked.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If divider and txtTransactionTracking are both
      // absent, divider is named, because it is checked first and nothing after it runs.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.txtTransactionAmount;
      AppCompatTextView txtTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionAmount == null) {
        break missingId;
      }

      id = R.id.txtTransactionBadge;
      AppCompatTextView txtTransactionBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionBadge == null) {
        break missingId;
      }

      id = R.id.txtTransactionDate;
      AppCompatTextView txtTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionDate == null) {
        break missingId;
      }

      id = R.id.txtTransactionDescription;
      AppCompatTextView txtTransactionDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionDescription == null) {
        break missingId;
      }

      id = R.id.txtTransactionPayType;
      AppCompatTextView txtTransactionPayType = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionPayType == null) {
        break missingId;
      }

      id = R.id.txtTransactionSubtitle;
      AppCompatTextView txtTransactionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTransactionTitle;
      AppCompatTextView txtTransactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionTitle == null) {
        break missingId;
      }

      id = R.id.txtTransactionTracking;
      AppCompatTextView txtTransactionTracking = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionTracking == null) {
        break missingId;
      }

      // Every local here is non-null, matching the @NonNull fields. The cast to CardView throws
      // ClassCastException for any other root class.
      return new ItemTransactionBinding((CardView) rootView, divider, txtTransactionAmount,
          txtTransactionBadge, txtTransactionDate, txtTransactionDescription, txtTransactionPayType,
          txtTransactionSubtitle, txtTransactionTitle, txtTransactionTracking);
    }
    // Resolving the name uses the root's Resources. An id unknown to those resources makes
    // getResourceName throw Resources.NotFoundException before the NullPointerException below is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException whose message ends with the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
