/*
 * Names built-in system components as notification origins, each held as a shared static instance
 * with a fixed human-readable description. Callers normally reuse these constants, though the
 * public constructor accepts any other description.
 */
package com.fennerix.notification.origins;

public class NotificationOriginCore extends NotificationOrigin
{

    public static transient NotificationOriginCore console = new NotificationOriginCore("vScope Console");

    public static transient NotificationOriginCore licenseManager = new NotificationOriginCore("vScope License Manager");

    public static transient NotificationOriginCore tracker = new NotificationOriginCore("vScope Tracker");

    public static transient NotificationOriginCore discovery = new NotificationOriginCore("vScope Discovery");

    public static transient NotificationOriginCore userManager = new NotificationOriginCore("vScope User Manager");

    public static transient NotificationOriginCore notificationService = new NotificationOriginCore("vScope Notification Center");

    public static transient NotificationOriginCore productUpdater = new NotificationOriginCore("vScope Product Updater");

    public static transient NotificationOriginCore healthMonitor = new NotificationOriginCore("vScope Health Monitor");

    /**
     * Set only by the constructor and exposed without a setter, so it keeps the value given at
     * creation.
     */
    private String                                 description;

    public NotificationOriginCore(String description)
    {
	this.description = description;
    }

    public String getDescription()
    {
	return description;
    }

}
