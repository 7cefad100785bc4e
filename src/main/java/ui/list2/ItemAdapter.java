/*
 * Shows ListItem rows in a RecyclerView, choosing one of four layouts and holder classes from each
 * item's viewType and handing the click listener to every bind. Items carry two flags. highlighted
 * is set by selectItem and unselectAll and read by getCheckedItems; selected is raised by
 * unselectAll and lowered by clearChangedFlags. Every change ends in notifyDataChangedSafely,
 * which needs the RecyclerView kept by onAttachedToRecyclerView.
 */
package ui.list2;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallelor.cupist.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.signup.cell.HeaderCell;
import app.signup.cell.ListItem;
import app.signup.cell.ListItemOption;
import app.signup.cell.ToggleCell;
import app.signup.cell.ValueCell;

import app.ui.viewholder.IconTextItemViewHolder;
import app.ui.viewholder.RadioIconItemViewHolder;
import app.ui.viewholder.RadioItemViewHolder;
import app.ui.viewholder.TextItemViewHolder;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final Context context;
  /**
   * Kept by reference from the constructor or setItems, so clearItems also empties the caller's
   * list.
   */
  private List<ListItem> items;
  private ItemClickListener clickListener;
  private RecyclerView recyclerView;

  private final Handler handler;

  public ItemAdapter(Context aContext, List<ListItem> aItems) {
    context = aContext;
    items = aItems;
    handler = new Handler();
  }

  public void clearItems() {
    items.clear();
    notifyDataChangedSafely();
  }

  //여기서 아이템 리스트중에서 선택된 놈들만 가져옵니다요
  public List<ListItem> getCheckedItems() {

    // A new list in adapter order: with A and C highlighted among A, B, C, it holds [A, C].
    List<ListItem> returnItems = new ArrayList<>();

    for (ListItem item : items) {

      if (item.highlighted) {

        returnItems.add(item);

      }
    }

    return returnItems;
  }

  public void setItems(List<ListItem> items) {

    this.items = items;

    notifyDataChangedSafely();
  }

  /**
   * Posts notifyDataSetChanged to the list's queue so it never runs during layout; if the adapter
   * is not yet attached, or layout is being computed right now, nothing is sent.
   */
  public void notifyDataChangedSafely() {

    if (recyclerView != null && !recyclerView.isComputingLayout()) {

      recyclerView.post(new Runnable() {

        @Override public void run() {
          notifyDataSetChanged();
        }
      });
    }
  }

  @Override public int getItemViewType(int position) {
    // Past the end, the base class answers 0.
    if (position < getItemCount()) {
      ListItem item = items.get(position);
      return item.viewType;
    } else {
      return super.getItemViewType(position);
    }
  }

  public void selectItem(ListItem item) {

    for (ListItem obj : items) {

      // Compares by reference: selectItem(B) over A, B, C leaves only B highlighted, and null
      // clears all.
      obj.highlighted = item != null && obj == item;
    }

    notifyDataChangedSafely();
  }

  public void unselectAll() {

    for (ListItem obj : items) {

      // Only highlighted entries change, and each one gets selected set to true; null entries are
      // skipped.
      if (obj != null && obj.highlighted) {

        obj.highlighted = false;
        obj.selected = true;
      }
    }

    notifyDataChangedSafely();
  }

  public void clearChangedFlags() {
    for (Iterator<ListItem> it = items.iterator(); it.hasNext(); ) {
      ListItem item = it.next();
      // Resets selected only, leaving highlighted as it is.
      item.selected = false;
    }
    notifyDataChangedSafely();
  }

  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    super.onAttachedToRecyclerView(recyclerView);

    this.recyclerView = recyclerView;
  }

  // View types: 0 option, 1 value, 2 header, 3 toggle
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ListItem item = items.get(position);

    if (item != null && holder != null) {

      // Each cast must match the item's class for its viewType, or a ClassCastException is thrown;
      // any other type binds nothing.
      switch (getItemViewType(position)) {
        case 0:
          ((IconTextItemViewHolder) holder).bind((ListItemOption) item, position, clickListener);
          break;
        case 3:
          ((RadioItemViewHolder) holder).bind((ToggleCell) item, position, clickListener);
          break;
        case 2:
          ((TextItemViewHolder) holder).bind((HeaderCell) item, position, clickListener);
          break;
        case 1:
          ((RadioIconItemViewHolder) holder).bind((ValueCell) item, position, clickListener);
          break;
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Keep these type numbers in step with the casts in onBindViewHolder.
    switch (viewType) {

      case 0:
        return new IconTextItemViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_cell_one, parent, false));
      case 1:
        return new RadioIconItemViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_cell_radio, parent, false));
      case 2:
        return new TextItemViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_cell_header, parent, false));
      case 3:
        return new RadioItemViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cell_checkbox, parent, false));
      default:
        return null;
    }
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public void setItemClickListener(ItemClickListener aListener) {
    // Bind reads the listener each time, so a new one reaches only rows bound afterward.
    clickListener = aListener;
  }
}
