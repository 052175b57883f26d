/*
 * Describes a notification action that sends the client to an in-app route, optionally opening a
 * floating UI element with its own data. toRoute joins segments into the route strings of the
 * shared constants, and append derives a new action with a longer route, leaving the original
 * unchanged.
 */
package com.fennerix.notification.actions;

import java.util.HashMap;
import java.util.Map;

public class NotificationActionReroute extends NotificationAction {
	
	/**
	 * Puts a slash between neighbouring parts, so ("settings", "about") gives settings/about; null
	 * or no parts give an empty route.
	 */
	public static String toRoute(String... parts) {
		String route = "";
		if(parts!=null) {
			for(int i=0; i<parts.length; i++) {
				if(i>0) {
					route+="/";
				}
				route+=parts[i];
			}
		}
		return route;
	}
	
	/**
	 * This one has no route, only the DISCOVERYMANAGER float and no float data.
	 */
	public static final NotificationActionReroute discoveryManagerFloat = new NotificationActionReroute(null, UIFloat.DISCOVERYMANAGER, null);
	public static final NotificationActionReroute discoveryManager = new NotificationActionReroute(toRoute("discovery"));
	public static final NotificationActionReroute about = new NotificationActionReroute(toRoute("settings", "about"));
	public static final NotificationActionReroute aboutSubscription = new NotificationActionReroute(toRoute("settings", "about", "subscription"));
	public static final NotificationActionReroute aboutAndUpgrade = new NotificationActionReroute(toRoute("settings", "about", "vscope"));
	public static final NotificationActionReroute userManager = new NotificationActionReroute(toRoute("settings", "manage-users"));
	public static final NotificationActionReroute profile = new NotificationActionReroute(toRoute("profile"));
	public static final NotificationActionReroute settings = new NotificationActionReroute(toRoute("settings"));
	public static final NotificationActionReroute tracker = new NotificationActionReroute(toRoute("tracker"));
	public static final NotificationActionReroute tableExplorer = new NotificationActionReroute(toRoute("explorer"));
	public static final NotificationActionReroute dashboard = new NotificationActionReroute(toRoute("dashboard"));
	public static final NotificationActionReroute service = new NotificationActionReroute(toRoute("service", "card"));
	
	private String route;
	private UIFloat floatId;
	private Map<String, String> floatData;
	
	public NotificationActionReroute(String route) {
		this(route, null, null);
	}
	
	public NotificationActionReroute(String route, UIFloat floatId, Map<String, String> floatData) {
		this.route = route;
		this.floatId = floatId;
		// The map is copied, so later changes to the caller's map don't reach this action; null
		// stays null.
		this.floatData = floatData != null ? new HashMap<String, String>(floatData) : null;
	}

	public String getRoute() {
		return route;
	}
	
	public UIFloat getFloat() {
		return floatId;
	}
	
	public Map<String, String> getFloatData() {
		return floatData;
	}
	
	/**
	 * Adds a slash only when the route lacks a trailing one: settings or settings/ plus about both
	 * give settings/about, and a null route yields routePart alone. The result is a new object
	 * keeping the float ID and data, so shared constants are never changed.
	 */
	public NotificationActionReroute append(String routePart) {
		String newRoute;
		if(route==null) {
			newRoute = routePart;
		}
		else {
			if(route.endsWith("/")) {
				newRoute = route+routePart;
			}
			else {
				newRoute = route+"/"+routePart;
			}
		}
		return new NotificationActionReroute(newRoute, floatId, floatData);
	}

}
