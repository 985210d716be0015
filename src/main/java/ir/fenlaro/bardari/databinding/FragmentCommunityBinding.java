/*
 * Inflates the community screen layout and gathers twelve of its child views into final fields:
 * search field, category and post lists, filter controls, progress bar, refresh container and a
 * floating button. Callers either use an inflate overload, which inflates the layout and passes
 * its root to bind, or call bind directly on an already inflated root. bind searches for each id
 * in a fixed order. It either constructs the binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.fenlaro.bardari.R;

public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnClearPostsFilter;

  @NonNull
  public final AppCompatButton btnClearSelectedCategory;

  @NonNull
  public final LinearLayoutCompat communitySearchContainer;

  /**
   * Bound from the layout id container_header rather than a camel-case id, so renaming that id in
   * the layout changes the lookup that fills this field.
   */
  @NonNull
  public final LinearLayoutCompat containerHeader;

  @NonNull
  public final AppCompatEditText edtCommunitySearch;

  @NonNull
  public final FloatingActionButton fabNewPost;

  @NonNull
  public final ProgressBar postsLoadingProgress;

  @NonNull
  public final RecyclerView recyclerCategories;

  @NonNull
  public final RecyclerView recyclerLastPosts;

  @NonNull
  public final LinearLayoutCompat selectedCategoryContainer;

  /**
   * Found as a descendant of the root, so unlike a refresh layout that is itself the root, it can
   * be reported missing by bind.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshCommunity;

  @NonNull
  public final AppCompatTextView txtSelectedCategory;

  private FragmentCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnClearPostsFilter,
      @NonNull AppCompatButton btnClearSelectedCategory,
      @NonNull LinearLayoutCompat communitySearchContainer,
      @NonNull LinearLayoutCompat containerHeader, @NonNull AppCompatEditText edtCommunitySearch,
      @NonNull FloatingActionButton fabNewPost, @NonNull ProgressBar postsLoadingProgress,
      @NonNull RecyclerView recyclerCategories, @NonNull RecyclerView recyclerLastPosts,
      @NonNull LinearLayoutCompat selectedCategoryContainer,
      @NonNull SwipeRefreshLayout swipeRefreshCommunity,
      @NonNull AppCompatTextView txtSelectedCategory) {
    this.rootView = rootView;
    this.btnClearPostsFilter = btnClearPostsFilter;
    this.btnClearSelectedCategory = btnClearSelectedCategory;
    this.communitySearchContainer = communitySearchContainer;
    this.containerHeader = containerHeader;
    this.edtCommunitySearch = edtCommunitySearch;
    this.fabNewPost = fabNewPost;
    this.postsLoadingProgress = postsLoadingProgress;
    this.recyclerCategories = recyclerCategories;
    this.recyclerLastPosts = recyclerLastPosts;
    this.selectedCategoryContainer = selectedCategoryContainer;
    this.swipeRefreshCommunity = swipeRefreshCommunity;
    this.txtSelectedCategory = txtSelectedCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML get no layout params until the
    // view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attaching off and adds the view by hand afterward. This way the value
    // returned is the inflated layout root and not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest is reported.
      // For example, with both btnClearPostsFilter and fabNewPost absent, the message names
      // btnClearPostsFilter.
      id = R.id.btnClearPostsFilter;
      AppCompatTextView btnClearPostsFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPostsFilter == null) {
        break missingId;
      }

      id = R.id.btnClearSelectedCategory;
      AppCompatButton btnClearSelectedCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSelectedCategory == null) {
        break missingId;
      }

      id = R.id.communitySearchContainer;
      LinearLayoutCompat communitySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (communitySearchContainer == null) {
        break missingId;
      }

      id = R.id.container_header;
      LinearLayoutCompat containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.edtCommunitySearch;
      AppCompatEditText edtCommunitySearch = ViewBindings.findChildViewById(rootView, id);
      if (edtCommunitySearch == null) {
        break missingId;
      }

      id = R.id.fabNewPost;
      FloatingActionButton fabNewPost = ViewBindings.findChildViewById(rootView, id);
      if (fabNewPost == null) {
        break missingId;
      }

      id = R.id.postsLoadingProgress;
      ProgressBar postsLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (postsLoadingProgress == null) {
        break missingId;
      }

      id = R.id.recyclerCategories;
      RecyclerView recyclerCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategories == null) {
        break missingId;
      }

      id = R.id.recyclerLastPosts;
      RecyclerView recyclerLastPosts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLastPosts == null) {
        break missingId;
      }

      id = R.id.selectedCategoryContainer;
      LinearLayoutCompat selectedCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedCategoryContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefreshCommunity;
      SwipeRefreshLayout swipeRefreshCommunity = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshCommunity == null) {
        break missingId;
      }

      id = R.id.txtSelectedCategory;
      AppCompatTextView txtSelectedCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedCategory == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the cast requires the inflated root to be
      // a ConstraintLayout, or a ClassCastException escapes.
      return new FragmentCommunityBinding((ConstraintLayout) rootView, btnClearPostsFilter,
          btnClearSelectedCategory, communitySearchContainer, containerHeader, edtCommunitySearch,
          fabNewPost, postsLoadingProgress, recyclerCategories, recyclerLastPosts,
          selectedCategoryContainer, swipeRefreshCommunity, txtSelectedCategory);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
