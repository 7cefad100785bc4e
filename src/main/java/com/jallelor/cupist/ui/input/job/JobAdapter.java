/*
 * Drives a RecyclerView of job entries, using each item's type field to pick one of four row
 * layouts: selectable data rows (0), selectable custom-text rows (1), section headers (2) and
 * "more" rows (3). Tapping a data or custom row clears both flags on every selectable row, marks
 * that row selected and reports it to the listener. Tapping a more row replaces it in place with
 * its group's children. commitSelection later turns selected rows into checked ones. Each list or
 * flag change refreshes through notifyChangedSafely, which does nothing until the adapter is
 * attached to a RecyclerView.
 */
package com.jallelor.cupist.ui.input.job;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import app.logging.AppLogger;

import java.util.List;

import jobitem.CustomItem;
import jobitem.DataItem;
import jobitem.JobCategoryItem;
import jobitem.JobGroup;
import jobitem.JobItem;

public class JobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnJobSelectedListener {
        /**
         * For custom rows the code is null and text is the custom text; for data rows it is the
         * item's code and name.
         */
        void onJobSelected(String code, String text);
    }

    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ViewGroup container;

        public MoreViewHolder(View itemView) {
            super(itemView);
            this.container = (ViewGroup) itemView.findViewById(R.id.layout_container);
            this.title = (TextView) itemView.findViewById(R.id.text_main);
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final View divider;
        private final ViewGroup container;

        public SectionViewHolder(View itemView) {
            super(itemView);

            this.container = (ViewGroup) itemView.findViewById(R.id.layout_container);
            this.title = (TextView) itemView.findViewById(R.id.text_main);
            this.divider = itemView.findViewById(R.id.view_divider);
        }
    }

    private static class CustomViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final RadioButton radio;
        private final ViewGroup container;

        public CustomViewHolder(View itemView) {
            super(itemView);

            this.container = (ViewGroup) itemView.findViewById(R.id.layout_container);
            this.title = (TextView) itemView.findViewById(R.id.text_main);
            this.radio = (RadioButton) itemView.findViewById(R.id.radioButton);
        }
    }

    private static class DataViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final RadioButton radio;
        private final ViewGroup container;

        public DataViewHolder(View itemView) {
            super(itemView);

            this.container = (ViewGroup) itemView.findViewById(R.id.layout_container);
            this.title = (TextView) itemView.findViewById(R.id.text_main);
            this.radio = (RadioButton) itemView.findViewById(R.id.radioButton);
        }
    }

    private final Resources resources;
    /**
     * The list passed in is used by reference, so clearItems and expandSection change the caller's
     * list and it must be modifiable.
     */
    private List<JobItem> items;
    private final Handler handler;
    private final Context context;
    /**
     * Null or empty turns highlighting off; other values are matched case-sensitively inside row
     * titles.
     */
    private String highlightText;
    private OnJobSelectedListener listener;
    /**
     * Set in onAttachedToRecyclerView; while it is null, notifyChangedSafely schedules no refresh.
     */
    private RecyclerView recyclerView;

    public JobAdapter(Context context, List<JobItem> items) {
        this.context = context;
        this.resources = context.getResources();
        this.items = items;
        this.handler = new Handler();
    }

    /**
     * Colors only the first occurrence of highlightText. For example, "Software Engineer" with
     * "ware" gives startIndex 4, and characters 4 to 8 are colored. The color is read from the
     * theme's valueTextColor attribute on each call.
     */
    private SpannableStringBuilder highlight(String text, String highlightText) {
        if(text == null || text.length() == 0) {
            return new SpannableStringBuilder("");
        } else if(highlightText == null || highlightText.length() == 0) {
            return new SpannableStringBuilder(text);
        }

        SpannableStringBuilder span = new SpannableStringBuilder(text);
        int startIndex = text.indexOf(highlightText);
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.valueTextColor, value, true);
        final int color = value.data;
        try {
            // indexOf returns -1 when the search text is absent, and the text is then returned
            // without a span.
            if(startIndex >= 0) {
                span.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch(IndexOutOfBoundsException ex) {
            AppLogger.logException(ex);
        }

        return span;
    }

    /**
     * Posting to the RecyclerView defers notifyDataSetChanged to a later message. If the list is
     * computing layout at call time, no refresh is scheduled at all.
     */
    private void notifyChangedSafely() {
        if(recyclerView != null && !recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void clearItems() {
        // Empties the shared list itself rather than replacing it.
        this.items.clear();
        this.notifyChangedSafely();
    }

    public void setItems(List<JobItem> items) {
        this.items = items;
        this.notifyChangedSafely();
    }

    /**
     * Marks the row only as selected (pending); it becomes checked when commitSelection runs.
     */
    public void selectCustom(CustomItem item) {
        if(this.items == null || item == null) {
            return;
        }

        // Clear selections
        clearSelection(false);

        // clearSelection(false) has just reset every row without refreshing, so this one
        // notification covers both changes.
        item.selected = true;
        this.notifyChangedSafely();

        // Send the listener this custom job text
        if(this.listener != null) {
            this.listener.onJobSelected(null, item.text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end fall back to the superclass default of 0, the data row type.
        if(this.items != null && this.items.size() > position) {
            return this.items.get(position).type;
        }

        return super.getItemViewType(position);
    }

    /**
     * Same flow as selectCustom, but reports the item's code and name.
     */
    public void selectData(DataItem item) {
        if(items == null || item == null) {
            return;
        }

        // Clear selections
        clearSelection(false);

        // Update the current selection
        item.selected = true;
        this.notifyChangedSafely();

        // Send the listener this data item
        if(this.listener != null) {
            this.listener.onJobSelected(item.code, item.name);
        }
    }

    /**
     * Swaps a "more" row for its children at the same index. For [A, More{X, Y}, B], the row is
     * found at 1, removed, and X and Y are inserted at 1, giving [A, X, Y, B]. A group not in the
     * list changes nothing.
     */
    public void expandSection(JobGroup section) {
        if(items == null || section == null) {
            return;
        }

        // Update the items
        int sectionPosition = this.items.indexOf(section);
        if(sectionPosition >= 0) {
            this.items.remove(section);
            this.items.addAll(sectionPosition, section.children);
            this.notifyChangedSafely();
        }
    }

    /**
     * Resets both checked and selected on data and custom rows; headers and more rows carry no
     * flags. Pass false when the caller refreshes afterwards itself.
     */
    public void clearSelection(boolean sendCallback) {
        if(this.items == null) {
            return;
        }

        // Clear internal selection variable
        for(JobItem item : this.items) {
            if(item instanceof DataItem) {
                DataItem dataItem = (DataItem) item;
                dataItem.checked = false;
                dataItem.selected = false;
            } else if(item instanceof CustomItem) {
                CustomItem customItem = (CustomItem) item;
                customItem.checked = false;
                customItem.selected = false;
            }
        }

        if(sendCallback) {
            this.notifyChangedSafely();
        }
    }

    /**
     * Promotes pending selections to checked. Rows that are not selected keep their current
     * checked value.
     */
    public void commitSelection() {
        for(JobItem item : this.items) {
            if(item instanceof DataItem) {
                DataItem dataItem = (DataItem) item;
                if(dataItem.selected) {
                    dataItem.selected = false;
                    dataItem.checked = true;
                }
            } else if(item instanceof CustomItem) {
                CustomItem customItem = (CustomItem) item;
                if(customItem.selected) {
                    customItem.selected = false;
                    customItem.checked = true;
                }
            }
        }

        this.notifyChangedSafely();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Keep the RecyclerView and set up full-span support
        this.recyclerView = recyclerView;
        // Passes view type 2, the section header, to FullSpanUtil so those rows take the full span
        // in grid-style layouts.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case below casts by the type field, so an item whose type does not match its class
        // throws ClassCastException.
        final JobItem item = this.items.get(position);
        if(item == null || holder == null) {
            return;
        }

        // View types: 0 data, 1 custom, 2 section, 3 more
        switch(item.type) {
            case 1: {
                final CustomItem customItem = (CustomItem) item;
                final CustomViewHolder customHolder = (CustomViewHolder) holder;

                // Create the click event
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCustom(customItem);
                    }
                };

                // Populate the view
                customHolder.title.setText(highlight(customItem.text, highlightText));
                // checked shows the committed choice and selected the pending one; both states are
                // pushed to the radio.
                customHolder.radio.setChecked(customItem.checked);
                customHolder.radio.setSelected(customItem.selected);
                // The radio and the whole container share one listener, so a tap anywhere on the
                // row selects it.
                customHolder.radio.setOnClickListener(listener);
                customHolder.container.setOnClickListener(listener);
                break;
            }
            case 0: {
                final DataItem dataItem = (DataItem) item;
                final DataViewHolder dataHolder = (DataViewHolder) holder;

                // Populate the view
                dataHolder.title.setText(highlight(dataItem.name, highlightText));
                // Rows with level 1 or lower use guide_dark_gray_1; deeper levels use
                // guide_black_op90.
                if(dataItem.level <= 1) {
                    dataHolder.title.setTextColor(resources.getColor(R.color.guide_dark_gray_1));
                }
                else {
                    dataHolder.title.setTextColor(resources.getColor(R.color.guide_black_op90));
                }

                dataHolder.radio.setChecked(dataItem.checked);
                dataHolder.radio.setSelected(dataItem.selected);

                // Create the click event
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectData(dataItem);
                    }
                };

                dataHolder.radio.setOnClickListener(listener);
                dataHolder.container.setOnClickListener(listener);
                break;
            }
            // Section headers only show a title and have no click handling.
            case 2: {
                final JobCategoryItem sectionItem = (JobCategoryItem) item;
                final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;

                // Populate the view
                sectionViewHolder.title.setText(sectionItem.title);
                break;
            }
            case 3: {
                final JobGroup moreItem = (JobGroup) item;
                final MoreViewHolder moreViewHolder = (MoreViewHolder) holder;

                // Create the click event
                moreViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The held item is passed, so expandSection locates it by value, not by
                        // the bound position.
                        expandSection(moreItem);
                    }
                });
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View convertView;

        // Must match the type values handled in onBindViewHolder. Any other type yields no holder,
        // so items need a type from 0 to 3.
        switch(viewType) {
            case 1: {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job_custom, parent, false);
                viewHolder = new CustomViewHolder(convertView);
                break;
            }
            case 3: {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job_more, parent, false);
                viewHolder = new MoreViewHolder(convertView);
                break;
            }
            case 2: {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job_section, parent, false);
                viewHolder = new SectionViewHolder(convertView);
                break;
            }
            case 0: {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job_data, parent, false);
                viewHolder = new DataViewHolder(convertView);
                break;
            }
            default: {
                viewHolder = null;
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Repeats the full-span setup per holder as it is attached, for layouts that set span size
        // per view.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Triggers no refresh; the new text applies as rows are bound again.
     */
    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public void setListener(OnJobSelectedListener listener) {
        this.listener = listener;
    }
}
