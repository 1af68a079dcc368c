package com.obravia.platform.api.bean;

/**
 * 宠物信息
 */
public class PetInfo
{
    /**
     * 宠物id
     */
    public int petId;
    /**
     * 宠物名称
     */
    public String name;
    /**
     * 宠物类型
     */
    public int type;
}
