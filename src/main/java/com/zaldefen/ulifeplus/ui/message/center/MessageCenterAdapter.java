/*
 * Feeds a list of MessageData to a RecyclerView, one row per message showing a name, time, type
 * icon, unread marker and, in select mode, a checkbox. Rows are inflated from one layout, and each
 * new holder gets a click listener that forwards to the Callback. A full bind resolves the display
 * name from SpUtils and sets every field. A bind with payloads updates only the unread marker
 * (Integer) or the checkbox (Boolean). Entering or leaving select mode rebinds all rows, and
 * select mode turns swipe off.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.targa.silvercrest.wifi.doorbell.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import common.util.log.core.Logger;

public class MessageCenterAdapter extends RecyclerView.Adapter<ItemViewHolder> {

	/**
	 * Used only as the log tag.
	 */
	private final String tag = "CenterRecyclerViewAdapter";

	private List<MessageData> messages;
	private DeviceAdapter.Callback callback;
	/**
	 * When true, rows show a checkbox and swipe menus are locked.
	 */
	private boolean selectMode = false;

	/**
	 * When false, the per-channel name lookup is replaced by the per-uid one.
	 */
	public boolean useSubDeviceName=true;
	/**
	 * Applies only outside select mode; bindItem always disables swipe while selecting.
	 */
	public boolean swipeEnabled = true;

	/**
	 * Keeps the caller's list itself, so the caller's changes show after the next notify.
	 */
	public MessageCenterAdapter(List<MessageData> messages) {
		this.messages = messages;
	}

	// 设置事件处理
	protected void bindClickListener(final ItemViewHolder holder) {
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is read at click time, not bind time, so it follows moves and
				// removals; it can be RecyclerView.NO_POSITION (-1) while a row is being removed.
				int position = holder.getAdapterPosition();
				Logger.log(tag, "setOnClickListener >>> viewHolder.getAdapterPosition()=" + holder.getAdapterPosition());

				if (callback != null) {
					callback.onItemClick(view, holder, position);
				}
			}
		});
	}

	public void bindItem(ItemViewHolder holder, int position) {
		View itemView = holder.itemView;
		// Only rows wrapped in a SwipeMenuLayout have a menu; in select mode an open menu is
		// closed first so the row does not stay slid aside.
		if (itemView instanceof SwipeMenuLayout) {
			SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) itemView;
			if (isSelectMode()) {
				if (swipeMenuLayout.isMenuOpen())
					swipeMenuLayout.smoothCloseMenu();
				swipeMenuLayout.setSwipeEnable(false);
			} else {
				swipeMenuLayout.setSwipeEnable(swipeEnabled);
			}
		}
		MessageData messageData = getItem(position);

		// Name lookup order: the key uid + "_subDevChn=" + channel + "_subDevName" (uid "A1",
		// channel 2 gives "A1_subDevChn=2_subDevName"), then the key uid alone, then the push
		// message's own name.
		String name = SpUtils.getString(messageData.getPushMessage().uid+"_subDevChn="+messageData.getPushMessage().channel+"_subDevName", "");
		if (!useSubDeviceName) {
			name = SpUtils.getString(messageData.getPushMessage().uid, "");
		}
		if (TextUtils.isEmpty(name)) {
			name = SpUtils.getString(messageData.getPushMessage().uid, "");
		}

		holder.setText(R.id.tv_name, TextUtils.isEmpty(name) ? messageData.getPushMessage().name : name);
		holder.setText(R.id.tv_time, messageData.getTimestamp());//时间
		holder.setImageResource(R.id.iv_type, messageData.getMessageTypeDrawableId());//消息类型图标
		holder.setVisibility(R.id.iv_unread, messageData.getMessageIsReadImageVisible());//未读/已读图标

		// Checkbox state is restored from the data on every bind because holders are reused.
		if (isSelectMode()) {
			holder.setVisibility(R.id.cbox_select, View.VISIBLE);
			CheckBox cboxSelect = (CheckBox) holder.getView(R.id.cbox_select);
			cboxSelect.setChecked(messageData.isSelected());
		} else {
			holder.setVisibility(R.id.cbox_select, View.GONE);
		}
	}

	public void bindItemWithPayloads(ItemViewHolder holder, int position, List<Object> payloads) {

		Logger.log(tag, "onCompatBindViewHolder >>> position=" + position + " >>> payloads.isEmpty()=" + payloads.isEmpty());

		// An empty payload list means a full rebind; RecyclerView's three-argument method calls
		// the two-argument one, which runs bindItem.
		if (payloads.isEmpty()) {
			super.onBindViewHolder(holder, position, payloads);
		} else {
			// Only the first payload is used; an Integer is a visibility for the unread marker and
			// a Boolean is a selection state, the same values the presenter passes to
			// view.notifyItemChanged.
			Object obj = payloads.get(0);

			Logger.log(tag, "onCompatBindViewHolder >>> obj=" + obj);

			if (obj instanceof Integer) {
				holder.setVisibility(R.id.iv_unread, (Integer) obj);
			} else if (obj instanceof Boolean) {
				CheckBox cbSelect = (CheckBox) holder.getView(R.id.cbox_select);
				cbSelect.setChecked((Boolean) obj);
			}
		}
	}

	public ItemViewHolder createViewHolder(View realContentView, int viewType) {

		ItemViewHolder itemViewHolder = ItemViewHolder.create(realContentView.getContext(), realContentView);
		bindClickListener(itemViewHolder);
		return itemViewHolder;
	}

	public MessageData getItem(int position) {
		synchronized (messages) {
			// Returns null for an empty list; otherwise the position must be in range or get
			// throws.
			return messages != null && !messages.isEmpty() ? messages.get(position) : null;
		}
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * Rebinding every row makes bindItem show checkboxes and lock swipe.
	 */
	public void enterSelectMode() {
		selectMode = true;
		notifyDataChanged();
	}

	public void exitSelectMode() {
		selectMode = false;
		notifyDataChanged();
	}

	public synchronized void notifyDataChanged() {
		notifyDataSetChanged();
	}

	public void setCallback(DeviceAdapter.Callback callback) {
		this.callback = callback;
	}

	@Override
	public int getItemCount() {
		synchronized (messages) {
			return messages == null ? 0 : messages.size();
		}
	}

	public View onCreateContentView(ViewGroup parent, int viewType) {
		// 这里返回普通RecyclerView需要的ItemView的layout id。
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item, parent, false);
	}

	// 这里面的一切就和普通的RecyclerView一样。
	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates the row layout, then wraps it in a holder that already has its click listener.
		return createViewHolder(onCreateContentView(parent, viewType), viewType);
	}

	// 同上，这里面的一切就和普通的RecyclerView一样。
	@Override
	public void onBindViewHolder(ItemViewHolder holderNew, int position) {
		ItemViewHolder holder=(ItemViewHolder)holderNew;
		bindItem(holder, position);
	}

	// 同上，这里面的一切就和普通的RecyclerView一样。
	@Override
	public void onBindViewHolder(ItemViewHolder holderNew, int position, List payloads) {
		ItemViewHolder holder=(ItemViewHolder)holderNew;
		bindItemWithPayloads(holder, position, payloads);
	}

}
