/*
 * Exposes the eleven views of the activity_allergy_list layout as typed fields. These include
 * three separate RecyclerViews, two section containers, an empty-state card and two buttons of
 * different classes. inflate creates the tree from the layout resource and forwards its root to
 * bind. bind finds each required view among the root's descendants, in the same order as the
 * fields, and gives up at the first missing ID. The constructor is reached only when all lookups
 * succeed, so no field of a returned binding is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ir.fenlaro.bardari.R;

public final class ActivityAllergyListBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot; bind fills it by casting its argument, so that
   * argument must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a MaterialButton, unlike btnBackward, which is an AppCompatButton, so the layout
   * element with this ID must be a MaterialButton or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final MaterialButton btnAddUserAllergy;

  @NonNull
  public final AppCompatButton btnBackward;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final CardView emptyStateUserAllergies;

  /**
   * recyclerView, recyclerViewTabs and recyclerViewUserAllergies share a type but have separate
   * IDs, so bind checks each one on its own.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTabs;

  @NonNull
  public final RecyclerView recyclerViewUserAllergies;

  @NonNull
  public final LinearLayoutCompat sectionCommonAllergies;

  @NonNull
  public final LinearLayoutCompat sectionUserAllergies;

  @NonNull
  public final AppCompatTextView txtInfo;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityAllergyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddUserAllergy, @NonNull AppCompatButton btnBackward,
      @NonNull ConstraintLayout containerHeader, @NonNull CardView emptyStateUserAllergies,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewTabs,
      @NonNull RecyclerView recyclerViewUserAllergies,
      @NonNull LinearLayoutCompat sectionCommonAllergies,
      @NonNull LinearLayoutCompat sectionUserAllergies, @NonNull AppCompatTextView txtInfo,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnAddUserAllergy = btnAddUserAllergy;
    this.btnBackward = btnBackward;
    this.containerHeader = containerHeader;
    this.emptyStateUserAllergies = emptyStateUserAllergies;
    this.recyclerView = recyclerView;
    this.recyclerViewTabs = recyclerViewTabs;
    this.recyclerViewUserAllergies = recyclerViewUserAllergies;
    this.sectionCommonAllergies = sectionCommonAllergies;
    this.sectionUserAllergies = sectionUserAllergies;
    this.txtInfo = txtInfo;
    this.txtTitle = txtTitle;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root's XML layout_ attributes are dropped rather than
   * converted to a container's params.
   */
  @NonNull
  public static ActivityAllergyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllergyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false still lets the inflater create layout params that suit that parent,
    // while attachment waits for the check below.
    View root = inflater.inflate(R.layout.activity_allergy_list, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before lookup, so a missing view fails after the root is already in
    // parent.
    return bind(root);
  }

  /**
   * Lookups follow field order, btnAddUserAllergy first and txtTitle last. If recyclerViewTabs and
   * txtInfo are both missing, the exception names recyclerViewTabs, since the search stops at the
   * sixth check.
   */
  @NonNull
  public static ActivityAllergyListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.btnAddUserAllergy;
      // findChildViewById is generic, so a view of the wrong class under this ID is caught by a
      // ClassCastException at this assignment, not by the null check.
      MaterialButton btnAddUserAllergy = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUserAllergy == null) {
        break missingId;
      }

      id = R.id.btnBackward;
      AppCompatButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.emptyStateUserAllergies;
      CardView emptyStateUserAllergies = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateUserAllergies == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewTabs;
      RecyclerView recyclerViewTabs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTabs == null) {
        break missingId;
      }

      id = R.id.recyclerViewUserAllergies;
      RecyclerView recyclerViewUserAllergies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUserAllergies == null) {
        break missingId;
      }

      id = R.id.sectionCommonAllergies;
      LinearLayoutCompat sectionCommonAllergies = ViewBindings.findChildViewById(rootView, id);
      if (sectionCommonAllergies == null) {
        break missingId;
      }

      id = R.id.sectionUserAllergies;
      LinearLayoutCompat sectionUserAllergies = ViewBindings.findChildViewById(rootView, id);
      if (sectionUserAllergies == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      AppCompatTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have returned views; the cast requires rootView
      // itself to be a ConstraintLayout.
      return new ActivityAllergyListBinding((ConstraintLayout) rootView, btnAddUserAllergy,
          btnBackward, containerHeader, emptyStateUserAllergies, recyclerView, recyclerViewTabs,
          recyclerViewUserAllergies, sectionCommonAllergies, sectionUserAllergies, txtInfo,
          txtTitle);
    }
    // The int in id is the one whose lookup failed; getResourceName renders it as a full name, for
    // example one ending in id/sectionUserAllergies.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view becomes an exception instead of a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
