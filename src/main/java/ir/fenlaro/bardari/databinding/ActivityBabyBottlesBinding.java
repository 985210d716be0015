/*
 * Collects the six views of the activity_baby_bottles layout into typed, non-null fields: a back
 * button, a header, two RecyclerViews and two text views. inflate turns the layout resource into a
 * view tree and passes its root to bind, which can also be used on a tree inflated elsewhere. bind
 * resolves the views one by one in a fixed order and throws at the first missing ID. The private
 * constructor runs only after all six are found.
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

public final class ActivityBabyBottlesBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot; bind casts its input to ConstraintLayout, so the
   * layout's top element must be that type.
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
   * Only bind creates instances, and only with arguments it has already checked for null.
   */
  private ActivityBabyBottlesBinding(@NonNull ConstraintLayout rootView,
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
   * Narrows the return type of ViewBinding.getRoot to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach; root-level layout_ attributes are
   * therefore not turned into params.
   */
  @NonNull
  public static ActivityBabyBottlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyBottlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params type while false keeps the inflater from attaching the
    // root itself.
    View root = inflater.inflate(R.layout.activity_baby_bottles, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup follows the attach, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Lookups run from btnBackward to txtTitle; if containerHeader and txtInfo are both absent, the
   * message names containerHeader, the earlier of the two.
   */
  @NonNull
  public static ActivityBabyBottlesBinding bind(@NonNull View rootView) {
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

      return new ActivityBabyBottlesBinding((ConstraintLayout) rootView, btnBackward,
          containerHeader, recyclerView, recyclerViewTabs, txtInfo, txtTitle);
    }
    // Resolves the failed ID to its full resource name, for example one ending in
    // id/recyclerViewTabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
