/*
 * Backs a RecyclerView with a mutable list of EditPhotoItem that mixes header rows and photo rows
 * by each item's type. The owner replaces the whole list with replaceAll or swaps one entry for a
 * page of photos with replaceItem, and both redraw every row. Photo rows load their thumbnails
 * through the shared RequestManager and pass taps to the single listener, which decides what a tap
 * does.
 */
package com.jallelor.cupist.ui.input.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.jallelor.cupist.R;
import com.jallelor.cupist.ui.input.photo.item.EditPhotoItem;
import com.jallelor.cupist.ui.input.photo.item.HeaderPhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid of InputPhotoActivity: item.type is the view type (3 an album header, every
 * other type a photo cell). A tap on a photo already in a slot (index above -1) and a tap on any
 * other photo go to the two callbacks of the click listener.
 */
public class InputPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnPhotoClickListener {
        void onSelectedPhotoClick(EditPhotoItem item);

        void onUnselectedPhotoClick(EditPhotoItem item);
    }

    private final LayoutInflater inflater;
    private final List<EditPhotoItem> items;
    private final RequestManager requestManager;
    private OnPhotoClickListener clickListener;

    public InputPhotoAdapter(Context context, List<EditPhotoItem> items, RequestManager requestManager) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one. A given list is kept as the same object, so the
        // caller's later changes to it show after a notify.
        this.items = items != null ? items : new ArrayList<EditPhotoItem>();
        this.requestManager = requestManager;
    }

    public void setClickListener(OnPhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Shows the given photos in place of the current ones. */
    public void replaceAll(List<EditPhotoItem> photos) {
        // Clearing and refilling keeps the same list object the constructor stored.
        items.clear();
        if (photos != null) {
            items.addAll(photos);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts the photos where the item is (the "more" entry gives way to the page it loaded); an
     * item not in the list gets the photos appended.
     */
    public void replaceItem(EditPhotoItem item, List<EditPhotoItem> photos) {
        // indexOf compares with equals, so the first equal entry is the one replaced.
        int position = items.indexOf(item);
        List<EditPhotoItem> added = photos != null ? photos : new ArrayList<EditPhotoItem>();
        if (position < 0) {
            items.addAll(added);
        } else {
            items.remove(position);
            // Inserting at the old place keeps the later entries in order. For example, an entry
            // at 10 replaced by 30 photos moves the entry from 11 to 40.
            items.addAll(position, added);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new HeaderHolder(inflater.inflate(R.layout.gallery_list_header_view, parent, false));
        }
        return new PhotoHolder(inflater.inflate(R.layout.list_item_input_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditPhotoItem item = items.get(position);
        // The holder follows the view type, so an item of type 3 must be a HeaderPhotoItem for the
        // cast below to hold.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).headerText.setText(((HeaderPhotoItem) item).title);
        } else {
            ((PhotoHolder) holder).bind(item);
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView headerText;

        HeaderHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.textHeader);
        }
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        private final ImageView photoImage;
        private final TextView numberText;
        /**
         * Set on every bind, so the click listener, made once per holder, always sees the item
         * this recycled row currently shows.
         */
        private EditPhotoItem item;

        PhotoHolder(View view) {
            super(view);
            photoImage = view.findViewById(R.id.image_photo);
            numberText = view.findViewById(R.id.text_number);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the first bind, or with no listener set, does nothing.
                    if (item == null || clickListener == null) {
                        return;
                    }
                    if (item.index > -1) {
                        clickListener.onSelectedPhotoClick(item);
                    } else {
                        clickListener.onUnselectedPhotoClick(item);
                    }
                }
            });
        }

        void bind(EditPhotoItem item) {
            this.item = item;
            // The thumbnail goes through the adapter's RequestManager, so its loads follow that
            // manager's lifecycle.
            InputPhotoActivity.loadPhotoThumbnail(requestManager, item, photoImage);
            // The slot number counts from 1; a photo in no slot shows none.
            numberText.setText(item.index > -1 ? String.valueOf(item.index + 1) : null);
        }
    }
}
