/*
 * Inflates the activity_transactions layout, or wraps a view already inflated from it, and finds
 * its thirteen required child views by id: a header with back button, an info card, a list with
 * swipe refresh and a progress bar, and an empty-state card with image, texts and a retry button.
 * bind is the only path to the private constructor, so every public field is non-null once an
 * instance exists. Any absent child ends construction with an exception naming that child's
 * resource id.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.fenlaro.bardari.R;

public final class ActivityTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final CardView cardInfo;

  @NonNull
  public final CardView containerEmptyState;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final AppCompatImageView imgEmptyState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerTransactions;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView txtEmptyDescription;

  @NonNull
  public final AppCompatTextView txtEmptyTitle;

  @NonNull
  public final AppCompatTextView txtInfo;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivityTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull MaterialButton btnRetry,
      @NonNull CardView cardInfo, @NonNull CardView containerEmptyState,
      @NonNull ConstraintLayout containerHeader, @NonNull AppCompatImageView imgEmptyState,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerTransactions,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull AppCompatTextView txtEmptyDescription,
      @NonNull AppCompatTextView txtEmptyTitle, @NonNull AppCompatTextView txtInfo,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnRetry = btnRetry;
    this.cardInfo = cardInfo;
    this.containerEmptyState = containerEmptyState;
    this.containerHeader = containerHeader;
    this.imgEmptyState = imgEmptyState;
    this.progressBar = progressBar;
    this.recyclerTransactions = recyclerTransactions;
    this.swipeRefresh = swipeRefresh;
    this.txtEmptyDescription = txtEmptyDescription;
    this.txtEmptyTitle = txtEmptyTitle;
    this.txtInfo = txtInfo;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unparented inflate: no container supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater only uses parent for layout params.
    // Adding to parent happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, root is added before bind checks its children, so a missing
    // child throws after root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Checks run in alphabetical field order, which is also the constructor's argument order.
      // Only the first missing id is reported, so a second absent view surfaces only after the
      // first is restored.
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      // findChildViewById is generic, so the result is cast to the declared type on this
      // assignment. A view with the right id but another class, such as a plain Button, fails with
      // ClassCastException rather than giving null.
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      CardView cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.containerEmptyState;
      CardView containerEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (containerEmptyState == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.imgEmptyState;
      AppCompatImageView imgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerTransactions;
      RecyclerView recyclerTransactions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTransactions == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.txtEmptyDescription;
      AppCompatTextView txtEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyDescription == null) {
        break missingId;
      }

      id = R.id.txtEmptyTitle;
      AppCompatTextView txtEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTitle == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      AppCompatTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen children are found, so a root of any other
      // class fails here rather than with the missing-view message.
      return new ActivityTransactionsBinding((ConstraintLayout) rootView, btnBackward, btnRetry,
          cardInfo, containerEmptyState, containerHeader, imgEmptyState, progressBar,
          recyclerTransactions, swipeRefresh, txtEmptyDescription, txtEmptyTitle, txtInfo, txtTitle);
    }
    // Example: with the first five views present and imgEmptyState absent, id still holds
    // R.id.imgEmptyState, which getResourceName expands to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
