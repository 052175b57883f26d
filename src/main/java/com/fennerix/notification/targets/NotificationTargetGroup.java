/*
 * Targets every member of a user group identified by id. isPartOf hands the membership test to the
 * user manager, while getUsers first resolves the group, then reads its member ids and turns each
 * id into a User.
 */
package com.fennerix.notification.targets;

import com.fennerix.users.User;
import com.fennerix.users.UserGroup;
import com.fennerix.users.UserManager;

import java.util.HashSet;
import java.util.Set;

public class NotificationTargetGroup extends NotificationTarget
{

    private String groupId;

    public NotificationTargetGroup(String groupId)
    {
	this.groupId = groupId;
    }

    public NotificationTargetGroup(UserGroup userGroup)
    {
	this.groupId = userGroup != null ? userGroup.getId() : null;
    }

    public String getGroupId()
    {
	return groupId;
    }

    @Override
    public boolean isPartOf(UserManager userManager, User user)
    {
	if (user == null) return false;
	return userManager.isUserInGroup(groupId, user.getId());
    }

    @Override
    public Set<User> getUsers(UserManager userManager)
    {
	Set<User> result = new HashSet<User>();
	// An unknown group id gives an empty set rather than an error.
	UserGroup userGroup = userManager.getGroupById(groupId);
	if (userGroup != null)
	{
	    for (String userId : userManager.getGroupUserIds(userGroup))
	    {
		// Ids that no longer resolve to a user are skipped, so a group listing three ids with one
		// unresolvable yields two users.
		User user = userManager.getUserById(userId);
		if (user != null)
		{
		    result.add(user);
		}
	    }
	}
	return result;
    }

    @Override
    public String toString()
    {
	return this.getClass().getSimpleName() + ":" + groupId;
    }

}
