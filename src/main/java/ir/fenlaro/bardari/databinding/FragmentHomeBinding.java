/*
 * Binds the home screen, whose root is a SwipeRefreshLayout holding a scroll view and a dashboard
 * view. inflate delegates to bind, which finds the dashboard and the scroll view by id below the
 * root and reuses the root itself as homeRefresh.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;
import ir.fenlaro.bardari.views.HomeDashboardView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final HomeDashboardView homeDashboard;

  /**
   * Refers to the same object as rootView; bind fills both from the one root.
   */
  @NonNull
  public final SwipeRefreshLayout homeRefresh;

  @NonNull
  public final NestedScrollView scrollRoot;

  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull HomeDashboardView homeDashboard, @NonNull SwipeRefreshLayout homeRefresh,
      @NonNull NestedScrollView scrollRoot) {
    this.rootView = rootView;
    this.homeDashboard = homeDashboard;
    this.homeRefresh = homeRefresh;
    this.scrollRoot = scrollRoot;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.homeDashboard;
      HomeDashboardView homeDashboard = ViewBindings.findChildViewById(rootView, id);
      if (homeDashboard == null) {
        break missingId;
      }

      // The root is cast directly instead of searched, so this step can never break out of the
      // block. A root that is not a SwipeRefreshLayout fails here with ClassCastException.
      SwipeRefreshLayout homeRefresh = (SwipeRefreshLayout) rootView;

      // If the dashboard was found but this lookup fails, id is R.id.scrollRoot and the exception
      // names scrollRoot.
      id = R.id.scrollRoot;
      NestedScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, homeDashboard, homeRefresh,
          scrollRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
