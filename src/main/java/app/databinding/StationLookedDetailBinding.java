/*
 * Binds a StationTeldeRoDetail profile to the detail layout, writing the viewed user's nickname
 * into statusText. setProfile, or setVariable with ID 5, stores the value, raises a dirty bit and
 * requests a rebind. executeBindings later reads and clears the bits under a lock and updates the
 * text. The constructor maps the layout's views into an array once, passes them to the superclass,
 * then calls invalidateAll so the first pass always runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallelor.cupist.station.data.Station;
import com.jallelor.cupist.station.data.StationTeldeRoDetail;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class StationLookedDetailBinding extends TeldeRoUserListBinding {

    /**
     * Maps each view ID to its slot in the 19-slot array built by mapBindings; slots 0 and 1 have
     * no ID entry here.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    static {
        viewIdIndexes.put(com.jallelor.cupist.R.id.imagePicture, 2);
        viewIdIndexes.put(com.jallelor.cupist.R.id.imagePhoto, 3);
        viewIdIndexes.put(com.jallelor.cupist.R.id.whiteAlpha, 4);
        viewIdIndexes.put(com.jallelor.cupist.R.id.textAge, 5);
        viewIdIndexes.put(com.jallelor.cupist.R.id.iconSelroVia, 6);
        viewIdIndexes.put(com.jallelor.cupist.R.id.textAddressAndTime, 7);
        viewIdIndexes.put(com.jallelor.cupist.R.id.buttonAction, 8);
        viewIdIndexes.put(com.jallelor.cupist.R.id.buttonDelete, 9);
        viewIdIndexes.put(com.jallelor.cupist.R.id.textLikeMessage, 10);
        viewIdIndexes.put(com.jallelor.cupist.R.id.spaceBottom, 11);
        viewIdIndexes.put(com.jallelor.cupist.R.id.buttonIconDelete, 12);
        viewIdIndexes.put(com.jallelor.cupist.R.id.textDelete, 13);
        viewIdIndexes.put(com.jallelor.cupist.R.id.buttonDeleteReturn, 14);
        viewIdIndexes.put(com.jallelor.cupist.R.id.textNotFound, 15);
        viewIdIndexes.put(com.jallelor.cupist.R.id.textConnection, 16);
        viewIdIndexes.put(com.jallelor.cupist.R.id.buttonChat, 17);
        viewIdIndexes.put(com.jallelor.cupist.R.id.textDDay, 18);
    }
    /**
     * Bit 0x1 marks a changed profile and bit 0x2 a full invalidation; starting at -1 sets every
     * bit, so hasPendingBindings reports true even before the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public StationLookedDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 19 views from root, using viewIdIndexes to place views
        // found by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, viewIdIndexes));
    }
    private StationLookedDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jallelor.cupist.ui.widget.GlamConsumeButton) bindings[8]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (com.jallelor.cupist.ui.widget.GuideChatTextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setProfile(@Nullable StationTeldeRoDetail Profile) {
        this.profile = Profile;
        synchronized (this) {
            // Uses the same lock as invalidateAll and executeBindings, so a bit set here is not
            // lost while a binding pass is clearing the flags.
            dirtyFlags |= 0x1L;
        }
        // 5 is the same variable ID that setVariable accepts for the profile.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    // resets the dirty flags so that every binding is refreshed, then schedules a rebind
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ID 5 is handled; any other ID returns false, telling the caller this binding has no
        // such variable.
        if (5 == variableId) {
            setProfile((StationTeldeRoDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means changes made while binding set
        // fresh bits and are applied in the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StationTeldeRoDetail Profile = this.profile;
        Station viewedUserData = null;
        java.lang.String viewedUserDataNickName = null;

        // Mask 0x3 covers both the setProfile bit and the invalidateAll bit, so either one
        // refreshes the nickname.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Profile != null) {
                    // read Profile.viewedUserData
                    viewedUserData = Profile.getSafeViewedUserData();
                }


                // A null profile or a null viewed user leaves the nickname null, and that null is
                // still written to statusText.
                if (viewedUserData != null) {
                    // read Profile.viewedUserData.nickName
                    viewedUserDataNickName = viewedUserData.getSafeNickname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, viewedUserDataNickName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, matching the zero local field count given to the
        // superclass, so field changes never trigger a rebind.
        return false;
    }
}
