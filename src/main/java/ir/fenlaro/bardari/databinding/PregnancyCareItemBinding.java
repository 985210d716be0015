/*
 * Inflates R.layout.pregnancy_care_item and binds its CardView root with two AppCompatTextView
 * views and a Material ShapeableImageView found beneath it. Both inflate overloads end in bind,
 * which looks the ids up in a fixed order and builds the binding only when all three exist.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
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

public final class PregnancyCareItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView careDescription;

  @NonNull
  public final ShapeableImageView careIcon;

  @NonNull
  public final AppCompatTextView careName;

  private PregnancyCareItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView careDescription, @NonNull ShapeableImageView careIcon,
      @NonNull AppCompatTextView careName) {
    this.rootView = rootView;
    this.careDescription = careDescription;
    this.careIcon = careIcon;
    this.careName = careName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyCareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregnancyCareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes LayoutParams derived from the layout's size attributes; the view is
    // attached below if asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pregnancy_care_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyCareItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // On the first null result the code breaks out of this block, skipping the remaining lookups;
    // only a complete set of views reaches the return.
    missingId: {
      id = R.id.careDescription;
      AppCompatTextView careDescription = ViewBindings.findChildViewById(rootView, id);
      if (careDescription == null) {
        break missingId;
      }

      id = R.id.careIcon;
      ShapeableImageView careIcon = ViewBindings.findChildViewById(rootView, id);
      if (careIcon == null) {
        break missingId;
      }

      id = R.id.careName;
      AppCompatTextView careName = ViewBindings.findChildViewById(rootView, id);
      if (careName == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after the three views
      // were found.
      return new PregnancyCareItemBinding((CardView) rootView, careDescription, careIcon,
          careName);
    }
    // Example: careDescription found but careIcon missing leaves id at R.id.careIcon, so the
    // message holds the package:type/entry name getResourceName returns for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
