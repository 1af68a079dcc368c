/*
 * Builds CMDType 999 with four thresholds: two integer temperature fields and two humidity bounds
 * sent as JSON numbers from doubles.
 */
package com.obravia.platform.device.ulife.request;

/**
 * Temperature and humidity alarm thresholds.
 */
public class SetDevTempRequest extends UlifeDevRequest {

    public SetDevTempRequest(String deviceId, int tempF, int tempCUp, double humidityUp, double humidityDown) {
        super(deviceId, 999);
        param.put("tempF", tempF);
        param.put("tempCUp", tempCUp);
        param.put("humidityUp", humidityUp);
        param.put("humidityDown", humidityDown);
    }
}
