/*
 * Base of every screen, fixing the order of setup: onCreate sets the layout, binds views with
 * ButterKnife, creates and attaches a presenter when the class declares one, then calls
 * handleIntent and initViews. The presenter type is found by reflection over the class chain, so
 * subclasses never construct it. onDestroy releases the presenter, closes the loading dialog and
 * unbinds the views. The remaining methods are small helpers for navigation, the one
 * non-cancelable loading dialog, toasts and the title.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens. P is taken from the first BaseActivity&lt;P&gt; up the class chain; a raw
 * subclass has no presenter.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    /**
     * Static, so one main-thread handler is shared by all screens.
     */
    protected static final Handler handler = new Handler(Looper.getMainLooper());

    protected P presenter;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void handleIntent(Intent intent);

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, which looks the bound views up in
        // it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initPresenter();
        if (presenter != null) {
            // Attached before handleIntent, so a subclass can already use presenter there, as
            // CloudDetailActivity does.
            presenter.attachView(this, this);
        }
        // handleIntent runs before initViews, so fields read from the extras are set when the
        // views are built.
        handleIntent(getIntent());
        initViews(savedInstanceState);
    }

    /** Creates the presenter once; a subclass may call it before super.onCreate. */
    @SuppressWarnings("unchecked")
    protected void initPresenter() {
        if (presenter != null) {
            return;
        }
        // CloudDetailActivity extends BaseActivity<CloudDetailPresenter>, so its generic
        // superclass is that parameterized type and CloudDetailPresenter is created. For
        // CloudPackageActivityCM the chain reaches the raw BaseActivity without meeting a
        // parameterized type, and presenter stays null.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseActivity.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A type variable or parameterized argument creates nothing, but the search still
                // ends at the return below.
                if (arg instanceof Class) {
                    try {
                        // Needs an accessible no-argument constructor; any failure is rethrown and
                        // aborts onCreate.
                        presenter = (P) ((Class<?>) arg).newInstance();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        // Does nothing when the dialog was never shown, so it can run unconditionally here.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityAndFinish(Class<?> cls) {
        openActivity(cls);
        finish();
    }

    /** Back to the main page after a device was added. */
    public void navigateAfterAdd() {
        Intent intent = new Intent(this, MainActivityCM.class);
        intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
        startActivity(intent);
        finish();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable, so only hideLoading closes it; the same dialog is reused on every
            // later call.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(CharSequence text) {
        ToastUtils.showToastText(this, text, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showMessage(CharSequence text) {
        showToast(text);
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    /** Sets the text_title view of the layout, when it has one. */
    public void setTitleText(CharSequence title) {
        TextView titleView = (TextView) findViewById(R.id.text_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
