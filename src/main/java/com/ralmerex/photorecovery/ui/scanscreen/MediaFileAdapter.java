/*
 * Drives the scan grid, whose rows are ListItems: each row is either a month header or a photo
 * Item. getItemViewType takes the view type from the row, so headers and photos get different
 * holders. Selection lives in two places, the flag on each Item and the selectedItems list;
 * select-all, clear-all and the check box update both. Row actions are not carried out here: taps
 * and popup choices are posted to EventBus as MessageEvents for the screen to handle.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.ui.base.BaseRecyclerViewAdapter;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Month headers and photo rows of the scan grid. The selection is kept apart from the rows, so
 * removing rows leaves the removed photos in it.
 */
public class MediaFileAdapter extends BaseRecyclerViewAdapter<ListItem> {
    /**
     * Handed out by reference from getAllItemSelected, and holds Items in the order they were
     * picked.
     */
    private List<Item> selectedItems = new ArrayList<>();
    /**
     * Prints the month as two digits, a slash and the four-digit year, in the default time zone.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM/yyyy");

    public MediaFileAdapter(Context context, List<ListItem> objects) {
        super(context, objects);
    }

    /**
     * Shows a copy of the given rows, so a list still being filled elsewhere is not shared.
     */
    public void changeData(List<ListItem> listItems) {
        swap(listItems);
    }

    public void removeItem(Item item) {
        // The photo leaves the selection before its row goes, so a later bulk action over
        // selectedItems skips it.
        selectedItems.remove(item);
        remove(item);
    }

    /**
     * Only rows are removed and selectedItems is left as it is, so passing getAllItemSelected()
     * itself is fine: the loop never changes the list it walks.
     */
    public void removeItem(List<Item> items) {
        for (Item item : items) {
            remove(item);
        }
    }

    public void setAllItemSelected() {
        // Cleared first so that items already selected are not added a second time.
        selectedItems.clear();
        // Header rows are skipped, because only Items can be selected.
        for (ListItem listItem : getItems()) {
            if (listItem instanceof Item) {
                ((Item) listItem).setSelected(true);
                selectedItems.add((Item) listItem);
            }
        }
        // A full refresh, because the check box of any photo row may change.
        notifyDataSetChanged();
    }

    public void setAllItemUnselected() {
        // Only items in selectedItems are reset, so the flags and the list must agree for every
        // box to clear.
        for (Item item : selectedItems) {
            item.setSelected(false);
        }
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it are seen here and the other
     * way round.
     */
    public List<Item> getAllItemSelected() {
        return selectedItems;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is ListItem.TYPE_HEADER or TYPE_ITEM, which onCreateViewHolder switches on.
        return getItem(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers get their own layout, and any other view type is left to the base class.
        if (viewType == ListItem.TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_file;
    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new FileViewHolder(view);
    }

    class HeaderViewHolder extends BaseViewHolder {
        private TextView tvDate;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
        }

        @Override
        public void setData(ListItem data) {
            // getDate gives a long, which is boxed here; DateFormat.format accepts a Number as
            // milliseconds since the epoch.
            tvDate.setText(monthFormat.format(data.getDate()));
        }
    }

    /**
     * A tap opens the photo, a long press offers recover, save to, share and delete for its
     * position, and the check box selects it.
     */
    class FileViewHolder extends BaseViewHolder implements PopupMenu.OnMenuItemClickListener {
        private ImageView ivThumbnail;
        private CheckBox checkBox;
        /**
         * Set in setData and read at click time, so the listeners act on whichever row this reused
         * holder shows now.
         */
        private Item item;

        FileViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            checkBox = itemView.findViewById(R.id.checkBox);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the bound Item itself, while the menu actions post the adapter
                    // position.
                    EventBus.getDefault().post(new MessageEvent(EventBusAction.CLICK_ITEM_FILE, item));
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PopupMenu popupMenu = new PopupMenu(context, view);
                    popupMenu.inflate(R.menu.menu_item);
                    popupMenu.setOnMenuItemClickListener(FileViewHolder.this);
                    popupMenu.show();
                    // Returning true consumes the long press, so the plain click does not also
                    // fire.
                    return true;
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The box has already toggled when onClick runs, so its checked state is the
                    // user's new choice.
                    item.setSelected(checkBox.isChecked());
                    if (item.isSelected()) {
                        selectedItems.add(item);
                    } else {
                        selectedItems.remove(item);
                    }
                }
            });
        }

        @Override
        public void setData(ListItem data) {
            item = (Item) data;
            // Needed because holders are reused; without it, a recycled box would keep the
            // previous row's check.
            checkBox.setChecked(item.isSelected());
            // into() on the same ImageView cancels the earlier load, so a reused holder does not
            // show the old thumbnail late.
            Glide.with(context).load(item.getFile()).centerCrop().into(ivThumbnail);
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            String action;
            switch (menuItem.getItemId()) {
                case R.id.itemRecover:
                    action = EventBusAction.RECOVER_FILE;
                    break;
                case R.id.itemSave:
                    action = EventBusAction.SAVE_FILE;
                    break;
                case R.id.itemShare:
                    action = EventBusAction.SHARE_FILE;
                    break;
                case R.id.itemDelete:
                    action = EventBusAction.DELETE_FILE;
                    break;
                default:
                    // An unknown menu id returns false, so nothing is posted and the click stays
                    // unhandled.
                    return false;
            }
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an adapter change is
            // waiting for layout.
            EventBus.getDefault().post(new MessageEvent(action, getAdapterPosition()));
            return true;
        }
    }
}
