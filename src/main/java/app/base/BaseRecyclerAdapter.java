/*
 * RecyclerView adapter base over a list of ViewTypedItem. Each item's viewType is inflated as a
 * layout resource id, createViewHolder builds the holder for that view, and binding passes the
 * position and item to the BaseViewHolder. The list is kept by reference, so callers that change
 * it must notify the adapter.
 */
package app.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.jallelor.cupist.R;

import java.util.List;

public abstract class BaseRecyclerAdapter<T extends ViewTypedItem>
        extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    protected Resources resources;

    protected String tag = "";
    protected List<T> items;
    protected Handler handler;
    protected RequestManager glide;

    public BaseRecyclerAdapter(Context context, List<T> items, RequestManager glide) {
        this.tag = this.getClass().getSimpleName();

        this.context = context;
        this.resources = context.getResources();

        this.items = items;
        this.glide = glide;
        this.handler = new Handler();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // viewType is inflated as a layout resource id here and again for the holder. A null
        // holder falls back to a PlaceholderViewHolder on list_item_base_exception, which gets no
        // Glide manager.
        if (inflateItemView(parent, viewType) != null) {
            viewHolder = createViewHolder(inflateItemView(parent, viewType), viewType);
        }
        if (viewHolder != null) {
            viewHolder.withGlide(glide);
        }
        return (viewHolder == null)
                ? new PlaceholderViewHolder(inflateItemView(parent, R.layout.list_item_base_exception), null)
                : viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position is set before bindData so a subclass's bindData can read it.
        holder.setPosition(position);
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the base view type, 0, when position is past the end of the list.
        return (items.size() > position) ? items.get(position).viewType : super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    protected View inflateItemView(ViewGroup parent, int resId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the view itself; parent still supplies
        // the layout params.
        View itemView = inflater.inflate(resId, parent, false);

        return itemView;
    }

    public abstract BaseViewHolder createViewHolder(View itemView, int viewType);
}
