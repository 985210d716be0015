/*
 * Inflates R.layout.preg_test_group_list_item and binds its LinearLayoutCompat root with three
 * views located under it. Either inflate overload ends in bind, which searches for the ids one
 * after another and returns a binding only when every one is found. A missing view turns into a
 * NullPointerException that names the first absent id.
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

public final class PregTestGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat containerChildren;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final AppCompatTextView textGroup;

  private PregTestGroupListItemBinding(@NonNull LinearLayoutCompat rootView,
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
  public static PregTestGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregTestGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent but false for attaching yields LayoutParams matching that parent
    // while leaving the view detached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.preg_test_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregTestGroupListItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null lookup breaks out of this block, so the ids after it are skipped; the return
    // below is reached only when all three were found.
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

      // A root that is not a LinearLayoutCompat makes this cast throw ClassCastException after the
      // lookups have passed.
      return new PregTestGroupListItemBinding((LinearLayoutCompat) rootView, containerChildren,
          iconArrow, textGroup);
    }
    // Example: with containerChildren and iconArrow found but textGroup missing, id is
    // R.id.textGroup here, and getResourceName gives its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
