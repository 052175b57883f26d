/*
 * Severity levels for a notification: INFO, WARNING and CRITICAL.
 */
package com.fennerix.notification;

public enum NotificationLevel {
    INFO, WARNING, CRITICAL
}
