package com.fennerix.users;

/**
 * A user of the program, known by its id and email address.
 */
public class User {

    private final String id;
    private final String email;

    public User(final String id, final String email) {
        this.id = id;
        this.email = email;
    }

    public String getId() {
        return this.id;
    }

    public String getEmail() {
        return this.email;
    }
}
