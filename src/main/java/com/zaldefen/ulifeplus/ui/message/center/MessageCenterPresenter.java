/*
 * Keeps the message center list in memory and in step with stored push messages. Data arrives
 * through onDataEvent: query results fill the list, additions go to its front, updates mark items
 * read, and deletion results end select mode. Most list work runs on pool threads and synchronizes
 * on messageDataList. The add task and the bulk-delete task then wait on that list until
 * notifyListChanged calls notifyAll. Each message is filtered by the inherited deviceId and
 * channel and turned into a MessageData with an icon, formatted time and read marker, while user
 * actions reach the view and DataManager.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.db.event.DataEvent;
import com.zaldefen.ulifeplus.data.db.event.PushMsgAddResult;
import com.zaldefen.ulifeplus.data.db.event.PushMsgQueryResult;
import com.zaldefen.ulifeplus.data.db.event.PushMsgUpdateResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadPoolManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.notification.IotPushActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.NotificationHelper;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import common.util.log.core.Logger;
import com.zaldefen.ulifeplus.data.DataManager;

public class MessageCenterPresenter extends BasePresenter<MessageCenterContract.MessageCenterView> {

	private final String tag = "MessageCenterPresenter";
	/**
	 * Shared list and lock for every task here; updatePushMsg does a binary search on it as if it
	 * were ordered by descending push message id.
	 */
	private List<MessageData> messageDataList = new ArrayList<>();
	/**
	 * Formats tsDisplay as local date-time text for the row's time field.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Out-of-range positions, including the negative result of a missed binary search, give null
	 * instead of throwing.
	 */
	private MessageData getMessageData(int position) {
		return position >= 0 && position < messageDataList.size()
				? messageDataList.get(position)
				: null;
	}

	/**
	 * Marks an item read only once; an already-read item is returned unchanged, and an invalid
	 * position returns null.
	 */
	private PushMessage setItemReadStatus(int position) {
		PushMessage pushMessage = null;

		MessageData messageData = getMessageData(position);
		if (messageData != null) {
			pushMessage = messageData.getPushMessage();

			Logger.log(tag, "setItemReadStatus >>> pushMessage=" + pushMessage);

			if (!pushMessage.isRead) {
				pushMessage.isRead = true;

				// INVISIBLE is the payload the adapter's partial bind uses to hide the unread
				// marker without a full rebind.
				messageData.setMessageIsReadImageVisible(View.INVISIBLE);

				if (view != null) {
					view.notifyItemChanged(position, messageData.getMessageIsReadImageVisible());
				}
			}
		}
		return pushMessage;
	}

	private MessageData buildMessageData(PushMessage pushMessage) {
		// The default icon is used for any alarm type not listed below, including 0 and 1.
		int messageTypeImageId = R.drawable.message_type1_image;

		switch (pushMessage.alarmType) {
			case 0:
				// The type 0 is rewritten to 1 on the PushMessage itself, so every holder of that
				// object, including the later alarmType checks, sees 1.
				pushMessage.alarmType=1;
				break;
			case 2:
			case 3:
			{
				messageTypeImageId = R.drawable.message_type2_image;

				break;
			}
			case 4: {
				messageTypeImageId = R.drawable.message_type3_image;

				break;
			}
			case 6:
			case 7:
				messageTypeImageId = R.drawable.ic_setting_temperature;
				break;
			case 8:
			case 9:
				messageTypeImageId = R.drawable.ic_setting_humidity;
				break;
			case 11:
			case 10: {
				messageTypeImageId = R.drawable.ic_setting_wbgt;
				break;
			}
			case 20:
				messageTypeImageId = R.drawable.ic_alerm_battery_power_low;
				break;
			case 22:
				messageTypeImageId = R.drawable.ic_alerm_doobell_calling;
				break;
			//IOT
			case 51:
				messageTypeImageId = R.drawable.iot_lower_power;
				break;
			case 52:
			case 53:
			case 54:
			case 56:
			case 57:
			case 59:
				// the url field carries the IoT device type here
				if (pushMessage.url != null) {
					try {
						int iotDeviceType = Integer.parseInt(pushMessage.url);
						if (iotDeviceType == 2) {
							messageTypeImageId = R.drawable.iot_door;
						} else if (iotDeviceType == 3) {
							messageTypeImageId = R.drawable.iot_pir;
						} else if (iotDeviceType == 1) {
							messageTypeImageId = R.drawable.iot_alarm;
						} else if (iotDeviceType == 4) {
							messageTypeImageId = R.drawable.iot_sos_;
						}
					} catch (Exception e) {
					}
				}
				break;
			case 1001:
			case 1000:
				messageTypeImageId = R.drawable.ic_setting_cloud;
				break;
			default:
				break;
		}

		MessageData messageData = new MessageData();
		messageData.setPushMessage(pushMessage);
		messageData.setMessageTypeDrawableId(messageTypeImageId);

		// tsDisplay is read as epoch milliseconds.
		messageData.setTimestamp(dateFormat.format(new Date(pushMessage.tsDisplay)));
		messageData.setSelected(false);
		// Unread messages show the marker; read ones hide it.
		messageData.setMessageIsReadImageVisible(pushMessage.isRead ? View.INVISIBLE : View.VISIBLE);

		return messageData;
	}

	@Override
	public void onDevResult(String deviceId, DevResult devResult) {
	}

	@Override
	public void onResponse(PlatResult platResult) {
	}

	/**
	 * Runs on a pool thread and adds matches to the list without clearing it, then re-sorts it.
	 * The view is updated and loading hidden even for an empty or null result. A message matches
	 * when deviceId or its uid is empty or the two are equal, and when channel is -1 or below or
	 * equals its channel. For example, deviceId "X" with channel 1 keeps uid "X" on channel 1 and
	 * any empty-uid message on channel 1.
	 */
	protected synchronized void handleQueryResult(final List<PushMessage> pushMessageList) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				synchronized (messageDataList) {
					if (pushMessageList != null && pushMessageList.size() > 0) {
						for (PushMessage pushMessage : pushMessageList) {
							if ((TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(pushMessage.uid) || deviceId.equals(pushMessage.uid))
									&& (channel <= -1 || channel == pushMessage.channel)) {
								messageDataList.add(buildMessageData(pushMessage));
							}
						}
						Collections.sort(messageDataList);
					}

					Logger.log(tag, "deletePushMsg >>> mMessagesDataList.size()=" + messageDataList.size());

					if (view != null) {
						view.showMessages(messageDataList);
					}
					hideLoading();
				}
			}
		});
	}

	@Override
	public void onDataEvent(final DataEvent dataEvent) {
		super.onDataEvent(dataEvent);

		Logger.log(tag, "onDataEvent >>> dataResult.getCmd()=" + dataEvent.getCmd());

		// Status 0 is success; any other status shows an error message below.
		if (dataEvent.getStatus() == 0) {
			switch (dataEvent.getCmd()) {
				case addPushMsg: {
					ThreadPoolManager.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							synchronized (messageDataList) {
								PushMessage pushMessage = ((PushMsgAddResult) dataEvent).getPushMessage();

								Logger.log(tag, "onDataEvent >>> addPushMsg 000  >>> mDevChn=" + channel + " >>> mDeviceId=" + deviceId + " >>> pushMessage=" + pushMessage);

								if ((TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(pushMessage.uid) || deviceId.equals(pushMessage.uid))
										&& (channel <= -1 || channel == pushMessage.channel)) {
									Logger.log(tag, "onDataEvent >>> addPushMsg 111  >>> mMessagesDataList.size()=" + messageDataList.size());

									// New messages go to index 0 so the newest appears first, and
									// the view scrolls there.
									messageDataList.add(0, buildMessageData(pushMessage));

									Logger.log(tag, "onDataEvent >>> addPushMsg 222 >>> mMessagesDataList.size()=" + messageDataList.size());

									if (view != null) {
										view.scrollToItem(0);
									}

									Logger.log(tag, "onDataEvent >>> addPushMsg 333 >>> mMessagesDataList.size()=" + messageDataList.size());

									try {
										// wait releases the list's lock and parks this pool thread
										// until the next notifyListChanged.
										messageDataList.wait();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}
					});

					break;
				}
				case deletePushMsgList: {
					// A successful bulk delete ends select mode and releases the task waiting in
					// deleteSelectedPushMsg.
					view.exitSelectMode();
					hideLoading();
					notifyListChanged();
					break;
				}
				case queryForAllPushMsg: {
					handleQueryResult(((PushMsgQueryResult) dataEvent).getPushMessages());
					break;
				}
				case updatePushMsg: {
					final PushMsgUpdateResult updateResult = (PushMsgUpdateResult) dataEvent;
					// Silent updates change nothing in the list or view.
					if (!updateResult.isSilentUpdate()) {
						ThreadPoolManager.getInstance().execute(new Runnable() {
							@Override
							public void run() {
								synchronized (messageDataList) {
									PushMessage pushMessage = updateResult.getPushMessage();

									if ((TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(pushMessage.uid) || deviceId.equals(pushMessage.uid))
											&& (channel <= -1 || channel == pushMessage.channel)) {
										// buildMessageData only makes a search key here, though it
										// still rewrites type 0 to 1 on the message. The
										// comparator puts larger ids first. A miss gives a
										// negative index, which setItemReadStatus ignores.
										int position = Collections.binarySearch(messageDataList, buildMessageData(pushMessage), new Comparator<MessageData>() {
											@Override
											public int compare(MessageData m1, MessageData m2) {
												return m1.getPushMessage().id < m2.getPushMessage().id
														? 1
														: m1.getPushMessage().id > m2.getPushMessage().id ? -1 : 0;
											}
										});

										Logger.log(tag, "onDataEvent >>> updatePushMsg >>> position=" + position);

										setItemReadStatus(position);
									}
								}
							}
						});
					}
					break;
				}
				default:
					break;
			}
		} else {
			// On failure, a delete result still calls notifyListChanged so the waiting delete task
			// gives up its lock.
			showError(ErrorMessages.getMessage(dataEvent.getStatus()));
			hideLoading();
			switch (dataEvent.getCmd()) {
				case deletePushMsgList:
					notifyListChanged();
					break;
				default:
					break;
			}
		}
	}

	public void deleteSelectedPushMsg() {
		// Loading is hidden when the deletion result arrives in onDataEvent.
		showLoading();

		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				synchronized (messageDataList) {
					List<PushMessage> list = new ArrayList<>();

					Logger.log(tag, "deleteSelectedPushMsg >>> mMessagesDataList.size()=" + messageDataList.size());

					// Walking backward keeps removals from shifting indexes not yet visited; with
					// items 1 and 3 selected, 3 is removed before 1.
					for (int i = messageDataList.size() - 1; i >= 0; i--) {
						if (messageDataList.get(i).isSelected()) {
							PushMessage pushMessage = messageDataList.remove(i).getPushMessage();

							NotificationHelper.getInstance().clearNotification(pushMessage.uid, 0);

							list.add(pushMessage);
						}
					}

					Logger.log(tag, "deleteSelectedPushMsg >>> list.size()=" + list.size());

					// The result returns as a deletePushMsgList event, handled in onDataEvent.
					DataManager.getInstance().deletePushMsgList(list);//调用消息删除接口

					// released by notifyListChanged() once the deletion result arrives
					try {
						// Holding the lock until then keeps other list tasks out until the
						// deletion result is handled.
						messageDataList.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Unlike the bulk delete, this removes on the caller's thread and updates the view at once; an
	 * out-of-range position makes remove throw.
	 */
	public void deletePushMsg(int position) {
		synchronized (messageDataList) {
			Logger.log(tag, "deletePushMsg >>> position=" + position);

			PushMessage pushMessage = messageDataList.remove(position).getPushMessage();

			NotificationHelper.getInstance().clearNotification(pushMessage.uid, 0);

			DataManager.getInstance().deleteMessage(pushMessage);//调用消息删除接口
			view.removeItemAt(position);
		}
	}

	/**
	 * With callBack false the items change but resetAdapter is skipped, leaving the refresh to the
	 * caller.
	 */
	public void setAllItemSelectStatus(boolean isSelect, boolean callBack) {
		Logger.log(tag, "setAllItemSelectStatus >>> mMessagesDataList.size()=" + messageDataList.size());

		synchronized (messageDataList) {

			for (int i = 0; i < messageDataList.size(); i++) {
				messageDataList.get(i).setSelected(isSelect);
			}

			if (callBack)
				view.resetAdapter();
		}
	}

	/**
	 * Results come back as a queryForAllPushMsg event and reach handleQueryResult, which hides
	 * loading.
	 */
	public void loadMessages() {
		showLoading();

		if (DataManager.getInstance() != null) {
			DataManager.getInstance().queryForAllPushMsg();
		}
	}

	/**
	 * Marks the item read and saves it, then opens a screen by alarm type: 1000 and 1001 go to the
	 * package order screen, types passing isCertainDeviceType go to the IoT push screen. Other
	 * types go to the view when swipe is enabled and to the detail screen otherwise. If the device
	 * is unknown, a toast is shown and nothing opens, though the read status is already saved.
	 */
	public void updatePushMsgReadStatus(int position) {
		synchronized (messageDataList) {
			Logger.log(tag, "updatePushMsgReadStatus >>> position=" + position);

			PushMessage pushMessage = setItemReadStatus(position);
			if (pushMessage != null) {
				DataManager.getInstance().saveMessage(pushMessage, true);
				Device device = DeviceManager.getInstance().getDevice(pushMessage.uid);
				if (device == null) {
					ToastUtils.showToastText(context, context.getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
					return;
				}
				if(pushMessage.alarmType==1001||pushMessage.alarmType==1000){
					PackageOrderActivityCM.start(context, device.deviceUid);
				}else if (CommonUtils.isCertainDeviceType(pushMessage.alarmType)) {
					IotPushActivity.start(context, pushMessage);
				} else {
					if (view.isSwipeEnabled()) {
						view.onPushMessage(device, pushMessage);
					} else {
						NotificationDetailActivityCM.start(activity, pushMessage);
					}
				}
			}
		}
	}

	public void setItemSelectStatus(int position) {
		synchronized (messageDataList) {
			Logger.log(tag, "setItemSelectStatus >>> position=" + position);

			MessageData messageData = getMessageData(position);
			if (messageData != null) {
				messageData.setSelected(!messageData.isSelected());

				if (view != null) {
					// The Boolean payload tells the adapter to update only the checkbox.
					view.notifyItemChanged(position, messageData.isSelected());
				}
			}
		}
	}

	public boolean isAllSelected() {
		synchronized (messageDataList) {
			// An empty list counts as not all selected.
			if (messageDataList.size() != 0) {
				for (int i = 0; i < messageDataList.size(); i++) {
					if (!messageDataList.get(i).isSelected())
						return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	public void notifyListChanged() {
		synchronized (messageDataList) {
			// Wakes every pool thread waiting on the list, whether from addPushMsg handling or
			// from deleteSelectedPushMsg.
			messageDataList.notifyAll();
		}
	}
}
