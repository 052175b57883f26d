/*
 * Targets every user: any non-null user counts as a member, and resolution returns whatever the
 * user manager lists.
 */
package com.fennerix.notification.targets;

import com.fennerix.users.User;
import com.fennerix.users.UserManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class NotificationTargetAll extends NotificationTarget
{

    public NotificationTargetAll()
    {
    }

    @Override
    public String toString()
    {
	return this.getClass().getSimpleName();
    }

    @Override
    public boolean isPartOf(UserManager userManager, User user)
    {
	if (user == null) return false;
	return true;
    }

    @Override
    public Set<User> getUsers(UserManager userManager)
    {
	// LinkedHashSet keeps the order listUsers returns while dropping duplicate entries.
	Set<User> result = new LinkedHashSet<User>();

	for (User user : userManager.listUsers())
	{
	    result.add(user);
	}

	return result;
    }
}
