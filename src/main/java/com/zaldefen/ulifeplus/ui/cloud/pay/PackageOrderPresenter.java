/*
 * Turns the getCloudstoreService reply into one of two view calls and ignores other commands and
 * device results. The view shows the list only when the reply succeeds and at least one entry has
 * status "1" or "2". Every other case sends the user to the package screen.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.result.CloudSetMenuResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

/**
 * @注释: 获取订单的请求
 */

public class PackageOrderPresenter  extends BasePresenter<PackageOrderContract.OrderView> {


    @Override
    public void onResponse(PlatResult result) {
        PlatResult.PlatCmd cmd=result.getCmd();
        // Loading is hidden for this command before any branch runs, so a failed reply also clears
        // it.
        if(cmd== PlatResult.PlatCmd.getCloudstoreService){
            hideLoading();
            if(result.getResponseCode() == 0){
                CloudSetMenuResult cloudSetMenuResult=((CloudSetMenuResult) result);
                List<CloudSetMenuInfo> cloudSetMenuInfos=cloudSetMenuResult.getMenus();
                if(cloudSetMenuInfos==null){
                    view.jumpToCloudPackage();
                }else if(cloudSetMenuInfos.size()==0){
                    view.jumpToCloudPackage();
                }else {
                    boolean isUsing = false;
                    // Every entry is scanned. For example, statuses "0" and "2" set isUsing and
                    // show the list, and the view then drops the "0" row. Statuses "0" and "-1"
                    // send the user to the package screen.
                    for (int i = 0; i < cloudSetMenuInfos.size(); i++) {
                        String string =cloudSetMenuInfos.get(i).getStatus();
                        if("1".equals(string) || "2".equals(string)){
                            isUsing=true;
                        }
                    }
                    if (isUsing) {
                        view.showOrders(cloudSetMenuInfos);
                    } else {
                        view.jumpToCloudPackage();
                    }
                }

            }else{
                // A non-zero response code is handled the same way as having no packages.
                view.jumpToCloudPackage();
            }
        }
    }

    @Override
    public void onDevResult(String s, DevResult devResult) {

    }
}
