/*
 * Inflates R.layout.preg_tool_child_list_item and keeps its root, which is itself the
 * AppCompatTextView published as textChild, so getRoot and textChild refer to the same view. Both
 * inflate overloads pass through bind, which casts the root and searches for no children.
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

public final class PregToolChildListItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textChild;

  private PregToolChildListItemBinding(@NonNull AppCompatTextView rootView,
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
  public static PregToolChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregToolChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the layout's size attributes become LayoutParams for it; the view is
    // added by hand below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.preg_tool_child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregToolChildListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view; a root of another type makes this cast throw
    // ClassCastException.
    AppCompatTextView textChild = (AppCompatTextView) rootView;

    return new PregToolChildListItemBinding((AppCompatTextView) rootView, textChild);
  }
}
