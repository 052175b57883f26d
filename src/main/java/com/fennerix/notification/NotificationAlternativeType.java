package com.fennerix.notification;

/**
 * Defines type of notification alternative
 * 
 * 
 */
public enum NotificationAlternativeType {

    /**
     * GROUP is the only alternative type defined.
     */
    GROUP, // group alternative
}
