/*
 * Keeps typed references to the views of the activity_premium layout. Its top view is a
 * ConstraintLayout holding, among others, a separate NestedScrollView, a RecyclerView and a
 * SpinKitView from the SpinKit library. The inflate overloads build the tree and pass its root to
 * bind, which resolves thirteen required children by id in a fixed order and only then constructs
 * the holder. Lookups stop at the first missing id, which is reported in a NullPointerException,
 * so a returned instance always has every field set.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

import ir.fenlaro.bardari.R;

public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout; getRoot returns this view, not the scrollRoot child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddComment;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final MaterialButton btnPurchase;

  @NonNull
  public final CardView cardVipStatus;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final LinearLayoutCompat premiumChecklistContainer;

  @NonNull
  public final RecyclerView recyclerPackages;

  /**
   * A descendant of the root, not the root itself, so anything aimed at the scrolling area has to
   * use this field rather than getRoot.
   */
  @NonNull
  public final NestedScrollView scrollRoot;

  /**
   * Comes from the SpinKit library rather than the platform, so the layout must declare that class
   * under spinKit for the typed lookup to succeed.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView subscriptionBrief;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtVipStatus;

  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddComment, @NonNull AppCompatButton btnBackward,
      @NonNull MaterialButton btnPurchase, @NonNull CardView cardVipStatus,
      @NonNull ConstraintLayout containerHeader, @NonNull AppCompatImageView divider,
      @NonNull LinearLayoutCompat premiumChecklistContainer, @NonNull RecyclerView recyclerPackages,
      @NonNull NestedScrollView scrollRoot, @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView subscriptionBrief, @NonNull AppCompatTextView txtTitle,
      @NonNull AppCompatTextView txtVipStatus) {
    this.rootView = rootView;
    this.btnAddComment = btnAddComment;
    this.btnBackward = btnBackward;
    this.btnPurchase = btnPurchase;
    this.cardVipStatus = cardVipStatus;
    this.containerHeader = containerHeader;
    this.divider = divider;
    this.premiumChecklistContainer = premiumChecklistContainer;
    this.recyclerPackages = recyclerPackages;
    this.scrollRoot = scrollRoot;
    this.spinKit = spinKit;
    this.subscriptionBrief = subscriptionBrief;
    this.txtTitle = txtTitle;
    this.txtVipStatus = txtVipStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false to keep bind working on the layout's root. With true the inflater
    // would return the parent, and the ConstraintLayout cast in bind would apply to the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws before any
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order, so if several views are missing only the first, checked
      // from btnAddComment onward, is reported. Once that one is present, the next missing one is
      // reported.
      id = R.id.btnAddComment;
      MaterialButton btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnPurchase;
      MaterialButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.cardVipStatus;
      CardView cardVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardVipStatus == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The id is premium_checklist_container while the field is premiumChecklistContainer, so
      // searching the layout XML for the field's spelling finds nothing.
      id = R.id.premium_checklist_container;
      LinearLayoutCompat premiumChecklistContainer = ViewBindings.findChildViewById(rootView, id);
      if (premiumChecklistContainer == null) {
        break missingId;
      }

      id = R.id.recyclerPackages;
      RecyclerView recyclerPackages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPackages == null) {
        break missingId;
      }

      id = R.id.scrollRoot;
      NestedScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.subscriptionBrief;
      AppCompatTextView subscriptionBrief = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBrief == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtVipStatus;
      AppCompatTextView txtVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtVipStatus == null) {
        break missingId;
      }

      // Every argument is non-null at this point. The root is cast to ConstraintLayout, so a
      // different root class fails here only after all thirteen lookups succeeded.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, btnAddComment, btnBackward,
          btnPurchase, cardVipStatus, containerHeader, divider, premiumChecklistContainer,
          recyclerPackages, scrollRoot, spinKit, subscriptionBrief, txtTitle, txtVipStatus);
    }
    // id holds the value assigned just before the failed lookup, giving a name such as
    // ir.fenlaro.bardari:id/spinKit if only the spinner were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
