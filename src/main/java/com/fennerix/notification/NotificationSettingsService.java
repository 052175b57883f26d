package com.fennerix.notification;

/**
 * Notification Settings Service
 * 
 * 
 */
public interface NotificationSettingsService {

    /**
     * Returns the notification settings for the given user.
     * 
     * @param userName
     */
    public NotificationSettings getNotificationSettings(final String userName);

}
