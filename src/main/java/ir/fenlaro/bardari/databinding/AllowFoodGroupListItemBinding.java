/*
 * Keeps typed references to the allow_food_group_list_item layout: a LinearLayoutCompat root with
 * a child container, an arrow image and a group text. inflate builds the layout and passes its
 * root to bind. bind finds each child by id, throws on the first one that is missing, and stores
 * the found views in final fields that never change afterwards.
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

@SuppressWarnings("unused")
public final class AllowFoodGroupListItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot; its type matches the cast applied to the root in bind.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat containerChildren;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final AppCompatTextView textGroup;

  /**
   * Private so that instances exist only once bind has found all three children.
   */
  private AllowFoodGroupListItemBinding(@NonNull LinearLayoutCompat rootView,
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
  public static AllowFoodGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllowFoodGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that bind receives the layout root. A true
    // attachToParent needs a non-null parent, as addView is called on it.
    View root = inflater.inflate(R.layout.allow_food_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookup is containerChildren, iconArrow, textGroup, and the first miss ends the
   * search. If containerChildren and textGroup are both absent, only containerChildren is
   * reported.
   */
  @NonNull
  public static AllowFoodGroupListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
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

      // Reached only after every lookup succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayoutCompat.
      return new AllowFoodGroupListItemBinding((LinearLayoutCompat) rootView, containerChildren,
          iconArrow, textGroup);
    }
    // Maps the id to its full resource name, such as ir.fenlaro.bardari:id/textGroup, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
