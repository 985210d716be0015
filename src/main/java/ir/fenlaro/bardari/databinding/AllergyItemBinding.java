/*
 * Keeps typed references to the allergy_item layout: a CardView root holding a description text,
 * an icon image and a name text. inflate builds the layout and hands its root to bind. bind looks
 * up each child by id, throws on the first one that is absent, and stores the rest in final
 * fields. Nothing changes after construction.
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

@SuppressWarnings("unused")
public final class AllergyItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type is CardView because bind casts the root to that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView allergyDescription;

  @NonNull
  public final ShapeableImageView allergyIcon;

  @NonNull
  public final AppCompatTextView allergyName;

  /**
   * Private so that only bind creates instances, once every child view has been found.
   */
  private AllergyItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView allergyDescription, @NonNull ShapeableImageView allergyIcon,
      @NonNull AppCompatTextView allergyName) {
    this.rootView = rootView;
    this.allergyDescription = allergyDescription;
    this.allergyIcon = allergyIcon;
    this.allergyName = allergyName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllergyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllergyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root, and the parent is joined
    // afterwards only on request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.allergy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up allergyDescription, then allergyIcon, then allergyName, and stops at the first miss.
   * With both the icon and the name missing, only allergyIcon appears in the message.
   */
  @NonNull
  public static AllergyItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.allergyDescription;
      AppCompatTextView allergyDescription = ViewBindings.findChildViewById(rootView, id);
      if (allergyDescription == null) {
        break missingId;
      }

      id = R.id.allergyIcon;
      ShapeableImageView allergyIcon = ViewBindings.findChildViewById(rootView, id);
      if (allergyIcon == null) {
        break missingId;
      }

      id = R.id.allergyName;
      AppCompatTextView allergyName = ViewBindings.findChildViewById(rootView, id);
      if (allergyName == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. The cast throws ClassCastException for a
      // root that is not a CardView.
      return new AllergyItemBinding((CardView) rootView, allergyDescription, allergyIcon,
          allergyName);
    }
    // Resolves the id to its full name, such as ir.fenlaro.bardari:id/allergyName, so the
    // exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
