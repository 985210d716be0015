/*
 * Inflates R.layout.preg_tool_group_list_item and binds its LinearLayoutCompat root along with
 * three views that sit beneath it. Both inflate overloads end in bind, which checks the ids in a
 * set order and constructs the binding only if none is missing. On the first missing view it
 * throws with that view's resource name.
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

public final class PregToolGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat containerChildren;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final AppCompatTextView textGroup;

  private PregToolGroupListItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerChildren, @NonNull AppCompatImageView iconArrow,
      @NonNull AppCompatTextView textGroup) {
    this.rootView = rootView;
    this.containerChildren = containerChildren;
    this.iconArrow = iconArrow;
    this.textGroup = textGroup;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PregToolGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregToolGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent with attach set to false gives the root LayoutParams suited to that parent while
    // keeping it detached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.preg_tool_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregToolGroupListItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup leaves this block at once, so no later id is searched; reaching the
    // return means all three views exist.
    missingId: {
      id = R.id.containerChildren;
      LinearLayoutCompat containerChildren = ViewBindings.findChildViewById(rootView, id);
      if (containerChildren == null) {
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

      // This cast throws ClassCastException when the root is not a LinearLayoutCompat, even after
      // every lookup succeeded.
      return new PregToolGroupListItemBinding((LinearLayoutCompat) rootView, containerChildren,
          iconArrow, textGroup);
    }
    // Example: if the first lookup for containerChildren fails, id is still
    // R.id.containerChildren, and the message carries its package:type/entry name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
