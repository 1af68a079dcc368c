/*
 * Turns one platform message, identified by an integer command and, for command 3, by the
 * MessageType inside its JSON body, into a typed PlatResult for the caller. Commands 0 to 2 become
 * a NetConnect that wraps the raw body. Command 3 parses a BaseResponse (or reuses one the caller
 * already parsed), folds its ResultCode into the return code, and dispatches on MessageType. Each
 * MessageType goes either to a dedicated result class or to a plain PlatResult tagged with a
 * PlatCmd. Push requests are the exception: they are turned into a PushMessage and broadcast to a
 * receiver in the app's own package, not returned. Each result receives the same command, return
 * code and unchanged body string, and a null return means there is nothing for the caller to
 * handle.
 */
package com.obravia.platform.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.obravia.platform.api.constant.PhoneType;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AddSceneTask;
import com.obravia.platform.api.result.AddSubDevice;
import com.obravia.platform.api.result.AddUserPet;
import com.obravia.platform.api.result.AiPubMsg;
import com.obravia.platform.api.result.AppGetBsAddress;
import com.obravia.platform.api.result.AppGetSubDeviceList;
import com.obravia.platform.api.result.AppHeartResponse;
import com.obravia.platform.api.result.BindSmartDevice;
import com.obravia.platform.api.result.DeleteFace;
import com.obravia.platform.api.result.DeleteSubDevice;
import com.obravia.platform.api.result.DeviceRegist;
import com.obravia.platform.api.result.GetAllAreaInfo;
import com.obravia.platform.api.result.GetAppNewest;
import com.obravia.platform.api.result.GetDevSensorList;
import com.obravia.platform.api.result.GetDevicePushStateResponse;
import com.obravia.platform.api.result.GetEveryBodyResponse;
import com.obravia.platform.api.result.GetMsgResponse;
import com.obravia.platform.api.result.GetPetList;
import com.obravia.platform.api.result.GetPinPortStatus;
import com.obravia.platform.api.result.GetRelationList;
import com.obravia.platform.api.result.GetSceneIfExeList;
import com.obravia.platform.api.result.GetSceneTaskList;
import com.obravia.platform.api.result.GetShareUsers;
import com.obravia.platform.api.result.GetSubDevListRecord;
import com.obravia.platform.api.result.GetUserDeviceList;
import com.obravia.platform.api.result.GetUserForceDev;
import com.obravia.platform.api.result.Login;
import com.obravia.platform.api.result.ModifyDeviceAttr;
import com.obravia.platform.api.result.ModifyPwdNotify;
import com.obravia.platform.api.result.ModifySubDeviceName;
import com.obravia.platform.api.result.NetConnect;
import com.obravia.platform.api.result.NotifyDeviceStatus;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.api.result.PushMsg;
import com.obravia.platform.api.result.QueryDeviceBind;
import com.obravia.platform.api.result.QueryDeviceNetOnline;
import com.obravia.platform.api.result.QueryMsgInfo;
import com.obravia.platform.api.result.QueryNewerVersion;
import com.obravia.platform.api.result.QuerySubDevReport;
import com.obravia.platform.api.result.SetFaceBack;
import com.obravia.platform.api.result.ShareSmartDevice;
import com.obravia.platform.api.result.StoreFaceImage;
import com.obravia.platform.api.result.UnbindSharedSmartDevice;
import com.obravia.platform.api.result.UnbindSmartDevice;
import com.obravia.platform.device.util.DevLog;
import com.obravia.platform.device.bean.PushMessage;

/**
 * Stateless holder of the static createMessage dispatcher, so callers never need an instance.
 */
public class MessageFactory extends ApiPlaceholder {
  /**
   * 消息解析工厂
   * 
   * @param cmd
   *          用户操作
   * @param ret
   *          错误代码
   * @param body
   *          返回消息包体json串
   * @param procotolType
   *          返回协议类型
   * @param reponse
   *          已解析内容
   */
  public static PlatResult createMessage(Context context, int cmd, int ret, String body, int procotolType, BaseResponse reponse) {
    // Stays null unless the command is 3; it then holds either the caller's pre-parsed envelope or
    // one parsed here from the body.
    BaseResponse baseRspObj = null;
    // Stays null on each path that yields nothing: an unknown command, a body that fails to parse,
    // a missing MessageType, a delivered push or an unrecognised MessageType, so callers must
    // accept null.
    PlatResult result = null;
    switch (cmd) {
      // Codes 0, 1 and 2 share one handler; NetConnect gets the command itself to tell them apart,
      // and the body is passed on without being parsed here.
      case 0:
      case 1:
      case 2:
        result = new NetConnect(cmd, ret, body);
        break;
      case 3:
        // JSON message body, dispatched by its MessageType
        if (reponse == null) {
          try {
            // A fresh Gson per call reads only the common envelope into BaseResponse; Gson skips
            // JSON fields that the target class does not declare.
            Gson gson = new Gson();
            baseRspObj = gson.fromJson(body, BaseResponse.class);
          } catch (Exception e) {
            DevLog.log("DEV_JNI", "PLAT PARSER_Exception:" + e.getMessage() + ",DATA=" + body);
            // This break leaves the outer switch, so a malformed body returns null after its error
            // message and raw data are logged.
            break;
          }
        } else {
          // A caller that has already parsed the envelope passes it in to avoid a second parse;
          // the raw body is still handed on unchanged to the result.
          baseRspObj = reponse;
        }

        // A nonzero incoming code takes priority over the body. For example, ret 0 with ResultCode
        // 5 becomes 5, while ret 2 stays 2 whatever the body says.
        if (ret == 0) {
          ret = baseRspObj.ResultCode;
        }

        String msgName = baseRspObj.MessageType;
        // Required because a Java switch on a null String throws NullPointerException.
        if (msgName == null) {
          break;
        }
        // Most cases list both the Request and the Response name, so a message maps to the same
        // result type in either direction.
        switch (msgName) {
          case "LoginResponse":
            // Without a dedicated class, a message becomes a plain PlatResult whose PlatCmd tag
            // identifies the operation, here registering for push after login.
            result = new PlatResult(PlatCmd.registPush, cmd, ret, body);
            break;
          case "PushMsgRequest":
            // The raw push body is logged before PushMsg extracts the PushMessage from it.
            DevLog.log("DEV_JNI", "------send cast:DATA=" + body);
            PushMessage push = new PushMsg(cmd, ret, body).getPushMsg();
            // A push without Type2 carries nothing to deliver.
            if (push == null) {
              break;
            }
            // Marks the push as coming from the platform so the receiver can tell it apart from
            // other push sources.
            push.phoneType = PhoneType.PLATFORM;
            Intent intent = new Intent();
            intent.setAction("com.zaldefen.pushmsg.action");
            intent.putExtra("EXTRA_PUSH_MSG", push);
            // Setting an explicit component limits delivery to that one receiver class inside this
            // app's package, in addition to the action string set above.
            intent.setComponent(new ComponentName(context.getPackageName(), "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver"));
            context.sendBroadcast(intent);
            // The result stays null here, so pushes reach the app only through the broadcast and
            // never through the return value.
            break;
          case "LogoutResponse":
            result = new PlatResult(PlatCmd.unRegistPush, cmd, ret, body);
            break;
          case "QueryMsgInfoResponse":
            result = new QueryMsgInfo(cmd, ret, body);
            break;
          case "GetMsgResponse":
            result = new GetMsgResponse(cmd, ret, body);
            break;
          case "SetReadedResponse":
            result = new PlatResult(PlatCmd.setMsgReaded, cmd, ret, body);
            break;

          case "BindSmartDeviceRequest":
          case "BindSmartDeviceResponse":
            // Protocol type 1 selects the shared-device variant; any other value selects the
            // owner's own bind result.
            if (procotolType == 1) {
              result = new ShareSmartDevice(cmd, ret, body);
            } else {
              result = new BindSmartDevice(cmd, ret, body);
            }
            break;
          case "SetDevicePushStateResponse":
            result = new PlatResult(PlatCmd.setDevPushStatus, cmd, ret, body);
            break;
          case "GetDevicePushStateResponse":
            result = new GetDevicePushStateResponse(cmd, ret, body);
            break;
          case "NotifyDeviceStatus":
            result = new NotifyDeviceStatus(cmd, ret, body);
            break;
          case "UserRegisterRequest":
          case "UserRegisterResponse":
            result = new PlatResult(PlatCmd.regist, cmd, ret, body);
            break;
          case "UnbindSmartDeviceRequest":
          case "UnbindSmartDeviceResponse":
            // The same protocol-type split as for binding: type 1 unbinds a shared device, any
            // other value unbinds an owned one.
            if (procotolType == 1) {
              result = new UnbindSharedSmartDevice(cmd, ret, body);
            } else {
              result = new UnbindSmartDevice(cmd, ret, body);
            }
            break;
          case "ForceUnbindDeviceRequest":
          case "ForceUnbindDeviceResponse":
            result = new PlatResult(PlatCmd.forceUnbindDevice, cmd, ret, body);
            break;
          case "ModifyChanNameRequest":
          case "ModifyChanNameResponse":
            result = new ModifySubDeviceName(cmd, ret, body);
            break;
          case "AppGetSubDeviceListRequest":
          case "AppGetSubDeviceListResponse":
            result = new AppGetSubDeviceList(cmd, ret, body);
            break;
          case "AppGetBSAddressRequest":
          case "AppGetBSAddressResponse":
            // APP/设备请求服务器分配基站地址的响应
            result = new AppGetBsAddress(cmd, ret, body);
            break;
          case "GetUserDeviceListRequest":
          case "GetUserDeviceListResponse":
            result = new GetUserDeviceList(cmd, ret, body);
            break;
          // Only the response name is handled for the heartbeat; a request with this prefix falls
          // through to the default case.
          case "AppHeartResponse":
            result = new AppHeartResponse(cmd, ret, body);
            break;
          case "QueryDeviceBindRequest":
          case "QueryDeviceBindResponse":
            result = new QueryDeviceBind(cmd, ret, body);
            break;

          case "ModifyDeviceAttrRequest":
          case "ModifyDeviceAttrResponse":
            result = new ModifyDeviceAttr(cmd, ret, body);
            break;
          // This AI publish message is matched only by its request name and has no paired response
          // case.
          case "PubMsgReq":
            result = new AiPubMsg(cmd, ret, body);
            break;
          case "AddSceneTaskRequest":
          case "AddSceneTaskResponse":
            result = new AddSceneTask(cmd, ret, body);
            break;
          case "GetSceneTaskListRequest":
          case "GetSceneTaskListResponse":
            result = new GetSceneTaskList(cmd, ret, body);
            break;
          case "ModifySceneTaskRequest":
          case "ModifySceneTaskResponse":
            result = new PlatResult(PlatCmd.modifySceneTask, cmd, ret, body);
            break;
          case "DeleteSceneTaskRequest":
          case "DeleteSceneTaskResponse":
            result = new PlatResult(PlatCmd.deleteSceneTask, cmd, ret, body);
            break;
          case "GetSceneIfExeListRequest":
          case "GetSceneIfExeListResponse":
            result = new GetSceneIfExeList(cmd, ret, body);
            break;
          case "AddDeviceSensorRequest":
          case "AddDeviceSensorResponse":
            result = new PlatResult(PlatCmd.addDeviceSensor, cmd, ret, body);
            break;
          case "DeleteDeviceSensorRequest":
          case "DeleteDeviceSensorResponse":
            result = new PlatResult(PlatCmd.deleteDeviceSensor, cmd, ret, body);
            break;
          case "ModifyDevSensorInfoRequest":
          case "ModifyDevSensorInfoResponse":
            result = new PlatResult(PlatCmd.modifyDevSensorInfo, cmd, ret, body);
            break;
          case "GetAllAreaInfoRequest":
          case "GetAllAreaInfoResponse":
            result = new GetAllAreaInfo(cmd, ret, body);
            break;
          case "CheckDeviceRegisterRequest":
          case "CheckDeviceRegisterResponse":
            result = new DeviceRegist(cmd, ret, body);
            break;
          case "GetShareUserListRequest":
          case "GetShareUserListResponse":
            result = new GetShareUsers(cmd, ret, body);
            break;
          case "GetDevSensorListRequest":
          case "GetDevSensorListResponse":
            result = new GetDevSensorList(cmd, ret, body);
            break;
          case "StoreFaceImageRequest":
          case "StoreFaceImageResponse":
            result = new StoreFaceImage(cmd, ret, body);
            break;
          case "SetFaceBackRequest":
          case "SetFaceBackResponse":
            result = new SetFaceBack(cmd, ret, body);
            break;
          case "DeleteFaceRequest":
          case "DeleteFaceResponse":
            result = new DeleteFace(cmd, ret, body);
            break;
          case "QueryNewerVersionUPSRequest":
          case "QueryNewerVersionUPSResponse":
            result = new QueryNewerVersion(cmd, ret, body);
            break;
          case "GetAppNewestFromUPSRequest":
          case "GetAppNewestFromUPSResponse":
            result = new GetAppNewest(cmd, ret, body);
            break;
          case "GetEveryBodyRequest":
          case "GetEveryBodyResponse":
            result = new GetEveryBodyResponse(cmd, ret, body);
            break;
          case "GetSubDevListRecordRequest":
          case "GetSubDevListRecordResponse":
            result = new GetSubDevListRecord(cmd, ret, body);
            break;
          case "QuerySubDevReportRequest":
          case "QuerySubDevReportResponse":
            result = new QuerySubDevReport(cmd, ret, body);
            break;
          case "QueryDeviceNetOnlineRequest":
          case "QueryDeviceNetOnlineResponse":
            result = new QueryDeviceNetOnline(cmd, ret, body);
            break;
          case "AddSubDeviceRequest":
          case "AddSubDeviceResponse":
            result = new AddSubDevice(cmd, ret, body);
            break;
          case "DeleteSubDeviceRequest":
          case "DeleteSubDeviceResponse":
            result = new DeleteSubDevice(cmd, ret, body);
            break;
          // Response is listed before Request here, which makes no difference because both fall
          // through to the same handler.
          case "GetVerifyCodeResponse":
          case "GetVerifyCodeRequest":
            result = new PlatResult(PlatCmd.getVerifyCode, cmd, ret, body);
            break;
          case "GetRelationListRequest":
          case "GetRelationListResponse":
            result = new GetRelationList(cmd, ret, body);
            break;

          // The CGSA login maps to the Login class, separate from the plain LoginResponse that
          // yields a registPush-tagged PlatResult.
          case "LoginCGSARequest":
          case "LoginCGSAResponse":
            result = new Login(cmd, ret, body);
            break;

          // Pet add and list messages get dedicated classes, while bind, modify and delete below
          // only need a PlatCmd tag.
          case "AddUserPetRequest":
          case "AddUserPetResponse":
            result = new AddUserPet(cmd, ret, body);
            break;
          case "GetPetListRequest":
          case "GetPetListResponse":
            result = new GetPetList(cmd, ret, body);
            break;
          case "BindPetFeederRequest":
          case "BindPetFeederResponse":
            result = new PlatResult(PlatCmd.bindPetFeeder, cmd, ret, body);
            break;
          case "ModifyPetInfoRequest":
          case "ModifyPetInfoResponse":
            result = new PlatResult(PlatCmd.modifyPetInfo, cmd, ret, body);
            break;
          case "DeleteUserPetRequest":
          case "DeleteUserPetResponse":
            result = new PlatResult(PlatCmd.deleteUserPet, cmd, ret, body);
            break;
          case "GetUserForceDevRequest":
          case "GetUserForceDevResponse":
            result = new GetUserForceDev(cmd, ret, body);
            break;
          case "GetPinPortStatusRequest":
          case "GetPinPortStatusResponse":
            result = new GetPinPortStatus(cmd, ret, body);
            break;

          // A password-change notification arrives alone, without a Request/Response pair, and has
          // its own result class.
          case "ModifyPWDNotify":
            result = new ModifyPwdNotify(cmd, ret, body);
            break;
          // Two password paths are kept apart by tag: a change made by the user, and a reset
          // confirmed by verification code.
          case "ModifyUserPasswordRequest":
          case "ModifyUserPasswordResponse":
            result = new PlatResult(PlatCmd.modifyUserPassword, cmd, ret, body);
            break;
          case "ModifyPasswordByVerifyRequest":
          case "ModifyPasswordByVerifyResponse":
            result = new PlatResult(PlatCmd.modifyPasswordByVerify, cmd, ret, body);
            break;
          // An unrecognised MessageType is dropped without logging and returns null.
          default:
            break;
        }
        break;
      // Commands outside 0 to 3 are not handled and return null without touching the body.
      default:
        break;
    }
    // The result carries the possibly replaced return code, so a caller sees the server's
    // ResultCode whenever the incoming code was 0.
    return result;
  }

}
