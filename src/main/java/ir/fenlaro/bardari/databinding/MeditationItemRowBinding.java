/*
 * Binds one list row, whose root is a CardView, to five typed views: a start button, an icon image
 * and three text views. inflate creates the row from R.layout.meditation_item_row and passes it to
 * bind. bind resolves each child id, then builds the holder through the private constructor. If
 * any id is absent, it throws instead of returning.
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

public final class MeditationItemRowBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root to that class. getRoot returns it for adding to
   * a list or container.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnStartMeditation;

  @NonNull
  public final ShapeableImageView imageIcon;

  @NonNull
  public final AppCompatTextView txtItemDescription;

  @NonNull
  public final AppCompatTextView txtItemDuration;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  /**
   * Reachable only from bind, which guarantees that none of the five views is null.
   */
  private MeditationItemRowBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnStartMeditation, @NonNull ShapeableImageView imageIcon,
      @NonNull AppCompatTextView txtItemDescription, @NonNull AppCompatTextView txtItemDuration,
      @NonNull AppCompatTextView txtItemTitle) {
    this.rootView = rootView;
    this.btnStartMeditation = btnStartMeditation;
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
  public static MeditationItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeditationItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the row layout params that fit the parent without adding
    // it yet. Adding a row early would hand bind the parent instead of the row.
    View root = inflater.inflate(R.layout.meditation_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tree must have a CardView at its top and all five ids below it.
   */
  @NonNull
  public static MeditationItemRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing id breaks out with id still set to it, so the message names the exact view. If
    // btnStartMeditation is absent, the very first step exits and the other four ids are never
    // searched.
    missingId: {
      id = R.id.btnStartMeditation;
      MaterialButton btnStartMeditation = ViewBindings.findChildViewById(rootView, id);
      if (btnStartMeditation == null) {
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

      // All five lookups succeeded when execution gets here. A root that is not a CardView throws
      // ClassCastException at this cast.
      return new MeditationItemRowBinding((CardView) rootView, btnStartMeditation, imageIcon,
          txtItemDescription, txtItemDuration, txtItemTitle);
    }
    // Builds the readable name of the id that failed, for use in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
