/*
 * Binds the activity_pregnancy_care_detail layout to typed view fields. Either inflate overload
 * builds the view tree with a LayoutInflater and passes its root to bind; bind can also be called
 * on a tree that is already inflated. bind looks up twelve child views by id, then hands them and
 * the root to the private constructor. A caller reads the final public fields and uses getRoot as
 * the view to display. A missing id makes bind throw, so a partly filled binding is never
 * returned.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import com.google.android.material.card.MaterialCardView;

import ir.fenlaro.bardari.R;

/**
 * An instance exists only with every child reference filled, because bind checks each lookup for
 * null before it calls the constructor.
 */
public final class ActivityPregnancyCareDetailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which the ViewBinding interface requires; it is the
   * same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final MaterialCardView cardMedia;

  @NonNull
  public final LinearLayoutCompat containerHeader;

  @NonNull
  public final AppCompatImageView imgCare;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtAgeGroup;

  @NonNull
  public final AppCompatTextView txtCareDescription;

  @NonNull
  public final AppCompatTextView txtCareName;

  @NonNull
  public final AppCompatTextView txtContent;

  @NonNull
  public final AppCompatTextView txtContentTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Typed as the cn.jzvd JzvdStd player, so the layout must declare that class or a subclass under
   * this id; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final JzvdStd videoView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityPregnancyCareDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull MaterialCardView cardMedia,
      @NonNull LinearLayoutCompat containerHeader, @NonNull AppCompatImageView imgCare,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView txtAgeGroup,
      @NonNull AppCompatTextView txtCareDescription, @NonNull AppCompatTextView txtCareName,
      @NonNull AppCompatTextView txtContent, @NonNull AppCompatTextView txtContentTitle,
      @NonNull AppCompatTextView txtTitle, @NonNull JzvdStd videoView) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.cardMedia = cardMedia;
    this.containerHeader = containerHeader;
    this.imgCare = imgCare;
    this.scrollView = scrollView;
    this.txtAgeGroup = txtAgeGroup;
    this.txtCareDescription = txtCareDescription;
    this.txtCareName = txtCareName;
    this.txtContent = txtContent;
    this.txtContentTitle = txtContentTitle;
    this.txtTitle = txtTitle;
    this.videoView = videoView;
  }

  /**
   * Returns the layout's top-level ConstraintLayout, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityPregnancyCareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityPregnancyCareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's own root rather than the parent,
    // and still uses parent, if given, to build the root's layout params. Attaching is then done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_pregnancy_care_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout that lacks a required id fails here.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout and that holds these ids. A root of
   * another type fails the cast at construction with a ClassCastException.
   */
  @NonNull
  public static ActivityPregnancyCareDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before it searches. If a search returns null, the break
    // leaves id holding the first missing id, and the code after this block reports it. Lookups
    // run in alphabetical order of id name: if both imgCare and videoView were absent, the error
    // would name imgCare.
    missingId: {
      id = R.id.btnBackward;
      // findChildViewById searches below rootView and returns null, not an exception, when no view
      // has the id.
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.cardMedia;
      MaterialCardView cardMedia = ViewBindings.findChildViewById(rootView, id);
      if (cardMedia == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      LinearLayoutCompat containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.imgCare;
      AppCompatImageView imgCare = ViewBindings.findChildViewById(rootView, id);
      if (imgCare == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      AppCompatTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtCareDescription;
      AppCompatTextView txtCareDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtCareDescription == null) {
        break missingId;
      }

      id = R.id.txtCareName;
      AppCompatTextView txtCareName = ViewBindings.findChildViewById(rootView, id);
      if (txtCareName == null) {
        break missingId;
      }

      id = R.id.txtContent;
      AppCompatTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtContentTitle;
      AppCompatTextView txtContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtContentTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      JzvdStd videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; any break skips this return.
      return new ActivityPregnancyCareDetailBinding((ConstraintLayout) rootView, btnBackward,
          cardMedia, containerHeader, imgCare, scrollView, txtAgeGroup, txtCareDescription,
          txtCareName, txtContent, txtContentTitle, txtTitle, videoView);
    }
    // Turns the numeric id into its full resource name, for example
    // "ir.fenlaro.bardari:id/txtTitle", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view that is absent surfaces here, when bind runs, rather than as a null field
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
