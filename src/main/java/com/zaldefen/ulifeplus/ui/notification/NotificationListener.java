/*
 * Holds a package-private callback type with one no-argument action method.
 */
package com.zaldefen.ulifeplus.ui.notification;

public class NotificationListener {
    interface Callback {
        void onAction();
    }
}
