/*
 * Binds and unbinds BackListActivity's six view fields for ButterKnife. The constructor looks each
 * view up by id under the given root and casts it to the field's type; the field name is passed
 * for the error raised if a view is missing or of the wrong type. unbind clears the fields so the
 * activity no longer holds its views.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class BackListActivity_ViewBinding implements Unbinder {
    private BackListActivity target;

    @UiThread
    public BackListActivity_ViewBinding(BackListActivity backListActivity, View view) {
        this.target = backListActivity;
        backListActivity.mListView = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'mListView'", ListView.class);
        backListActivity.mEmptyview = Utils.findRequiredViewAsType(view, R.id.emptyview, "field 'mEmptyview'", TextView.class);
        backListActivity.mBtnRetry = Utils.findRequiredViewAsType(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
        backListActivity.mPbLoading = Utils.findRequiredViewAsType(view, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
        backListActivity.mEmptyLayout = Utils.findRequiredViewAsType(view, R.id.empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
        backListActivity.mNumberTv = Utils.findRequiredViewAsType(view, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    }

    @Override
    public void unbind() {
        BackListActivity backListActivity = this.target;
        // A second unbind finds target already null and returns, so the fields are cleared only
        // once.
        if (backListActivity == null) {
            return;
        }
        this.target = null;
        backListActivity.mListView = null;
        backListActivity.mEmptyview = null;
        backListActivity.mBtnRetry = null;
        backListActivity.mPbLoading = null;
        backListActivity.mEmptyLayout = null;
        backListActivity.mNumberTv = null;
    }
}
