/*
 * Decides whether an IoT push has a matching scene record and tells the view. bindDevice stores
 * the id to match and asks the platform for the scene task list. Each getSceneTaskList answer
 * triggers a getSceneIfExeList request for every pet of type 1. Each getSceneIfExeList record
 * whose deviceId equals the stored id sets alarmMatched and calls view.onAction. Responses arrive
 * through onResponse; device results are ignored.
 */
package com.zaldefen.ulifeplus.ui.notification;

import com.obravia.platform.api.bean.DeviceRecord;
import com.obravia.platform.api.bean.PetInfo;
import com.obravia.platform.api.result.GetSceneIfExeList;
import com.obravia.platform.api.result.GetSceneTaskList;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class IotPushPresenter extends BasePresenter<NotificationListener.Callback> {

    private String deviceUid;

    /**
     * Once true it is never reset, so later task lists send no further requests. Answers to
     * requests already sent still call onAction.
     */
    private boolean alarmMatched = false;

    @Override
    public void onResponse(PlatResult result) {

        PlatResult.PlatCmd cmd = result.getCmd();
        int responseCode = result.getResponseCode();


        switch (cmd) {
            case getSceneIfExeList: {
                // A non-zero response code ignores the answer.
                if (responseCode == 0) {

                    GetSceneIfExeList r = (GetSceneIfExeList) result;
                    // Every matching record calls onAction, so a list with two matching records
                    // calls it twice.
                    for (DeviceRecord record : r.records) {
                        if (null != deviceUid && deviceUid.equals(record.deviceId)) {
                            alarmMatched = true;
                            view.onAction();
                        }
                    }

                }
            }
            break;

            case getSceneTaskList: {
                // The cast happens before the code check; only a code of 0 is scanned.
                GetSceneTaskList r = (GetSceneTaskList) result;

                if (r.getResponseCode() == 0) {
                    for (PetInfo pet : r.pets) {
                        if (pet.type == 1) {
                            // alarmMatched is set only by a later response, so a list with three
                            // type-1 pets sends three requests before any answer arrives.
                            if (!alarmMatched) {
                                checkAlarm(pet.petId);
                            }
                        }
                    }
                }
            }
            break;

            default:
                break;


        }
    }

    @Override
    public void onDevResult(String devUid, DevResult result) {

    }


    /**
     * The first argument is the id matched in onResponse. The other two go only to getSceneTaskList.
     */
    public void bindDevice(String deviceId, String username, String password) {
        this.deviceUid = deviceId;

        checkDevice(username, password);
    }

    public boolean checkAlarm(int channel) {
        // Returns what the platform module reports for sending the request, not whether a record
        // matched.
        return platformModule.getSceneIfExeList(channel);
    }

    public boolean checkDevice(String username, String password) {
        return platformModule.getSceneTaskList(username, password);
    }
}
