/*
 * Exposes the activity_community_overview layout's views as typed fields: back button, header, a
 * card shown as an empty state, a floating button for new posts, a posts RecyclerView, a
 * NestedScrollView and a title text. Inflation and binding are split, so a view inflated elsewhere
 * can also be wrapped through bind. bind looks up the seven children one after another and stops
 * at the first absent ID. It then either returns a fully populated holder or throws with that ID's
 * resource name.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.fenlaro.bardari.R;

public final class ActivityCommunityOverviewBinding implements ViewBinding {
  /**
   * Backs getRoot. Its type ties this binding to layouts whose top-level view is a
   * ConstraintLayout, since bind casts to it without a check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final CardView emptyStateContainer;

  @NonNull
  public final FloatingActionButton fabNewPost;

  @NonNull
  public final RecyclerView recyclerPosts;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivityCommunityOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull ConstraintLayout containerHeader,
      @NonNull CardView emptyStateContainer, @NonNull FloatingActionButton fabNewPost,
      @NonNull RecyclerView recyclerPosts, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerHeader = containerHeader;
    this.emptyStateContainer = emptyStateContainer;
    this.fabNewPost = fabNewPost;
    this.recyclerPosts = recyclerPosts;
    this.scrollView = scrollView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent is passed, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own top view whatever
    // parent is given. The addView below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_community_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing any of the seven IDs fails right away,
    // before the caller gets a binding.
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityOverviewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and its ID is reported.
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

      id = R.id.emptyStateContainer;
      CardView emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.fabNewPost;
      // Typed as the Material FloatingActionButton. If a view with this ID has another type, the
      // assignment from the generic lookup throws ClassCastException rather than taking the
      // missing-view path.
      FloatingActionButton fabNewPost = ViewBindings.findChildViewById(rootView, id);
      if (fabNewPost == null) {
        break missingId;
      }

      id = R.id.recyclerPosts;
      RecyclerView recyclerPosts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPosts == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reachable when all seven lookups returned views; the labeled block's end is reached
      // solely through break.
      return new ActivityCommunityOverviewBinding((ConstraintLayout) rootView, btnBackward,
          containerHeader, emptyStateContainer, fabNewPost, recyclerPosts, scrollView, txtTitle);
    }
    // For example, if btnBackward and containerHeader are found but emptyStateContainer is not, id
    // is R.id.emptyStateContainer here and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
