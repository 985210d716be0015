/*
 * Inflates the course screen layout and binds its header, search container and search field,
 * scroll view, and two recycler lists for tags and courses. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and hand it to bind. bind looks up six ids
 * below the root in a fixed order and throws a NullPointerException naming the first one not
 * found.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class FragmentCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat containerHeader;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final RecyclerView recyclerCourses;

  @NonNull
  public final RecyclerView recyclerTags;

  /**
   * The id scrollRoot is also bound by the home layouts; the lookup searches only this root's
   * tree, so the shared name causes no clash.
   */
  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final LinearLayoutCompat searchContainer;

  private FragmentCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat containerHeader, @NonNull AppCompatEditText edtSearch,
      @NonNull RecyclerView recyclerCourses, @NonNull RecyclerView recyclerTags,
      @NonNull NestedScrollView scrollRoot, @NonNull LinearLayoutCompat searchContainer) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.edtSearch = edtSearch;
    this.recyclerCourses = recyclerCourses;
    this.recyclerTags = recyclerTags;
    this.scrollRoot = scrollRoot;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes get no layout params until the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course, parent, false);
    if (attachToParent) {
      // Added only after inflation so that bind receives the layout root rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Uses the layout id container_header, which fills the containerHeader field.
      id = R.id.container_header;
      LinearLayoutCompat containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.recyclerCourses;
      RecyclerView recyclerCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCourses == null) {
        break missingId;
      }

      id = R.id.recyclerTags;
      RecyclerView recyclerTags = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTags == null) {
        break missingId;
      }

      id = R.id.scrollRoot;
      NestedScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayoutCompat searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise a
      // ClassCastException escapes instead of the NullPointerException below.
      return new FragmentCourseBinding((ConstraintLayout) rootView, containerHeader, edtSearch,
          recyclerCourses, recyclerTags, scrollRoot, searchContainer);
    }
    // Runs only when a break left the block, with id holding the id of the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
