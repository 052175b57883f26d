/*
 * Holds per-user inboxes, topic settings and minimum levels in three maps keyed by user id, and
 * delivers notifications into them. notify asks the notification for its target users through the
 * UserManager. It then drops pausable notifications below the user's level, puts a copy in the
 * inbox when web delivery is on, and sends email when the user's settings or an enforced-email
 * topic call for it. The read methods return new lists of the stored notification objects, so
 * state set through getNotification or setState changes the inbox itself. Until settings are
 * stored for a user, each topic defaults to its allowed types.
 */
package com.fennerix.notification;

import com.fennerix.users.DefaultGroupIDs;
import com.fennerix.users.User;
import com.fennerix.users.UserManager;

import jakarta.activation.DataHandler;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps each user's inbox, settings and level in memory; delivers to the inbox and by email
 * through the mail server that the mail properties (mail.smtp.host, mail.smtp.port, mail.from)
 * name. User names are the user ids of the UserManager.
 */
public class NotificationServiceImpl implements NotificationService, NotificationSettingsService {

    /**
     * Used only to report emails that could not be sent.
     */
    private static final Logger LOGGER = Logger.getLogger(NotificationServiceImpl.class.getName());

    private final UserManager userManager;
    private final Properties mailProperties;

    /**
     * Each user's list is created on their first web delivery. It holds the result of
     * notification.copy(), so state changes in an inbox leave the caller's object untouched.
     */
    private final Map<String, List<Notification>> inboxes = new HashMap<String, List<Notification>>();
    /**
     * Entries exist only for users saved through setNotificationSettings. A missing entry means
     * the defaults built in getNotificationSettings.
     */
    private final Map<String, NotificationSettings> notificationSettings = new HashMap<String, NotificationSettings>();
    /**
     * Levels are stored as NotificationLevel ordinals and compared with the notification level's
     * ordinal in notify. A missing entry counts as INFO.
     */
    private final Map<String, Long> notificationLevels = new HashMap<String, Long>();

    public NotificationServiceImpl(final UserManager userManager, final Properties mailProperties) {
        this.userManager = userManager;
        this.mailProperties = mailProperties;
    }

    @Override
    public boolean isEditable(final NotificationTopic notificationTopic) {
        return NotificationTopics.EDITABLE.contains(notificationTopic);
    }

    @Override
    public boolean isPausable(final NotificationTopic notificationTopic) {
        // A topic in either enforced-email set cannot be paused. Only pausable topics go through
        // the level check in notify.
        return !NotificationTopics.ENFORCED_EMAIL_NOTIFICATIONS.contains(notificationTopic)
                && !NotificationTopics.ENFORCED_ADMIN_EMAIL_NOTIFICATIONS.contains(notificationTopic);
    }

    @Override
    public List<NotificationType> getAllowedNotificationTypes(final NotificationTopic notificationTopic) {
        // The mail-only check runs first, so a topic in both the mail-only and web-only sets gets
        // EMAIL only.
        if (NotificationTopics.MAILONLY.contains(notificationTopic)) {
            return List.of(NotificationType.EMAIL);
        }
        if (NotificationTopics.WEBONLY.contains(notificationTopic)) {
            return List.of(NotificationType.WEB);
        }
        return List.of(NotificationType.WEB, NotificationType.EMAIL);
    }

    @Override
    public NotificationSettings getNotificationSettings(final String userName) {
        // Returns a new NotificationSettings built from the stored types rather than the stored
        // object.
        NotificationSettings stored = this.notificationSettings.get(userName);
        if (stored != null) {
            return new NotificationSettings(stored.getNotificationTypes());
        }
        // The defaults cover every topic in ALL, each with its allowed types; for example,
        // shareTable maps to WEB and EMAIL.
        Map<NotificationTopic, List<NotificationType>> defaults = new HashMap<NotificationTopic, List<NotificationType>>();
        for (NotificationTopic topic : NotificationTopics.ALL) {
            defaults.put(topic, getAllowedNotificationTypes(topic));
        }
        return new NotificationSettings(defaults);
    }

    @Override
    public void setNotificationSettings(final String userName, final NotificationSettings newNotificationSettings) {
        // Unknown user ids are ignored and nothing is stored.
        User user = this.userManager.getUserById(userName);
        if (user == null) {
            return;
        }
        // Starts from the current settings (stored or default) and overwrites only the topics that
        // survive filter for this user. Topics left out keep their earlier types. For example,
        // vera setting healthPlaceholder to WEB has it filtered away, so email stays on for that
        // topic.
        NotificationSettings settings = getNotificationSettings(userName);
        newNotificationSettings.filter(user, this.userManager).getNotificationTypes()
                .forEach(settings::setNotificationTypes);
        this.notificationSettings.put(userName, settings);
    }

    @Override
    public void setNotificationLevel(final String userName, final long notificationLevel) {
        // Any long is accepted; no check against the NotificationLevel range.
        this.notificationLevels.put(userName, notificationLevel);
    }

    @Override
    public long getNotificationLevel(final String userName) {
        return this.notificationLevels.getOrDefault(userName, (long) NotificationLevel.INFO.ordinal());
    }

    @Override
    public void notify(final Notification notification) {
        // context and attachments default to null.
        notify(notification, null);
    }

    @Override
    public void notify(final Notification notification, final Object context) {
        notify(notification, context, null);
    }

    @Override
    public void notify(final Notification notification, final Object context, final List<EmailAttachment> emailAttachments) {
        NotificationTopic topic = notification.getTopic();
        // Each user the notification's targets resolve to through the UserManager is handled on
        // its own.
        for (User user : notification.getNotificationTargetUsers(this.userManager)) {
            // A pausable notification is skipped when its level ordinal is below the user's. A
            // null level always passes, and an equal level passes. For example, at user level
            // WARNING, INFO is held back and WARNING goes through.
            if (isPausable(topic) && notification.getLevel() != null
                    && notification.getLevel().ordinal() < getNotificationLevel(user.getId())) {
                continue;
            }
            NotificationSettings settings = getNotificationSettings(user.getId());
            if (settings.isWebNotificationEnabled(topic)) {
                // Each user gets a separate copy, so reading or finishing it in one inbox does not
                // affect other users.
                this.inboxes.computeIfAbsent(user.getId(), id -> new ArrayList<Notification>()).add(notification.copy());
            }
            // && binds tighter than ||, so the admins-group check limits only the admin-enforced
            // set. Topics in the general enforced set are mailed to every target regardless of
            // settings.
            boolean email = settings.isEmailNotificationEnabled(topic)
                    || NotificationTopics.ENFORCED_EMAIL_NOTIFICATIONS.contains(topic)
                    || NotificationTopics.ENFORCED_ADMIN_EMAIL_NOTIFICATIONS.contains(topic)
                            && this.userManager.isUserInGroup(DefaultGroupIDs.GROUP_ADMINS.getId(), user.getId());
            // Users without an address get no email. sendEmail catches its own send failures, so
            // the loop goes on to the remaining users.
            if (email && user.getEmail() != null) {
                sendEmail(user.getEmail(), notification, emailAttachments);
            }
        }
    }

    /**
     * Builds one multipart message per recipient from a new Session over the stored properties.
     */
    private void sendEmail(final String address, final Notification notification, final List<EmailAttachment> emailAttachments) {
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(this.mailProperties));
            // With no argument, setFrom takes the sender from the session's mail.from property.
            message.setFrom();
            message.setRecipients(Message.RecipientType.TO, address);
            NotificationTopic topic = notification.getTopic();
            // Falls back to the topic path when the topic has no name.
            message.setSubject(topic.getName() != null ? topic.getName() : topic.getPath());
            MimeMultipart content = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(notification.getText());
            // The text is always body part 0. Attachments follow in list order, starting at part
            // 1.
            content.addBodyPart(text);
            if (emailAttachments != null) {
                for (EmailAttachment emailAttachment : emailAttachments) {
                    MimeBodyPart part = new MimeBodyPart();
                    // The attachment bytes are wrapped with the attachment's own MIME type, for
                    // example text/csv.
                    part.setDataHandler(new DataHandler(new ByteArrayDataSource(emailAttachment.getAttachmentBytes(),
                            emailAttachment.getAttachmentType())));
                    part.setFileName(emailAttachment.getFileName());
                    content.addBodyPart(part);
                }
            }
            message.setContent(content);
            Transport.send(message);
        } catch (MessagingException e) {
            // The error is logged with the notification id and address and not rethrown, so notify
            // carries on.
            LOGGER.log(Level.WARNING, "Could not email " + notification.getId() + " to " + address, e);
        }
    }

    @Override
    public List<Notification> getNotifications(final String userName) {
        // The list is new, but its elements are the stored objects. An unknown user gets an empty
        // list, and no inbox is created for them.
        return new ArrayList<Notification>(this.inboxes.getOrDefault(userName, new ArrayList<Notification>()));
    }

    @Override
    public Notification getNotification(final String userName, final String notificationId) {
        // Linear scan returning the first notification with a matching id, or null.
        for (Notification notification : getNotifications(userName)) {
            if (notification.getId().equals(notificationId)) {
                return notification;
            }
        }
        return null;
    }

    @Override
    public boolean removeNotification(final String userName, final String notificationId) {
        List<Notification> inbox = this.inboxes.get(userName);
        // Returns false when the user has no inbox. Otherwise removeIf drops every entry with that
        // id and reports whether any was removed.
        return inbox != null && inbox.removeIf(notification -> notification.getId().equals(notificationId));
    }

    @Override
    public Notification setState(final String userName, final String notificationId, final NotificationState newState) {
        // Changes the stored object in place and returns it, or null when the id is not in the
        // inbox.
        Notification notification = getNotification(userName, notificationId);
        if (notification != null) {
            notification.setState(newState);
        }
        return notification;
    }

    @Override
    public void setState(final String userName, final Collection<String> notificationIds, final NotificationState oldState,
            final NotificationState newState) {
        // Only notifications that are currently in oldState change. For example, UNREAD to READ
        // leaves a DONE notification as DONE.
        for (Notification notification : getNotifications(userName)) {
            if (notificationIds.contains(notification.getId()) && notification.getState() == oldState) {
                notification.setState(newState);
            }
        }
    }

    @Override
    public NotificationsInfo getNotificationsInfo(final String userName) {
        int read = 0;
        int done = 0;
        // Starts at 0, so an empty inbox reports 0 as the latest timestamp.
        long timestampLatest = 0;
        NotificationLevel highestUnreadLevel = null;
        List<Notification> notifications = getNotifications(userName);
        for (Notification notification : notifications) {
            read += notification.getState() == NotificationState.READ ? 1 : 0;
            done += notification.getState() == NotificationState.DONE ? 1 : 0;
            timestampLatest = Math.max(timestampLatest, notification.getTimestamp());
            NotificationLevel level = notification.getLevel();
            // Compares levels by enum declaration order and ignores null levels. With READ INFO,
            // UNREAD WARNING and DONE CRITICAL, the result is WARNING.
            if (notification.getState() == NotificationState.UNREAD && level != null
                    && (highestUnreadLevel == null || level.compareTo(highestUnreadLevel) > 0)) {
                highestUnreadLevel = level;
            }
        }
        return new NotificationsInfo(userName, read, done, notifications.size(), timestampLatest, highestUnreadLevel);
    }
}
