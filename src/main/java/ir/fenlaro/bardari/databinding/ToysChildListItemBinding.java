/*
 * Binds a layout made of a single TextView, which is both the root and the only named view.
 * inflate creates it and passes it to bind, which wraps it without any id lookups.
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

public final class ToysChildListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as the root, since bind assigns it by casting rootView.
   */
  @NonNull
  public final TextView textChild;

  private ToysChildListItemBinding(@NonNull TextView rootView, @NonNull TextView textChild) {
    this.rootView = rootView;
    this.textChild = textChild;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToysChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToysChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only if attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.toys_child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToysChildListItemBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, the null check on the argument is the only check bind
    // performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView makes this cast throw ClassCastException.
    TextView textChild = (TextView) rootView;

    return new ToysChildListItemBinding((TextView) rootView, textChild);
  }
}
