/*
 * Targets a single user chosen by email address; membership compares the user's email with the
 * stored one, and resolution looks the address up through the user manager.
 */
package com.fennerix.notification.targets;

import com.fennerix.users.User;
import com.fennerix.users.UserManager;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class NotificationTargetEmail extends NotificationTarget
{

    private String email;

    public NotificationTargetEmail(String email)
    {
	this.email = email;
    }

    public NotificationTargetEmail(User user)
    {
	this.email = user != null ? user.getEmail() : null;
    }

    public String getEmail()
    {
	return email;
    }

    @Override
    public boolean isPartOf(UserManager userManager, User user)
    {
	if (user == null) return false;
	// Objects.equals tolerates a null stored email, and the comparison is case-sensitive, so "A@x"
	// does not match "a@x".
	return Objects.equals(user.getEmail(), email);
    }

    @Override
    public Set<User> getUsers(UserManager userManager)
    {
	Set<User> result = new HashSet<User>();
	// A null or whitespace-only address such as "  " skips the lookup and yields an empty set.
	if (email != null && !email.isBlank())
	{
	    User user = userManager.getUserByEmail(email);
	    if (user != null)
	    {
		result.add(user);
	    }
	}
	return result;
    }

    @Override
    public String toString()
    {
	return this.getClass().getSimpleName() + ":" + email;
    }
}
