/*
 * Binds a list layout to a ChatRoomListViewModel: the integer value of its unread badge LiveData
 * sets the linear layout's visibility, and the back button calls the view model's retry. The
 * setter and the LiveData callback OR bits into mDirtyFlags (0x1 for an emission, 0x4 for a new
 * presenter, 0x8 for a full refresh) and request a rebind. executeBindings consumes those bits
 * under the lock, re-reads and re-registers the LiveData, then applies the results. An ImageLoader
 * can be stored through setController, but no binding here reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamTagMessageView;

import app.chatlist.viewmodel.ChatRoomListViewModel;
import app.ui.common.ClickAdapter;
import app.common.util.ImageLoader;

public class MainListBinding extends SwipeListFragmentBinding implements ClickAdapter.ClickTarget {

    /**
     * Every bit is set until the constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = -1L;
    private final android.view.View.OnClickListener mCallback;
    private final ConstraintLayout rootLayout9;
    private final ImageView backButton;

    /**
     * Slots 3 to 7 of the mapped array are found by these ids, and slots 0 to 2 by layout tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 3);
        sViewsWithIds.put(R.id.recyclerRefreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.buttonEmpty, 6);
        sViewsWithIds.put(R.id.tag_message, 7);
    }

    public MainListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private MainListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData slot is used, the one handled by case 0 of onFieldChange. The views are
        // passed in the base constructor's parameter order, not in index order, so slot 6 comes
        // first and slot 3 last.
        super(bindingComponent, root, 1
        , (Button) bindings[6]
        , (LinearLayout) bindings[2]
        , (SwipeRefreshLayout) bindings[4]
        , (RecyclerView) bindings[5]
        , (GlamTagMessageView) bindings[7]
        , (ConstraintLayout) bindings[3]
        );
        this.linearLayout.setTag(null);
        this.rootLayout9 = (ConstraintLayout) bindings[0];
        this.rootLayout9.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        setRootTag(root);
        this.mCallback = new ClickAdapter(this, 1);
        invalidateAll();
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

    /**
     * Only variable id 1 is accepted, and its value must be a ChatRoomListViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setPresenter((ChatRoomListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x4, which is part of the 0xd mask, so the next pass reads the badge LiveData from this
     * presenter.
     */
    @Override
    public void setPresenter(@Nullable ChatRoomListViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Only stores the loader. It sets no dirty bit and requests no rebind, and executeBindings
     * never reads it.
     */
    @Override
    public void setController(@Nullable ImageLoader Controller) {
        this.mController = Controller;
    }

    /**
     * Assigns 0x8, which is in the 0xd mask and is also the only bit that attaches the click
     * listener.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataLiveData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataLiveData(LiveData<Integer> DataLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatRoomListViewModel presenter = mPresenter;
        androidx.lifecycle.LiveData<java.lang.Integer> presenterDataLiveData = null;
        java.lang.Integer presenterDataValue = null;
        boolean presenterDataValueNullable = false;
        int d2 = 0;

        // 0xd covers an emission, a new presenter and a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {



            if (presenter != null) {
                // read presenter.getUnreadBadgeVisibility
                presenterDataLiveData = presenter.getUnreadBadgeVisibility();
            }
            updateLiveDataRegistration(0, presenterDataLiveData);


            if (presenterDataLiveData != null) {
                // read presenter.getUnreadBadgeVisibility.getValue()
                presenterDataValue = presenterDataLiveData.getValue();
            }


            // This flag is true when the value is null, including when there is no presenter or no
            // LiveData.
            presenterDataValueNullable = presenterDataValue == null;
            if ((dirtyFlags & 0xdL) != 0) {
                if (presenterDataValueNullable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // A null value falls back to 8 (GONE). Otherwise the integer is used as the visibility
            // itself: 0 shows the layout and 8 hides it.
            if (presenterDataValueNullable) {
                    d2 = 8;
            }
            else {
                    // read presenter.getUnreadBadgeVisibility.getValue().intValue()
                    d2 = presenterDataValue.intValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full refresh, because the listener never changes.
            this.backButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.linearLayout.setVisibility(d2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int position, android.view.View view) {
        // presenter
        ChatRoomListViewModel presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // The presenter is read at click time, so a click before one is set does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.retry();
        }
    }
}
