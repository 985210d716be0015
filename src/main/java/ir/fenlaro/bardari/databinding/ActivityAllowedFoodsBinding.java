/*
 * Maps the six views of the activity_allowed_foods layout to typed fields: a back button, a header
 * container, two RecyclerViews and two text views. inflate creates the tree from the layout
 * resource and passes its root to bind. bind finds each required view by ID in order and throws at
 * the first one absent. Only a fully resolved set reaches the private constructor, so no field of
 * a returned binding is null.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ActivityAllowedFoodsBinding implements ViewBinding {
  /**
   * Root view, kept private and returned by getRoot; the argument to bind must be a
   * ConstraintLayout for the final cast to hold.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTabs;

  @NonNull
  public final AppCompatTextView txtInfo;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Called only from bind once all six lookups have succeeded.
   */
  private ActivityAllowedFoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull ConstraintLayout containerHeader,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewTabs,
      @NonNull AppCompatTextView txtInfo, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerHeader = containerHeader;
    this.recyclerView = recyclerView;
    this.recyclerViewTabs = recyclerViewTabs;
    this.txtInfo = txtInfo;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root as a ConstraintLayout, narrower than the View in the interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached and its layout_ attributes are not
   * applied against any container.
   */
  @NonNull
  public static ActivityAllowedFoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllowedFoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the layout params match parent's type before
    // the optional addView.
    View root = inflater.inflate(R.layout.activity_allowed_foods, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Since the attach happens first, a lookup failure leaves the root already inside parent.
    return bind(root);
  }

  /**
   * Checks go btnBackward, containerHeader, recyclerView, recyclerViewTabs, txtInfo, txtTitle;
   * with recyclerView and txtTitle both missing, only recyclerView is reported.
   */
  @NonNull
  public static ActivityAllowedFoodsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewTabs;
      RecyclerView recyclerViewTabs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTabs == null) {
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

      return new ActivityAllowedFoodsBinding((ConstraintLayout) rootView, btnBackward,
          containerHeader, recyclerView, recyclerViewTabs, txtInfo, txtTitle);
    }
    // Turns the failed ID into its full resource name, so a missing txtInfo yields a message
    // ending in id/txtInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
