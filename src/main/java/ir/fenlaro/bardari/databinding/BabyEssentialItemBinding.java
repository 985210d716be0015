/*
 * Keeps typed references to the baby_essential_item layout: a CardView root holding a description
 * text, an icon image and a name text. inflate creates the layout and gives its root to bind. bind
 * looks up each child by id, fails with an exception naming the first one missing, and otherwise
 * stores all of them in final fields that stay fixed.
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
public final class BabyEssentialItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its CardView type matches the cast done in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView essentialDescription;

  @NonNull
  public final ShapeableImageView essentialIcon;

  @NonNull
  public final AppCompatTextView essentialName;

  /**
   * Private so that instances come only from bind, once all three children have been found.
   */
  private BabyEssentialItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView essentialDescription, @NonNull ShapeableImageView essentialIcon,
      @NonNull AppCompatTextView essentialName) {
    this.rootView = rootView;
    this.essentialDescription = essentialDescription;
    this.essentialIcon = essentialIcon;
    this.essentialName = essentialName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyEssentialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyEssentialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind gets the layout root, then adds it to the
    // parent only when asked. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.baby_essential_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches essentialDescription, then essentialIcon, then essentialName, and stops at the first
   * miss. With both the icon and the name absent, the message names only essentialIcon.
   */
  @NonNull
  public static BabyEssentialItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.essentialDescription;
      AppCompatTextView essentialDescription = ViewBindings.findChildViewById(rootView, id);
      if (essentialDescription == null) {
        break missingId;
      }

      id = R.id.essentialIcon;
      ShapeableImageView essentialIcon = ViewBindings.findChildViewById(rootView, id);
      if (essentialIcon == null) {
        break missingId;
      }

      id = R.id.essentialName;
      AppCompatTextView essentialName = ViewBindings.findChildViewById(rootView, id);
      if (essentialName == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast throws ClassCastException if the
      // root is not a CardView.
      return new BabyEssentialItemBinding((CardView) rootView, essentialDescription, essentialIcon,
          essentialName);
    }
    // Resolves the id to its full resource name, such as ir.fenlaro.bardari:id/essentialName, so
    // the message points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
