/*
 * Holds typed references to the six views of a course row: a date container with its icon, a
 * banner image and three text views. inflate creates the tree from R.layout.my_course_item_row and
 * passes it to bind. bind checks the ids in a fixed order and calls the private constructor only
 * when all six are found. The row's root is a CardView, which getRoot returns unchanged.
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

import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class MyCourseItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds a ConstraintLayout found inside the row, not the row's root. It is looked up by id like
   * the other fields.
   */
  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final AppCompatImageView icDate;

  @NonNull
  public final ShapeableImageView imgBanner;

  @NonNull
  public final AppCompatTextView txtFreeSign;

  @NonNull
  public final AppCompatTextView txtReleaseDate;

  @NonNull
  public final AppCompatTextView txtTitle;

  private MyCourseItemRowBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout dateContainer, @NonNull AppCompatImageView icDate,
      @NonNull ShapeableImageView imgBanner, @NonNull AppCompatTextView txtFreeSign,
      @NonNull AppCompatTextView txtReleaseDate, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.icDate = icDate;
    this.imgBanner = imgBanner;
    this.txtFreeSign = txtFreeSign;
    this.txtReleaseDate = txtReleaseDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCourseItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCourseItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the row itself. That is the view bind
    // must search.
    View root = inflater.inflate(R.layout.my_course_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCourseItemRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is recorded before each search, so the first failed lookup leaves its own id behind
    // for the message. Example: with dateContainer and icDate present but imgBanner absent, id is
    // R.id.imgBanner and the last three ids are skipped.
    missingId: {
      id = R.id.dateContainer;
      // Searches the descendants of rootView and returns null if nothing has this id. A view of a
      // different class under the id throws ClassCastException here.
      ConstraintLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.icDate;
      AppCompatImageView icDate = ViewBindings.findChildViewById(rootView, id);
      if (icDate == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ShapeableImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.txtFreeSign;
      AppCompatTextView txtFreeSign = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeSign == null) {
        break missingId;
      }

      id = R.id.txtReleaseDate;
      AppCompatTextView txtReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReleaseDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All six lookups succeeded by this point. The root must be a CardView for the cast.
      return new MyCourseItemRowBinding((CardView) rootView, dateContainer, icDate, imgBanner,
          txtFreeSign, txtReleaseDate, txtTitle);
    }
    // Only reached after a break. It gives the exception a named resource instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
