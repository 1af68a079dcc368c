/*
 * Shows the recorded clips one device holds for a single day and lets the user move between days,
 * play a clip, or check clips and delete them. The presenter does the loading and answers through
 * callbacks: onFileListLoaded sets the range of days that have files, onRecordsLoaded fills the
 * list, and onTimestamp sets the date label. calendar holds the day on screen, and the day arrows,
 * the date picker and onTimestamp all move it. The loading flag and the adapter's showCheckBox
 * block day changes while a search is running or edit mode is on. initViews must create calendar
 * before any callback that reads it, and the player is started in onStart and released in
 * onDestroy.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.DateUtil;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.obravia.platform.device.data.DateFileData;
import com.obravia.platform.device.model.RecordInfo;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TFMessageActivityCM extends TFMessageActivity{

	/**
	 * Starts the screen built by createIntent, so the same device and channel extras reach it.
	 */
	public static void launch(Context mContext, String deviceid, int channel, boolean startable) {
		Intent intent = createIntent(mContext, deviceid, channel, startable);
		mContext.startActivity(intent);
	}

	/**
	 * The extras use the keys that CloudPlayActivityCM forwards. With startable true,
	 * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen.
	 */
	public static Intent createIntent(Context mContext, String dId, int channel, boolean startable) {
		Intent intent = new Intent(mContext, TFMessageActivityCM.class);
		intent.putExtra("EXTRA_DEVICE_ID", dId);
		intent.putExtra("EXTRA_DEC_CHN", channel);
		if (startable)
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tf_message_activity;
	}

	/**
	 * The bound views below are set by TFMessageActivityCM_ViewBinding and are null again after
	 * its unbind.
	 */
	@BindView(R.id.lv_record)
	ListView lv_record;

	@BindView(R.id.right_text)
	TextView mRightText;

	@BindView(R.id.ll_edit)
	LinearLayout ll_edit;

	@BindView(R.id.tv_date)
	TextView tv_date;

	@BindView(R.id.ll_date_select)
	LinearLayout ll_date_select;

	@BindView(R.id.tv_no_data)
	TextView tv_no_data;

	@BindView(R.id.iv_date)
	ImageView iv_date;

	@BindView(R.id.iv_previous)
	ImageView iv_previous;

	@BindView(R.id.iv_next)
	ImageView iv_next;

	@BindView(R.id.swipe_refresh_lay)
	SwipeRefreshLayout mSwipeRefreshLay;

	/**
	 * The day on screen, created in initViews; the day arrows, the picker and onTimestamp all move
	 * it.
	 */
	Calendar calendar;

	DatePickerDialog datePickerDialog;

	/**
	 * Flipped by the select-all button and reset to false when edit mode ends or onResult runs.
	 */
	boolean allSelected = false;
	/**
	 * Millisecond values of the newest and oldest "yyyyMMdd" entries from onFileListLoaded; they
	 * bound the picker and the day arrows and stay 0 until a non-empty file list arrives.
	 */
	long earliestDate;
	long latestDate;
	boolean dateChanged = false;
	RecordListAdapter recordAdapter;
	/**
	 * True from a day search until onRecordsLoaded; while true the arrows and the date picker
	 * ignore taps.
	 */
	boolean loading = false;

	/**
	 * Allows only one playback launch between resumes: a row tap clears it and onResume sets it
	 * again.
	 */
	boolean clickEnabled = true;

	/**
	 * Shows a one-button dialog whose button closes this screen; the no_sd_title message gets its
	 * own full-screen layout instead of the shared dialog helper.
	 */
	@Override
	public void onPageCount(int stringId) {
		if (stringId != R.string.no_sd_title) {
			DialogUtils.showDialog(this, -1, stringId, false, -1, null, -1, null, R.string.yes, new
					DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
		} else {
			final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
			LayoutInflater inflater = LayoutInflater.from(this);
			View mView = inflater.inflate(R.layout.layout_no_sd_dialog, null);
			dialog.setView(mView);
			mView.findViewById(R.id.tv_no_sd_sure_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		}
	}

	@Override
	public void onTimestamp(long timestamp) {
		//更新日期

		calendar.setTimeInMillis(timestamp);
		// This overwrites calendar, so later previous/next steps start from this timestamp. It
		// requires initViews to have created calendar.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		tv_date.setText(year + "-" + month + "-" + dayOfMonth);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

		calendar = Calendar.getInstance();

		setTitleText(R.string.events_tracing);
		mRightText.setText(R.string.edit);

		mSwipeRefreshLay.setOnRefreshListener(refreshListener);
		lv_record.setOnItemClickListener(itemClickListener);
		presenter.requestFileList(true);
	}

	/**
	 * Leaves edit mode after an operation reports back, whatever the success value. Unlike
	 * exitEditMode it also clears the checked marks, and it needs recordAdapter to exist.
	 */
	@Override
	public void onResult(Boolean success){
		allSelected = false;
		lv_record.setEnabled(true);
		ll_edit.setVisibility(View.GONE);
		mRightText.setText(R.string.edit);
		recordAdapter.showCheckBox = false;
		recordAdapter.checkedStates.clear();
	}

	/**
	 * Receives one day's records, sorts them newest first and shows them, and ends the loading
	 * state so the day can be changed again.
	 */
	@Override
	public void onRecordsLoaded(List<RecordInfo> records) {
		loading = false;
		onLoading(false);
		// On empty input the adapter is emptied too, so no row of the day before stays on show.
		if (records != null && records.size() > 0) {
			tv_no_data.setVisibility(View.GONE);
			//按日期排序
			Collections.sort(records, new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					RecordInfo info1 = (RecordInfo) lhs;
					RecordInfo info2 = (RecordInfo) rhs;
					long start1 = Long.parseLong(info1.startTime);
					long start2 = Long.parseLong(info2.startTime);

					// A larger start time sorts earlier, so starts 100 and 200 come out as 200,
					// 100.
					if (start1 < start2) {
						return 1;
					} else if (start1 > start2) {
						return -1;
					} else {
						return 0;
					}
				}
			});
			// The first non-empty load builds the adapter with the presenter's device name, id and
			// sub-device. Later loads reuse it and jump back to the top row.
			if (recordAdapter == null) {
				recordAdapter = new RecordListAdapter(this, records, presenter.device.deviceName, presenter
						.deviceId, presenter.subDevice);
				lv_record.setAdapter(recordAdapter);
			} else {
				lv_record.setSelection(0);
				recordAdapter.setRecords(records);
				recordAdapter.notifyDataSetChanged();
			}
		} else {
			tv_no_data.setVisibility(View.VISIBLE);
			if (recordAdapter != null) {
				recordAdapter.setRecords(records);
			}
		}
	}

	@Override
	public void onLoading(boolean isLoading) {
		mSwipeRefreshLay.setRefreshing(isLoading);
	}

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			//若此时处于编辑模式，不允许下拉刷新
			if(recordAdapter != null && recordAdapter.showCheckBox){
				mSwipeRefreshLay.setRefreshing(false);
				showMessage(getString(R.string.refresh_in_edit_model_tips));
				return;
			}
			//加载列表
			presenter.requestRecordList();
		}
	};

	/**
	 * A row tap parses the clip's start and end, releases the preview player, and after 200 ms on
	 * the shared handler opens TFPlayActivityCM for that range.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final RecordInfo info = (RecordInfo) recordAdapter.getItem(position);
			final long start = Long.parseLong(info.startTime);
			final long end = Long.parseLong(info.endTime);

			// releasePlayer() runs on every tap, even when clickEnabled blocks the launch.
			presenter.releasePlayer();
			if (clickEnabled) {
				BaseActivity.handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						TFPlayActivityCM.startForRange(TFMessageActivityCM.this, presenter.deviceId,
								presenter.channel,
								start, end);
						// Runs after the play screen has been asked to start, inside the delayed
						// task.
						presenter.previewPending = false;
					}
				}, 200);
				// Cleared at once, so a second tap within the 200 ms delay or before onResume
				// opens nothing.
				clickEnabled = false;
			}
		}
	};

	/**
	 * Shows calendar's day, moves calendar to midnight and asks the presenter for that day's
	 * records; loading stays true until onRecordsLoaded.
	 */
	public void loadSelectedDate() {
		onTimestamp(calendar.getTimeInMillis());
		// The window starts at midnight of calendar's day in seconds and ends 86399 s later. For
		// example, start 1000 gives stop 87399.
		clearTimeOfDay();
		long start = calendar.getTimeInMillis() / 1000;
		long stop = start + (60 * 60 * 24 - 1);
		dateChanged = true;
		loading = true;
		presenter.setSearchTime(calendar.getTimeInMillis() / 1000, stop);
	}

	/**
	 * May be called off the UI thread, so the row refresh is posted to it and skipped once the
	 * screen is destroyed.
	 */
	@Override
	public void onErrorCode(final int idx) {
		if (!isDestroyed()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (recordAdapter != null) {
						recordAdapter.refreshItemView(lv_record, idx);
					}
				}
			});
		}
	}

	/**
	 * Sorts the day entries newest first, so the first entry gives latestDate and the last gives
	 * earliestDate. A null or empty list leaves both bounds unchanged.
	 */
	@Override
	public void onFileListLoaded(List<DateFileData.DateFileEntry> dateFileEntries) {
		if (dateFileEntries != null && dateFileEntries.size() > 0) {
			//按日期排序
			Collections.sort(dateFileEntries, new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					DateFileData.DateFileEntry info1 = (DateFileData.DateFileEntry) lhs;
					DateFileData.DateFileEntry info2 = (DateFileData.DateFileEntry) rhs;
					long start1 = Long.parseLong(info1.date);
					long start2 = Long.parseLong(info2.date);

					if (start1 < start2) {
						return 1;
					} else if (start1 > start2) {
						return -1;
					} else {
						return 0;
					}
				}
			});

			// The date strings are parsed with the "yyyyMMdd" pattern, the same one used for
			// earliestDate below.
			latestDate = DateUtil.parseToMillis("yyyyMMdd", dateFileEntries.get(0).date);
			earliestDate = DateUtil.parseToMillis("yyyyMMdd", dateFileEntries.get(dateFileEntries.size() - 1).date);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles the picker's own buttons. OK clears focus first so a value typed into the picker is
	 * committed before it is read and passed to dateSetListener.
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					DatePicker picker = datePickerDialog.getDatePicker();
					picker.clearFocus();
					dateSetListener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.cancel();
					break;
			}
		}
	};

	/**
	 * Sets calendar to the picked day at 00:00:00 and searches a window of 86400 seconds: start
	 * 1000 gives stop 87400.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
			tv_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			long start = calendar.getTimeInMillis() / 1000;
			long stop = start + (60 * 60 * 24); //只查某天的文件
			dateChanged = true;
			loading = true;
			presenter.setSearchTime(calendar.getTimeInMillis() / 1000, stop);
		}
	};

	/**
	 * One handler for all the bound buttons, chosen by view id.
	 */
	@OnClick({R.id.right_text, R.id.tv_date, R.id.iv_date, R.id.btn_delete, R.id.btn_select_all, R.id
			.iv_previous, R
			.id.iv_next})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.right_text:
				// Edit mode needs an adapter, so it can't start before the first records have
				// loaded.
				if (recordAdapter == null) return;
				if (ll_edit.getVisibility() == View.GONE) {
					ll_edit.setVisibility(View.VISIBLE);
					mRightText.setText(R.string.cancel);
					recordAdapter.checkedStates.clear(); //先清空buffer数组避免上次残留对这次编辑产生影响
					recordAdapter.showCheckBox = true;
					recordAdapter.notifyDataSetChanged();
				} else {
					exitEditMode();
				}
				break;
			case R.id.tv_date:
			case R.id.iv_date:
				//若此时处于编辑模式，无法限制
				if(loading || recordAdapter!=null && recordAdapter.showCheckBox){
					return;
				}
				// Any picker already open is closed first, so only one exists at a time.
				if (datePickerDialog != null && datePickerDialog.isShowing()) {
					datePickerDialog.dismiss();
					datePickerDialog = null;
				}

				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, day);

				DatePicker picker = datePickerDialog.getDatePicker();

				if (picker != null) {

					((ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View
							.GONE);

					// The picker is bounded by the file-list range; both bounds are 0 if no file
					// list has arrived.
					picker.setMaxDate(latestDate);
					picker.setMinDate(earliestDate);
				}

				datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), dialogClickListener);
				datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
						dialogClickListener);
				datePickerDialog.show();
				break;
			case R.id.btn_select_all:
				// Marks or unmarks every row. The list is disabled while all rows are marked, so a
				// tap can't start playback.
				allSelected = !allSelected;
				// Every row of the list is marked, whether on screen or not.
				for (int i = 0; i < lv_record.getCount(); i++) {
					recordAdapter.checkedStates.put(i, allSelected);
				}
				recordAdapter.notifyDataSetChanged();
				if(allSelected){
					lv_record.setEnabled(false);
				} else {
					lv_record.setEnabled(true);
				}
				break;
			case R.id.btn_delete:
				if (recordAdapter != null) {
					// This first scan only decides whether any row is checked, which is the
					// condition for showing the confirm dialog.
					Map<Integer, Boolean> states = recordAdapter.checkedStates;
					Iterator iter = states.keySet().iterator();
					List<Long> temp = new ArrayList<>();
					boolean hasVideo = false;
					while (iter.hasNext()) {
						Integer k = (Integer) iter.next();
						Boolean v = states.get(k);
						if (v) {
							hasVideo = true;
							RecordInfo info = recordAdapter.records.get(k);
							Long start = Long.parseLong(info.startTime);
							Long end = Long.parseLong(info.endTime);
							temp.add(start);
							temp.add(end);
						}
					}

					if (hasVideo) {
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);


						//停止取流
						DeviceManager.getInstance().stopStream(presenter.deviceId);
						builder.setTitle(R.string.notice_care).setMessage(R.string.delete_confirm).setPositiveButton
								(R.string
								.delete, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// exitEditMode keeps checkedStates, so the marks can still be read
								// just below.
								exitEditMode();

								Map<Integer, Boolean> states = recordAdapter.checkedStates;
								Iterator iter = states.keySet().iterator();
								List<Long> temp = new ArrayList<>();
								while (iter.hasNext()) {
									Integer k = (Integer) iter.next();
									Boolean v = states.get(k);
									if (v) {
										RecordInfo info = recordAdapter.records.get(k);
										Long start = Long.parseLong(info.startTime);
										Long end = Long.parseLong(info.endTime);
										temp.add(start);
										temp.add(end);
									}
								}

								// The checked clips become a flat start,end array in the map's key
								// order: rows (10,20) and (30,40) give [10,20,30,40].
								long[] vodIds = new long[temp.size()];
								for (int i = 0; i < temp.size(); i++) {
									vodIds[i] = temp.get(i);
								}

								presenter.deleteRecords(vodIds);
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
					}
				}

				break;
			// Steps back one day and loads it only if the day is not before earliestDate;
			// otherwise the step is undone so calendar stays on the shown day.
			case R.id.iv_previous:
				//若此时处于编辑模式，无法限制
				if(loading || recordAdapter!=null && recordAdapter.showCheckBox){
					return;
				}
				calendar.add(Calendar.DAY_OF_MONTH, -1);
				if (calendar.getTimeInMillis() >= earliestDate) {
					loadSelectedDate();
					iv_next.setVisibility(View.VISIBLE);
					calendar.add(Calendar.DAY_OF_MONTH, -1);
					if (calendar.getTimeInMillis() < earliestDate) {
					}
					// After loadSelectedDate calendar is at midnight, and the -1/+1 pair leaves it
					// on the day just loaded.
					calendar.add(Calendar.DAY_OF_MONTH, 1);
				} else {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
				}

				break;
			// Clears the time of day first so the compare against latestDate, a midnight value,
			// works. From midnight of the day before, +1 equals latestDate and loads; the same day
			// at 15:00 would end up past it and be refused.
			case R.id.iv_next:
				//若此时处于编辑模式，无法限制
				if(loading || recordAdapter!=null && recordAdapter.showCheckBox){
					return;
				}
				clearTimeOfDay();
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				if (calendar.getTimeInMillis() <= latestDate) {
					loadSelectedDate();
					iv_previous.setVisibility(View.VISIBLE);
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					if (calendar.getTimeInMillis() > latestDate) {
					}
					calendar.add(Calendar.DAY_OF_MONTH, -1);
				} else {
					// Undoes the step when it would pass latestDate, so calendar stays on the
					// shown day.
					calendar.add(Calendar.DAY_OF_MONTH, -1);
				}
				break;

		}
	}


	/** Leaves edit mode; the checked rows stay marked. */
	private void exitEditMode() {
		// Unlike onResult, this method also refreshes the list so the checkboxes disappear.
		allSelected = false;
		lv_record.setEnabled(true);
		ll_edit.setVisibility(View.GONE);
		mRightText.setText(R.string.edit);
		recordAdapter.showCheckBox = false;
		recordAdapter.notifyDataSetChanged();
	}

	/**
	 * Moves calendar to local midnight of its day; day windows and the next-day bound check depend
	 * on this.
	 */
	private void clearTimeOfDay() {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Releases the player before the base class tears the screen down, pairing with initPlayer in
	 * onStart.
	 */
	@Override
	protected void onDestroy() {
		if (presenter != null) {
			presenter.releasePlayer();
		}

		super.onDestroy();
	}

	/**
	 * Each return to this screen allows one more row tap to open playback and reloads the preview.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		clickEnabled = true;

		presenter.loadPreview();
	}

	/**
	 * Sets up the player each time the screen becomes visible; a row tap and onDestroy release it.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		presenter.initPlayer();


	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
