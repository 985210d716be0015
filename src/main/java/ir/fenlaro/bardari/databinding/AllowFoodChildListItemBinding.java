/*
 * Wraps the allow_food_child_list_item layout, whose root is a single TextView. That view serves
 * as both the root and textChild. inflate creates the layout and passes the root to bind, which
 * casts it and stores it in both fields.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.fenlaro.bardari.R;

@SuppressWarnings("unused")
public final class AllowFoodChildListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textChild;

  private AllowFoodChildListItemBinding(@NonNull TextView rootView, @NonNull TextView textChild) {
    this.rootView = rootView;
    this.textChild = textChild;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllowFoodChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllowFoodChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.allow_food_child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllowFoodChildListItemBinding bind(@NonNull View rootView) {
    // Explicit check because no child lookup follows that would catch a null root. The failure is
    // reported with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so there is nothing to search. The cast throws ClassCastException
    // if the view is not a TextView.
    TextView textChild = (TextView) rootView;

    return new AllowFoodChildListItemBinding((TextView) rootView, textChild);
  }
}
