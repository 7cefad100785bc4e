/*
 * Forwards a CompoundButton's checked-state change to a shared target, prefixed with a fixed
 * index, so one target can serve many buttons and tell them apart.
 */
package app.ui.common;

import android.widget.CompoundButton;

/**
 * Invokes the underlying method with (idx, param).
 */
public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
    /**
     * Callback interface for handling checked state changes.
     */
    public interface CheckedChangeTarget {
        void handleCheckedChange(int index, CompoundButton b, boolean isChecked);
    }

    final CheckedChangeTarget target;
    /**
     * Set once at construction and passed with every change.
     */
    final int index;

    public CheckedChangeAdapter(CheckedChangeTarget target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        target.handleCheckedChange(index, compoundButton, isChecked);
    }
}
