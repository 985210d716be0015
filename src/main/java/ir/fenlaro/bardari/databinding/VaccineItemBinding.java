/*
 * Binds the vaccine_item card layout and holds its description text, icon and name text as typed
 * fields. inflate creates the card and passes the root to bind, which finds each child by ID. This
 * lets callers fill in a vaccine's entry without repeated lookups. A missing child makes bind
 * throw with that view's resource name.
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

public final class VaccineItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView vaccineDescription;

  @NonNull
  public final ShapeableImageView vaccineIcon;

  @NonNull
  public final AppCompatTextView vaccineName;

  private VaccineItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView vaccineDescription, @NonNull ShapeableImageView vaccineIcon,
      @NonNull AppCompatTextView vaccineName) {
    this.rootView = rootView;
    this.vaccineDescription = vaccineDescription;
    this.vaccineIcon = vaccineIcon;
    this.vaccineName = vaccineName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VaccineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaccineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens through addView below; a
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.vaccine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaccineItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported.
    int id;
    missingId: {
      // Views are checked in the order description, icon, name, with id updated before each check.
      // A layout lacking both the icon and the name reports vaccineIcon, because the block is left
      // at the first null.
      id = R.id.vaccineDescription;
      AppCompatTextView vaccineDescription = ViewBindings.findChildViewById(rootView, id);
      if (vaccineDescription == null) {
        break missingId;
      }

      id = R.id.vaccineIcon;
      ShapeableImageView vaccineIcon = ViewBindings.findChildViewById(rootView, id);
      if (vaccineIcon == null) {
        break missingId;
      }

      id = R.id.vaccineName;
      AppCompatTextView vaccineName = ViewBindings.findChildViewById(rootView, id);
      if (vaccineName == null) {
        break missingId;
      }

      // The cast expects the bound root to be a CardView; any other root type throws
      // ClassCastException after all three lookups have succeeded.
      return new VaccineItemBinding((CardView) rootView, vaccineDescription, vaccineIcon,
          vaccineName);
    }
    // The resource name is looked up from the same ID value that caused the break, so the message
    // matches the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
