/*
 * Checks the fixed topic registry: the sorted ALL list, the per-group topic sets in
 * TARGET_SPECIFIC, the two enforced email lists and the group alternative of shareTableReport.
 */
package com.fennerix.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.fennerix.notification.targets.NotificationTargetGroup;
import com.fennerix.users.DefaultGroupIDs;

class NotificationTopicsTest {

    @Test
    void allIsSortedAndLeavesOutMailOnlyAndWebOnly() {
        // ALL must hold exactly 28 topics, and the loop compares each neighbouring pair, so they
        // must be ordered by path ignoring case.
        assertEquals(28, NotificationTopics.ALL.size());
        for (int i = 1; i < NotificationTopics.ALL.size(); i++) {
            assertTrue(NotificationTopics.ALL.get(i - 1).getPath()
                    .compareToIgnoreCase(NotificationTopics.ALL.get(i).getPath()) <= 0);
        }
        assertTrue(NotificationTopics.ALL.contains(NotificationTopics.healthPlaceholder));
        // healthPlaceholder is listed, while trackerFollowedCase and console are kept out of ALL.
        assertFalse(NotificationTopics.ALL.contains(NotificationTopics.trackerFollowedCase));
        assertFalse(NotificationTopics.ALL.contains(NotificationTopics.console));
    }

    @Test
    void groupsGetNestedTopicSets() {
        Map<String, Set<NotificationTopic>> byGroup = new HashMap<>();
        // Each key is cast to NotificationTargetGroup, so any other target kind as a key would
        // throw ClassCastException; the sets are re-keyed by group id.
        NotificationTopics.TARGET_SPECIFIC.forEach((target, topics) -> byGroup
                .put(((NotificationTargetGroup) target).getGroupId(), topics));

        Set<NotificationTopic> viewers = byGroup.get(DefaultGroupIDs.VSCOPE_VIEWERS.getId());
        Set<NotificationTopic> users = byGroup.get(DefaultGroupIDs.GROUP_USERS.getId());
        Set<NotificationTopic> admins = byGroup.get(DefaultGroupIDs.GROUP_ADMINS.getId());
        // The sets nest: the 3 viewer topics lie within the 5 user topics, which lie within the 7
        // admin topics, and contributors get the same set as users.
        assertEquals(3, viewers.size());
        assertEquals(5, users.size());
        assertEquals(users, byGroup.get(DefaultGroupIDs.GROUP_CONTRIBUTORS.getId()));
        assertEquals(7, admins.size());
        assertTrue(users.containsAll(viewers) && admins.containsAll(users));
    }

    @Test
    void enforcedListsAndScheduledTableAlternative() {
        assertEquals(1, NotificationTopics.ENFORCED_EMAIL_NOTIFICATIONS.size());
        assertTrue(NotificationTopics.ENFORCED_EMAIL_NOTIFICATIONS.contains(NotificationTopics.userManagerUserPasswordReset));
        // The admin list holds 5 topics, healthPlaceholder among them, against the single
        // password-reset topic of the general list.
        assertEquals(5, NotificationTopics.ENFORCED_ADMIN_EMAIL_NOTIFICATIONS.size());
        assertTrue(NotificationTopics.ENFORCED_ADMIN_EMAIL_NOTIFICATIONS.contains(NotificationTopics.healthPlaceholder));

        NotificationAlternative alternative = NotificationTopics.shareTableReport.getAlternatives().get(0);
        assertEquals(DefaultGroupIDs.VSCOPE_VIEWERS.getId(), alternative.getPrincipalId());
        // The topic path notification/share/tablereport gains a hyphen and a suffix to give this
        // alternative path.
        assertEquals("notification/share/tablereport-vscope-viewers", alternative.getPath(NotificationTopics.shareTableReport));
    }
}
