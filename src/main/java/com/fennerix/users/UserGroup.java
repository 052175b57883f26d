package com.fennerix.users;

/**
 * A group of users, known by its id; the members are kept by the UserManager.
 */
public class UserGroup {

    private final String id;

    public UserGroup(final String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }
}
