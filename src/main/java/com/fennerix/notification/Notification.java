/*
 * Represents one notification: a required topic, plus level, text, labels, action, origin, targets
 * and a read state that starts as UNREAD. Each instance gets a string id from a synchronized,
 * class-wide generator based on the current millisecond. The generator never issues the same
 * millisecond twice in a row. Label and target lists are copied when a notification is constructed
 * or copied. The copy keeps the original's id, timestamp and state. Recipients are resolved by
 * asking each target for its users through a UserManager and merging the results.
 */
package com.fennerix.notification;

import com.fennerix.notification.actions.NotificationAction;
import com.fennerix.notification.origins.NotificationOrigin;
import com.fennerix.notification.targets.NotificationTarget;
import com.fennerix.users.User;
import com.fennerix.users.UserManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Notification {

    private final String id;
    private final long timestamp;
    private final NotificationTopic topic;
    private final NotificationLevel level;
    private final NotificationAction notificationAction;
    private final NotificationOrigin notificationOrigin;
    private final List<NotificationTarget> notificationTargets;
    private final List<String> labels;
    private final String text;

    private NotificationState state;

    /**
     * Last millisecond value handed out as an id, shared by all instances; read and written only
     * inside the synchronized getNewId.
     */
    private static transient Long lastId = null;

    private static synchronized String getNewId() {

        // Wait until the clock moves on so that every id is unique
        long currentTime = System.currentTimeMillis();
        // Busy-waits until the clock differs from the last issued value. For example, two calls at
        // millisecond 1000 give "n1000", and the second call spins until 1001 and returns "n1001".
        while (lastId != null && lastId == currentTime) {
            currentTime = System.currentTimeMillis();
        }
        lastId = currentTime;
        return "n" + currentTime;
    }

    public Notification(final NotificationTopic topic, final NotificationLevel level, final String text,
            final List<String> labels, final NotificationAction notificationAction,
            final NotificationOrigin notificationOrigin, final List<NotificationTarget> notificationTargets) {

        // The id is taken before the topic check, so a rejected construction still consumes an id.
        // The timestamp is read separately, so it can be later than the millisecond in the id.
        this.id = getNewId();
        this.timestamp = System.currentTimeMillis();
        
        // Topic is the only required argument; every other argument may be null.
        if (topic == null) {
            throw new IllegalArgumentException("topic can not be null");
        }

        this.state = NotificationState.UNREAD;

        this.topic = topic;

        this.text = text;
        // Copies the list so later changes to the caller's list do not reach the notification; a
        // null list stays null.
        this.labels = labels != null ? new ArrayList<String>(labels) : null;
        this.level = level;
        this.notificationOrigin = notificationOrigin;
        this.notificationAction = notificationAction;
        this.notificationTargets = notificationTargets != null ? new ArrayList<NotificationTarget>(notificationTargets)
                : null;
    }

    /**
     * Copy constructor
     * 
     * @param notification
     */

    protected Notification(final Notification notification) {

        // The copy keeps the same id, timestamp and current state; only the two lists are rebuilt,
        // and all other references are shared.
        this.id = notification.id;
        this.timestamp = notification.timestamp;
        this.topic = notification.topic;
        this.state = notification.state;
        this.text = notification.text;
        this.labels = notification.labels != null ? new ArrayList<String>(notification.labels) : null;
        this.level = notification.level;
        this.notificationAction = notification.notificationAction;
        this.notificationOrigin = notification.notificationOrigin;
        this.notificationTargets = notification.notificationTargets != null ? new ArrayList<NotificationTarget>(
                notification.notificationTargets) : null;
    }

    public String getText() {
        return this.text;
    }

    public List<String> getLabels() {
        return this.labels;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public NotificationState getState() {
        // A null state, which setState accepts, is reported as UNREAD.
        return this.state != null ? this.state : NotificationState.UNREAD;
    }

    public String getId() {
        return this.id;
    }

    public NotificationTopic getTopic() {
        return this.topic;
    }

    public NotificationLevel getLevel() {
        return this.level;
    }

    @Override
    public String toString() {
        return this.id + ":" + this.topic + ":" + this.level + ":" + this.text + ":" + this.notificationTargets;
    }

    public Set<User> getNotificationTargetUsers(final UserManager userManager) {
        Set<User> result = new HashSet<User>();
        // Merges the users of all targets into one HashSet, so a user reached through several
        // targets appears once; no targets gives an empty set.
        for (NotificationTarget notificationTarget : getNotificationTargets()) {
            result.addAll(notificationTarget.getUsers(userManager));
        }

        return result;
    }

    public List<NotificationTarget> getNotificationTargets() {
        // Returns the stored list itself when present, otherwise a new empty list, so callers
        // never get null.
        return this.notificationTargets != null ? this.notificationTargets : new ArrayList<NotificationTarget>();
    }

    public NotificationOrigin getNotificationOrigin() {
        return this.notificationOrigin;
    }

    public void setState(NotificationState state) {
        this.state = state;
    }

    public Notification copy() {
        return new Notification(this);
    }
    
    public NotificationAction getAction() {
        return notificationAction;
    }


}
