/*
 * Binds the intro/login layout to a LoginViewModel: the constructor maps the inflated tree into a
 * view array, passes the slots up, installs a click adapter and forces a full rebind. Changes
 * arrive by setHandler (bit 2), by a change of the observed loading LiveData through onFieldChange
 * (bit 1) and by invalidateAll (bit 4). Each of these only marks dirtyFlags under the object lock
 * and requests a rebind. executeBindings later consumes the flags, re-subscribes to the handler's
 * loading LiveData and shows the progress wheel only while loading is true, and clicks on the
 * guide image reach the current handler through handleClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.ClickAdapter;
import app.ui.common.ClickAdapter.ClickTarget;
import authorization.login.LoginViewModel;

import com.jallelor.cupist.R;
import com.jallelor.cupist.authorization.view.IntroCountUpTextView;
import com.jallelor.cupist.authorization.view.IntroUserReviewViewContainer;
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkTextView;
import com.jallelor.cupist.ui.widget.TwoRowButton;
import com.jallelor.cupist.view.TextureVideoView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class IntroFragmentBindingImpl extends LoginFragmentBinding implements ClickTarget {

    /**
     * Maps view ids to their slot in the array that mapBindings fills; slots 0 to 2 are not
     * listed, and the constructor reads the root, guide image and progress wheel from them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageFallBack, 3);
        sViewsWithIds.put(R.id.videoView, 4);
        sViewsWithIds.put(R.id.textOutCount, 5);
        sViewsWithIds.put(R.id.userReviewView, 6);
        sViewsWithIds.put(R.id.layoutLoginButtons, 7);
        sViewsWithIds.put(R.id.layoutLogin, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.textAnotherLogin, 10);
        sViewsWithIds.put(R.id.layoutQuick, 11);
        sViewsWithIds.put(R.id.buttonQuickDelete, 12);
        sViewsWithIds.put(R.id.buttonQuick, 13);
        sViewsWithIds.put(R.id.textAnother, 14);
        sViewsWithIds.put(R.id.layoutBottom, 15);
        sViewsWithIds.put(R.id.textAgreement, 16);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;
    // 1: loading value changed, 2: handler changed, 4: full rebind
    private long dirtyFlags;

    public IntroFragmentBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 17 is the array length, covering slots 0 to 16.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 17, null, sViewsWithIds));
    }

    private IntroFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 1 tells the base class to track one observed field, the loading LiveData registered
        // at local id 0 in executeBindings.
        super(dataBindingComponent, view, 1, (TwoRowButton) objArr[13], (Button) objArr[12], (ImageView) objArr[3], (ImageView) objArr[1], (LinearLayout) objArr[15], (ConstraintLayout) objArr[8], (ConstraintLayout) objArr[7], (LinearLayout) objArr[11], (ProgressWheel) objArr[2], (RecyclerView) objArr[9], (AutoLinkTextView) objArr[16], (TextView) objArr[14], (TextView) objArr[10], (IntroCountUpTextView) objArr[5], (IntroUserReviewViewContainer) objArr[6], (TextureVideoView) objArr[4]);
        // Every bit is set here until invalidateAll below replaces the value with 4.
        this.dirtyFlags = -1;

        // Tags are cleared on the three views taken from slots 0 to 2 now that they are held in
        // fields.
        this.imageGuide.setTag(null);

        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);

        this.progressWheel.setTag(null);

        setRootTag(view);

        // The 1 is the source id handed back to handleClick, which ignores it, so every click
        // routed through this adapter has the same effect.
        this.clickListener = new ClickAdapter(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means at least one change still waits for executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 12 is the handler; any other id leaves state untouched and returns false.
        if (12 == variableId) {
            setHandler((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 4 alone suffices, since executeBindings treats any of
            // bits 1, 2 and 4 as needing the full pass.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int fieldId) {
        // Only local field 0, the loading LiveData, is observed; other ids report no change.
        if (i != 0) {
            return false;
        }
        return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData) obj, fieldId);
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        // fieldId 0 is the value-changed notification; any other id is ignored and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setHandler(@Nullable LoginViewModel loginViewModel) {
        mHandler = loginViewModel;

        synchronized (this) {
            dirtyFlags |= 2;
        }
        // 12 matches the id accepted by setVariable.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change made while binding sets fresh bits
            // and causes another pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int progressVisibility = 0;

        boolean loading;
        LoginViewModel handler = this.mHandler;
        LiveData<Boolean> loadingLiveData = null;
        Boolean loadingValue = null;

        // Mask 7 covers the loading, handler and full-rebind bits, so any pending change
        // recomputes visibility; for example, setHandler with a handler whose loading holds true
        // gives dirty 2, loading true and visibility 0.
        if ((dirty & 7) != 0) {
            if (handler != null) {
                loadingLiveData = handler.getLoading();
            }
            // Re-registers slot 0 on the current LiveData; with a null handler null is passed,
            // dropping any earlier observation.
            updateLiveDataRegistration(0, loadingLiveData);

            // safeUnbox turns a null value, from no handler or an unset LiveData, into false,
            // which hides the wheel.
            loading = ViewDataBinding.safeUnbox(loadingLiveData != null ? loadingLiveData.getValue() : loadingValue);
            if ((dirty & 7) != 0) {
                if (loading) {
                    dirty |= 16;
                } else {
                    dirty |= 8;
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE.
            progressVisibility = loading ? 0 : 8;
        }

        // The listener does not depend on the handler, so it is attached only on a full rebind
        // such as the first pass after construction.
        if ((dirty & 4) != 0) {
            this.imageGuide.setOnClickListener(this.clickListener);
        }
        if ((dirty & 7) != 0) {
            this.progressWheel.setVisibility(progressVisibility);
        }
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // The handler is read at click time, so one set after binding is used; with none set the
        // click does nothing.
        LoginViewModel vm = this.mHandler;
        if ((vm != null ? true : false)) {
            vm.onLoginAttemptFailed();
        }
    }
}
