/*
 * Holds typed references to the views of the fragment_profile layout, so callers can reach them
 * without repeated ID lookups. A binding comes from one of the inflate overloads, both of which
 * end in bind, or from calling bind directly on a root that is already inflated. bind resolves
 * twenty child views by ID in a fixed order. Only after all of them are found does it call the
 * private constructor, which stores them in public final fields that keep pointing at the same
 * views. The root view is exposed through getRoot so the layout can be attached to the screen.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

/**
 * Instances exist only through bind, because the constructor is private. Every field is non-null
 * once construction finishes, because bind rejects a layout missing any of the views.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout. It is exposed only through getRoot, whose
   * ConstraintLayout return type narrows the View declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAddAvatar;

  @NonNull
  public final LinearLayoutCompat containerChangeStatus;

  @NonNull
  public final LinearLayoutCompat containerConfigAboutUs;

  @NonNull
  public final LinearLayoutCompat containerConfigContactUs;

  @NonNull
  public final LinearLayoutCompat containerConfigProfile;

  @NonNull
  public final LinearLayoutCompat containerConfigPurchasedCourses;

  @NonNull
  public final LinearLayout containerHeader;

  @NonNull
  public final LinearLayoutCompat containerLogout;

  @NonNull
  public final LinearLayoutCompat containerPrivacyPolicy;

  @NonNull
  public final LinearLayoutCompat containerSettings;

  @NonNull
  public final LinearLayoutCompat containerSettingsPanel;

  @NonNull
  public final LinearLayoutCompat containerShowContentSource;

  @NonNull
  public final LinearLayoutCompat containerSubscriptionStatus;

  @NonNull
  public final LinearLayoutCompat containerTransactions;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgEditProfile;

  @NonNull
  public final CardView profset;

  @NonNull
  public final AppCompatTextView txtFullName;

  @NonNull
  public final LinearLayout txtHeader;

  @NonNull
  public final AppCompatTextView txtPhoneNumber;

  /**
   * Stores the references it is given and checks none of them, so the non-null guarantee on every
   * field depends on bind having resolved each view first.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAddAvatar, @NonNull LinearLayoutCompat containerChangeStatus,
      @NonNull LinearLayoutCompat containerConfigAboutUs,
      @NonNull LinearLayoutCompat containerConfigContactUs,
      @NonNull LinearLayoutCompat containerConfigProfile,
      @NonNull LinearLayoutCompat containerConfigPurchasedCourses,
      @NonNull LinearLayout containerHeader, @NonNull LinearLayoutCompat containerLogout,
      @NonNull LinearLayoutCompat containerPrivacyPolicy,
      @NonNull LinearLayoutCompat containerSettings,
      @NonNull LinearLayoutCompat containerSettingsPanel,
      @NonNull LinearLayoutCompat containerShowContentSource,
      @NonNull LinearLayoutCompat containerSubscriptionStatus,
      @NonNull LinearLayoutCompat containerTransactions, @NonNull AppCompatImageView imgAvatar,
      @NonNull AppCompatImageView imgEditProfile, @NonNull CardView profset,
      @NonNull AppCompatTextView txtFullName, @NonNull LinearLayout txtHeader,
      @NonNull AppCompatTextView txtPhoneNumber) {
    this.rootView = rootView;
    this.btnAddAvatar = btnAddAvatar;
    this.containerChangeStatus = containerChangeStatus;
    this.containerConfigAboutUs = containerConfigAboutUs;
    this.containerConfigContactUs = containerConfigContactUs;
    this.containerConfigProfile = containerConfigProfile;
    this.containerConfigPurchasedCourses = containerConfigPurchasedCourses;
    this.containerHeader = containerHeader;
    this.containerLogout = containerLogout;
    this.containerPrivacyPolicy = containerPrivacyPolicy;
    this.containerSettings = containerSettings;
    this.containerSettingsPanel = containerSettingsPanel;
    this.containerShowContentSource = containerShowContentSource;
    this.containerSubscriptionStatus = containerSubscriptionStatus;
    this.containerTransactions = containerTransactions;
    this.imgAvatar = imgAvatar;
    this.imgEditProfile = imgEditProfile;
    this.profset = profset;
    this.txtFullName = txtFullName;
    this.txtHeader = txtHeader;
    this.txtPhoneNumber = txtPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout_ attributes are therefore not
   * turned into layout params, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the layout's own root, and bind needs the layout root. A non-null parent still supplies
    // the layout params for the root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done by hand after inflation so that the view added to the parent is the same
    // root passed to bind. Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains all twenty IDs, whether or not it came from inflate. The
   * root itself is cast to ConstraintLayout only at the end, so a root of another type fails with
   * ClassCastException only after every lookup has passed.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so that it still holds the ID that failed when a lookup
      // returns null and control breaks out of the block. For example, if the first fourteen views
      // are found but imgAvatar is not, id equals R.id.imgAvatar and the exception names that
      // resource.
      id = R.id.btnAddAvatar;
      // findChildViewById returns the view already typed to the variable. If the view with this ID
      // is of an unrelated class, the assignment throws ClassCastException instead of taking the
      // missing-ID path.
      AppCompatImageView btnAddAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAvatar == null) {
        break missingId;
      }

      id = R.id.containerChangeStatus;
      LinearLayoutCompat containerChangeStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerChangeStatus == null) {
        break missingId;
      }

      id = R.id.containerConfigAboutUs;
      LinearLayoutCompat containerConfigAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigAboutUs == null) {
        break missingId;
      }

      id = R.id.containerConfigContactUs;
      LinearLayoutCompat containerConfigContactUs = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigContactUs == null) {
        break missingId;
      }

      id = R.id.containerConfigProfile;
      LinearLayoutCompat containerConfigProfile = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigProfile == null) {
        break missingId;
      }

      id = R.id.containerConfigPurchasedCourses;
      LinearLayoutCompat containerConfigPurchasedCourses = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigPurchasedCourses == null) {
        break missingId;
      }

      // The layout ID here is container_header, unlike the camel-case IDs around it. Because the
      // field name containerHeader does not match the ID, renaming either one will not turn up the
      // other.
      id = R.id.container_header;
      LinearLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.containerLogout;
      LinearLayoutCompat containerLogout = ViewBindings.findChildViewById(rootView, id);
      if (containerLogout == null) {
        break missingId;
      }

      id = R.id.containerPrivacyPolicy;
      LinearLayoutCompat containerPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (containerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.containerSettings;
      LinearLayoutCompat containerSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerSettings == null) {
        break missingId;
      }

      id = R.id.containerSettingsPanel;
      LinearLayoutCompat containerSettingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerSettingsPanel == null) {
        break missingId;
      }

      id = R.id.containerShowContentSource;
      LinearLayoutCompat containerShowContentSource = ViewBindings.findChildViewById(rootView, id);
      if (containerShowContentSource == null) {
        break missingId;
      }

      id = R.id.containerSubscriptionStatus;
      LinearLayoutCompat containerSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.containerTransactions;
      LinearLayoutCompat containerTransactions = ViewBindings.findChildViewById(rootView, id);
      if (containerTransactions == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgEditProfile;
      AppCompatImageView imgEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgEditProfile == null) {
        break missingId;
      }

      id = R.id.profset;
      CardView profset = ViewBindings.findChildViewById(rootView, id);
      if (profset == null) {
        break missingId;
      }

      id = R.id.txtFullName;
      AppCompatTextView txtFullName = ViewBindings.findChildViewById(rootView, id);
      if (txtFullName == null) {
        break missingId;
      }

      // Despite its name, this view is bound as a LinearLayout, so the layout must declare a
      // LinearLayout or a subclass under this ID.
      id = R.id.txtHeader;
      LinearLayout txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumber;
      AppCompatTextView txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have succeeded. The argument order must match the
      // constructor's parameters exactly, since many of them share the type LinearLayoutCompat and
      // a swap would still compile.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btnAddAvatar,
          containerChangeStatus, containerConfigAboutUs, containerConfigContactUs,
          containerConfigProfile, containerConfigPurchasedCourses, containerHeader,
          containerLogout, containerPrivacyPolicy, containerSettings, containerSettingsPanel,
          containerShowContentSource, containerSubscriptionStatus, containerTransactions, imgAvatar,
          imgEditProfile, profset, txtFullName, txtHeader, txtPhoneNumber);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName turns that
    // ID into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers of bind and inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
