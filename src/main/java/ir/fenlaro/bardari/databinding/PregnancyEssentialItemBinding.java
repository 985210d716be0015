/*
 * Inflates R.layout.pregnancy_essential_item and binds its CardView root with the description and
 * name text views and a Material ShapeableImageView icon that lie beneath it. Both inflate
 * overloads end in bind, which searches the ids in a fixed order and returns a binding only when
 * every view is present. If any view is absent it throws a NullPointerException that names the
 * first one missing.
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

public final class PregnancyEssentialItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView essentialDescription;

  @NonNull
  public final ShapeableImageView essentialIcon;

  @NonNull
  public final AppCompatTextView essentialName;

  private PregnancyEssentialItemBinding(@NonNull CardView rootView,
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
  public static PregnancyEssentialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregnancyEssentialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false makes the layout's size attributes into LayoutParams for
    // that parent while the view stays detached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pregnancy_essential_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyEssentialItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks out of this block straight away, so the ids after it are never
    // searched; only when all three are found does control reach the return.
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

      // If the root is not a CardView, this cast throws ClassCastException even though the lookups
      // succeeded.
      return new PregnancyEssentialItemBinding((CardView) rootView, essentialDescription,
          essentialIcon, essentialName);
    }
    // Example: essentialDescription and essentialIcon found but essentialName missing leaves id at
    // R.id.essentialName, whose package:type/entry name from getResourceName ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
