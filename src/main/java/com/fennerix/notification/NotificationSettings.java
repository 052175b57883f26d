/*
 * Stores a user's per-topic choice of delivery types and answers whether email or web delivery is
 * on for a topic. Fixed web-only and mail-only topic sets in NotificationTopics decide the answer
 * before the stored choices are consulted. filter returns a new settings object that keeps only
 * topics linked, through NotificationTopics.TARGET_SPECIFIC, to a target containing the given
 * user. The map is created lazily on the first change. Enabling or disabling a type replaces the
 * topic's list with a fresh copy instead of editing the stored list.
 */
package com.fennerix.notification;

import com.fennerix.notification.targets.NotificationTarget;
import com.fennerix.users.User;
import com.fennerix.users.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Notification settings
 * 
 * 
 */
public class NotificationSettings {

    /**
     * Topic to enabled delivery types. It is null after the no-arg constructor or a null map
     * argument, and readers treat null as an empty map.
     */
    private Map<NotificationTopic, List<NotificationType>> notificationTypes;

    @SuppressWarnings("unused")
    public NotificationSettings() {
    }

    public NotificationSettings filter(User user, UserManager userManager) {
        Map<NotificationTopic, List<NotificationType>> filteredNotificationTypes = new HashMap<NotificationTopic, List<NotificationType>>();

        // Collects every topic whose target includes the user. For example, if the user belongs to
        // a target mapped to {t1, t2} and the settings hold t1 and t3, only t1 survives. Topics
        // absent from TARGET_SPECIFIC are always dropped.
        Set<NotificationTopic> notificationTopicsWithChance = new HashSet<NotificationTopic>();
        for (Map.Entry<NotificationTarget, Set<NotificationTopic>> notificationTopicEntry : NotificationTopics.TARGET_SPECIFIC
                .entrySet()) {
            if (notificationTopicEntry.getKey().isPartOf(userManager, user)) {
                notificationTopicsWithChance.addAll(notificationTopicEntry.getValue());
            }
        }

        for (Map.Entry<NotificationTopic, List<NotificationType>> originalNotificationTypeEntry : getNotificationTypes()
                .entrySet()) {
            if (notificationTopicsWithChance.contains(originalNotificationTypeEntry.getKey())) {
                // The list is passed on uncopied here, but the constructor called below copies
                // each list.
                filteredNotificationTypes.put(originalNotificationTypeEntry.getKey(),
                        originalNotificationTypeEntry.getValue());
            }
        }

        return new NotificationSettings(filteredNotificationTypes);
    }

    public NotificationSettings(final Map<NotificationTopic, List<NotificationType>> notificationTypes) {
        // A null map leaves the field null. Each list is copied, and a null list becomes an empty
        // list.
        if (notificationTypes != null) {
            this.notificationTypes = new HashMap<NotificationTopic, List<NotificationType>>();
            for (Map.Entry<NotificationTopic, List<NotificationType>> notificationTypeEntry : notificationTypes
                    .entrySet()) {
                NotificationTopic topic = notificationTypeEntry.getKey();
                List<NotificationType> types = notificationTypeEntry.getValue();
                this.notificationTypes.put(topic, types != null ? new ArrayList<NotificationType>(types)
                        : new ArrayList<NotificationType>());
            }
        }
    }

    public void setNotificationTypes(NotificationTopic notificationTopic, List<NotificationType> types) {
        // getNotificationTypes returns a new empty map when the field is null, which creates the
        // map lazily.
        if (this.notificationTypes == null) {
            this.notificationTypes = getNotificationTypes();
        }

        this.notificationTypes.put(notificationTopic, types);
    }

    public void enableNotificationType(NotificationTopic notificationTopic, NotificationType type, boolean enabled) {
        if (type == null) {
            return;
        }

        if (this.notificationTypes == null) {
            this.notificationTypes = getNotificationTypes();
        }
        if (enabled) {
            // Builds a new list instead of adding to the stored one. Maps returned earlier by
            // getNotificationTypes share the stored lists, so they stay unchanged.
            List<NotificationType> notificationTypes = this.notificationTypes.get(notificationTopic);
            List<NotificationType> newNotificationTypes = notificationTypes == null ? new ArrayList<NotificationType>()
                    : new ArrayList<NotificationType>(notificationTypes);

            // Keeps each type at most once per topic.
            if (!newNotificationTypes.contains(type)) {
                newNotificationTypes.add(type);
            }
            this.notificationTypes.put(notificationTopic, newNotificationTypes);
        } else {
            List<NotificationType> notificationTypes = this.notificationTypes.get(notificationTopic);
            // Disabling a type for a topic with no entry adds nothing. remove drops only the first
            // matching element.
            if (notificationTypes != null) {
                List<NotificationType> newNotificationTypes = new ArrayList<NotificationType>(notificationTypes);
                newNotificationTypes.remove(type);
                this.notificationTypes.put(notificationTopic, newNotificationTypes);
            }
        }
    }

    public Map<NotificationTopic, List<NotificationType>> getNotificationTypes() {
        // Copies only the map; the lists inside are the same objects as the stored ones.
        return this.notificationTypes != null ? new HashMap<NotificationTopic, List<NotificationType>>(
                this.notificationTypes) : new HashMap<NotificationTopic, List<NotificationType>>();
    }

    public boolean isEmailNotificationEnabled(final NotificationTopic notificationTopic) {

        // WEBONLY is checked first, so a topic in both sets gets false here. The web check tests
        // MAILONLY first, so that topic gets false there too.
        if (NotificationTopics.WEBONLY.contains(notificationTopic)) {
            return false;
        }

        if (NotificationTopics.MAILONLY.contains(notificationTopic)) {
            return true;
        }

        return isNotificationTypeEnabled(notificationTopic, NotificationType.EMAIL);
    }

    private boolean isNotificationTypeEnabled(final NotificationTopic notificationTopic, final NotificationType type) {
        // A missing topic or a null list counts as disabled.
        List<NotificationType> types = getNotificationTypes().get(notificationTopic);
        if (types != null && types.contains(type)) {
            return true;
        }

        return false;
    }

    public boolean isWebNotificationEnabled(final NotificationTopic notificationTopic) {

        if (NotificationTopics.MAILONLY.contains(notificationTopic)) {
            return false;
        }

        if (NotificationTopics.WEBONLY.contains(notificationTopic)) {
            return true;
        }

        return isNotificationTypeEnabled(notificationTopic, NotificationType.WEB);
    }
}
