/*
 * Binds the game_item layout: a CardView root holding a name text, a description text and a
 * ShapeableImageView icon. Both inflate overloads inflate without attaching through LayoutInflater
 * and then defer to bind. bind looks up the three children by ID and fails before construction if
 * any of them is missing.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class GameItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView gameDescription;

  @NonNull
  public final ShapeableImageView gameIcon;

  @NonNull
  public final AppCompatTextView gameName;

  private GameItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView gameDescription, @NonNull ShapeableImageView gameIcon,
      @NonNull AppCompatTextView gameName) {
    this.rootView = rootView;
    this.gameDescription = gameDescription;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout root. With true the inflater would return
    // the parent, which bind could not treat as the CardView root.
    View root = inflater.inflate(R.layout.game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookup order is description, then icon, then name. When more than one of them is
      // missing, only the first in this order is reported.
      id = R.id.gameDescription;
      AppCompatTextView gameDescription = ViewBindings.findChildViewById(rootView, id);
      if (gameDescription == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ShapeableImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameName;
      AppCompatTextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three lookups succeed, so a root of another
      // type surfaces as ClassCastException rather than as a missing-ID error.
      return new GameItemBinding((CardView) rootView, gameDescription, gameIcon, gameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
