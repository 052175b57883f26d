package com.fennerix.notification.actions;

/**
 * UnifiedApp: Notification actions. Can be an URI, a reroute action or some other thing
 *
 */
public abstract class NotificationAction {

}
