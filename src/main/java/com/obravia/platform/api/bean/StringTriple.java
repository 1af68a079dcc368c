/*
 * Holds three strings in fixed positions, with no behavior of its own.
 */
package com.obravia.platform.api.bean;

/**
 * three strings
 */
public class StringTriple {
    public String first;
    public String second;
    public String third;
}
