/*
 * Keeps users in insertion order, groups by id, and a separate list of member ids per group id.
 * Lookups return the held User objects or null, and the list methods return new lists. Member ids
 * are not checked against the users map.
 */
package com.fennerix.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * In-memory directory of users and groups. It hands out the User objects it holds, so the same
 * user reached twice is the same object.
 */
public class UserManager {

    /**
     * A LinkedHashMap gives listUsers insertion order. Re-adding an id replaces the user but keeps
     * its original position.
     */
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, UserGroup> groups = new HashMap<String, UserGroup>();
    private final Map<String, List<String>> groupUserIds = new HashMap<String, List<String>>();

    public void addUser(final User user) {
        this.users.put(user.getId(), user);
    }

    /**
     * Adds the group, or more members to a group already there.
     */
    public void addGroup(final UserGroup group, final String... userIds) {
        this.groups.put(group.getId(), group);
        // Members are appended, so the same id added twice appears twice. Adding a group again
        // replaces its UserGroup object but keeps the earlier members.
        this.groupUserIds.computeIfAbsent(group.getId(), id -> new ArrayList<String>()).addAll(Arrays.asList(userIds));
    }

    public List<User> listUsers() {
        return new ArrayList<User>(this.users.values());
    }

    public User getUserById(final String userId) {
        return this.users.get(userId);
    }

    public User getUserByEmail(final String email) {
        // Returns the first user in insertion order whose email matches. Objects.equals lets a
        // null email match a user without one.
        for (User user : this.users.values()) {
            if (Objects.equals(user.getEmail(), email)) {
                return user;
            }
        }
        return null;
    }

    public UserGroup getGroupById(final String groupId) {
        return this.groups.get(groupId);
    }

    public List<String> getGroupUserIds(final UserGroup group) {
        // An unknown group gives an empty list.
        return new ArrayList<String>(this.groupUserIds.getOrDefault(group.getId(), new ArrayList<String>()));
    }

    public boolean isUserInGroup(final String groupId, final String userId) {
        // An unknown group id counts as not containing the user.
        return this.groupUserIds.getOrDefault(groupId, new ArrayList<String>()).contains(userId);
    }
}
