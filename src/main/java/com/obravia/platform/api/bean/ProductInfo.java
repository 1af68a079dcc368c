/*
 * Plain data holder for product details such as model, serial, MAC and firmware.
 */
package com.obravia.platform.api.bean;

public class ProductInfo
{
    public String model;
    public String name;
    public int flag;
    public int type;//产品类型
    public String serial;
    public String mac;
    public String firmware;
}
