/*
 * Inflates R.layout.preg_care_child_list_item and wraps its root view, which is itself the
 * AppCompatTextView exposed as textChild, so getRoot and textChild return the same object. Both
 * inflate overloads end in bind, which does no child lookup and only casts the root.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ir.fenlaro.bardari.R;

public final class PregCareChildListItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textChild;

  private PregCareChildListItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textChild) {
    this.rootView = rootView;
    this.textChild = textChild;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PregCareChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregCareChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends the layout's size attributes as LayoutParams for that parent type;
    // attaching is left to the next lines, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.preg_care_child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregCareChildListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView makes this cast throw ClassCastException.
    AppCompatTextView textChild = (AppCompatTextView) rootView;

    return new PregCareChildListItemBinding((AppCompatTextView) rootView, textChild);
  }
}
