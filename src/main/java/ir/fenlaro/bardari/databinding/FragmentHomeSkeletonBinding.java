/*
 * Binds a layout whose ConstraintLayout root holds a scroll view, a top bar and two container rows
 * for cards and week navigation. Callers either inflate it or bind an existing root. The result is
 * a binding whose four child fields were each found before construction. Any id that is not found
 * aborts bind with a NullPointerException naming it.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class FragmentHomeSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final LinearLayoutCompat topBar;

  @NonNull
  public final LinearLayoutCompat topCardsContainer;

  @NonNull
  public final LinearLayoutCompat weekNavigationContainer;

  private FragmentHomeSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollRoot, @NonNull LinearLayoutCompat topBar,
      @NonNull LinearLayoutCompat topCardsContainer,
      @NonNull LinearLayoutCompat weekNavigationContainer) {
    this.rootView = rootView;
    this.scrollRoot = scrollRoot;
    this.topBar = topBar;
    this.topCardsContainer = topCardsContainer;
    this.weekNavigationContainer = weekNavigationContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so the returned view
    // is always the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_home_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Four lookups are checked in the order scrollRoot, topBar, topCardsContainer,
      // weekNavigationContainer, and the first one not found is the only id reported.
      id = R.id.scrollRoot;
      NestedScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayoutCompat topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topCardsContainer;
      LinearLayoutCompat topCardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topCardsContainer == null) {
        break missingId;
      }

      id = R.id.weekNavigationContainer;
      LinearLayoutCompat weekNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekNavigationContainer == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentHomeSkeletonBinding((ConstraintLayout) rootView, scrollRoot, topBar,
          topCardsContainer, weekNavigationContainer);
    }
    // getResourceName maps the int id back to its resource name for the message, thrown as a
    // NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
