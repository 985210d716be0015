/*
 * Wraps the baby_tool_child_list_item layout, whose root is a single AppCompatTextView. That one
 * view is stored as both the root and textChild. inflate creates the layout and passes the root to
 * bind, which casts it and builds the object. Unlike the plain TextView item bindings, getRoot
 * here returns the AppCompat type, so callers can use it without a further cast.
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

@SuppressWarnings("unused")
public final class BabyToolChildListItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textChild;

  private BabyToolChildListItemBinding(@NonNull AppCompatTextView rootView,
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
  public static BabyToolChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyToolChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.baby_tool_child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyToolChildListItemBinding bind(@NonNull View rootView) {
    // Explicit check because bind performs no child lookup that would fail on a null root. The
    // failure names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is nothing to search because the root is the only view. The cast throws
    // ClassCastException if the root is not an AppCompatTextView, even when it is a plain
    // TextView.
    AppCompatTextView textChild = (AppCompatTextView) rootView;

    return new BabyToolChildListItemBinding((AppCompatTextView) rootView, textChild);
  }
}
