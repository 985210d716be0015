/*
 * Gives typed access to the views of one row layout whose root is a CardView. The row holds a
 * button, an image, a duration group and three text views. inflate builds the view tree and passes
 * it to bind, while bind can also wrap a tree inflated elsewhere. bind resolves all seven children
 * by id and either returns a complete binding or throws, so no field is ever null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class SoundtrackItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnStartMeditation;

  @NonNull
  public final ConstraintLayout durationContainer;

  @NonNull
  public final AppCompatImageView icDuration;

  @NonNull
  public final ShapeableImageView imageIcon;

  @NonNull
  public final AppCompatTextView txtItemDescription;

  @NonNull
  public final AppCompatTextView txtItemDuration;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  private SoundtrackItemRowBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnStartMeditation, @NonNull ConstraintLayout durationContainer,
      @NonNull AppCompatImageView icDuration, @NonNull ShapeableImageView imageIcon,
      @NonNull AppCompatTextView txtItemDescription, @NonNull AppCompatTextView txtItemDuration,
      @NonNull AppCompatTextView txtItemTitle) {
    this.rootView = rootView;
    this.btnStartMeditation = btnStartMeditation;
    this.durationContainer = durationContainer;
    this.icDuration = icDuration;
    this.imageIcon = imageIcon;
    this.txtItemDescription = txtItemDescription;
    this.txtItemDuration = txtItemDuration;
    this.txtItemTitle = txtItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundtrackItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root's layout_ attributes have no parent to resolve against
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundtrackItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater read the root's layout params from
    // the parent without adding the view yet.
    View root = inflater.inflate(R.layout.soundtrack_item_row, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundtrackItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out of it with id still holding that view's id,
    // which the code after the block turns into the error message.
    missingId: {
      // The lookups run in this fixed order, so if both btnStartMeditation and txtItemTitle are
      // missing, only btnStartMeditation is reported.
      id = R.id.btnStartMeditation;
      MaterialButton btnStartMeditation = ViewBindings.findChildViewById(rootView, id);
      if (btnStartMeditation == null) {
        break missingId;
      }

      id = R.id.durationContainer;
      ConstraintLayout durationContainer = ViewBindings.findChildViewById(rootView, id);
      if (durationContainer == null) {
        break missingId;
      }

      id = R.id.icDuration;
      AppCompatImageView icDuration = ViewBindings.findChildViewById(rootView, id);
      if (icDuration == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ShapeableImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.txtItemDescription;
      AppCompatTextView txtItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDescription == null) {
        break missingId;
      }

      id = R.id.txtItemDuration;
      AppCompatTextView txtItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDuration == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a CardView throws
      // ClassCastException here after every child was found.
      return new SoundtrackItemRowBinding((CardView) rootView, btnStartMeditation,
          durationContainer, icDuration, imageIcon, txtItemDescription, txtItemDuration,
          txtItemTitle);
    }
    // Resolves the failing id to its resource name, such as one ending in id/txtItemDuration, so
    // the exception names the view and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
