/*
 * Inflates R.layout.preg_test_child_list_item and wraps its root, which is itself the
 * AppCompatTextView exposed as textChild, so getRoot and textChild hand back one and the same
 * view. Both inflate overloads end in bind, which only casts the root and looks up no children.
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

public final class PregTestChildListItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textChild;

  private PregTestChildListItemBinding(@NonNull AppCompatTextView rootView,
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
  public static PregTestChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregTestChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams built from the layout's size attributes; adding the view
    // is done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.preg_test_child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregTestChildListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root has to be an AppCompatTextView, otherwise this cast throws
    // ClassCastException.
    AppCompatTextView textChild = (AppCompatTextView) rootView;

    return new PregTestChildListItemBinding((AppCompatTextView) rootView, textChild);
  }
}
