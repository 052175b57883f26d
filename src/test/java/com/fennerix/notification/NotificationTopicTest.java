/*
 * Checks how topics are built from segments or from a base topic plus segments, how wildcard
 * topics match, and how an alternative derives its path from a topic.
 */
package com.fennerix.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class NotificationTopicTest {

    @Test
    void buildsTopicsFromSegmentsAndBase() {
        NotificationTopic base = new NotificationTopic("notification", "share");
        // name, description and category each return the topic so they chain; setting them on the
        // derived topic leaves base untouched, as its null name shows.
        NotificationTopic topic = new NotificationTopic(base, "table").name("Share").description("Shared")
                .category(NotificationCategory.SHARINGANDCOLLABORATION);

        assertEquals("notification/share/table", topic.getPath());
        assertEquals(List.of("notification", "share", "table"), topic.getPathArray());
        assertEquals("Share", topic.getName());
        assertEquals("Shared", topic.getDescription());
        assertEquals(NotificationCategory.SHARINGANDCOLLABORATION, topic.getCategory());
        assertNull(base.getName());
        // A topic built from the same three segments with no name, description or category equals
        // the named one.
        assertEquals(new NotificationTopic("notification", "share", "table"), topic);
    }

    @Test
    void refusesTopicWithoutSegments() {
        // A topic needs at least one segment: none, a base with nothing added, or a null base all
        // throw.
        assertThrows(IllegalArgumentException.class, () -> new NotificationTopic());
        NotificationTopic base = new NotificationTopic("notification");
        assertThrows(IllegalArgumentException.class, () -> new NotificationTopic(base));
        assertThrows(IllegalArgumentException.class, () -> new NotificationTopic((NotificationTopic) null, "a"));
    }

    @Test
    void wildcardMatchesBothWays() {
        NotificationTopic wildcard = new NotificationTopic("notification", "health", "*");
        NotificationTopic storage = NotificationTopics.healthStorage;

        // A trailing * segment matches topics under notification/health from either side of the
        // call; distinct paths without a wildcard do not match.
        assertTrue(wildcard.matches(storage));
        assertTrue(storage.matches(wildcard));
        assertFalse(NotificationTopics.shareTable.matches(wildcard));
        assertFalse(storage.matches(NotificationTopics.healthGeneric));
    }

    @Test
    void alternativePathAppendsSuffix() {
        NotificationTopic topic = new NotificationTopic("a", "b");
        topic.addAlternative(new NotificationAlternative(NotificationAlternativeType.GROUP, "g", "x"));

        assertEquals(1, topic.getAlternatives().size());
        // The path is the topic path, a hyphen and the last constructor argument: a/b plus -x
        // gives a/b-x, and the principal g does not appear.
        assertEquals("a/b-x", topic.getAlternatives().get(0).getPath(topic));
    }
}
