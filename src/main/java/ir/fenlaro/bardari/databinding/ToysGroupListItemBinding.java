/*
 * Binds a group row layout with a LinearLayoutCompat root. Its children are a header container, an
 * arrow icon, a group text view and a separate container for child views. inflate creates the
 * layout and hands it to bind, which resolves all four children by id. bind returns a binding only
 * when every child is present, so callers can use each field without null checks.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ToysGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A LinearLayoutCompat looked up by id, distinct from the root; callers can add child rows to it
   * directly through this field.
   */
  @NonNull
  public final LinearLayoutCompat containerChildren;

  @NonNull
  public final LinearLayoutCompat headerContainer;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final AppCompatTextView textGroup;

  private ToysGroupListItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerChildren, @NonNull LinearLayoutCompat headerContainer,
      @NonNull AppCompatImageView iconArrow, @NonNull AppCompatTextView textGroup) {
    this.rootView = rootView;
    this.containerChildren = containerChildren;
    this.headerContainer = headerContainer;
    this.iconArrow = iconArrow;
    this.textGroup = textGroup;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ToysGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created detached and its layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToysGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the row root; it is added to parent
    // afterwards only on request.
    View root = inflater.inflate(R.layout.toys_group_list_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToysGroupListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run containerChildren, headerContainer, iconArrow, textGroup in that order; id
      // holds the one being searched, so the first null stops the search and is reported.
      id = R.id.containerChildren;
      LinearLayoutCompat containerChildren = ViewBindings.findChildViewById(rootView, id);
      if (containerChildren == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayoutCompat headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iconArrow;
      AppCompatImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.textGroup;
      AppCompatTextView textGroup = ViewBindings.findChildViewById(rootView, id);
      if (textGroup == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayoutCompat throws
      // ClassCastException after all four children were found.
      return new ToysGroupListItemBinding((LinearLayoutCompat) rootView, containerChildren,
          headerContainer, iconArrow, textGroup);
    }
    // Converts the stored id to its resource name, e.g. one ending in id/iconArrow, for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
