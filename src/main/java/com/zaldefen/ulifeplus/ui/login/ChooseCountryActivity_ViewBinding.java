/*
 * Wires the views of ChooseCountryActivity's layout into its package-private fields, in the form
 * of a ButterKnife generated binding. The constructor looks up each id as a required view of the
 * expected type, so a layout lacking one of them fails at bind time instead of leaving a null
 * field. unbind nulls those fields and the target reference, and a second unbind throws
 * IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.country.SideBar;
import com.targa.silvercrest.wifi.doorbell.R;

public class ChooseCountryActivity_ViewBinding implements Unbinder {
    private ChooseCountryActivity target;

    @UiThread
    public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target, View source) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mDialog'", TextView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        ChooseCountryActivity target = this.target;
        // The cleared target marks the binding as spent, which is how a repeated unbind is
        // detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mRecyclerView = null;
        target.mDialog = null;
        target.mSideBar = null;
        target.mEtSearch = null;
    }
}
