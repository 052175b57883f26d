package com.fennerix.notification.targets;

import com.fennerix.users.User;
import com.fennerix.users.UserManager;

import java.util.Set;

public abstract class NotificationTarget
{

    /**
     * Every subclass here returns false for a null user before checking anything else.
     */
    public abstract boolean isPartOf(UserManager userManager, User user);

    /**
     * Get all the users associated to the target based on its definition.
     */
    public abstract Set<User> getUsers(UserManager userManager);

}
