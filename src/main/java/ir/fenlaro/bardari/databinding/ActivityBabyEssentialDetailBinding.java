/*
 * Gives typed access to the root and twelve child views of the activity_baby_essential_detail
 * layout. Either inflate overload builds the view tree and passes it to bind. bind resolves each
 * required id beneath the root, throws on the first id it cannot find, and only then calls the
 * private constructor. bind can also be called on a tree inflated elsewhere. Because construction
 * happens only after every lookup succeeds, a binding never exists with some of its views
 * unresolved.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JzvdStd;

import ir.fenlaro.bardari.R;

public final class ActivityBabyEssentialDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final CardView cardMedia;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final AppCompatImageView imgEssential;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtAgeGroup;

  @NonNull
  public final AppCompatTextView txtContent;

  @NonNull
  public final AppCompatTextView txtContentTitle;

  @NonNull
  public final AppCompatTextView txtEssentialDescription;

  @NonNull
  public final AppCompatTextView txtEssentialName;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final JzvdStd videoView;

  /**
   * Private so that each instance comes from bind, which has already rejected null for every
   * argument; the constructor only stores them.
   */
  private ActivityBabyEssentialDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull CardView cardMedia,
      @NonNull ConstraintLayout containerHeader, @NonNull AppCompatImageView imgEssential,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView txtAgeGroup,
      @NonNull AppCompatTextView txtContent, @NonNull AppCompatTextView txtContentTitle,
      @NonNull AppCompatTextView txtEssentialDescription,
      @NonNull AppCompatTextView txtEssentialName, @NonNull AppCompatTextView txtTitle,
      @NonNull JzvdStd videoView) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.cardMedia = cardMedia;
    this.containerHeader = containerHeader;
    this.imgEssential = imgEssential;
    this.scrollView = scrollView;
    this.txtAgeGroup = txtAgeGroup;
    this.txtContent = txtContent;
    this.txtContentTitle = txtContentTitle;
    this.txtEssentialDescription = txtEssentialDescription;
    this.txtEssentialName = txtEssentialName;
    this.txtTitle = txtTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so per LayoutInflater the root's XML layout_ attributes produce no
   * LayoutParams until the view is later added to a container.
   */
  @NonNull
  public static ActivityBabyEssentialDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to build the root's LayoutParams, and attachment is
   * done here with addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityBabyEssentialDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_baby_essential_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing id, so when several views are
   * absent only the earliest is named. Example: if txtContent is absent, btnBackward through
   * txtAgeGroup resolve, id still holds R.id.txtContent at the break, and txtContentTitle onward
   * is never searched.
   */
  @NonNull
  public static ActivityBabyEssentialDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.cardMedia;
      CardView cardMedia = ViewBindings.findChildViewById(rootView, id);
      if (cardMedia == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.imgEssential;
      AppCompatImageView imgEssential = ViewBindings.findChildViewById(rootView, id);
      if (imgEssential == null) {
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

      id = R.id.txtEssentialDescription;
      AppCompatTextView txtEssentialDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtEssentialDescription == null) {
        break missingId;
      }

      id = R.id.txtEssentialName;
      AppCompatTextView txtEssentialName = ViewBindings.findChildViewById(rootView, id);
      if (txtEssentialName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The result is cast to the declared type on assignment, so a view with this id that is not
      // a JzvdStd throws ClassCastException instead of the missing-view error.
      JzvdStd videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. It is not searched by id, and the cast fails
      // with ClassCastException only after all twelve children were found.
      return new ActivityBabyEssentialDetailBinding((ConstraintLayout) rootView, btnBackward,
          cardMedia, containerHeader, imgEssential, scrollView, txtAgeGroup, txtContent,
          txtContentTitle, txtEssentialDescription, txtEssentialName, txtTitle, videoView);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // id/txtContent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
