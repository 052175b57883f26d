/*
 * Holds the web address a notification action opens; releaseNotes is one shared static instance of
 * it.
 */
package com.fennerix.notification.actions;

/**
 * UnifiedApp: Notification action url (Opens a web page)
 *
 */
public class NotificationActionUrl extends NotificationAction {

	public static transient NotificationActionUrl releaseNotes = new NotificationActionUrl("https://product.example/release-notes");
	
	private String url;
	
	public NotificationActionUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
	
}
