/*
 * Binds the doctor_list_item_row layout: a CardView root holding a doctor's avatar, name,
 * specialty, medical number, consult count and a visit control. inflate builds the row and passes
 * it to bind. bind finds five children by id, takes the card itself from the root, and only then
 * builds the binding. Because the root is the card, getRoot and cardDoctorItem return the same
 * CardView.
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

public final class DoctorListItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Although it is named as a button, this is an AppCompatTextView; this class attaches no click
   * handling to it.
   */
  @NonNull
  public final AppCompatTextView btnGetVisit;

  /**
   * The same object as rootView, kept under a second name; it is not a separate nested card.
   */
  @NonNull
  public final CardView cardDoctorItem;

  @NonNull
  public final ShapeableImageView imgDoctorAvatar;

  @NonNull
  public final AppCompatTextView txtDoctorConsultCount;

  @NonNull
  public final AppCompatTextView txtDoctorMedicalNumber;

  @NonNull
  public final AppCompatTextView txtDoctorName;

  @NonNull
  public final AppCompatTextView txtDoctorSpecialty;

  private DoctorListItemRowBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView btnGetVisit, @NonNull CardView cardDoctorItem,
      @NonNull ShapeableImageView imgDoctorAvatar, @NonNull AppCompatTextView txtDoctorConsultCount,
      @NonNull AppCompatTextView txtDoctorMedicalNumber, @NonNull AppCompatTextView txtDoctorName,
      @NonNull AppCompatTextView txtDoctorSpecialty) {
    this.rootView = rootView;
    this.btnGetVisit = btnGetVisit;
    this.cardDoctorItem = cardDoctorItem;
    this.imgDoctorAvatar = imgDoctorAvatar;
    this.txtDoctorConsultCount = txtDoctorConsultCount;
    this.txtDoctorMedicalNumber = txtDoctorMedicalNumber;
    this.txtDoctorName = txtDoctorName;
    this.txtDoctorSpecialty = txtDoctorSpecialty;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DoctorListItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoctorListItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the row is attached only by addView below,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.doctor_list_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoctorListItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if txtDoctorName is missing, the three earlier lookups and the root cast succeed.
      // The break then leaves id at R.id.txtDoctorName, and txtDoctorSpecialty is never searched.
      id = R.id.btnGetVisit;
      AppCompatTextView btnGetVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVisit == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this step never breaks out to the error
      // path. A root that is not a CardView throws ClassCastException here.
      CardView cardDoctorItem = (CardView) rootView;

      id = R.id.imgDoctorAvatar;
      ShapeableImageView imgDoctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDoctorAvatar == null) {
        break missingId;
      }

      id = R.id.txtDoctorConsultCount;
      AppCompatTextView txtDoctorConsultCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorConsultCount == null) {
        break missingId;
      }

      id = R.id.txtDoctorMedicalNumber;
      AppCompatTextView txtDoctorMedicalNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorMedicalNumber == null) {
        break missingId;
      }

      id = R.id.txtDoctorName;
      AppCompatTextView txtDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorName == null) {
        break missingId;
      }

      id = R.id.txtDoctorSpecialty;
      AppCompatTextView txtDoctorSpecialty = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorSpecialty == null) {
        break missingId;
      }

      // rootView and cardDoctorItem are the same reference here, so the binding holds the card in
      // both fields.
      return new DoctorListItemRowBinding((CardView) rootView, btnGetVisit, cardDoctorItem,
          imgDoctorAvatar, txtDoctorConsultCount, txtDoctorMedicalNumber, txtDoctorName,
          txtDoctorSpecialty);
    }
    // Reached only by a break; id holds the first missing view's id, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
