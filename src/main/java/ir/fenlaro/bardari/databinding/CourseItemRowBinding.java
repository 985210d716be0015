/*
 * Binds a course list row whose root is a CardView, exposing its banner image and four text views
 * as final fields. The inflate overloads build the tree from course_item_row and pass it to bind.
 * bind finds each child by ID and throws if any is absent; the binding itself keeps only these
 * references.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

/**
 * Course list row.
 */
public final class CourseItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView imgBanner;

  @NonNull
  public final AppCompatTextView txtCategory;

  @NonNull
  public final AppCompatTextView txtFreeSign;

  @NonNull
  public final TextView txtReleaseDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; instances come only from bind, once all five children are found.
   */
  private CourseItemRowBinding(@NonNull CardView rootView, @NonNull ShapeableImageView imgBanner,
      @NonNull AppCompatTextView txtCategory, @NonNull AppCompatTextView txtFreeSign,
      @NonNull TextView txtReleaseDate, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
    this.txtCategory = txtCategory;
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
  public static CourseItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, as addView is called on it; otherwise parent
   * only supplies layout parameters during inflation.
   */
  @NonNull
  public static CourseItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.course_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks imgBanner, txtCategory, txtFreeSign, txtReleaseDate and txtTitle in that order and
   * reports only the first one not found. With txtCategory absent, the message names txtCategory
   * even if txtTitle is absent too.
   */
  @NonNull
  public static CourseItemRowBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id always holds the ID under search, which is what the failure message after the block
      // reads.
      id = R.id.imgBanner;
      ShapeableImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      AppCompatTextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtFreeSign;
      AppCompatTextView txtFreeSign = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeSign == null) {
        break missingId;
      }

      id = R.id.txtReleaseDate;
      TextView txtReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReleaseDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a CardView, even after
      // every child was found.
      return new CourseItemRowBinding((CardView) rootView, imgBanner, txtCategory, txtFreeSign,
          txtReleaseDate, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
