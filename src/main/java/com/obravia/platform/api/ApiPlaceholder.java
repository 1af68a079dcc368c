package com.obravia.platform.api;

/*
 * 占位类
 */
public class ApiPlaceholder {
}
