/*
 * Binds the game_child_list_item layout, whose root is a single TextView that is also exposed as
 * textChild, so both fields point at the same view.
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

public final class GameChildListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textChild;

  private GameChildListItemBinding(@NonNull TextView rootView, @NonNull TextView textChild) {
    this.rootView = rootView;
    this.textChild = textChild;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GameChildListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameChildListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameChildListItemBinding bind(@NonNull View rootView) {
    // This is the only check bind makes, since no child lookups run here. A null root fails with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no ID lookup, because the root itself is the text view. A root of any other type
    // fails this cast with ClassCastException.
    TextView textChild = (TextView) rootView;

    return new GameChildListItemBinding((TextView) rootView, textChild);
  }
}
