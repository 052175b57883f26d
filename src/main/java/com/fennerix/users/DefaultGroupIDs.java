package com.fennerix.users;

/**
 * The ids of the groups every installation has.
 */
public enum DefaultGroupIDs {

    VSCOPE_VIEWERS("viewers"), GROUP_USERS("users"), GROUP_CONTRIBUTORS("contributors"), GROUP_ADMINS("admins");

    private final String id;

    DefaultGroupIDs(final String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }
}
