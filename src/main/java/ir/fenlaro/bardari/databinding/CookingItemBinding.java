/*
 * Holds typed references to the five child views of the cooking_item layout, whose root is a
 * CardView. inflate builds the hierarchy and passes its root to bind, while callers holding an
 * inflated view use bind directly. bind finds each child by id in order, builds an instance only
 * if all five exist, and otherwise throws with the name of the first id it could not find.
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

/**
 * Instances come only from bind, so every field holds a non-null view under the same card root.
 */
public final class CookingItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView recipeDescription;

  @NonNull
  public final ShapeableImageView recipeIcon;

  @NonNull
  public final AppCompatTextView recipeName;

  @NonNull
  public final AppCompatTextView tagMealType;

  @NonNull
  public final AppCompatTextView tagTarget;

  private CookingItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView recipeDescription, @NonNull ShapeableImageView recipeIcon,
      @NonNull AppCompatTextView recipeName, @NonNull AppCompatTextView tagMealType,
      @NonNull AppCompatTextView tagTarget) {
    this.rootView = rootView;
    this.recipeDescription = recipeDescription;
    this.recipeIcon = recipeIcon;
    this.recipeName = recipeName;
    this.tagMealType = tagMealType;
    this.tagTarget = tagTarget;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CookingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not generated until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CookingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the inflated root itself is returned for bind. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.cooking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CookingItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any lookup that returns null breaks out of this block to the throw below, skipping the
    // return.
    missingId: {
      id = R.id.recipeDescription;
      AppCompatTextView recipeDescription = ViewBindings.findChildViewById(rootView, id);
      if (recipeDescription == null) {
        break missingId;
      }

      id = R.id.recipeIcon;
      ShapeableImageView recipeIcon = ViewBindings.findChildViewById(rootView, id);
      if (recipeIcon == null) {
        break missingId;
      }

      id = R.id.recipeName;
      AppCompatTextView recipeName = ViewBindings.findChildViewById(rootView, id);
      if (recipeName == null) {
        break missingId;
      }

      id = R.id.tagMealType;
      AppCompatTextView tagMealType = ViewBindings.findChildViewById(rootView, id);
      if (tagMealType == null) {
        break missingId;
      }

      id = R.id.tagTarget;
      AppCompatTextView tagTarget = ViewBindings.findChildViewById(rootView, id);
      if (tagTarget == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root that is not a CardView throws
      // ClassCastException here.
      return new CookingItemBinding((CardView) rootView, recipeDescription, recipeIcon, recipeName,
          tagMealType, tagTarget);
    }
    // id still holds the failing lookup's id. If tagMealType is missing, the first three lookups
    // pass, the fourth breaks out, and the message names tagMealType's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
