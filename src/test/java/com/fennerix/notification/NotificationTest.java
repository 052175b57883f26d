/*
 * Checks notification ids, state and copying, how several targets collapse into one set of users,
 * and that a topic is required.
 */
package com.fennerix.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.fennerix.notification.targets.NotificationTarget;
import com.fennerix.notification.targets.NotificationTargetEmail;
import com.fennerix.notification.targets.NotificationTargetGroup;
import com.fennerix.notification.targets.NotificationTargetUser;
import com.fennerix.users.DefaultGroupIDs;
import com.fennerix.users.UserManager;

class NotificationTest {

    @Test
    void newNotificationsAreUnreadWithUniqueIdsAndCopiesHaveOwnState() {
        // The last four constructor arguments may be null; two notifications built alike get
        // different ids, and a new one starts unread.
        Notification first = new Notification(NotificationTopics.test, NotificationLevel.INFO, "one", null, null, null, null);
        Notification second = new Notification(NotificationTopics.test, NotificationLevel.INFO, "two", null, null, null, null);
        assertNotEquals(first.getId(), second.getId());
        assertEquals(NotificationState.UNREAD, first.getState());

        // The copy keeps the id but holds its own state: marking it read leaves the first
        // notification unread.
        Notification copy = first.copy();
        copy.setState(NotificationState.READ);
        assertEquals(first.getId(), copy.getId());
        assertEquals(NotificationState.UNREAD, first.getState());
    }

    @Test
    void userReachedThroughSeveralTargetsCountsOnce() {
        UserManager userManager = Directory.create();
        // adam is reached by user id, by the admins group and by address, yet counts once because
        // the result is a set; vera comes from her own user target.
        List<NotificationTarget> targets = List.of(new NotificationTargetUser("adam"),
                new NotificationTargetGroup(DefaultGroupIDs.GROUP_ADMINS.getId()), new NotificationTargetEmail("adam@example.org"),
                new NotificationTargetUser("vera"));
        Notification notification = new Notification(NotificationTopics.test, NotificationLevel.INFO, "x", null, null, null, targets);

        assertEquals(Set.of(userManager.getUserById("adam"), userManager.getUserById("vera")),
                notification.getNotificationTargetUsers(userManager));
    }

    @Test
    void refusesNullTopic() {
        // A null topic fails at construction with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> new Notification(null, NotificationLevel.INFO, "x", null, null, null, null));
    }
}
