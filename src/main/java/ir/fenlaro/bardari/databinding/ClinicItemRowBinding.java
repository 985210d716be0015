/*
 * Binds one clinic_item_row card. inflate creates the CardView tree, and bind finds its icon and
 * two text views and exposes them as final fields. Each inflate call builds a separate tree, so a
 * binding refers to exactly one row view.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ClinicItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatTextView txtItemDoctorCount;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  private ClinicItemRowBinding(@NonNull CardView rootView, @NonNull AppCompatImageView icon1,
      @NonNull AppCompatTextView txtItemDoctorCount, @NonNull AppCompatTextView txtItemTitle) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.txtItemDoctorCount = txtItemDoctorCount;
    this.txtItemTitle = txtItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClinicItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClinicItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clinic_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClinicItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three lookups run in order: icon1, then txtItemDoctorCount, then txtItemTitle. If
      // txtItemDoctorCount is missing, id is left on its constant and txtItemTitle is never
      // searched.
      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.txtItemDoctorCount;
      AppCompatTextView txtItemDoctorCount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDoctorCount == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a missing child is reported before a wrong
      // root type would be.
      return new ClinicItemRowBinding((CardView) rootView, icon1, txtItemDoctorCount, txtItemTitle);
    }
    // The ID is turned into its resource name only on failure, so successful binds pay nothing for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
