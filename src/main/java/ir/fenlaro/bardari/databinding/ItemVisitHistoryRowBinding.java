/*
 * Maps the item_visit_history_row layout to typed fields: a CardView holding a details button, a
 * shapeable avatar image and four text views. inflate creates the view tree and calls bind; bind
 * can also be called on an existing root. bind finds each child by id in declaration order and
 * throws with the resource name of the first one that is absent. A built binding always has all
 * six children set.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class ItemVisitHistoryRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnDetails;

  @NonNull
  public final ShapeableImageView imgDoctorAvatar;

  @NonNull
  public final AppCompatTextView txtDoctorName;

  @NonNull
  public final AppCompatTextView txtSpeciality;

  @NonNull
  public final AppCompatTextView txtStatus;

  @NonNull
  public final AppCompatTextView txtVisitDate;

  private ItemVisitHistoryRowBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnDetails, @NonNull ShapeableImageView imgDoctorAvatar,
      @NonNull AppCompatTextView txtDoctorName, @NonNull AppCompatTextView txtSpeciality,
      @NonNull AppCompatTextView txtStatus, @NonNull AppCompatTextView txtVisitDate) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.imgDoctorAvatar = imgDoctorAvatar;
    this.txtDoctorName = txtDoctorName;
    this.txtSpeciality = txtSpeciality;
    this.txtStatus = txtStatus;
    this.txtVisitDate = txtVisitDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_visit_history_row, parent, false);
    // Attaching is done here rather than by the inflater. A null parent with attachToParent true
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitHistoryRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnDetails;
      // A view found under this id that is not a MaterialButton fails the typed assignment with
      // ClassCastException.
      MaterialButton btnDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.imgDoctorAvatar;
      // The same rule applies to the avatar: it must be a ShapeableImageView.
      ShapeableImageView imgDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.txtDoctorName;
      AppCompatTextView txtDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorName == null) {
        break missingId;
      }

      id = R.id.txtSpeciality;
      AppCompatTextView txtSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeciality == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      AppCompatTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtVisitDate;
      AppCompatTextView txtVisitDate = ViewBindings.findChildViewById(rootView, id);
      if (txtVisitDate == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a CardView. Each child passed here was
      // checked non-null above.
      return new ItemVisitHistoryRowBinding((CardView) rootView, btnDetails, imgDoctorAvatar,
          txtDoctorName, txtSpeciality, txtStatus, txtVisitDate);
    }
    // If several views are missing, only the first in lookup order is reported, for example
    // btnDetails ahead of txtVisitDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
