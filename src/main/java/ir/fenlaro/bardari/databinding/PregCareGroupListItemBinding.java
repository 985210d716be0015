/*
 * Inflates R.layout.preg_care_group_list_item and binds its LinearLayoutCompat root together with
 * three views found beneath it. Both inflate overloads end in bind, which looks the ids up in a
 * fixed order and builds the binding only when all three are present. Otherwise it throws, naming
 * the first id that was absent.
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

public final class PregCareGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat containerChildren;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final AppCompatTextView textGroup;

  private PregCareGroupListItemBinding(@NonNull LinearLayoutCompat rootView,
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
  public static PregCareGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregCareGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false turns the layout's size attributes into LayoutParams
    // for that parent without adding the view yet; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.preg_care_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregCareGroupListItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup breaks out of this block on the first null, so later ids are never searched;
    // only a complete set reaches the return.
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

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException even though
      // all three lookups succeeded.
      return new PregCareGroupListItemBinding((LinearLayoutCompat) rootView, containerChildren,
          iconArrow, textGroup);
    }
    // Example: if containerChildren is found but iconArrow is not, id still holds R.id.iconArrow,
    // and getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
