/*
 * Base for InfinitePagerAdapter pages backed by a list: getView takes the item at the given index
 * and hands it to the subclass's bindView together with the recycled view and parent.
 */
package app.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallelor.cupist.opensources.com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

public abstract class BaseInfinitePagerAdapter<T> extends InfinitePagerAdapter {
    protected Context context;
    protected Resources resources;
    protected LayoutInflater inflater;

    protected List<T> items;
    protected Handler handler;

    public BaseInfinitePagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);

        this.items = items;
        // new Handler() binds to the Looper of the constructing thread, so the adapter must be
        // built on a thread that has one.
        this.handler = new Handler();
    }

    public abstract View bindView(final int position, View convertView, ViewGroup parent, T data);

    protected T getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 to size-1; the page count comes straight from
        // items.size().
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return bindView(i, view, viewGroup, getItem(i));
    }

}
