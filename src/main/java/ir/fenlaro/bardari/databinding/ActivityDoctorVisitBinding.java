/*
 * Wraps the doctor-visit screen's inflated layout, whose root is a NestedScrollView, and holds
 * typed references to thirteen of its child views. These include a RecyclerView for clinics and
 * four option text views. Both inflate overloads feed bind, which resolves each required id in a
 * fixed order. If one is absent, it throws, naming the first such id, before any binding is
 * created. The fields are final and are set once by the private constructor.
 */
package ir.fenlaro.bardari.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlaro.bardari.R;

public final class ActivityDoctorVisitBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns a scroll container and bind requires the
   * layout's top element to be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final CardView cardArchiveVisits;

  @NonNull
  public final CardView cardSupport;

  @NonNull
  public final LinearLayoutCompat containerClinicsHeader;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final LinearLayoutCompat containerMyVisits;

  @NonNull
  public final LinearLayoutCompat containerWhyOnlineVisit;

  /**
   * Exposed as the bare widget; bind sets neither an adapter nor a layout manager, so configuring
   * the list is left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerViewClinics;

  @NonNull
  public final AppCompatTextView txtOption01;

  @NonNull
  public final AppCompatTextView txtOption02;

  @NonNull
  public final AppCompatTextView txtOption03;

  @NonNull
  public final AppCompatTextView txtOption04;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivityDoctorVisitBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnBackward, @NonNull CardView cardArchiveVisits,
      @NonNull CardView cardSupport, @NonNull LinearLayoutCompat containerClinicsHeader,
      @NonNull ConstraintLayout containerHeader, @NonNull LinearLayoutCompat containerMyVisits,
      @NonNull LinearLayoutCompat containerWhyOnlineVisit,
      @NonNull RecyclerView recyclerViewClinics, @NonNull AppCompatTextView txtOption01,
      @NonNull AppCompatTextView txtOption02, @NonNull AppCompatTextView txtOption03,
      @NonNull AppCompatTextView txtOption04, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.cardArchiveVisits = cardArchiveVisits;
    this.cardSupport = cardSupport;
    this.containerClinicsHeader = containerClinicsHeader;
    this.containerHeader = containerHeader;
    this.containerMyVisits = containerMyVisits;
    this.containerWhyOnlineVisit = containerWhyOnlineVisit;
    this.recyclerViewClinics = recyclerViewClinics;
    this.txtOption01 = txtOption01;
    this.txtOption02 = txtOption02;
    this.txtOption03 = txtOption03;
    this.txtOption04 = txtOption04;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the NestedScrollView root rather than a plain View, narrowing the return type declared
   * by ViewBinding.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no parent-derived layout parameters
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, because inflate with true would
    // return parent, not the layout root that bind has to cast.
    View root = inflater.inflate(R.layout.activity_doctor_visit, parent, false);
    // Requires a non-null parent when attachToParent is true; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorVisitBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block with id still set to the view that
    // was searched, so only the first absent view is reported.
    missingId: {
      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.cardArchiveVisits;
      CardView cardArchiveVisits = ViewBindings.findChildViewById(rootView, id);
      if (cardArchiveVisits == null) {
        break missingId;
      }

      id = R.id.cardSupport;
      CardView cardSupport = ViewBindings.findChildViewById(rootView, id);
      if (cardSupport == null) {
        break missingId;
      }

      id = R.id.containerClinicsHeader;
      LinearLayoutCompat containerClinicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerClinicsHeader == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.containerMyVisits;
      LinearLayoutCompat containerMyVisits = ViewBindings.findChildViewById(rootView, id);
      if (containerMyVisits == null) {
        break missingId;
      }

      id = R.id.containerWhyOnlineVisit;
      LinearLayoutCompat containerWhyOnlineVisit = ViewBindings.findChildViewById(rootView, id);
      if (containerWhyOnlineVisit == null) {
        break missingId;
      }

      id = R.id.recyclerViewClinics;
      RecyclerView recyclerViewClinics = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewClinics == null) {
        break missingId;
      }

      // The four option views are looked up one by one in numeric order; if txtOption02 and
      // txtOption04 were both absent, id would hold R.id.txtOption02 when the block is left.
      id = R.id.txtOption01;
      AppCompatTextView txtOption01 = ViewBindings.findChildViewById(rootView, id);
      if (txtOption01 == null) {
        break missingId;
      }

      id = R.id.txtOption02;
      AppCompatTextView txtOption02 = ViewBindings.findChildViewById(rootView, id);
      if (txtOption02 == null) {
        break missingId;
      }

      id = R.id.txtOption03;
      AppCompatTextView txtOption03 = ViewBindings.findChildViewById(rootView, id);
      if (txtOption03 == null) {
        break missingId;
      }

      id = R.id.txtOption04;
      AppCompatTextView txtOption04 = ViewBindings.findChildViewById(rootView, id);
      if (txtOption04 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all thirteen children were found; a layout with
      // a different root class fails here with ClassCastException.
      return new ActivityDoctorVisitBinding((NestedScrollView) rootView, btnBackward,
          cardArchiveVisits, cardSupport, containerClinicsHeader, containerHeader, containerMyVisits,
          containerWhyOnlineVisit, recyclerViewClinics, txtOption01, txtOption02, txtOption03,
          txtOption04, txtTitle);
    }
    // Converts the integer id to its "package:id/name" resource name so the message is readable,
    // for example ending in ":id/recyclerViewClinics" when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
