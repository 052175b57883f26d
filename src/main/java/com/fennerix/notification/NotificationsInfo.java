package com.fennerix.notification;

/**
 * A wrapper for the summary info for one user
 */
public class NotificationsInfo {

	/**
	 * All fields are set only by the constructor, and there are no setters.
	 */
	private String userId;
	private int read;
	private int total;
	private int done;
	private NotificationLevel highestUnreadLevel;
	private long timestampLatest;
	
	/**
	 * Constructor
	 * @param userId	The user ID
	 * @param read		The number of read notifications
	 * @param done		The number of done notifications
	 * @param total		The total number of notifications
	 * @param timestampLatest The timestamp of the latest notification
	 * @param highestUnreadLevel The highest level among unread notifications
	 */
	public NotificationsInfo(String userId, int read, int done, int total, long timestampLatest, NotificationLevel highestUnreadLevel) {
		// The arguments come as read, done, then total, unlike the field order. Swapping done and
		// total still compiles, since both are int.
		this.userId = userId;
		this.read = read;
		this.done = done;
		this.total = total;
		this.timestampLatest = timestampLatest;
		this.highestUnreadLevel = highestUnreadLevel;
	}
	
	public String getUserId() { return userId; }
	public int getRead() { return read; }
	public long getTimestampLatest() { return timestampLatest; }
	public int getTotal() { return total; }
	public int getDone() { return done; }
	public NotificationLevel getHighestUnreadLevel() { return highestUnreadLevel; }
	
}
