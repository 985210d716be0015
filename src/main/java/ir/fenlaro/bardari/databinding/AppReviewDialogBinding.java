/*
 * Holds typed references to the app_review_dialog layout: two buttons, their container, a rating
 * bar and two text views under a ConstraintLayout root. inflate creates the layout and passes its
 * root to bind. bind finds the six children by id in a fixed order, throws an exception naming the
 * first missing one, and otherwise stores them all in final fields. The object has no other state,
 * and getRoot always returns the stored root.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

@SuppressWarnings("unused")
public final class AppReviewDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type is ConstraintLayout because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final RatingBar rbRating;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that only bind builds instances, after each of the six views has been found.
   */
  private AppReviewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLater,
      @NonNull Button btnSubmit, @NonNull LinearLayout buttonsContainer,
      @NonNull RatingBar rbRating, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnSubmit = btnSubmit;
    this.buttonsContainer = buttonsContainer;
    this.rbRating = rbRating;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppReviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppReviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind works on the layout root and not the parent.
    // Attaching happens afterwards only on request, and a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_review_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btnLater, btnSubmit, buttonsContainer, rbRating, tvSubtitle, tvTitle.
   * Each result is checked before the next lookup, so the first absent view decides the message.
   * For example, if rbRating and tvTitle are both missing, only rbRating is named.
   */
  @NonNull
  public static AppReviewDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.btnLater;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      // The container is looked up separately from the buttons, so each view is found from the
      // root independently and not through the container.
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.rbRating;
      RatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
      if (rbRating == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AppReviewDialogBinding((ConstraintLayout) rootView, btnLater, btnSubmit,
          buttonsContainer, rbRating, tvSubtitle, tvTitle);
    }
    // Converts the id to its full resource name, such as ir.fenlaro.bardari:id/rbRating, so the
    // exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
