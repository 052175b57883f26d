/*
 * Describes an alternative for a topic as a type, a principal id and a suffix, all fixed at
 * construction.
 */
package com.fennerix.notification;

/**
 * Defines an alternative path for a notification topic
 * 
 * 
 */
public class NotificationAlternative {

    //
    // Members
    //
    private final NotificationAlternativeType type;
    private final String principalId;
    private final String suffix;

    //
    // Constructor
    //
    public NotificationAlternative(final NotificationAlternativeType type, final String principalId, final String suffix) {
        this.type = type;
        this.principalId = principalId;
        this.suffix = suffix;
    }

    //
    // Getters
    //
    public NotificationAlternativeType getType() {
        return this.type;
    }

    public String getPrincipalId() {
        return this.principalId;
    }

    public String getSuffix() {
        return this.suffix;
    }

    /**
     * Appends a hyphen and the suffix to the given topic's path: topic "a/b" with suffix "x" gives
     * "a/b-x". A null suffix gives "a/b-null" through string concatenation.
     */
    public String getPath(final NotificationTopic notificationTopic) {
        return notificationTopic.getPath() + "-" + getSuffix();
    }

    //
    // Object methods
    //
    @Override
    public String toString() {
        // Joins class name, type, principal id and suffix, for example
        // "NotificationAlternative:GROUP/p1/x".
        return getClass().getSimpleName() + ":" + getType() + "/" + getPrincipalId() + "/" + this.suffix;
    }
}
