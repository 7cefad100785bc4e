/*
 * Shows one item of a list as text, and a tap chooses another from a popup list anchored to the
 * view. attachDataSource copies the items and gives the popup an adapter over that same list. A
 * click in the popup sets the text through setSelectedIndex, closes the popup, then reports the
 * pick.
 */
package com.jallelor.cupist.opensources.org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view that shows the selected item of a list and, on a tap, drops the list down to pick
 * another one. A pick reports to the OnItemSelectedListener with the drop-down list as parent.
 */
public class NiceSpinner extends AppCompatTextView {

    private final List<Object> items = new ArrayList<>();
    private final ListPopupWindow popup;
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        // Modal, so a touch outside closes the popup instead of reaching the views below.
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popup.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!items.isEmpty()) {
                    popup.show();
                }
            }
        });
        showArrow();
    }

    public <T> void attachDataSource(List<T> list) {
        items.clear();
        items.addAll(list);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        // With an empty list this does nothing, so the earlier text and index stay.
        setSelectedIndex(0);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        // Ignores out-of-range indices. A valid index does not call onItemSelectedListener, which
        // hears only picks made in the popup.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        // The text is String.valueOf of the item: its toString, or "null" for a null item.
        setText(String.valueOf(items.get(index)));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void hideArrow() {
        // Clears all four compound drawables, not only the arrow.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void showArrow() {
        // Puts the arrow on the end side, which follows the layout direction.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
    }
}
