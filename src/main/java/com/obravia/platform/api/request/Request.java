/*
 * Base for outgoing messages: each request holds a message type string and a body object, and
 * toJSON turns the whole request into JSON with Gson. Subclasses pass one of the MsgType strings
 * to the constructor and assign Body. Body is usually an inner class extending SessionBody, so the
 * current session id is included. Serialization follows the runtime classes, so fields declared in
 * a subclass or in the actual body class appear in the output.
 */
package com.obravia.platform.api.request;

import com.google.gson.GsonBuilder;
import com.obravia.platform.api.ServiceStarter;

public class Request {
    /**
     * Each value is the exact type name written into MessageType or compared against incoming type
     * names, so changing a value changes what is sent or matched. These static fields never appear
     * in the JSON itself, because Gson skips static fields.
     */
    public static class MsgType {
        public static final String AddDeviceSensorRequest = "AddDeviceSensorRequest";

        public static final String AddDeviceSensorResponse = "AddDeviceSensorResponse";

        /**
         * Passed by AddSceneTaskRequest to the constructor as its message type.
         */
        public static final String AddSceneTaskRequest = "AddSceneTaskRequest";

        public static final String AddSceneTaskResponse = "AddSceneTaskResponse";

        public static final String AddSubDeviceRequest = "AddSubDeviceRequest";

        public static final String AddSubDeviceResponse = "AddSubDeviceResponse";

        public static final String AddUserPetRequest = "AddUserPetRequest";

        public static final String AddUserPetResponse = "AddUserPetResponse";

        /**
         * The field name begins with APP but the value begins with App. Code comparing type names
         * must use the value.
         */
        public static final String APPGetBSAddressResponse = "AppGetBSAddressResponse";

        public static final String AppGetBSAddressRequest = "AppGetBSAddressRequest";

        public static final String AppGetSubDeviceListRequest = "AppGetSubDeviceListRequest";

        public static final String AppGetSubDeviceListResponse = "AppGetSubDeviceListResponse";

        public static final String AppHeartRequest = "AppHeartRequest";

        public static final String AppHeartResponse = "AppHeartResponse";

        /**
         * For event type 3, PlatformSession sends messages with these two type names to a
         * per-device listener, comparing against the same literal strings.
         */
        public static final String BypassParamRequest = "BypassParamRequest";

        public static final String BypassParamResponse = "BypassParamResponse";

        public static final String BindPetFeederRequest = "BindPetFeederRequest";

        public static final String BindPetFeederResponse = "BindPetFeederResponse";

        public static final String BindSmartDeviceRequest = "BindSmartDeviceRequest";

        public static final String BindSmartDeviceResponse = "BindSmartDeviceResponse";

        public static final String CheckDeviceRegisterRequest = "CheckDeviceRegisterRequest";

        public static final String CheckDeviceRegisterResponse = "CheckDeviceRegisterResponse";

        public static final String DeleteDeviceSensorRequest = "DeleteDeviceSensorRequest";

        public static final String DeleteDeviceSensorResponse = "DeleteDeviceSensorResponse";

        public static final String DeleteFaceRequest = "DeleteFaceRequest";

        public static final String DeleteFaceResponse = "DeleteFaceResponse";

        public static final String DeleteSceneTaskRequest = "DeleteSceneTaskRequest";

        public static final String DeleteSceneTaskResponse = "DeleteSceneTaskResponse";

        public static final String DeleteSubDeviceRequest = "DeleteSubDeviceRequest";

        public static final String DeleteSubDeviceResponse = "DeleteSubDeviceResponse";

        public static final String DeleteUserPetRequest = "DeleteUserPetRequest";

        public static final String DeleteUserPetResponse = "DeleteUserPetResponse";

        public static final String ForceUnbindDeviceRequest = "ForceUnbindDeviceRequest";

        public static final String ForceUnbindDeviceResponse = "ForceUnbindDeviceResponse";

        public static final String GetAllAreaInfoRequest = "GetAllAreaInfoRequest";

        public static final String GetAllAreaInfoResponse = "GetAllAreaInfoResponse";

        public static final String GetAppNewestFromUPSRequest = "GetAppNewestFromUPSRequest";

        public static final String GetAppNewestFromUPSResponse = "GetAppNewestFromUPSResponse";

        public static final String GetDevicePushStateRequest = "GetDevicePushStateRequest";

        public static final String GetDevicePushStateResponse = "GetDevicePushStateResponse";

        public static final String GetDevSensorListRequest = "GetDevSensorListRequest";

        public static final String GetDevSensorListResponse = "GetDevSensorListResponse";

        public static final String GetEveryBodyRequest = "GetEveryBodyRequest";

        public static final String GetEveryBodyResponse = "GetEveryBodyResponse";

        public static final String GetMsgRequest = "GetMsgRequest";

        public static final String GetMsgResponse = "GetMsgResponse";

        public static final String GetPetListRequest = "GetPetListRequest";

        public static final String GetPetListResponse = "GetPetListResponse";

        public static final String GetPinPortStatusRequest = "GetPinPortStatusRequest";

        public static final String GetPinPortStatusResponse = "GetPinPortStatusResponse";

        public static final String GetRelationListRequest = "GetRelationListRequest";

        public static final String GetRelationListResponse = "GetRelationListResponse";

        public static final String GetSceneIfExeListRequest = "GetSceneIfExeListRequest";

        public static final String GetSceneIfExeListResponse = "GetSceneIfExeListResponse";

        public static final String GetSceneTaskListRequest = "GetSceneTaskListRequest";

        public static final String GetSceneTaskListResponse = "GetSceneTaskListResponse";

        public static final String GetShareUserListRequest = "GetShareUserListRequest";

        public static final String GetShareUserListResponse = "GetShareUserListResponse";

        public static final String GetSubDevListRecordRequest = "GetSubDevListRecordRequest";

        public static final String GetSubDevListRecordResponse = "GetSubDevListRecordResponse";

        public static final String GetUserForceDevRequest = "GetUserForceDevRequest";

        public static final String GetUserForceDevResponse = "GetUserForceDevResponse";

        public static final String GetUserDeviceListRequest = "GetUserDeviceListRequest";

        public static final String GetUserDeviceListResponse = "GetUserDeviceListResponse";

        public static final String GetVerifyCodeRequest = "GetVerifyCodeRequest";

        public static final String GetVerifyCodeResponse = "GetVerifyCodeResponse";

        public static final String LoginCGSARequest = "LoginCGSARequest";

        public static final String LoginCGSAResponse = "LoginCGSAResponse";

        public static final String LoginRequest = "LoginRequest";

        public static final String LoginResponse = "LoginResponse";

        public static final String LogoutRequest = "LogoutRequest";

        public static final String LogoutResponse = "LogoutResponse";

        public static final String ModifyChanNameRequest = "ModifyChanNameRequest";

        public static final String ModifyChanNameResponse = "ModifyChanNameResponse";

        public static final String ModifyDeviceAttrRequest = "ModifyDeviceAttrRequest";

        public static final String ModifyDeviceAttrResponse = "ModifyDeviceAttrResponse";

        public static final String ModifyDevSensorInfoRequest = "ModifyDevSensorInfoRequest";

        public static final String ModifyDevSensorInfoResponse = "ModifyDevSensorInfoResponse";

        public static final String ModifyPasswordByVerifyRequest = "ModifyPasswordByVerifyRequest";

        public static final String ModifyPasswordByVerifyResponse = "ModifyPasswordByVerifyResponse";

        public static final String ModifyPetInfoRequest = "ModifyPetInfoRequest";

        public static final String ModifyPetInfoResponse = "ModifyPetInfoResponse";

        public static final String ModifySceneTaskRequest = "ModifySceneTaskRequest";

        public static final String ModifySceneTaskResponse = "ModifySceneTaskResponse";

        public static final String ModifyUserPasswordRequest = "ModifyUserPasswordRequest";

        public static final String ModifyUserPasswordResponse = "ModifyUserPasswordResponse";

        /**
         * NotifyDeviceStatus, PubMsgReq, PushMsgRequest and ModifyPWDNotify have no paired
         * response constant in this class.
         */
        public static final String NotifyDeviceStatus = "NotifyDeviceStatus";

        public static final String PubMsgReq = "PubMsgReq";

        public static final String PushMsgRequest = "PushMsgRequest";

        public static final String QueryDeviceBindRequest = "QueryDeviceBindRequest";

        public static final String QueryDeviceBindResponse = "QueryDeviceBindResponse";

        public static final String QueryDeviceNetOnlineRequest = "QueryDeviceNetOnlineRequest";

        public static final String QueryDeviceNetOnlineResponse = "QueryDeviceNetOnlineResponse";

        public static final String QueryMsgInfoRequest = "QueryMsgInfoRequest";

        public static final String QueryMsgInfoResponse = "QueryMsgInfoResponse";

        public static final String QueryNewerVersionUPSRequest = "QueryNewerVersionUPSRequest";

        public static final String QueryNewerVersionUPSResponse = "QueryNewerVersionUPSResponse";

        public static final String QuerySubDevReportRequest = "QuerySubDevReportRequest";

        public static final String QuerySubDevReportResponse = "QuerySubDevReportResponse";

        public static final String SetDevicePushStateRequest = "SetDevicePushStateRequest";

        public static final String SetDevicePushStateResponse = "SetDevicePushStateResponse";

        public static final String SetFaceBackRequest = "SetFaceBackRequest";

        public static final String SetFaceBackResponse = "SetFaceBackResponse";

        public static final String SetReadedRequest = "SetReadedRequest";

        public static final String SetReadedResponse = "SetReadedResponse";

        public static final String StoreFaceImageRequest = "StoreFaceImageRequest";

        public static final String StoreFaceImageResponse = "StoreFaceImageResponse";

        public static final String UnbindSmartDeviceRequest = "UnbindSmartDeviceRequest";

        public static final String UnbindSmartDeviceResponse = "UnbindSmartDeviceResponse";

        public static final String ModifyPWDNotify = "ModifyPWDNotify";

        public static final String UserRegisterRequest = "UserRegisterRequest";

        public static final String UserRegisterResponse = "UserRegisterResponse";

    }

    /**
     * Serialized as the top-level MessageType key. PlatformSession reads the same key from parsed
     * responses to route them.
     */
    public String MessageType;
    /**
     * Declared as Object so any body class fits. Gson writes it using its runtime class, and
     * leaves the key out entirely while it is null, since Gson omits null fields by default.
     */
    protected Object Body;

    /**
     * Only the type is set here. Body stays null until the subclass constructor assigns it, so
     * toJSON gives the full message only after construction finishes.
     */
    public Request(String messageType_) {
        MessageType = messageType_;
    }

    /**
     * Builds a new Gson on each call and serializes this request as its runtime class. With HTML
     * escaping disabled, characters such as <, >, & and = stay literal instead of being written as
     * Unicode escapes. For an AddSceneTaskRequest the output has the shape
     * {"MessageType":"AddSceneTaskRequest","Body":{...}}, with the session id and task fields
     * inside Body.
     */
    public String toJSON() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create().toJson(this);
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing request. Subclasses such
     * as AddSceneTaskRequest extend it from their own inner Body class, which they create inside
     * the request constructor.
     */
    public class SessionBody {
        /**
         * Evaluated once when the body object is created, so the id is a snapshot: a session
         * change after the request is built does not show in its JSON. Gson serializes this
         * inherited field together with the subclass fields.
         */
        public String SessionId = ServiceStarter.getInstance().getSessionId();
    }
}
