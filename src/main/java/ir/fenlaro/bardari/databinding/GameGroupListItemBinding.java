/*
 * Binds the game_group_list_item layout, exposing its LinearLayoutCompat root and three child
 * views by type. An instance comes from inflate, which inflates the layout and passes its root to
 * bind, or from calling bind on an existing root. bind finds the children in a fixed order and
 * constructs the binding only when all three are present.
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

public final class GameGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat containerChildren;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final AppCompatTextView textGroup;

  private GameGroupListItemBinding(@NonNull LinearLayoutCompat rootView,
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
  public static GameGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root, not the parent, is handed to bind. The
    // parent only provides layout params, and adding the root to it happens below when requested.
    View root = inflater.inflate(R.layout.game_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameGroupListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is updated before each lookup so the exception below names the first ID that was not
      // found. For example, with containerChildren present but iconArrow absent, the message names
      // iconArrow and textGroup is never looked up.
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

      return new GameGroupListItemBinding((LinearLayoutCompat) rootView, containerChildren,
          iconArrow, textGroup);
    }
    // Only reached through a break, so an incomplete layout never yields a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
