/*
 * Binds a card layout with a CardView root that holds an image and two text views. inflate creates
 * the view tree and calls bind, which finds each of the three children by id. bind returns a
 * complete binding or throws on the first missing child.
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

public final class ToysItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView toyDescription;

  @NonNull
  public final ShapeableImageView toyIcon;

  @NonNull
  public final AppCompatTextView toyName;

  private ToysItemBinding(@NonNull CardView rootView, @NonNull AppCompatTextView toyDescription,
      @NonNull ShapeableImageView toyIcon, @NonNull AppCompatTextView toyName) {
    this.rootView = rootView;
    this.toyDescription = toyDescription;
    this.toyIcon = toyIcon;
    this.toyName = toyName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToysItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with its layout_ attributes unresolved until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToysItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only lets the inflater read layout params; the view is added to it below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.toys_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToysItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each of the three lookups so that a break leaves it naming
      // toyDescription, toyIcon or toyName, whichever is missing first.
      id = R.id.toyDescription;
      AppCompatTextView toyDescription = ViewBindings.findChildViewById(rootView, id);
      if (toyDescription == null) {
        break missingId;
      }

      id = R.id.toyIcon;
      ShapeableImageView toyIcon = ViewBindings.findChildViewById(rootView, id);
      if (toyIcon == null) {
        break missingId;
      }

      id = R.id.toyName;
      AppCompatTextView toyName = ViewBindings.findChildViewById(rootView, id);
      if (toyName == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here.
      return new ToysItemBinding((CardView) rootView, toyDescription, toyIcon, toyName);
    }
    // The resource name, such as one ending in id/toyName, makes the thrown NullPointerException
    // say which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
