/*
 * Categories used to group topics, each with a fixed display name returned by getName.
 */
package com.fennerix.notification;

public enum NotificationCategory {
    SHARINGANDCOLLABORATION("Sharing & Collaboration"), ADMINISTRATION("vScope Administration");

    private final String name;

    NotificationCategory(final String name) {

        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
