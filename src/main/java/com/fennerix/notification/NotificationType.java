package com.fennerix.notification;

/**
 * UnifiedApp: Notification types
 *
 */
public enum NotificationType {

	/**
	 * Delivery channels. NotificationTopics.MAILONLY and WEBONLY limit a topic to one of them.
	 */
	WEB,
	EMAIL
	
	;
	
}
