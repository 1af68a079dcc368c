/*
 * Shows toasts built from a custom TextView instead of the default toast layout. Each call creates
 * a new Toast and never cancels an earlier one, so toasts queue and show one after another.
 * showRepeatingToast instead re-shows one toast on a timer until a second timer cancels it.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.targa.silvercrest.wifi.doorbell.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {
	
	/**
	 * 显示Toast 但不取消之前的
	 */
	public static void showToastResId(Context context, int strId, int duration) {

		// 但后面的Toast会在前一个消息结束的时候再显示
		Toast toast = new Toast(context);
		// White text at the w_28px size, given in pixels, centered on the toast background shape;
		// showToastText builds the same view from a CharSequence.
		TextView txtToast = new TextView(context);
		txtToast.setText(strId);
		txtToast.setTextColor(context.getResources().getColor(android.R.color.white));
		txtToast.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.w_28px));
		txtToast.setGravity(Gravity.CENTER);
		txtToast.setBackgroundResource(R.drawable.toast_bg_shape);

		toast.setView(txtToast);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * Places the icon to the left of the text with the given padding resource. It sets no text
	 * color or background and always uses the long duration.
	 */
	public static void showToastWithIcon(Context context, int iconId, String text , int paddingResId) {

		// 但后面的Toast会在前一个消息结束的时候再显示
		Toast toast = new Toast(context);
		TextView txtToast = new TextView(context);
		txtToast.setText(text);
		txtToast.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(iconId), null, null, null);
		txtToast.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(paddingResId));
		txtToast.setGravity(Gravity.CENTER);

		toast.setView(txtToast);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * 显示Toast 但不取消之前的
	 */
	public static void showToastText(Context context, CharSequence text, int duration) {

		// 但后面的Toast会在前一个消息结束的时候再显示
		Toast toast = new Toast(context);
		TextView txtToast = new TextView(context);
		txtToast.setText(text);
		txtToast.setTextColor(context.getResources().getColor(android.R.color.white));
		txtToast.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.w_28px));
		txtToast.setGravity(Gravity.CENTER);
		txtToast.setBackgroundResource(R.drawable.toast_bg_shape);

		toast.setView(txtToast);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * Here duration is a time in milliseconds, not a Toast length constant. The first timer shows
	 * the toast at once and then every 3000 ms, and the second cancels the toast and the first
	 * timer after duration ms. With 7000 the toast shows at 0, 3000 and 6000 ms and is cancelled
	 * at 7000. showWhere is a Gravity value applied with zero offsets.
	 */
	public static void showRepeatingToast(Context context,CharSequence text, int duration, int showWhere) {
		final Toast toast = new Toast(context);
		TextView txtToast = new TextView(context);
		txtToast.setText(text);
		txtToast.setTextColor(context.getResources().getColor(android.R.color.white));
		txtToast.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.w_28px));
		txtToast.setGravity(Gravity.CENTER);
		txtToast.setBackgroundResource(R.drawable.toast_bg_shape);
		toast.setView(txtToast);
		toast.setGravity(showWhere,0,0);
		toast.setDuration(Toast.LENGTH_LONG);

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				toast.show();
			}
		}, 0, 3000);

		Timer timer2 = new Timer();

		timer2.schedule(new TimerTask() {
			@Override
			public void run() {
				toast.cancel();
				timer.cancel();
			}
		}, duration);
	}

}
