/*
 * Inflates R.layout.related_course_item_row and binds its CardView root with a Material
 * ShapeableImageView and two plain TextView views found beneath it. Both inflate overloads end in
 * bind, which looks the ids up in a fixed order and builds the binding only when all three are
 * present. Otherwise it throws a NullPointerException naming the first id it did not find.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ir.fenlaro.bardari.R;

public final class RelatedCourseItemRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView imgBanner;

  @NonNull
  public final TextView txtReleaseDate;

  @NonNull
  public final TextView txtTitle;

  private RelatedCourseItemRowBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView imgBanner, @NonNull TextView txtReleaseDate,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
    this.txtReleaseDate = txtReleaseDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedCourseItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatedCourseItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends LayoutParams built from the layout's size attributes; the view is attached
    // below if asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.related_course_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatedCourseItemRowBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks out of this block, skipping the later ids; only a full set of
    // three views reaches the return.
    missingId: {
      id = R.id.imgBanner;
      ShapeableImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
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

      // The root has to be a CardView, or this cast throws ClassCastException after every lookup
      // succeeded.
      return new RelatedCourseItemRowBinding((CardView) rootView, imgBanner, txtReleaseDate,
          txtTitle);
    }
    // Example: imgBanner found but txtReleaseDate missing leaves id at R.id.txtReleaseDate, and
    // getResourceName supplies its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
