/*
 * Holds the views of a card layout with several root views for MatchingCardInfoBinding, locating
 * them once and then binding no data. It observes nothing and accepts no variables, and each
 * rebind only clears its dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;

public class ProfileInfoBinding extends MatchingCardInfoBinding {

    /**
     * The views in slots 12 to 28 are found by id, after the tagged views in slots 0 to 11.
     */
    private static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.textSubType, 12);
        sViewIds.put(R.id.textMatchType, 13);
        sViewIds.put(R.id.textLikeMessage, 14);
        sViewIds.put(R.id.textIntroduce, 15);
        sViewIds.put(R.id.textCompanyAndJob, 16);
        sViewIds.put(R.id.textAddressAndDistance, 17);
        sViewIds.put(R.id.layoutBaseInfo1, 18);
        sViewIds.put(R.id.textBaseInfoSchool, 19);
        sViewIds.put(R.id.textBaseInfoHeight, 20);
        sViewIds.put(R.id.textBaseInfoDrinking, 21);
        sViewIds.put(R.id.layoutBaseInfo2, 22);
        sViewIds.put(R.id.textBaseInfoSmoking, 23);
        sViewIds.put(R.id.textBaseInfoReligion, 24);
        sViewIds.put(R.id.layoutInterest, 25);
        sViewIds.put(R.id.textInterest1, 26);
        sViewIds.put(R.id.textInterest2, 27);
        sViewIds.put(R.id.textInterest3, 28);
    }

    // runtime
    private long mDirtyFlags = -1L;

    // constructor
    public ProfileInfoBinding(DataBindingComponent bindingComponent, View[] root) {
        // The root is an array of views, and mapBindings searches all of them to fill 29 slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewIds));
    }

    private ProfileInfoBinding(DataBindingComponent bindingComponent, View[] root, Object[] objs) {
        // Only the first root view goes to the superclass as its root. It declares 0 observable
        // slots, which fits onFieldChange always returning false.
        super(bindingComponent, root[0], 0
                , (ViewFlipper) objs[7]
                , (ImageView) objs[0]
                , (View) objs[1]
                , (ImageView) objs[6]
                , (ImageView) objs[5]
                , (ImageView) objs[8]
                , (ConstraintLayout) objs[18]
                , (ConstraintLayout) objs[22]
                , (LinearLayout) objs[25]
                , (ConstraintLayout) objs[2]
                , (View) objs[10]
                , (View) objs[11]
                , (TextView) objs[17]
                , (TextView) objs[4]
                , (TextView) objs[21]
                , (TextView) objs[20]
                , (TextView) objs[24]
                , (TextView) objs[19]
                , (TextView) objs[23]
                , (TextView) objs[16]
                , (TextView) objs[26]
                , (TextView) objs[27]
                , (TextView) objs[28]
                , (TextView) objs[15]
                , (TextView) objs[9]
                , (TextView) objs[14]
                , (TextView) objs[13]
                , (TextView) objs[3]
                , (TextView) objs[12]
        );
        // The tags used to locate the twelve tagged views are cleared once those views are held in
        // fields.
        this.flipper.setTag(null);
        this.imageAvatar.setTag(null);
        this.viewBottom.setTag(null);
        this.imageStar.setTag(null);
        this.imageVerified.setTag(null);
        this.imageGender.setTag(null);
        this.layoutDetail.setTag(null);
        this.viewDivider.setTag(null);
        this.viewHeader.setTag(null);
        this.textAge.setTag(null);
        this.textSign.setTag(null);
        this.textName.setTag(null);
        // The array form of setRootTag marks each root view with this binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The single bit 0x1 only records that a pass is pending, so hasPendingBindings is true until
     * the first executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here, so a pass consists only of clearing the flags under the lock.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call stores nothing and reports false.
        return false;
    }

}
