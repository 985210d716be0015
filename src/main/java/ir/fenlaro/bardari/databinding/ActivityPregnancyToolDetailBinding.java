/*
 * Binds the activity_pregnancy_tool_detail layout to typed fields: a back button, a media card
 * with an image and a cn.jzvd JzvdStd video player, a NestedScrollView and several text views,
 * twelve lookups in all. inflate creates the tree and always passes its root to bind. bind finds
 * each view by id below that root and builds the binding only if all twelve exist. The field set
 * matches the care-detail binding, except that imgTool, txtToolName and txtToolDescription stand
 * in place of the care-named views.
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
 * An instance is a fixed set of references. Binding a new view tree needs a new instance from bind
 * or inflate.
 */
public final class ActivityPregnancyToolDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  /**
   * cardMedia, imgTool and videoView are bound independently, and nothing here decides whether the
   * image or the video is shown.
   */
  @NonNull
  public final MaterialCardView cardMedia;

  @NonNull
  public final LinearLayoutCompat containerHeader;

  @NonNull
  public final AppCompatImageView imgTool;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView txtAgeGroup;

  @NonNull
  public final AppCompatTextView txtContent;

  @NonNull
  public final AppCompatTextView txtContentTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtToolDescription;

  @NonNull
  public final AppCompatTextView txtToolName;

  /**
   * Bound as JzvdStd, so the layout must declare that player class or a subclass under this id, or
   * the assignment in bind fails with a ClassCastException; this class neither starts nor releases
   * playback.
   */
  @NonNull
  public final JzvdStd videoView;

  /**
   * Private; bind is its only caller, and each argument it passes has already passed a null check.
   */
  private ActivityPregnancyToolDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBackward, @NonNull MaterialCardView cardMedia,
      @NonNull LinearLayoutCompat containerHeader, @NonNull AppCompatImageView imgTool,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView txtAgeGroup,
      @NonNull AppCompatTextView txtContent, @NonNull AppCompatTextView txtContentTitle,
      @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtToolDescription,
      @NonNull AppCompatTextView txtToolName, @NonNull JzvdStd videoView) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.cardMedia = cardMedia;
    this.containerHeader = containerHeader;
    this.imgTool = imgTool;
    this.scrollView = scrollView;
    this.txtAgeGroup = txtAgeGroup;
    this.txtContent = txtContent;
    this.txtContentTitle = txtContentTitle;
    this.txtTitle = txtTitle;
    this.txtToolDescription = txtToolDescription;
    this.txtToolName = txtToolName;
    this.videoView = videoView;
  }

  /**
   * Returns the top-level layout, the view to display or add to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching.
   */
  @NonNull
  public static ActivityPregnancyToolDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPregnancyToolDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root view because attach is false; parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_pregnancy_tool_detail, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPregnancyToolDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: if the layout had every view except txtToolName, the first ten lookups succeed,
    // id becomes R.id.txtToolName, that search returns null, and the break jumps past the return
    // to the throw.
    missingId: {
      id = R.id.btnBackward;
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

      id = R.id.imgTool;
      AppCompatImageView imgTool = ViewBindings.findChildViewById(rootView, id);
      if (imgTool == null) {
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

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtToolDescription;
      AppCompatTextView txtToolDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtToolDescription == null) {
        break missingId;
      }

      id = R.id.txtToolName;
      AppCompatTextView txtToolName = ViewBindings.findChildViewById(rootView, id);
      if (txtToolName == null) {
        break missingId;
      }

      id = R.id.videoView;
      JzvdStd videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all twelve views were found, though the cast of rootView can still fail
      // if the root is not a ConstraintLayout.
      return new ActivityPregnancyToolDetailBinding((ConstraintLayout) rootView, btnBackward,
          cardMedia, containerHeader, imgTool, scrollView, txtAgeGroup, txtContent, txtContentTitle,
          txtTitle, txtToolDescription, txtToolName, videoView);
    }
    // id still holds the value set by the failed lookup, so the name fetched here is that of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops construction, so callers never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
