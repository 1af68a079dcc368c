/*
 * Shows the cloud storage packages held for one device and offers a renewal. When the screen is
 * created, and again on each new intent, it shows loading and asks PlatformModule for the device's
 * cloud store service. PackageOrderPresenter handles that reply and calls one of two methods here.
 * showOrders inflates one row per package that has not expired and fills each row through
 * bindCloudInfo. jumpToCloudPackage opens the package screen and closes this one. The renew button
 * also opens the package screen, but this screen stays open.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.Calendar;
import java.util.List;

/**
 * @注释:套餐订单
 */

public class PackageOrderActivity extends BaseActivity<PackageOrderPresenter> implements PackageOrderContract.OrderView {
    @BindView(R.id.btn_renew)
    Button mBtnRenew;
    @BindView(R.id.ll_cloud_info)
    LinearLayout llCloudInfo;

    /**
     * Launches PackageOrderActivityCM and passes the device id under the EXTRA_DEVICE_ID key.
     */
    public static void start(Context activity,String deviceId) {
        Intent intent=new Intent(activity,PackageOrderActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_order;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Loading is shown before the request, and PackageOrderPresenter hides it when the
        // getCloudstoreService reply arrives. The request uses presenter.deviceId, so that field
        // must already be set when initViews runs.
        showLoading();
        PlatformModule.getInstance().getCloudstoreService(presenter.deviceId);
        setTitleText(R.string.package_order);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }


    //绑定套餐数据
    public void bindCloudInfo(CloudSetMenuInfo bean,View view){
        // A null bean leaves the row as inflated. The package type is set for any non-null bean,
        // but the status, validity and day fields are set only when getStatus() is non-null.
        if(bean!=null){

           TextView tv_package_type=(TextView)view.findViewById(R.id.tv_package_type);
           TextView tv_package_status=(TextView)view.findViewById(R.id.tv_package_status);
           TextView tv_validity=(TextView)view.findViewById(R.id.tv_validity);
           TextView tv_day=(TextView)view.findViewById(R.id.tv_day);


            // dateLife is a count of days. For example, 30 becomes "30" followed by the day
            // resource text and then the cloud storage text, with no separator other than what
            // those strings contain.
            int dateLife=bean.getDateLife();//天
            String time=dateLife+getResources().getString(R.string.day);
            String pack=getResources().getString(R.string.cloud_storage);
            String type=time+pack;
            tv_package_type.setText(type);

            String status_type=bean.getStatus();
            String preinvalidTime=null;
            String starttime=null;
            if(status_type!=null){
                String status=null;
                int color=getResources().getColor(R.color.colorAccent);
                // Statuses "1", "0" and "2" each pick a label. "-1" and any other value leave
                // status null, so the check below keeps whatever text the layout already shows.
                switch (status_type){
                    case "1"://使用
                        status=getString(R.string.in_use);
                        color=getResources().getColor(R.color.colorAccent);
                        break;
                    case "0"://过期
                        status=getString(R.string.out_of_date);
                        color=getResources().getColor(R.color.colorAccent);
                        break;
                    case "2"://未使用
                        status=getString(R.string.not_in_use);
                        color=getResources().getColor(R.color.colorAccent);
                        break;
                    case "-1":
                        break;
                }

                if(!TextUtils.isEmpty(status)){
                    tv_package_status.setText(status);
                    tv_package_status.setTextColor(color);
                }
                starttime= bean.getStartTime();
                preinvalidTime= bean.getPreinvalidTime();
                // The times arrive as strings holding seconds, so each is parsed and multiplied by
                // 1000 for Calendar. A null or non-numeric value throws, the catch logs it, and
                // tv_validity keeps its old text. The day text after this block is still set.
                try{
                    //开始时间转变
                    long reqLongTime=Long.parseLong(starttime);
                    Calendar reqCalendar=Calendar.getInstance();
                    reqCalendar.setTimeInMillis(reqLongTime*1000);
                    int reqYear=reqCalendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, hence the +1. The parts are joined without
                    // padding, so MONTH 0 with DAY_OF_MONTH 5 in year Y gives Y/1/5.
                    int reqMonth=reqCalendar.get(Calendar.MONTH) + 1;
                    int reqDay=reqCalendar.get(Calendar.DAY_OF_MONTH);
                    String startTime= reqYear+ "/" + reqMonth + "/"+reqDay;
                    //结束时间转变
                    long reqLongEndTime=Long.parseLong(preinvalidTime);
                    Calendar reqENdCalendar=Calendar.getInstance();
                    reqENdCalendar.setTimeInMillis(reqLongEndTime*1000);
                    int reqEndYear=reqENdCalendar.get(Calendar.YEAR);
                    int reqEndMonth=reqENdCalendar.get(Calendar.MONTH) + 1;
                    int reqEndDay=reqENdCalendar.get(Calendar.DAY_OF_MONTH);
                    String endtime=reqEndYear+"/"+reqEndMonth+"/"+reqEndDay;
                    // Both dates come from Calendar.getInstance(), so they are shown in the
                    // device's default time zone as start - end.
                    String start_end=startTime+" - "+endtime;
                    tv_validity.setText(start_end);
                }catch (Exception e){
                    e.printStackTrace();
                }
                String day=dateLife+getString(R.string.day);
                tv_day.setText(day);
            }

        }
    }

    //详情数据
    @Override
    public void showOrders(List<CloudSetMenuInfo> cloudSetMenuInfos) {
        // Clearing first stops rows from piling up when onNewIntent reloads the data and this
        // method runs again.
        llCloudInfo.removeAllViews();
        for (int i = 0; i < cloudSetMenuInfos.size(); i++) {
            CloudSetMenuInfo bean=cloudSetMenuInfos.get(i);
            // Rows with status "0" are skipped. PackageOrderPresenter calls this only when at
            // least one entry has status "1" or "2", so on that path at least one row is added.
            if (!"0".equals(bean.getStatus())){//0状态为过期
                // Each kept package gets one cloudstore_info row, inflated without a parent and
                // then added to the container.
                View rowView=getLayoutInflater().inflate(R.layout.cloudstore_info,null);
                bindCloudInfo(bean,rowView);
                llCloudInfo.addView(rowView);
            }
        }
    }

    //获取数据没有后，针对性跳转
    @Override
    public void jumpToCloudPackage() {
        // finish() removes this screen, so leaving the package screen does not return to an order
        // list that has nothing to show.
        CloudPackageActivityCM.start(this, presenter.deviceId);
        finish();
    }


    //button继续支付
    @OnClick({R.id.btn_renew})
    public void onClick(View view) {
        switch (view.getId()) {
            // Unlike jumpToCloudPackage, this keeps the screen open, so pressing back returns to
            // the order list.
            case R.id.btn_renew:
                //cm 跳转

                CloudPackageActivityCM.start(this, presenter.deviceId);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the packages for presenter.deviceId. The new intent's extras are
        // not read here.
        showLoading();
        PlatformModule.getInstance().getCloudstoreService(presenter.deviceId);
    }
}
