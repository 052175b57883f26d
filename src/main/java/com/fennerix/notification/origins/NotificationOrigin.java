/*
 * Common supertype for anything that can be recorded as the source of a notification.
 */
package com.fennerix.notification.origins;

public abstract class NotificationOrigin
{

}
