/*
 * Generic RecyclerView holder that keeps its item view's context and resources, the bound data of
 * type T, an extra of type K given at construction, the Glide manager and the adapter position.
 * BaseRecyclerAdapter sets glide through withGlide when it creates the holder, then sets position
 * before each bindData call. Subclass overrides of bindData call super to keep data current.
 */
package app.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

public abstract class BaseViewHolder<T, K> extends RecyclerView.ViewHolder {
    protected Context context;
    protected Resources resources;
    protected View itemView;

    protected T data;
    protected K extra;
    protected RequestManager glide;
    protected int position;

    public BaseViewHolder(View itemView, K extra) {
        super(itemView);
        if (itemView == null) {
            return;
        }

        this.itemView = itemView;
        context = itemView.getContext();
        resources = context.getResources();

        this.extra = extra;
    }

    protected void bindData(T data) {
        this.data = data;
    }

    protected void setPosition(int position) {
        this.position = position;
    }

    public BaseViewHolder withGlide(RequestManager glide){
        this.glide = glide;
        return this;
    }
}
