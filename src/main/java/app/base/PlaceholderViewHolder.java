/*
 * Empty holder that binds nothing; BaseRecyclerAdapter falls back to it when createViewHolder
 * returns null.
 */
package app.base;

import android.view.View;

public class PlaceholderViewHolder extends BaseViewHolder<Integer, Void> {

    public PlaceholderViewHolder(View itemView, Void extra) {
        super(itemView, extra);
    }

    @Override
    public void bindData(Integer data) {
    }
}
