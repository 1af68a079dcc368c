package com.zaldefen.lan.entity;

/**
 * Parameter bean of a LAN native; filled by the native side.
 */
public class ImageColor {
}
