package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * One cloud storage plan of a device; times are epoch seconds as text.
 */
public class CloudSetMenuInfo implements Serializable {
    /** Days of recordings kept. */
    private int dateLife;
    /** "0" expired, "1" in use, "2" not used yet, "7" removed device, "9" disabled. */
    private String status;
    private String startTime;
    private String preinvalidTime;

    public int getDateLife() {
        return dateLife;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPreinvalidTime() {
        return preinvalidTime;
    }
}
