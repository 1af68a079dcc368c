/*
 * Declares an empty class with no fields or methods.
 */
package com.zaldefen.ulifeplus.entity;

public class CloudPlayController {
}
