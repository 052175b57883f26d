/*
 * Targets one user by id, matching on id equality and resolving through the user manager's id
 * lookup.
 */
package com.fennerix.notification.targets;

import com.fennerix.users.User;
import com.fennerix.users.UserManager;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class NotificationTargetUser extends NotificationTarget
{

    private String userId;

    public NotificationTargetUser(String userId)
    {
	this.userId = userId;
    }

    public NotificationTargetUser(User user)
    {
	// A null user stores a null id instead of throwing.
	this.userId = user != null ? user.getId() : null;
    }

    public String getUserId()
    {
	return userId;
    }

    @Override
    public boolean isPartOf(UserManager userManager, User user)
    {
	if (user == null) return false;
	// Objects.equals avoids a null check on the stored id; a null stored id matches only a user
	// whose id is also null.
	return Objects.equals(userId, user.getId());
    }

    @Override
    public Set<User> getUsers(UserManager userManager)
    {
	Set<User> result = new HashSet<User>();
	// An id with no matching user leaves the result empty instead of adding null.
	User user = userManager.getUserById(userId);
	if (user != null)
	{
	    result.add(user);
	}
	return result;
    }

    @Override
    public String toString()
    {
	return this.getClass().getSimpleName() + ":" + userId;
    }

}
