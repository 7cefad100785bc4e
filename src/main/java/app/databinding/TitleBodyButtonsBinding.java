/*
 * Binding for a bottom-sheet layout with no variables. The constructor maps the root LinearLayout
 * and four child views into the base class. The remaining code only keeps hasPendingBindings true
 * from invalidateAll until executeBindings clears the flag; onFieldChange and setVariable always
 * return false because nothing is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.widget.GlamConsumeButton;

public class TitleBodyButtonsBinding extends ConsumeBottomSheetDialogFragmentBinding {

    /**
     * Maps the ids of the four child views to array slots 1 to 4; slot 0 holds the root.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.textTitle, 1);
        viewIdMap.put(R.id.textBody, 2);
        viewIdMap.put(R.id.buttonMain, 3);
        viewIdMap.put(R.id.buttonSub, 4);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public TitleBodyButtonsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIdMap));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Nothing is bound, so the pass only clears the flag set by invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    private TitleBodyButtonsBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // Slot 3 (buttonMain) becomes the GlamConsumeButton. Slots 4, 2 and 1 (buttonSub,
        // textBody, textTitle) then fill the three TextView parameters in that order.
        super(bindingComponent, view, 0, (GlamConsumeButton) mapBindings[3],
                (TextView) mapBindings[4], (TextView) mapBindings[2], (TextView) mapBindings[1]);
        rootLayout = (LinearLayout) mapBindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
