package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/** A view binding for the item_feed_banner.xml layout. */
public final class ItemFeedBannerBinding implements ViewBinding {
  /** The root view */
  private final CardView rootView;

  public final AppCompatImageView imgFeedBanner;

  private ItemFeedBannerBinding(CardView rootView, AppCompatImageView imgFeedBanner) {
    this.rootView = rootView;
    this.imgFeedBanner = imgFeedBanner;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /** Inflates ItemFeedBannerBinding in the provided inflater. */
  public static ItemFeedBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemFeedBannerBinding in the provided inflater.
   *
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent.
   */
  public static ItemFeedBannerBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Inflate without attaching so bind receives the item's own root rather than the parent.
    // addView then attaches it only on request.
    View view = inflater.inflate(R.layout.item_feed_banner, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the provided layout. */
  public static ItemFeedBannerBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.imgFeedBanner;
      AppCompatImageView imgFeedBanner = ViewBindings.findChildViewById(view, id);
      if (imgFeedBanner == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemFeedBannerBinding((CardView) view, imgFeedBanner);
    }
    // This is reached only when imgFeedBanner is absent, so the message always names that id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
