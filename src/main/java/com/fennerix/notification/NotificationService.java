/*
 * Contract for reading and managing one user's notifications, settings and states. It also covers
 * a per-user numeric level and sending through three notify overloads, which optionally take a
 * context object and email attachments. Per-topic queries report whether a topic is editable or
 * pausable and which delivery types it allows.
 */
package com.fennerix.notification;

import java.util.Collection;
import java.util.List;

/**
 * Handle/Manage the notifications received and sent
 */
public interface NotificationService {

    boolean isEditable(final NotificationTopic notificationTopic);

    List<Notification> getNotifications(final String userName);

    NotificationsInfo getNotificationsInfo(final String userName);

    NotificationSettings getNotificationSettings(final String userName);

    void setNotificationSettings(final String userName, NotificationSettings newNotificationSettings);

    Notification getNotification(final String userName, final String notificationId);

    boolean removeNotification(final String userName, final String notificationId);

    void notify(final Notification notification, final Object context);

    void notify(final Notification notification, final Object context, final List<EmailAttachment> emailAttachments);

    void notify(final Notification notification);

    List<NotificationType> getAllowedNotificationTypes(final NotificationTopic notificationTopic);

    Notification setState(final String userName, final String notificationId, final NotificationState newState);

    /**
     * The bulk form takes both an old and a new state and returns nothing, unlike the single-id
     * form, which returns a Notification.
     */
    void setState(final String userName, final Collection<String> notificationIds, final NotificationState oldState,
            final NotificationState newState);

    /**
     * This level is a long, not the NotificationLevel enum.
     */
    public void setNotificationLevel(final String userName, final long notificationLevel);

    public long getNotificationLevel(final String userName);

    public boolean isPausable(final NotificationTopic notificationTopic);
    
}
