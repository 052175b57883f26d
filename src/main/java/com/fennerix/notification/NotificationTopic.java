/*
 * Identifies a notification topic by a slash-delimited path, built from segments or by extending
 * another topic. A topic also carries optional name, description and category, plus a list of
 * alternatives. Equality and hashing use the path alone, so topics act as map and set keys
 * whatever their display data. The name, description and category methods return new topics with
 * one field replaced, while alternatives are added to the topic in place. matches compares paths
 * and allows a trailing wildcard on either side.
 */
package com.fennerix.notification;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class NotificationTopic {

    /**
     * Separator used when joining segments. A trailing WILDCARD turns a path into a plain prefix
     * in matches.
     */
    public final static String PATH_DELIM = "/";
    public final static String WILDCARD = "*";

    //
    // Members
    //
    private String name;
    /**
     * The only field used by equals and hashCode, so name, description, category and alternatives
     * never affect map lookups.
     */
    private final String path;
    private String description;
    private NotificationCategory category;

    /**
     * Created on the first addAlternative and null until then.
     */
    private List<NotificationAlternative> alternatives;

    //
    // Constructor
    //
    private NotificationTopic(final String name, final String path, final String description,
            NotificationCategory category) {
        this.name = name;
        this.path = path;
        this.description = description;
        this.category = category;
    }

    /**
     * Joins the segments with "/": ("a", "b", "c") gives "a/b/c", and a single segment is used
     * unchanged.
     */
    public NotificationTopic(final String... segments) {

        if (segments == null || segments.length == 0) {
            throw new IllegalArgumentException("Can not create topic with zero path segments");
        }

        String pathLocal = null;
        for (String segment : segments) {
            if (pathLocal == null) {
                pathLocal = segment;
            } else {
                pathLocal += PATH_DELIM + segment;
            }
        }

        this.path = pathLocal;
    }

    /**
     * Extends only the base path: base "a/b" plus "c" gives "a/b/c". The base's name, description,
     * category and alternatives are not carried over.
     */
    public NotificationTopic(final NotificationTopic baseNotificationTopic, final String... additionalSegments) {

        if (baseNotificationTopic == null) {
            throw new IllegalArgumentException("Base topic can not be null");
        }

        if (additionalSegments == null || additionalSegments.length == 0) {
            throw new IllegalArgumentException("Can not create topic with zero path segments");
        }

        String pathLocal = baseNotificationTopic.path;
        for (String segment : additionalSegments) {
            if (pathLocal == null) {
                pathLocal = segment;
            } else {
                pathLocal += PATH_DELIM + segment;
            }
        }

        this.path = pathLocal;
    }

    /**
     * Returns a new topic with the same path, leaving this one unchanged. Alternatives are not
     * passed to the private constructor, so the new topic starts without them; description and
     * category behave the same way.
     */
    public NotificationTopic name(final String name) {
        return new NotificationTopic(name, this.path, this.description, this.category);
    }

    public String getName() {
        return this.name;
    }

    public NotificationTopic description(final String description) {
        return new NotificationTopic(this.name, this.path, description, this.category);
    }

    public String getDescription() {
        return this.description;
    }

    public NotificationTopic category(final NotificationCategory category) {
        return new NotificationTopic(this.name, this.path, this.description, category);
    }

    public NotificationCategory getCategory() {
        return this.category;
    }

    public String getPath() {
        return this.path;
    }

    public List<String> getPathArray() {
        List<String> result = new ArrayList<String>();
        if (this.path == null) {
            return result;
        }

        // StringTokenizer skips empty tokens and each token is trimmed, so "a// b " yields ["a",
        // "b"].
        StringTokenizer st = new StringTokenizer(this.path, PATH_DELIM);
        while (st.hasMoreTokens()) {
            result.add(st.nextToken().trim());
        }

        return result;
    }

    public boolean matches(final NotificationTopic otherNotificationTopic) {

        // Equal paths match whether or not they contain a wildcard.
        if (equals(otherNotificationTopic)) {
            return true;
        }

        if (path.endsWith(WILDCARD)) {

            return otherNotificationTopic.path.startsWith(path.substring(0, path.length() - 1));
        } else if (otherNotificationTopic.path.endsWith(WILDCARD)) {

            return path.startsWith(otherNotificationTopic.path.substring(0, otherNotificationTopic.path.length() - 1));
        }

        return false;
    }

    //
    // Object methods
    //
    @Override
    public String toString() {
        return this.path;
    }

    @Override
    public int hashCode() {
        return this.path.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof NotificationTopic) {
            return this.path.equals(((NotificationTopic) object).path);
        }

        return false;
    }

    /**
     * Joins a list with "/". A null list returns null, and so does an empty list, since the result
     * is never assigned.
     */
    public static String toString(List<String> list) {

        if (list == null) {
            return null;
        }

        String result = null;
        for (String segment : list) {
            if (result == null) {
                result = segment;
            } else {
                result += PATH_DELIM + segment;
            }
        }

        return result;

    }

    //
    // Alternatives methods
    //
    public void addAlternative(final NotificationAlternative notificationAlternative) {
        // A null alternative is ignored.
        if (notificationAlternative != null) {
            if (this.alternatives == null) {
                this.alternatives = new ArrayList<NotificationAlternative>();
            }
            this.alternatives.add(notificationAlternative);
        }
    }

    public List<NotificationAlternative> getAlternatives() {
        // Returns the stored list itself when present, otherwise a new empty list.
        return this.alternatives != null ? this.alternatives : new ArrayList<NotificationAlternative>();
    }

}
