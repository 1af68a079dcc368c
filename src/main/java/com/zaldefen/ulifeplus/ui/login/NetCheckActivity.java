/*
 * Checks whether the server addresses from ServerRegistry groups 0, 3 and 4 can be reached,
 * showing one list row per address. initViews collects the addresses into hosts, binds the rows
 * and calls startCheck. startCheck opens a telnet connection to each host and port in turn on an
 * observable and posts each row's status to the main handler. On completion or error, showResult
 * shows PASS or FAIL from the shared allPass flag, disconnects the client and disposes the
 * subscription. The retry button resets the rows and runs startCheck again.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ServerRegistry;
import com.obravia.platform.api.bean.ServerAddress;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.util.ThreadTransformer;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.views.NetCheckStatusView;
import com.targa.silvercrest.wifi.doorbell.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.telnet.TelnetClient;
import common.util.log.core.Logger;

public class NetCheckActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.back_img)
	ImageView mBackImg;
	@BindView(R.id.left_text)
	TextView mLeftText;
	@BindView(R.id.text_title)
	TextView mTextTitle;
	@BindView(R.id.tv_check_status)
	TextView mTvCheckStatus;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.btn_check_again)
	Button mBtnCheckAgain;
	@BindView(R.id.tv_feedback)
	TextView mTvFeedback;
	@BindView(R.id.tv_netcheck_tip0)
	TextView mTvNetcheckTip0;
	@BindView(R.id.fl_netcheck_tip1)
	LinearLayout mFlNetcheckTip1;
	@BindView(R.id.fl_netcheck_tip2)
	LinearLayout mFlNetcheckTip2;
	@BindView(R.id.iv_check_spin)
	ImageView mIvCheckSpin;
	private List<ServerAddress> hosts = new ArrayList<>();
	/**
	 * One telnet client reused for every host and every run; it is created lazily inside the check
	 * and disconnected in showResult.
	 */
	TelnetClient pinger;
	/**
	 * Shared between the check loop and showResult; any failed host clears it, and showResult sets
	 * it back to true after displaying.
	 */
	private boolean allPass = true;
	/**
	 * Subscription of the running check, disposed by showResult and onDestroy so the loop returns
	 * at its next isDisposed test.
	 */
	Disposable disposable;

	/**
	 * Returns the host's textual address, or null if it cannot be resolved; the lookup blocks, so
	 * it is only called from doInBackground.
	 */
	private String resolveIp(String url) {
		String ip = null;
		try {
			InetAddress inetAddress = InetAddress.getByName(url);
			ip = inetAddress.getHostAddress();
			Logger.log("NetCheck", "ip=" + ip);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * Only rows currently laid out are updated; findViewByPosition returns null for off-screen
	 * rows, which keep their old status until rebound.
	 */
	private void updateStatus(int checkStatus) {
		for (int i = 0; i < hosts.size(); i++) {
			View itemView = mRecyclerView.getLayoutManager().findViewByPosition(i);
			if (itemView != null) {
				NetCheckStatusView netCheckStatusView = (NetCheckStatusView) itemView.findViewById(R.id.netChechView);
				netCheckStatusView.setCheckStatus(checkStatus);
			}
		}
	}

	private void startSpinAnimation(View view) {
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(2000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		view.startAnimation(rotateAnimation);
	}

	/**
	 * Resolves the host in the background, then on the main thread replaces that row's host text
	 * with the resolved address and port.
	 */
	private void resolveAndShowIp(String address, int position, int port) {
		new AsyncTask<Object, Integer, String>() {
			@Override
			protected String doInBackground(Object[] objects) {
				return resolveIp(address);
			}

			@Override
			protected void onPostExecute(String ip) {
				// an unresolved host is shown unmasked as 0.0.0.0
				if (mRecyclerView == null)
					return;
				// Masks the first three characters: "abcdef" becomes "***def";
				// StringBuilder.replace clamps the end index, so a two-character value becomes
				// just "***".
				String text = TextUtils.isEmpty(ip) ? "0.0.0.0" : new StringBuilder(ip).replace(0, 3, "***").toString();
				// The row may have scrolled away by the time the lookup finishes, hence the null
				// check.
				View itemView = mRecyclerView.getLayoutManager().findViewByPosition(position);
				if (itemView != null) {
					TextView textView = (TextView) itemView.findViewById(R.id.tv_ip);
					textView.setVisibility(View.VISIBLE);
					textView.setText(text + ":" + port);
				}
			}
		}.execute();
	}

	/**
	 * A host counts as reachable only if the connection opens within the client's timeout; refused
	 * connections, timeouts and resolution errors land in the catch and give false.
	 */
	private boolean checkHost(TelnetClient pinger, String ip, int port) {
		try {
			boolean res1 = false;
			if (pinger != null) {
				pinger.connect(ip, port);
				res1 = pinger.isConnected();
				// Disconnecting right away lets the same client connect to the next host.
				pinger.disconnect();
			}
			return res1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void initRecycler() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Each binding writes the masked host and port into its row; binding runs again on
		// notifyDataSetChanged, which is how the retry button restores the host text.
		mRecyclerView.setAdapter(new BaseRecyclerAdapter<ServerAddress>(this, R.layout.item_netcheck_list, hosts) {
			@Override
			protected void convert(ItemViewHolder holder, ServerAddress serverAddress, int position) {
				NetCheckStatusView netCheckStatusView = holder.getView(R.id.netChechView);
				if (serverAddress == null) {
					netCheckStatusView.setAddress(String.format(getResources().getString(R.string.ip_and_port), (position + 1), "0.0.0.0", 0));
				} else {
					StringBuilder sb = new StringBuilder(serverAddress.host);
					sb.replace(0, 3, "***");
					int port = serverAddress.port;
					netCheckStatusView.setAddress(String.format(getResources().getString(R.string.ip_and_port), (position + 1), sb.toString(), port));
					// Only the first three rows get a resolved address; later rows keep the masked
					// host name.
					if (position == 0 || position == 1 || position == 2)
						resolveAndShowIp(serverAddress.host, position, serverAddress.port);
				}
			}
		});
	}

	/**
	 * check host address one by one
	 */
	private void startCheck() {
		startSpinAnimation(mIvCheckSpin);
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws InterruptedException {
				// Runs off the main thread, which is why row updates are posted to handler
				// below.
				allPass = true;
				// Created on the check's own thread and reused on later runs; the 5-second connect
				// timeout bounds each host's connection attempt.
				if (pinger == null) {
					pinger = new TelnetClient();
					pinger.setConnectTimeout(5 * 1000);
				}
				for (int i = 0; i < hosts.size(); ++i) {
					boolean result = false;
					if (hosts.get(i) == null) {
						result = false;
					} else {
						result = checkHost(pinger, hosts.get(i).host, hosts.get(i).port);
					}
					// A single failure makes the whole run FAIL.
					if (result == false && allPass == true) {
						allPass = false;
					}
					try {
						// Each host takes at least one second, plus up to five more on a timeout:
						// six unreachable hosts take about 36 seconds.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt after disposal ends the loop quietly; any other interrupt
						// is rethrown and reaches onError.
						if (observableEmitter.isDisposed())
							return;
						throw e;
					}
					// Returns before posting once disposed, so no row update follows showResult or
					// onDestroy.
					if (observableEmitter.isDisposed())
						return;
					final int index = i;
					final boolean rst = result;
					BaseActivity.handler.post(new Runnable() {
						@Override
						public void run() {
							// The posted update may run after the bindings are cleared, when
							// mRecyclerView is null.
							if (mRecyclerView == null)
								return;
							View itemView = mRecyclerView.getLayoutManager().findViewByPosition(index);
							if (itemView != null) {
								NetCheckStatusView netCheckStatusView = (NetCheckStatusView) itemView.findViewById(R.id.netChechView);
								// 101 is set for a reachable host, 102 for an unreachable one.
								netCheckStatusView.setCheckStatus(rst == true ? 101 : 102);
							}
						}
					});
				}
				observableEmitter.onComplete();
			}
		}).compose(ThreadTransformer.transformer)
				.subscribe(new Observer() {
					@Override
					public void onSubscribe(Disposable d) {
						disposable = d;
					}

					@Override
					public void onNext(Object o) {

					}

					@Override
					public void onError(Throwable e) {
						// An error fails the run and sets every visible row to 102, whatever its
						// own result.
						allPass = false;
						updateStatus(102);
						showResult();
					}

					@Override
					public void onComplete() {
						showResult();
					}
				});
	}

	/**
	 * Ends a run: shows PASS or FAIL from allPass, picks which tip block is visible, disconnects
	 * the telnet client, disposes the subscription and re-enables the retry button.
	 */
	private void showResult() {
		mIvCheckSpin.clearAnimation();
		mIvCheckSpin.setVisibility(View.INVISIBLE);
		mTvCheckStatus.setVisibility(View.VISIBLE);
		mTvNetcheckTip0.setVisibility(View.VISIBLE);
		mTvCheckStatus.setText(allPass == true ? "PASS" : "FAIL");
		mTvCheckStatus.setTextColor(allPass == true ? getResources().getColor(R.color.white) : getResources().getColor(R.color.yellow));
		mTvCheckStatus.setBackgroundResource(allPass == true ? R.drawable.white_circle : R.drawable.yellow_circle);
		mBtnCheckAgain.setVisibility(allPass ? View.INVISIBLE : View.VISIBLE);
		if (allPass == false) {
			mFlNetcheckTip1.setVisibility(View.GONE);
			mFlNetcheckTip2.setVisibility(View.VISIBLE);
		} else {
			mFlNetcheckTip1.setVisibility(View.INVISIBLE);
			mFlNetcheckTip2.setVisibility(View.GONE);
		}
		if (pinger != null)
			try {
				pinger.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		if (disposable != null)
			disposable.dispose();
		mBtnCheckAgain.setEnabled(true);
		// Reset after display so the next run starts as passing; subscribe also resets it.
		allPass = true;
	}


	@Override
	protected void onDestroy() {
		// Disposing makes the loop return at its next isDisposed test instead of posting to a
		// destroyed activity.
		if (disposable != null)
			disposable.dispose();
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_net_check;
	}

	@Override
	protected void handleIntent(Intent intent) {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mTextTitle.setText(getString(R.string.net_check));
		mTvFeedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Servers from groups 0, 3 and 4 are appended in that order, which fixes the row numbers
		// and decides which three rows get resolved addresses.
		List<ServerAddress> serverAddressList1 = ServerRegistry.getInstance().getServers(0);
		hosts.addAll(serverAddressList1);
		List<ServerAddress> serverAddressList2 = ServerRegistry.getInstance().getServers(3);
		hosts.addAll(serverAddressList2);
		List<ServerAddress> serverAddressList3 = ServerRegistry.getInstance().getServers(4);
		hosts.addAll(serverAddressList3);
		initRecycler();
		// With no network the user only gets a toast; the check still runs.
		if (NetworkUtils.getNetworkType(this) == -1)
			ToastUtils.showToastResId(this, R.string.netcheck_nonet, Toast.LENGTH_SHORT);
		mBtnCheckAgain.setOnClickListener(this);
		startCheck();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_check_again:
				// Rebinding restores the masked host text and resolves the first three rows again;
				// updateStatus(100) then resets the visible rows before the new run.
				mRecyclerView.getAdapter().notifyDataSetChanged();
				mIvCheckSpin.setVisibility(View.VISIBLE);
				mTvCheckStatus.setVisibility(View.INVISIBLE);
				updateStatus(100);
				startCheck();
				// Disabled until showResult re-enables it, so a second run cannot start while one
				// is in progress.
				mBtnCheckAgain.setEnabled(false);
				mFlNetcheckTip1.setVisibility(View.VISIBLE);
				mFlNetcheckTip2.setVisibility(View.GONE);
				mTvNetcheckTip0.setVisibility(View.INVISIBLE);
				break;
		}
	}

	@OnClick({R.id.back_img})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_img:
				onBackPressed();
				break;
		}
	}
}
