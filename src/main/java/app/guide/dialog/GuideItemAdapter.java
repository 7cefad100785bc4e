/*
 * Shows AbstractSelectionItem rows in a RecyclerView, choosing the holder by each item's layoutId,
 * and tracks selection through the items' checked flags. The list is kept by reference, so flag
 * changes made here are seen by the dialog that passed it in. Refreshes are posted to the attached
 * RecyclerView instead of running at once, and are skipped before attachment.
 */
package app.guide.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;

import java.util.List;

import app.guide.holder.CheckboxViewHolder;
import app.guide.holder.GuideViewHolder;
import app.guide.holder.SimpleViewHolder;
import app.guide.model.AbstractSelectionItem;

/**
 * 가이드 데이터를 화면에 표시할 Adapter .
 */
public class GuideItemAdapter extends RecyclerView.Adapter<GuideViewHolder> {
    private List<AbstractSelectionItem> items;
    private int mode;
    private Context context;
    private RecyclerView recyclerView;

    /**
     * Handed to each holder when it is bound, so a new listener reaches only holders bound
     * afterwards.
     */
    private OnItemClickListener listener;

    public GuideItemAdapter(Context context, List<AbstractSelectionItem> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    /**
     * 선택 체크된 아이템 가져오기 .
     *
     * @return 선택 체크된 아이템
     */
    public AbstractSelectionItem getSelectedItem() {
        // Scans in list order, so when several flags are set the earliest item wins.
        for (AbstractSelectionItem item : items) {
            if (item.checked) {
                return item;
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        /** bind item to view holder **/
        AbstractSelectionItem abstractSelectionItem = items.get(position);
        holder.bind(abstractSelectionItem);
        holder.setListener(listener);
        holder.refresh();
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /** Create different view holder by different Layout**/
        GuideViewHolder holder = null;

        // viewType is the item's layout resource id, as returned by getItemViewType, so it doubles
        // as the layout to inflate.
        if (viewType == R.layout.guide_list_item_selection_simple) {
            View view = LayoutInflater.from(context).inflate(viewType, parent, false);

            // Only the simple holder receives mode; the checkbox holder takes just the view.
            holder = new SimpleViewHolder(view, mode);
        } else if (viewType == R.layout.guide_list_item_selection_checkbox) {
            View view = LayoutInflater.from(context).inflate(viewType, parent, false);

            holder = new CheckboxViewHolder(view);
        }

        return holder;
    }

    public void notifyItemsChanged() {
        // Before attachment there is no view to post to, and during a layout pass the refresh is
        // dropped rather than queued.
        if (recyclerView == null || recyclerView.isComputingLayout()) {
            return;
        }

        // Posting moves notifyDataSetChanged out of the current call stack, such as a click
        // handler, onto the view's message queue.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to the default view type instead of throwing.
        if (items == null || items.size() <= position) {
            return super.getItemViewType(position);
        }

        return items.get(position).layoutId;
    }

    /**
     * 모든 아이템 클릭 상태 해제
     *
     * @param forceItemChange 값 할당 후 바로 변경적용 여부
     */
    public void clearSelection(boolean forceItemChange) {
        for (AbstractSelectionItem item : items) {
            item.checked = false;
        }

        if (forceItemChange) {
            notifyItemsChanged();
        }
    }

    /**
     * 선택한 아이템 외 모든 아이템 클릭 상태 해제
     *
     * @param selectedItem    상태를 유지할 아이템
     * @param forceItemChange 값 할당 후 바로 변경적용 여부
     */
    public void selectItem(AbstractSelectionItem selectedItem, boolean forceItemChange) {
        for (AbstractSelectionItem item : items) {
            // Compared by identity, so only that exact object keeps its flag; the flag is not set
            // to checked here.
            if (selectedItem == item) {
                continue;
            }

            item.checked = false;
        }

        if (forceItemChange) {
            notifyItemsChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that notifyItemsChanged has a view to post to.
        this.recyclerView = recyclerView;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 리스너 실행 인터페이스 .
     */
    public interface OnItemClickListener {
        void onItemClick(AbstractSelectionItem item, View view);
    }

}
