/*
 * Checks how reroute actions build routes and keep their float, and checks the simple accessors of
 * URL actions and notification origins.
 */
package com.fennerix.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.fennerix.notification.actions.NotificationActionReroute;
import com.fennerix.notification.actions.NotificationActionUrl;
import com.fennerix.notification.actions.UIFloat;
import com.fennerix.notification.origins.NotificationOriginCore;
import com.fennerix.notification.origins.NotificationOriginUser;
import com.fennerix.users.User;

class NotificationActionTest {

    @Test
    void rerouteRoutesAppendAndKeepTheFloat() {
        assertEquals("settings/about", NotificationActionReroute.about.getRoute());
        // Null segments give an empty route.
        assertEquals("", NotificationActionReroute.toRoute((String[]) null));
        // append returns a new action with the segment added after a slash. The next checks show
        // the trailing slash is not doubled and the original route is unchanged.
        assertEquals("settings/about/x", NotificationActionReroute.about.append("x").getRoute());
        assertEquals("settings/x", new NotificationActionReroute("settings/").append("x").getRoute());
        assertEquals("settings/about", NotificationActionReroute.about.getRoute());

        // The route of a float action holds only the appended segment, while append keeps the
        // float.
        NotificationActionReroute floatAction = NotificationActionReroute.discoveryManagerFloat.append("wizard");
        assertEquals("wizard", floatAction.getRoute());
        assertEquals(UIFloat.DISCOVERYMANAGER, floatAction.getFloat());
    }

    @Test
    void urlActionAndOrigins() {
        assertEquals("https://product.example/release-notes", NotificationActionUrl.releaseNotes.getUrl());
        assertEquals("u1", new NotificationOriginUser(new User("u1", "u1@example.org")).getUserId());
        // An origin built from a null user has a null user id.
        assertNull(new NotificationOriginUser((User) null).getUserId());
        assertEquals("NotificationOriginUser:u1", new NotificationOriginUser("u1").toString());
        assertEquals("vScope Tracker", NotificationOriginCore.tracker.getDescription());
    }
}
