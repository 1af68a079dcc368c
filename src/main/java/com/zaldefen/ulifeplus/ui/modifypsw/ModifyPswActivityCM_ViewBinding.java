/*
 * Binding for the password screen variant. The parent binding's constructor first binds all the
 * shared views and click handlers, and then this one fills the subclass's own checkbox fields,
 * which hide the parent's fields of the same names.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class ModifyPswActivityCM_ViewBinding extends ModifyPswActivity_ViewBinding {
    /**
     * Typed as the subclass so that the checkbox assignments reach the subclass's fields, not the
     * parent's.
     */
    private ModifyPswActivityCM cmTarget;

    @UiThread
    public ModifyPswActivityCM_ViewBinding(ModifyPswActivityCM cmTarget, View source) {
        super(cmTarget, source);
        this.cmTarget = cmTarget;

        cmTarget.cb_old = Utils.findRequiredViewAsType(source, R.id.cb_old, "field 'cb_old'", CheckBox.class);
        cmTarget.cb_new = Utils.findRequiredViewAsType(source, R.id.cb_new, "field 'cb_new'", CheckBox.class);
        cmTarget.cb_new_again = Utils.findRequiredViewAsType(source, R.id.cb_new_again, "field 'cb_new_again'", CheckBox.class);
    }
}
