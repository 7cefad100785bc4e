/*
 * Ties user_profile_view's views to the fields of app.databinding.UserProfileViewBinding, whose
 * simple name this class shares. The id table assigns each view a slot, and mapBindings fills the
 * 22 slots from the inflated tree. The private constructor then casts each slot to the type the
 * base class expects. A lock on this object guards the dirty flags; because no expression is
 * bound, a rebind only clears them.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.common.util.ImageLoader;
import app.profile.UserProfileViewModel;

import com.jallelor.cupist.R;

/**
 * Concrete binding for user_profile_view: the root is layoutMain, the other views are found by id.
 * The layout binds no expressions, so the two variables are only stored.
 */
public class UserProfileViewBinding extends app.databinding.UserProfileViewBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 21 follow this table, while slot 0 is the root layoutMain, which the table leaves
    // out. Changing an id or a slot means changing the matching cast in the private constructor.
    sViewsWithIds.put(R.id.interestsLayout, 1);
    sViewsWithIds.put(R.id.infoLayout, 2);
    sViewsWithIds.put(R.id.imageProfile, 3);
    sViewsWithIds.put(R.id.imageBadge, 4);
    sViewsWithIds.put(R.id.imageSub1, 5);
    sViewsWithIds.put(R.id.imageSub2, 6);
    sViewsWithIds.put(R.id.imageSub3, 7);
    sViewsWithIds.put(R.id.layoutPhotos, 8);
    sViewsWithIds.put(R.id.layoutHeader, 9);
    sViewsWithIds.put(R.id.layoutDetails, 10);
    sViewsWithIds.put(R.id.layoutActions, 11);
    sViewsWithIds.put(R.id.listFeatures, 12);
    sViewsWithIds.put(R.id.ratingBar, 13);
    sViewsWithIds.put(R.id.seekBarAge, 14);
    sViewsWithIds.put(R.id.textName, 15);
    sViewsWithIds.put(R.id.textIntro, 16);
    sViewsWithIds.put(R.id.textLocation, 17);
    sViewsWithIds.put(R.id.textHeight, 18);
    sViewsWithIds.put(R.id.textSubtitle, 19);
    sViewsWithIds.put(R.id.textTag, 20);
    sViewsWithIds.put(R.id.textCount, 21);
  }

  public UserProfileViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
  }

  private UserProfileViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: the root, slot 0,
    // is the eleventh view, between layoutDetails and layoutActions. The 0 before them is the
    // count of observed fields, none here.
    super(bindingComponent, root, 0
        , (com.google.android.flexbox.FlexboxLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.RatingBar) bindings[13]
        , (com.jallelor.cupist.ui.widget.GlamSeekBar) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        );
    // Clearing the root's tag and then calling setRootTag leaves this binding recorded on the root
    // view.
    this.layoutMain.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero flag value makes hasPendingBindings report a pending rebind until
        // executeBindings resets it.
        mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No variable id is accepted here, so both variables arrive only through their typed
      // setters.
      return false;
  }

  @Override
  public void setUserProfile(@Nullable ImageLoader userProfile) {
    // The userProfile variable takes an ImageLoader; like profileViewModel, it is only stored,
    // with no rebind requested.
    this.userProfile = userProfile;
  }

  @Override
  public void setProfileViewModel(@Nullable UserProfileViewModel profileViewModel) {
    this.profileViewModel = profileViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever asks for a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
