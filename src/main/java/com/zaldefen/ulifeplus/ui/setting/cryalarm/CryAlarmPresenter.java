/*
 * Reads and writes a device's cry-alarm switch over the device connection. loadCryAlarmInfo and
 * setCrySwitch show loading and send a command, and onDevResult hides loading when the matching
 * reply arrives. A successful read sets the switch. A failed read or write shows a toast with the
 * error message.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetCryAlarmInfoResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

public class CryAlarmPresenter extends BasePresenter<CryAlarmContract.CryAlarmView>{
    /**
     * Last known switch state, where 1 is on and 0 is off. Any other value read from the device
     * shows as off.
     */
    int crySwitch;

    public void loadCryAlarmInfo(){
        showLoading();
        DeviceManager.getInstance().getDevice(deviceId).getConnection().getCryAlarmInfo(0);
    }

    @Override
    public void onResponse(PlatResult result){}

    @Override
    public void onDevResult(String deviceId, DevResult result){
        DevResult.DevCmd devCmd=result.getDevCmd();
        int code=result.getResponseCode();
        if(DevResult.DevCmd.getCryAlarmInfo==devCmd){
            hideLoading();
            GetCryAlarmInfoResult res = (GetCryAlarmInfoResult) result;
            if (code == 0){
                crySwitch = res.crySwitch;
                view.setCrySwitchChecked(crySwitch==1);
            }
            else
                ToastUtils.showToastWithIcon(context, R.drawable.ic_set_failed, ErrorMessages.getMessage(code), R.dimen.w_22px);
        }

        else if(DevResult.DevCmd.setCryAlarmInfo == devCmd){
          hideLoading();
          if(code != 0){
              ToastUtils.showToastWithIcon(context, R.drawable.ic_set_failed, ErrorMessages.getMessage(code), R.dimen.w_22px);
              // Flips back the value that setCrySwitch stored early. For example, a failed attempt
              // to turn the alarm on (1) leaves 0 and unchecks the switch.
              crySwitch = crySwitch==1?0:1;
              view.setCrySwitchChecked(crySwitch==1);
          }
        }
    }

    public void setCrySwitch(boolean b){
        showLoading();
        // This is stored before the device replies. A failed reply turns both this field and the
        // switch back to the previous value.
        crySwitch = b?1:0;
        DeviceManager.getInstance().getDevice(deviceId).getConnection().setCryAlarmInfo(0, crySwitch);
    }
}
