/*
 * Records a user as the origin of a notification by keeping only the user's id, not the User
 * object.
 */
package com.fennerix.notification.origins;

import com.fennerix.users.User;

public class NotificationOriginUser extends NotificationOrigin
{

    private String userId;

    public NotificationOriginUser(String userId)
    {
	this.userId = userId;
    }

    public NotificationOriginUser(User user)
    {
	// A null user gives a null id instead of throwing.
	this.userId = user != null ? user.getId() : null;
    }

    public String getUserId()
    {
	return userId;
    }

    @Override
    public String toString()
    {
	// For example, an id of 42 prints as NotificationOriginUser:42.
	return getClass().getSimpleName() + ":" + userId;
    }

}
