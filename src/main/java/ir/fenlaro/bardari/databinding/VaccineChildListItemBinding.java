/*
 * Wraps the vaccine_child_list_item layout, whose root is the only bound view, so callers inflate
 * or bind it and then set the child row's text through textChild.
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

public final class VaccineChildListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textChild;

  private VaccineChildListItemBinding(@NonNull TextView rootView, @NonNull TextView textChild) {
    this.rootView = rootView;
    this.textChild = textChild;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccineChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaccineChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens below, and attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.vaccine_child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccineChildListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is itself the TextView, so textChild and rootView refer to the same
    // object, and a root of any other type fails this cast.
    TextView textChild = (TextView) rootView;

    return new VaccineChildListItemBinding((TextView) rootView, textChild);
  }
}
