/*
 * Runs the service against an in-process GreenMail SMTP server on a dynamic port. Each test gets a
 * new service over a new Directory, then checks inbox contents, settings, levels and received mail
 * through the public methods.
 */
package com.fennerix.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.fennerix.notification.targets.NotificationTargetAll;
import com.fennerix.notification.targets.NotificationTargetGroup;
import com.fennerix.notification.targets.NotificationTargetUser;
import com.fennerix.users.DefaultGroupIDs;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

class NotificationServiceImplTest {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort());

    private NotificationServiceImpl service;

    @BeforeEach
    void createService() {
        Properties mailProperties = new Properties();
        mailProperties.setProperty("mail.smtp.host", "localhost");
        mailProperties.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
        mailProperties.setProperty("mail.from", "notifications@example.org");
        service = new NotificationServiceImpl(Directory.create(), mailProperties);
    }

    /**
     * Builds a notification aimed at one user, with no action or origin.
     */
    private static Notification notification(NotificationTopic topic, NotificationLevel level, String userId) {
        return new Notification(topic, level, "text", null, null, null, List.of(new NotificationTargetUser(userId)));
    }

    @Test
    void notifyPutsACopyInEachInboxAndEmailsWithAttachments() throws Exception {
        // Aimed at the admins group, so only adam receives it.
        Notification notification = new Notification(NotificationTopics.shareTable, NotificationLevel.INFO, "shared", null,
                null, null, List.of(new NotificationTargetGroup(DefaultGroupIDs.GROUP_ADMINS.getId())));
        service.notify(notification, null,
                List.of(new EmailAttachment("t.csv", "text/csv", "a,b".getBytes(StandardCharsets.UTF_8))));

        Notification inAdamsInbox = service.getNotifications("adam").get(0);
        assertEquals(notification.getId(), inAdamsInbox.getId());
        // Changing the inbox copy must leave the caller's original UNREAD.
        inAdamsInbox.setState(NotificationState.READ);
        assertEquals(NotificationState.UNREAD, notification.getState());
        assertTrue(service.getNotifications("vera").isEmpty());

        MimeMessage message = greenMail.getReceivedMessages()[0];
        // Exactly one mail, because admins has one member.
        assertEquals(1, greenMail.getReceivedMessages().length);
        assertEquals("adam@example.org", message.getAllRecipients()[0].toString());
        assertEquals("notifications@example.org", message.getFrom()[0].toString());
        assertEquals("Share Table", message.getSubject());
        MimeMultipart content = (MimeMultipart) message.getContent();
        assertEquals("shared", content.getBodyPart(0).getContent());
        assertEquals("t.csv", content.getBodyPart(1).getFileName());
    }

    @Test
    void mailOnlyTopicReachesNoInboxAndIsMailedUnderItsPath() throws Exception {
        // trackerFollowedCase is mail-only, so vera's inbox stays empty while the mail goes out
        // with the topic path as its subject.
        service.notify(notification(NotificationTopics.trackerFollowedCase, NotificationLevel.INFO, "vera"));

        assertTrue(service.getNotifications("vera").isEmpty());
        assertEquals(NotificationTopics.trackerFollowedCase.getPath(), greenMail.getReceivedMessages()[0].getSubject());
    }

    @Test
    void enforcedAdminTopicIsMailedAlthoughEmailIsOff() {
        // Both topics are set to WEB only for adam. shareTable then sends no mail, but
        // healthPlaceholder is still mailed through an enforced-email set, and both land in the
        // inbox.
        service.setNotificationSettings("adam", new NotificationSettings(Map.of(NotificationTopics.shareTable,
                List.of(NotificationType.WEB), NotificationTopics.healthPlaceholder, List.of(NotificationType.WEB))));

        service.notify(notification(NotificationTopics.shareTable, NotificationLevel.INFO, "adam"));
        assertEquals(0, greenMail.getReceivedMessages().length);
        service.notify(notification(NotificationTopics.healthPlaceholder, NotificationLevel.INFO, "adam"));
        assertEquals(1, greenMail.getReceivedMessages().length);
        assertEquals(2, service.getNotifications("adam").size());
    }

    @Test
    void failedSendIsLoggedAndDeliveryGoesOn() {
        // Nothing listens on port 1, so every send raises a MessagingException.
        Properties closedPort = new Properties();
        closedPort.setProperty("mail.smtp.host", "localhost");
        closedPort.setProperty("mail.smtp.port", "1");
        NotificationServiceImpl offline = new NotificationServiceImpl(Directory.create(), closedPort);
        // NotificationTargetAll reaches all three users. Each inbox must still get its copy even
        // though every email fails.
        offline.notify(new Notification(NotificationTopics.test, NotificationLevel.INFO, "x", null, null, null,
                List.of(new NotificationTargetAll())));

        for (String userId : List.of("vera", "uma", "adam")) {
            assertEquals(1, offline.getNotifications(userId).size());
        }
    }

    @Test
    void pausableNotificationsBelowTheUsersLevelAreHeldBack() {
        // vera's level is raised to WARNING while uma keeps the INFO default.
        service.setNotificationLevel("vera", NotificationLevel.WARNING.ordinal());
        assertEquals(NotificationLevel.WARNING.ordinal(), service.getNotificationLevel("vera"));
        assertEquals(NotificationLevel.INFO.ordinal(), service.getNotificationLevel("uma"));

        // INFO is below WARNING for a pausable topic, so it is held back.
        service.notify(notification(NotificationTopics.shareTable, NotificationLevel.INFO, "vera"));
        assertTrue(service.getNotifications("vera").isEmpty());
        service.notify(notification(NotificationTopics.shareTable, null, "vera"));
        service.notify(notification(NotificationTopics.shareTable, NotificationLevel.WARNING, "vera"));
        service.notify(notification(NotificationTopics.healthGeneric, NotificationLevel.INFO, "vera"));
        // The three that pass are the null level, the equal WARNING level, and healthGeneric,
        // which is not pausable.
        assertEquals(3, service.getNotifications("vera").size());
    }

    @Test
    void inboxListsGetsAndRemoves() {
        Notification notification = notification(NotificationTopics.test, NotificationLevel.INFO, "uma");
        service.notify(notification);

        assertEquals(notification.getId(), service.getNotification("uma", notification.getId()).getId());
        // An id not in the inbox gives null and removal returns false.
        assertNull(service.getNotification("uma", "n0"));
        assertFalse(service.removeNotification("uma", "n0"));
        assertTrue(service.removeNotification("uma", notification.getId()));
        assertTrue(service.getNotifications("uma").isEmpty());
        assertTrue(service.getNotifications("nobody").isEmpty());
    }

    @Test
    void stateChangesAndSummary() {
        Notification info = notification(NotificationTopics.test, NotificationLevel.INFO, "uma");
        Notification warning = notification(NotificationTopics.test, NotificationLevel.WARNING, "uma");
        Notification critical = notification(NotificationTopics.test, NotificationLevel.CRITICAL, "uma");
        for (Notification notification : List.of(info, warning, critical)) {
            service.notify(notification);
        }

        // assertSame checks that setState returns the stored inbox object.
        assertSame(service.getNotification("uma", critical.getId()),
                service.setState("uma", critical.getId(), NotificationState.DONE));
        assertNull(service.setState("uma", "n0", NotificationState.DONE));
        // critical is already DONE, so the UNREAD-only bulk change moves just info to READ.
        service.setState("uma", List.of(info.getId(), critical.getId()), NotificationState.UNREAD, NotificationState.READ);
        assertEquals(NotificationState.READ, service.getNotification("uma", info.getId()).getState());
        assertEquals(NotificationState.DONE, service.getNotification("uma", critical.getId()).getState());

        NotificationsInfo summary = service.getNotificationsInfo("uma");
        assertEquals(1, summary.getRead());
        assertEquals(1, summary.getDone());
        assertEquals(3, summary.getTotal());
        assertEquals(critical.getTimestamp(), summary.getTimestampLatest());
        // warning is the only unread notification left.
        assertEquals(NotificationLevel.WARNING, summary.getHighestUnreadLevel());
        // A user with no inbox has no highest unread level.
        assertNull(service.getNotificationsInfo("nobody").getHighestUnreadLevel());
    }

    @Test
    void settingsDefaultToAllowedTypesAndKeepOnlyTheUsersTopics() {
        NotificationSettings defaults = service.getNotificationSettings("vera");
        // The defaults hold an entry for every topic.
        assertEquals(NotificationTopics.ALL.size(), defaults.getNotificationTypes().size());
        assertEquals(List.of(NotificationType.WEB, NotificationType.EMAIL),
                defaults.getNotificationTypes().get(NotificationTopics.shareTable));

        // Filtering drops healthPlaceholder for vera, so it keeps its default email. shareTable
        // loses email, and uma is unaffected.
        service.setNotificationSettings("vera", new NotificationSettings(Map.of(NotificationTopics.shareTable,
                List.of(NotificationType.WEB), NotificationTopics.healthPlaceholder, List.of(NotificationType.WEB))));
        NotificationSettings settings = service.getNotificationSettings("vera");
        assertFalse(settings.isEmailNotificationEnabled(NotificationTopics.shareTable));
        assertTrue(settings.isEmailNotificationEnabled(NotificationTopics.healthPlaceholder));
        assertTrue(service.getNotificationSettings("uma").isEmailNotificationEnabled(NotificationTopics.shareTable));
    }

    @Test
    void topicPolicy() {
        // trackerFollowedCase allows email only, console allows web only, and other topics allow
        // both.
        assertEquals(List.of(NotificationType.EMAIL), service.getAllowedNotificationTypes(NotificationTopics.trackerFollowedCase));
        assertEquals(List.of(NotificationType.WEB), service.getAllowedNotificationTypes(NotificationTopics.console));
        assertEquals(List.of(NotificationType.WEB, NotificationType.EMAIL),
                service.getAllowedNotificationTypes(NotificationTopics.shareTable));
        assertTrue(service.isEditable(NotificationTopics.shareTable));
        assertFalse(service.isEditable(NotificationTopics.test));
        assertTrue(service.isPausable(NotificationTopics.shareTable));
        // Topics in either enforced-email set are not pausable.
        assertFalse(service.isPausable(NotificationTopics.userManagerUserPasswordReset));
        assertFalse(service.isPausable(NotificationTopics.healthGeneric));
    }
}
