/*
 * Binds each FileData of the shared list to a gallery row and forwards clicks, long clicks and
 * check-box changes to the listeners the caller sets. Select mode is one flag for the whole list:
 * toggling it rebinds every row so the check boxes appear or disappear, while each row's checked
 * state comes from its item. The list is held by reference, so its owner must call a notify method
 * after changing it.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.entity.FileData;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.List;

/**
 * Rows of the gallery over the presenter's list (not a copy): icon, name, size and time, and in
 * select mode a check box bound to FileData.selected.
 */
public class GalleryAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public interface OnItemCheckListener {
        void onItemCheckedChanged(CompoundButton buttonView, int position, boolean isChecked);
    }

    private final List<FileData> files;
    private DeviceAdapter.Callback callback;
    private OnItemCheckListener checkListener;
    /**
     * Whether rows show their check box. It changes only through enterSelectMode and
     * exitSelectMode, and each of these redraws all rows.
     */
    private boolean selectMode;

    public GalleryAdapter(List<FileData> files) {
        this.files = files;
    }

    public void setCallback(DeviceAdapter.Callback callback) {
        this.callback = callback;
    }

    public void setOnItemCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void enterSelectMode() {
        selectMode = true;
        notifyDataSetChanged();
    }

    public void exitSelectMode() {
        selectMode = false;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder and read the holder's current adapter position at
        // click time, so a recycled row reports the item it now shows.
        final ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a callback the long click is not consumed.
                return callback != null && callback.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        FileData data = files.get(position);
        holder.setImageResource(R.id.iv_file_icon, data.getImageId())
                .setText(R.id.tv_file_name, data.getFileName())
                .setText(R.id.tv_file_size, data.getFileSize())
                .setText(R.id.tv_file_time, data.getTimestamp())
                .setVisibility(R.id.cb_file_select, selectMode ? View.VISIBLE : View.GONE);
        CheckBox box = holder.getView(R.id.cb_file_select);
        // The old listener is removed first. Otherwise setting the checked state of a recycled box
        // would report a change for the item it showed before.
        box.setOnCheckedChangeListener(null);
        box.setChecked(data.isSelected());
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, and the listener receives that value as is.
                    checkListener.onItemCheckedChanged(buttonView, holder.getAdapterPosition(), isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
