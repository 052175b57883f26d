package com.fennerix.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.fennerix.notification.targets.NotificationTargetAll;
import com.fennerix.notification.targets.NotificationTargetEmail;
import com.fennerix.notification.targets.NotificationTargetGroup;
import com.fennerix.notification.targets.NotificationTargetUser;
import com.fennerix.users.DefaultGroupIDs;
import com.fennerix.users.User;
import com.fennerix.users.UserGroup;
import com.fennerix.users.UserManager;

class NotificationTargetTest {

    /**
     * JUnit Jupiter creates a new test instance per test method by default, so each test gets a
     * fresh directory and the group added in one test never reaches another.
     */
    private final UserManager userManager = Directory.create();
    private final User vera = userManager.getUserById("vera");
    private final User adam = userManager.getUserById("adam");

    @Test
    void targetsResolveToUsers() {
        // List equality is order-sensitive, so this holds only if the all-users target yields
        // users in listUsers order.
        assertEquals(userManager.listUsers(), List.copyOf(new NotificationTargetAll().getUsers(userManager)));
        assertEquals(Set.of(vera), new NotificationTargetUser("vera").getUsers(userManager));
        assertEquals(Set.of(adam), new NotificationTargetGroup(DefaultGroupIDs.GROUP_ADMINS.getId()).getUsers(userManager));
        // An email target built from a string and one built from the user object resolve to the
        // same user.
        assertEquals(Set.of(adam), new NotificationTargetEmail("adam@example.org").getUsers(userManager));
        assertEquals(Set.of(adam), new NotificationTargetEmail(adam).getUsers(userManager));
    }

    @Test
    void unknownOrBlankTargetsResolveToNoone() {
        // The ghosts group lists the unknown id nobody beside vera, and the next assertion shows
        // unknown member ids are dropped.
        userManager.addGroup(new UserGroup("ghosts"), "nobody", "vera");

        assertEquals(Set.of(vera), new NotificationTargetGroup("ghosts").getUsers(userManager));
        assertTrue(new NotificationTargetGroup("missing").getUsers(userManager).isEmpty());
        assertTrue(new NotificationTargetUser("nobody").getUsers(userManager).isEmpty());
        assertTrue(new NotificationTargetEmail(" ").getUsers(userManager).isEmpty());
        assertTrue(new NotificationTargetEmail("ADAM@example.org").getUsers(userManager).isEmpty());
    }

    @Test
    void isPartOfPerTargetKind() {
        assertTrue(new NotificationTargetAll().isPartOf(userManager, vera));
        assertTrue(new NotificationTargetUser(vera).isPartOf(userManager, vera));
        assertFalse(new NotificationTargetUser(vera).isPartOf(userManager, adam));
        assertTrue(new NotificationTargetGroup(DefaultGroupIDs.VSCOPE_VIEWERS.getId()).isPartOf(userManager, vera));
        assertFalse(new NotificationTargetGroup(DefaultGroupIDs.VSCOPE_VIEWERS.getId()).isPartOf(userManager, adam));
        assertTrue(new NotificationTargetEmail("vera@example.org").isPartOf(userManager, vera));
        assertFalse(new NotificationTargetEmail("vera@example.org").isPartOf(userManager, adam));
        // A null user is not part of any target here, not even the all-users one.
        assertFalse(new NotificationTargetAll().isPartOf(userManager, null));
        assertFalse(new NotificationTargetGroup(DefaultGroupIDs.VSCOPE_VIEWERS.getId()).isPartOf(userManager, null));
    }
}
