/*
 * Checks NotificationSettings: how enabling and replacing types builds each topic's list, how
 * mail-only and web-only topics override whatever types are stored, and how filter narrows
 * settings to the topics of a user's groups. The last check uses the Directory fixture, so results
 * depend on vera being only a viewer and adam only an admin.
 */
package com.fennerix.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.fennerix.users.UserManager;

class NotificationSettingsTest {

    @Test
    void enableAndDisableTypes() {
        NotificationSettings settings = new NotificationSettings();
        NotificationTopic topic = NotificationTopics.shareTable;

        settings.enableNotificationType(topic, NotificationType.EMAIL, true);
        // Enabling EMAIL a second time must not add a duplicate. The list keeps the order the
        // types were first enabled: EMAIL, then WEB.
        settings.enableNotificationType(topic, NotificationType.EMAIL, true);
        settings.enableNotificationType(topic, NotificationType.WEB, true);
        assertEquals(List.of(NotificationType.EMAIL, NotificationType.WEB), settings.getNotificationTypes().get(topic));

        // Disabling one type leaves the other on.
        settings.enableNotificationType(topic, NotificationType.EMAIL, false);
        assertFalse(settings.isEmailNotificationEnabled(topic));
        assertTrue(settings.isWebNotificationEnabled(topic));

        // setNotificationTypes replaces the whole list, so WEB is turned off.
        settings.setNotificationTypes(topic, List.of(NotificationType.EMAIL));
        assertTrue(settings.isEmailNotificationEnabled(topic));
        assertFalse(settings.isWebNotificationEnabled(topic));
    }

    @Test
    void mailOnlyAndWebOnlyTopicsOverrideTheStoredTypes() {
        // Each stored list is the opposite of what the topic allows. The checks show the topic
        // rule wins for both the mail-only and web-only topic.
        NotificationSettings settings = new NotificationSettings(Map.of(
                NotificationTopics.trackerFollowedCase, List.of(NotificationType.WEB),
                NotificationTopics.console, List.of(NotificationType.EMAIL)));

        assertTrue(settings.isEmailNotificationEnabled(NotificationTopics.trackerFollowedCase));
        assertFalse(settings.isWebNotificationEnabled(NotificationTopics.trackerFollowedCase));
        assertTrue(settings.isWebNotificationEnabled(NotificationTopics.console));
        assertFalse(settings.isEmailNotificationEnabled(NotificationTopics.console));
        // A topic missing from the map has email off.
        assertFalse(settings.isEmailNotificationEnabled(NotificationTopics.shareTable));
    }

    @Test
    void filterKeepsTheTopicsOfTheUsersGroups() {
        UserManager userManager = Directory.create();
        List<NotificationType> both = List.of(NotificationType.WEB, NotificationType.EMAIL);
        NotificationSettings settings = new NotificationSettings(Map.of(NotificationTopics.shareTable, both,
                NotificationTopics.healthPlaceholder, both, NotificationTopics.test, both));

        // vera (viewers) keeps only shareTable, and adam (admins) also keeps healthPlaceholder.
        // The test topic is dropped for both users.
        assertEquals(Set.of(NotificationTopics.shareTable),
                settings.filter(userManager.getUserById("vera"), userManager).getNotificationTypes().keySet());
        assertEquals(Set.of(NotificationTopics.shareTable, NotificationTopics.healthPlaceholder),
                settings.filter(userManager.getUserById("adam"), userManager).getNotificationTypes().keySet());
    }
}
