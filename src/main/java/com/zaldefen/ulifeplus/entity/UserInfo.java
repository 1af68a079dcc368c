package com.zaldefen.ulifeplus.entity;

/**
 * The logged-in user.
 */
public class UserInfo {
    public String userName;
}
