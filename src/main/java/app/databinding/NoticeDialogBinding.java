/*
 * Binds a layout with a LinearLayout root and four child views, and passes them to
 * SubmitBottomSheetBinding. It has no variables and no observed fields. setVariable rejects every
 * id, onFieldChange reports no change, and executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;

import com.jallelor.cupist.R;

public class NoticeDialogBinding extends SubmitBottomSheetBinding {

    /**
     * Maps the four child ids to slots 1 to 4 of the five-slot array that mapBindings fills. Slot
     * 0 is the root LinearLayout.
     */
    private static final SparseIntArray viewIdMap;
    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1L;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.textTitle, 1);
        viewIdMap.put(R.id.textBody, 2);
        viewIdMap.put(R.id.buttonMain, 3);
        viewIdMap.put(R.id.buttonSub, 4);
    }


    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value would do, since no bit is ever tested. It only makes
            // hasPendingBindings true until the next pass.
            dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public NoticeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }
    private NoticeDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // 0 observed local fields, because nothing here is bound to data.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebinding, if invalidated.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flags is all a pass does, and it makes
            // hasPendingBindings return false afterwards.
            this.dirtyFlags = 0;
        }

    }
}
