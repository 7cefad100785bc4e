/*
 * Keeps a list of Tag objects and rebuilds one TextView per tag whenever redraw runs. The list is
 * the only state, and the views are rebuilt from it each time. A FlexboxLayout with wrapping
 * places the views in rows. Each view's click handler changes its Tag, rebuilds every view and
 * then calls the listener with the tag's index.
 */
package com.jallelor.cupist.opensources.com.cunoraz.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out in wrapping rows, one TextView each. A tap on a clickable tag toggles its
 * selection, redraws, then tells the listener.
 */
public class TagView extends FlexboxLayout {

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    /**
     * The views are built from this list; editing it without calling redraw leaves them stale.
     */
    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener onTagClickListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public OnTagClickListener getOnTagClickListener() {
        return onTagClickListener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * Adds the tags after the present ones; null adds nothing.
     */
    public void addTags(List<Tag> newTags) {
        if (newTags == null) {
            return;
        }
        tags.addAll(newTags);
        redraw();
    }

    public void addTag(int position, Tag tag) {
        // position must be between 0 and size, or ArrayList throws IndexOutOfBoundsException.
        tags.add(position, tag);
        redraw();
    }

    /**
     * The view's own list: changes to the tags in it show after redraw().
     */
    public List<Tag> getTags() {
        return tags;
    }

    public void removeAll() {
        tags.clear();
        // The views are removed directly, so no redraw is needed.
        removeAllViews();
    }

    public int getSelectedCount() {
        int count = 0;
        for (Tag tag : tags) {
            if (tag.selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * The texts of the selected tags, in display order.
     */
    public List<String> getSelectedValues() {
        List<String> values = new ArrayList<>();
        for (Tag tag : tags) {
            if (tag.selected) {
                values.add(tag.text);
            }
        }
        return values;
    }

    /**
     * Whether the tags take more than one row.
     */
    public boolean isTextMultiLine() {
        // Flex lines come from the last measure, so right after redraw and before layout this
        // still describes the old rows.
        return getFlexLines().size() > 1;
    }

    public void redraw() {
        // All views are dropped and rebuilt, so the position each click handler holds always
        // matches the tag's current index.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(createTagView(tags.get(i), i));
        }
    }

    private TextView createTagView(final Tag tag, final int position) {
        TextView view = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        // 12 dp and 6 dp converted to pixels; at density 2 that is 24 px and 12 px.
        int horizontal = Math.round(12 * density);
        int vertical = Math.round(6 * density);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        view.setGravity(Gravity.CENTER);
        view.setText(tag.text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        // A colour resource wins over the two int colours, and its state list can follow the
        // selected state set below.
        if (tag.tagTextColorResId != 0) {
            view.setTextColor(getResources().getColorStateList(tag.tagTextColorResId, getContext().getTheme()));
        } else {
            view.setTextColor(tag.selected ? tag.tagTextSelectedColor : tag.tagTextColor);
        }
        if (tag.backgroundResId != 0) {
            view.setBackgroundResource(tag.backgroundResId);
        }
        // The selected state lets state-list backgrounds and colours show the selection.
        view.setSelected(tag.selected);
        view.setOnClickListener(v -> {
            if (tag.clickable) {
                // redraw replaces the tapped view itself, which is why the Tag, not the view,
                // holds the state.
                tag.selected = !tag.selected;
                redraw();
            }
            // Called on every tap, including taps on tags that are not clickable, and after any
            // toggle.
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(tag, position);
            }
        });
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 4 dp on every side, so neighbouring tags sit 8 dp apart.
        int margin = Math.round(4 * density);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return view;
    }
}
