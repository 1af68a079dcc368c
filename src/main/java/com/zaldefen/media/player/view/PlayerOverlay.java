/*
 * Builds a set of overlay views inside a given RelativeLayout and toggles them as playback state
 * changes. The constructor adds a background frame, a cover image, bottom-corner status and signal
 * icons, a centred loading indicator, stacked retry, delete and add buttons, a REC label and a
 * camera-off panel with a switch. Because later-added views draw on top, the methods call
 * bringToFront when a view must cover the others. Methods that post through mainHandler can be
 * called from any thread, while the rest touch views directly and must run on the UI thread.
 * Button clicks and the switch turning on go to abstract methods, and the object itself is the
 * Runnable that auto-hides the delete button.
 */
package com.zaldefen.media.player.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import common.util.log.core.Logger;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.views.CameraSwitchButton;
import com.zaldefen.ulifeplus.views.StatusLabelView;
import com.suke.widget.SwitchButton;
import com.targa.silvercrest.wifi.doorbell.R;

public abstract class PlayerOverlay implements SwitchButton.OnCheckedChangeListener, Runnable {
	private Context context;
	private RelativeLayout rootLayout;
	/**
	 * Used for posted UI updates and the delayed delete-button hide; destroyViews sets it to null.
	 */
	private Handler mainHandler;
	private LinearLayout loadingLayout;
	private Button retryButton;
	private Button addButton, deleteButton;
	private TextView recLabel;
	private RelativeLayout switchPanel;
	private SwitchButton cameraSwitch;
	private View background;
	private ImageView signalIcon;
	private StatusLabelView statusView;
	private ImageView extraIcon;
	private ImageView coverImage;

	public PlayerOverlay(Context context, RelativeLayout rootLayout, Handler mainHandler) {
		this.mainHandler = mainHandler;
		this.context = context;
		this.rootLayout = rootLayout;

		background = new View(context);
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT throughout, so the background and cover fill
		// the root layout.
		background.setLayoutParams(new LayoutParams(-1, -1));
		background.setBackgroundResource(R.drawable.shape_player_screen_bg);
		rootLayout.addView(background);

		coverImage = new ImageView(context);
		coverImage.setLayoutParams(new LayoutParams(-1, -1));
		rootLayout.addView(coverImage);
		coverImage.setVisibility(View.INVISIBLE);

		// Holds the status label, signal icon and extra icon in a row anchored to a bottom corner
		// of the root layout.
		LinearLayout statusIconLayout = new LinearLayout(context);
		LayoutParams sigLayoutParams = new LayoutParams(-2, -2);
		sigLayoutParams.addRule(12);
		sigLayoutParams.addRule(21);
		sigLayoutParams.bottomMargin = 15;
		sigLayoutParams.rightMargin = 10;
		statusIconLayout.setLayoutParams(sigLayoutParams);

		rootLayout.addView(statusIconLayout);
		statusView = new StatusLabelView(context);
		statusView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		statusIconLayout.addView(statusView);
		statusView.setVisibility(View.INVISIBLE);

		signalIcon = new ImageView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
		layoutParams.setMarginStart(10);
		layoutParams.bottomMargin = 30;
		signalIcon.setLayoutParams(layoutParams);
		statusIconLayout.addView(signalIcon);
		signalIcon.setVisibility(View.INVISIBLE);

		extraIcon = new ImageView(context);
		layoutParams = new LinearLayout.LayoutParams(-2, -2);
		layoutParams.setMarginStart(10);
		layoutParams.bottomMargin = 30;
		extraIcon.setLayoutParams(layoutParams);
		statusIconLayout.addView(extraIcon);
		extraIcon.setVisibility(View.GONE);

		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layoutParams2 = new LayoutParams(-2, -2);
		layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingLayout.setLayoutParams(layoutParams2);

		ProgressBar loadingBar = new ProgressBar(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER;
		loadingBar.setLayoutParams(params);

		TextView loadingText = new TextView(context);
		loadingText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setTextColor(Color.WHITE);
		loadingText.setSingleLine();
		loadingText.setText(context.getString(R.string.play_load_ing));

		loadingLayout.addView(loadingBar);
		loadingLayout.addView(loadingText);
		rootLayout.addView(loadingLayout);
		// Stays hidden until updateStatus(20).
		loadingLayout.setVisibility(4);

		// Retry, delete and add are all centred in this one layout, on top of each other, so
		// visibility alone decides which one shows.
		RelativeLayout subLayout = new RelativeLayout(context);
		LayoutParams layoutParams5 = new LayoutParams(-2, -2);
		layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);

		rootLayout.addView(subLayout);
		subLayout.setLayoutParams(layoutParams5);
		retryButton = new Button(context);
		LayoutParams layoutParams4 = new LayoutParams(-2, -2);
		layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
		retryButton.setLayoutParams(layoutParams4);
		retryButton.setText(R.string.retry);
		retryButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
		retryButton.setBackgroundResource(R.drawable.main_button_selector);
		retryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onRetryClicked();
			}
		});
		subLayout.addView(retryButton);
		retryButton.setVisibility(4);

		deleteButton = new Button(context);
		LayoutParams layoutParams6 = new LayoutParams(-2, -2);
		layoutParams6.addRule(RelativeLayout.CENTER_IN_PARENT);
		deleteButton.setLayoutParams(layoutParams6);
		deleteButton.setText(R.string.del_device);
		deleteButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
		deleteButton.setBackgroundResource(R.drawable.main_button_selector);
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onDeleteClicked();
			}
		});
		subLayout.addView(deleteButton);
		deleteButton.setVisibility(4);

		addButton = new Button(context);
		LayoutParams addBtnLayoutParams = new LayoutParams(-2, -2);
		addBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addButton.setLayoutParams(addBtnLayoutParams);
		addButton.setText(R.string.add_device);
		addButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
		addButton.setBackgroundResource(R.drawable.main_button_selector);
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onAddDevice();
			}
		});
		// The add button is the only one left visible after construction. updateStatus and
		// setRecording hide it, and showAddDevice shows it again.
		subLayout.addView(addButton);

		recLabel = new TextView(context);
		RelativeLayout.LayoutParams recLabelLayoutParams = new LayoutParams(-2, -2);
		float recLabelWidth = context.getResources().getDimension(R.dimen.w_20px);
		// For app types 20 and 9 the REC label is centred horizontally at the top; every other
		// type places it at the top right.
		if (UlifeplusApp.appType == 20
				|| UlifeplusApp.appType == 9) {
			recLabelLayoutParams.topMargin = 5;
			recLabelLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			recLabelLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
		} else {
			recLabelLayoutParams.topMargin = 5;
			recLabelLayoutParams.rightMargin = 5;
			recLabelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		recLabel.setLayoutParams(recLabelLayoutParams);
		recLabel.setTextColor(Color.RED);
		recLabel.setText(" REC");
		recLabel.setCompoundDrawablesWithIntrinsicBounds(recLabel.getResources().getDrawable(R.drawable.shape_record_rec), null, null, null);
		rootLayout.addView(recLabel);
		// Hidden until setRecording(…, true).
		recLabel.setVisibility(4);

		switchPanel = new RelativeLayout(context);
		LayoutParams layoutParams3 = new LayoutParams(-1, -1);
		layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams3.setMargins(1, 1, 1, 1);
		switchPanel.setBackgroundColor(context.getResources().getColor(R.color.black));
		// The empty listener makes the panel clickable, so taps on it are consumed and do not
		// reach the buttons beneath while it is visible.
		switchPanel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		switchPanel.setLayoutParams(layoutParams3);
		rootLayout.addView(switchPanel);

		// An unseen 500x1 spacer with a fixed id. The text is placed above it and the switch
		// below, centring the pair in the panel.
		View view = new View(context);
		RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(500, 1);
		lineLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(lineLayoutParams);
		view.setPadding(0, 15, 0, 15);
		view.setId(R.id.id_dev_switch_sb);
		switchPanel.addView(view);

		TextView text = new TextView(context);
		text.setText(R.string.dev_camera_already_close);
		text.setTextColor(context.getResources().getColor(R.color.white));
		switchPanel.addView(text);
		// The cast works because addView without parameters gives the child RelativeLayout default
		// layout parameters.
		RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
		textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textLayoutParams.addRule(RelativeLayout.ABOVE, R.id.id_dev_switch_sb);
		text.setLayoutParams(textLayoutParams);

		cameraSwitch = new CameraSwitchButton(context);
		cameraSwitch.setOnCheckedChangeListener(this);
		RelativeLayout.LayoutParams switchButtonParams = new RelativeLayout.LayoutParams(-2, -2);
		switchButtonParams.addRule(RelativeLayout.BELOW, R.id.id_dev_switch_sb);
		switchButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		cameraSwitch.setLayoutParams(switchButtonParams);
		switchPanel.addView(cameraSwitch);
		switchPanel.setVisibility(View.INVISIBLE);
	}

	public abstract void onRetryClicked();

	/**
	 * 20 shows the loading indicator, 22 hides it and the retry button, and 24 swaps loading for
	 * retry. Any status, including unknown ones, also hides the REC label and the add button.
	 */
	public void updateStatus(final int status) {
		Logger.log("s_play", "status=" + status);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (20 == status) {
					loadingLayout.bringToFront();
					loadingLayout.setVisibility(View.VISIBLE);
					retryButton.setVisibility(View.INVISIBLE);
				} else if (22 == status) {
					loadingLayout.setVisibility(View.INVISIBLE);
					retryButton.setVisibility(View.INVISIBLE);
				} else if (24 == status) {
					loadingLayout.setVisibility(View.INVISIBLE);
					retryButton.bringToFront();
					retryButton.setVisibility(View.VISIBLE);
				}
				recLabel.setVisibility(4);
				addButton.setVisibility(View.INVISIBLE);
			}
		});

	}

	/**
	 * The blink fades from full to 0.1 alpha over 1500 ms and reverses forever, so one full cycle
	 * takes 3000 ms; stopping clears the animation.
	 */
	public void setRecording(final long startTime, final boolean start) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				recLabel.bringToFront();
				recLabel.setVisibility((start) ? View.VISIBLE : View.INVISIBLE);
				if (start) {
					AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.1f);
					alphaAnim.setDuration(1500);
					alphaAnim.setRepeatCount(Animation.INFINITE);
					alphaAnim.setRepeatMode(Animation.REVERSE);
					recLabel.startAnimation(alphaAnim);
				} else {
					recLabel.clearAnimation();
				}

				addButton.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Not posted to mainHandler, so it must be called on the UI thread.
	 */
	public void setStatusText(String text, boolean isFlash) {
		if (statusView.getVisibility() != View.VISIBLE) {
			statusView.setVisibility(View.VISIBLE);

		}
		statusView.setStatus(text, isFlash);
	}

	public void setCameraClosed(boolean cameraClosed) {
		updateSwitchState(cameraClosed, false);
	}

	/**
	 * 更新开关按钮状态
	 */
	public void updateSwitchState(boolean cameraClosed, boolean isHideOnlyLeave) {
		// The panel is visible only when cameraClosed is false, and then the switch is enabled and
		// unchecked while retry, add and delete are disabled. The switch is hidden when
		// isHideOnlyLeave is set or the user type is excluded, and for user_type 16 the whole
		// panel is hidden.
		switchPanel.bringToFront();
		switchPanel.setVisibility((cameraClosed) ? View.INVISIBLE : View.VISIBLE);
		if (isHideOnlyLeave || !CommonUtils.isUserTypeNotExcluded()) {
			cameraSwitch.setVisibility(View.GONE);
			if (UlifeplusApp.instance.getResources().getInteger(R.integer.user_type) == 16) {
				switchPanel.setVisibility(View.INVISIBLE);
			}
		}
		cameraSwitch.setEnabled(!cameraClosed);
		cameraSwitch.setClickable(!cameraClosed);
		cameraSwitch.setChecked(cameraClosed);

		retryButton.setClickable(cameraClosed);
		retryButton.setEnabled(cameraClosed);
		addButton.setClickable(cameraClosed);
		addButton.setEnabled(cameraClosed);
		deleteButton.setClickable(cameraClosed);
		deleteButton.setEnabled(cameraClosed);
	}

	public abstract void onAddDevice();

	/**
	 * The background is raised above the other overlays only when it becomes visible; hiding it
	 * leaves the z-order unchanged.
	 */
	public void setBackgroundVisibility(final int visibilitytype) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (visibilitytype == View.VISIBLE) {
					background.bringToFront();
				}
				background.setVisibility(visibilitytype);
			}
		});
	}

	/**
	 * Only a change to on reaches the subclass; turning the switch off is ignored.
	 */
	@Override
	public void onCheckedChanged(SwitchButton button, boolean on) {
		Logger.log("dev_switch", "onCheckedChanged 2::" + on);
		if (on){
			onCameraSwitchedOn();
		}
	}

	/**
	 * Any pending auto-hide is removed first, so each call restarts the 3000 ms timer. Calling
	 * show=true while the button is visible hides it instead, so two calls toggle the button.
	 */
	public void showDeleteButton(boolean show) {
		mainHandler.removeCallbacks(this);
		if (show && deleteButton.getVisibility() == View.VISIBLE) {
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			deleteButton.setVisibility((show) ? View.VISIBLE : View.INVISIBLE);
			if (show) {
				mainHandler.postDelayed(this, 3000);
			}
		}
	}

	public abstract void onDeleteClicked();

	/**
	 * Below 25, including negative values, uses level_4; 25 to 49 uses level_3, 50 to 74 uses
	 * level_2, and 75 or more uses level_1. For example, 60 shows level_2.
	 */
	public void setNetworkLevel(int networkLevel) {
		if (signalIcon.getVisibility() != View.VISIBLE) {
			signalIcon.setVisibility(View.VISIBLE);
		}
		int resourceId = R.drawable.ic_dev_netlink_level_4;
		if (networkLevel >= 25 && networkLevel < 50) {
			resourceId = R.drawable.ic_dev_netlink_level_3;
		} else if (networkLevel >= 50 && networkLevel < 75) {
			resourceId = R.drawable.ic_dev_netlink_level_2;
		} else if (networkLevel >= 75) {
			resourceId = R.drawable.ic_dev_netlink_level_1;
		}
		signalIcon.setImageResource(resourceId);
	}

	/**
	 * Runs on mainHandler 3000 ms after showDeleteButton(true) shows the button.
	 */
	@Override
	public void run() {
		if (deleteButton != null) {
			deleteButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Cancels any pending auto-hide, so a button shown here stays until hidden explicitly.
	 */
	public void setDeleteVisible(boolean visible) {
		mainHandler.removeCallbacks(this);
		deleteButton.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
	}

	public abstract void onCameraSwitchedOn();

	/**
	 * Edits the existing parameters in place without calling setLayoutParams, so the new margin
	 * applies at the next layout pass.
	 */
	public void setIconBottomMargin(int margin) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) signalIcon.getLayoutParams();
		layoutParams.bottomMargin = margin;
	}

	public void setFocused(boolean focused) {
		background.setBackgroundResource((focused) ? R.drawable.shape_player_screen_bg_focuse : R.drawable.shape_player_screen_bg);
	}

	/**
	 * Afterwards the posting methods and showDeleteButton would use a null mainHandler, so no
	 * other method may be called.
	 */
	public void destroyViews() {
		rootLayout.removeAllViews();
		mainHandler = null;
		rootLayout = null;
	}

	/**
	 * Clears the status text as well as hiding it, then leaves only the add button visible.
	 */
	public void showAddDevice() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				loadingLayout.setVisibility(View.INVISIBLE);
				retryButton.setVisibility(View.INVISIBLE);
				recLabel.setVisibility(View.INVISIBLE);
				statusView.setVisibility(View.INVISIBLE);
				statusView.setStatus("", false);
				addButton.setVisibility(View.VISIBLE);
			}
		});
	}
}
