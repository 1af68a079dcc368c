package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * A cloud storage package offered for sale.
 */
public class PackageInfo implements Serializable {
    /** The id an order names. */
    public String planId;
    /** Days of recordings kept. */
    public int dateLife;
    /** The price as shown, with its currency. */
    public String price;
}
