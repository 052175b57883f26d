/*
 * Lifecycle states of a notification; new notifications start as UNREAD.
 */
package com.fennerix.notification;

public enum NotificationState {
    UNREAD, READ, DONE
}
