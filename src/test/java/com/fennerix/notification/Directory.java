/*
 * Builds the fixture directory: vera only in viewers, uma only in users, adam only in admins. With
 * one user per group, group-targeted and admin-only delivery can be told apart by whose inbox or
 * mailbox is filled.
 */
package com.fennerix.notification;

import com.fennerix.users.DefaultGroupIDs;
import com.fennerix.users.User;
import com.fennerix.users.UserGroup;
import com.fennerix.users.UserManager;

/**
 * A user manager holding one user in each of the viewers, users and admins groups.
 */
final class Directory {

    static UserManager create() {
        UserManager userManager = new UserManager();
        userManager.addUser(new User("vera", "vera@example.org"));
        userManager.addUser(new User("uma", "uma@example.org"));
        userManager.addUser(new User("adam", "adam@example.org"));
        userManager.addGroup(new UserGroup(DefaultGroupIDs.VSCOPE_VIEWERS.getId()), "vera");
        userManager.addGroup(new UserGroup(DefaultGroupIDs.GROUP_USERS.getId()), "uma");
        userManager.addGroup(new UserGroup(DefaultGroupIDs.GROUP_ADMINS.getId()), "adam");
        return userManager;
    }
}
