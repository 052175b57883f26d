/*
 * Declares each notification topic as a constant built from path segments, some also given a
 * display name, description and category, and sorts them into shared lookup collections in two
 * static blocks. The first block fills the mail-only, web-only, editable, per-group, mail-server
 * default and enforced lists from the constants. The second block reads the class's own static
 * topic fields by reflection to build ALL, leaving out mail-only and web-only topics, and sorts
 * ALL by path. Java runs static initializers in textual order, so the constants exist before
 * either block runs, and the exclusion lists are complete before ALL is built.
 */
package com.fennerix.notification;

import com.fennerix.notification.targets.NotificationTarget;
import com.fennerix.notification.targets.NotificationTargetGroup;
import com.fennerix.users.DefaultGroupIDs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Defines all notification topics and their groupings.
 *
 */
public class NotificationTopics {
	
	/**
	 * Each constant's string arguments are the segments of its topic path, all starting at
	 * notification; the depth runs from two segments (test) to five.
	 */
	public static final NotificationTopic test = new NotificationTopic("notification",	"test");										
	public static final NotificationTopic console = new NotificationTopic("notification",	"console");						
	public static final NotificationTopic trackerFollowedCase = new NotificationTopic("notification", "tracker", "result", "case");									
	public static final NotificationTopic trackerFollowedCasesOverview = new NotificationTopic("notification", "tracker", "result", "trackerOverview");
	public static final NotificationTopic trackerWeeklySummaryAndNews = new NotificationTopic("notification", "tracker", "result", "periodic");
	/**
	 * The chained name, description and category calls give a readable label to the topics that
	 * carry them; all six EDITABLE topics are among these, and so is healthPlaceholder.
	 */
	public static final NotificationTopic userManagerNewInvitedUser = new NotificationTopic("notification", "usermanager", "user", "newInvited").name("New user invited to vScope").description("Sent when a new user is invited to collaborate on content.").category(NotificationCategory.ADMINISTRATION);
	public static final NotificationTopic userManagerInvitedUserWelcome = new NotificationTopic("notification", "usermanager", "user", "welcomeInvited");
	public static final NotificationTopic userManagerNewUserWelcome = new NotificationTopic("notification", "usermanager", "user", "welcome");
	public static final NotificationTopic userManagerUserPasswordReset = new NotificationTopic("notification", "usermanager", "user", "passwordreset");
	public static final NotificationTopic userManagerEventUserResourceAccessChanged = new NotificationTopic("notification", "usermanager", "user", "resourceAccessChanged").name("Collaboration").description("Sent when you are added as a collaborator to content.").category(NotificationCategory.SHARINGANDCOLLABORATION);
	public static final NotificationTopic userManagerEventUserResourceOwnerChanged = new NotificationTopic("notification", "usermanager", "user", "resourceOwnerChanged");
	public static final NotificationTopic userManagerEventUserPasswordReset = new NotificationTopic("notification", "usermanager", "event", "user", "passwordreset");
	public static final NotificationTopic userManagerEventUserFirstLogIn = new NotificationTopic("notification", "usermanager", "event", "user", "firstlogin");
	public static final NotificationTopic userManagerEventUserAdded = new NotificationTopic("notification", "usermanager", "event", "user", "added");
	public static final NotificationTopic userManagerEventUserRemoved = new NotificationTopic("notification", "usermanager", "event", "user", "removed");
	
	public static final NotificationTopic discoveryStarted = new NotificationTopic("notification", "discovery", "started");
	public static final NotificationTopic discoveryFinished = new NotificationTopic("notification", "discovery", "finished");
	public static final NotificationTopic stitcherAborted = new NotificationTopic("notification", "stitcher", "aborted");
	public static final NotificationTopic updaterNewVersion = new NotificationTopic("notification", "productupdater", "version", "new");
	
	public static final NotificationTopic shareTable = new NotificationTopic("notification", "share", "table").name("Share Table").description("Sent when a user shares a table URL directly from vScope.").category(NotificationCategory.SHARINGANDCOLLABORATION);
	public static final NotificationTopic shareTrackerCase = new NotificationTopic("notification", "share", "trackercase").name("Share Tracker Case").description("Sent when a user shares a tracker case URL directly from vScope.").category(NotificationCategory.SHARINGANDCOLLABORATION);
	public static final NotificationTopic shareMachineProperties = new NotificationTopic("notification", "share", "machineproperties").name("Share Properties Page").description("Sent when a user shares a properties page URL directly from vScope.").category(NotificationCategory.SHARINGANDCOLLABORATION);
	public static final NotificationTopic shareTableReport = new NotificationTopic("notification", "share", "tablereport").name("Schedule").description("Sent if you are added to a scheduled table.").category(NotificationCategory.SHARINGANDCOLLABORATION);
	public static final NotificationTopic shareTest = new NotificationTopic("notification", "share", "test");
	
	public static final NotificationTopic errorEmailSendFailed = new NotificationTopic("notification", "error", "email", "sendfailed");
	public static final NotificationTopic licenseEventStatusChanged = new NotificationTopic("notification", "license", "event", "statuschanged");
	public static final NotificationTopic licenseEventModuleToggled = new NotificationTopic("notification", "license", "event", "moduleToggled");
	public static final NotificationTopic licenseEventCapThreshold = new NotificationTopic("notification", "license", "event", "capThreshold");
	public static final NotificationTopic productEventChanged = new NotificationTopic("notification", "product", "version", "changed");
	
	public static final NotificationTopic healthPlaceholder = new NotificationTopic("notification", "health", "placeholder").name("Configuration Errors").description("Sent whenever vScope reports a problem eg. Lack of memory or directory integration failure.").category(NotificationCategory.ADMINISTRATION);
	public static final NotificationTopic healthGeneric = new NotificationTopic("notification", "health", "generic");
	public static final NotificationTopic healthStorage = new NotificationTopic("notification", "health", "storage");
	public static final NotificationTopic healthConfiguration = new NotificationTopic("notification", "health", "configuration");
	public static final NotificationTopic healthGenericProxy = new NotificationTopic("notification", "health", "genericproxy");
	
	//Topics only send as mails
	public static List<NotificationTopic> MAILONLY=new ArrayList<NotificationTopic>();
	//Topics only send as web notifications
	public static List<NotificationTopic> WEBONLY=new ArrayList<NotificationTopic>();
	//Topics whose settings users can edit
	public static List<NotificationTopic> EDITABLE=new ArrayList<NotificationTopic>();
	//Specific topics per group target
	public static Map<NotificationTarget, Set<NotificationTopic>> TARGET_SPECIFIC = new HashMap<>();
	
	public static List<NotificationTopic> DEFAULT_MAILSERVER_OK = new ArrayList<>();
	public static List<NotificationTopic> ENFORCED_EMAIL_NOTIFICATIONS = new ArrayList<>();
	public static List<NotificationTopic> ENFORCED_ADMIN_EMAIL_NOTIFICATIONS = new ArrayList<>();
	
	static{
		// Reads the already initialized shareTableReport field and adds to it a group-type
		// alternative keyed by the viewers group ID.
		shareTableReport.addAlternative(new NotificationAlternative(NotificationAlternativeType.GROUP, DefaultGroupIDs.VSCOPE_VIEWERS.getId(), "vscope-viewers"));		
		
		// Topics in MAILONLY or WEBONLY are dropped from ALL by the second static block, so these
		// additions must stay in this block, which runs first.
		MAILONLY.add(userManagerNewUserWelcome);
		
		MAILONLY.add(trackerFollowedCasesOverview);
		MAILONLY.add(trackerWeeklySummaryAndNews);
		MAILONLY.add(trackerFollowedCase);
		
		
		WEBONLY.add(console);
		WEBONLY.add(userManagerEventUserResourceOwnerChanged);
		
		// These six topics are exactly the admins set built below without healthPlaceholder.
		EDITABLE.add(userManagerEventUserResourceAccessChanged);
		EDITABLE.add(userManagerNewInvitedUser);
		EDITABLE.add(shareTableReport);
		EDITABLE.add(shareTable);
		EDITABLE.add(shareTrackerCase);
		EDITABLE.add(shareMachineProperties);
	
		
		// The per-group sets build on one another: viewers get 3 topics, users those 3 plus 2 for
		// 5, contributors the same 5, and admins those 5 plus 2 for 7.
		List<NotificationTopic> vscopeViewersDefault = Arrays.asList(userManagerEventUserResourceAccessChanged, shareTableReport, shareTable);
		// Each map value is its own new HashSet, so changing one group's set leaves the other
		// groups and the working lists untouched.
		TARGET_SPECIFIC.put(new NotificationTargetGroup(DefaultGroupIDs.VSCOPE_VIEWERS.getId()), new HashSet<>(vscopeViewersDefault));
		
		// Copied into an ArrayList because the list from Arrays.asList is fixed-size, and addAll
		// on it would throw UnsupportedOperationException.
		List<NotificationTopic> groupUsers = new ArrayList<>(vscopeViewersDefault);
		groupUsers.addAll(Arrays.asList(shareTrackerCase, shareMachineProperties));
		TARGET_SPECIFIC.put(new NotificationTargetGroup(DefaultGroupIDs.GROUP_USERS.getId()), new HashSet<>(groupUsers));
		
		// Contributors get an exact copy of the users topics, with nothing added.
		List<NotificationTopic> groupContributors = new ArrayList<>(groupUsers);
		TARGET_SPECIFIC.put(new NotificationTargetGroup(DefaultGroupIDs.GROUP_CONTRIBUTORS.getId()), new HashSet<>(groupContributors));
		
		List<NotificationTopic> groupAdmins = new ArrayList<>(groupContributors);
		groupAdmins.addAll(Arrays.asList(userManagerNewInvitedUser, healthPlaceholder));
		TARGET_SPECIFIC.put(new NotificationTargetGroup(DefaultGroupIDs.GROUP_ADMINS.getId()), new HashSet<>(groupAdmins));
		
		// userManagerUserPasswordReset and healthConfiguration also appear in the enforced lists
		// below.
		DEFAULT_MAILSERVER_OK.add(userManagerUserPasswordReset);
		DEFAULT_MAILSERVER_OK.add(healthConfiguration);
		DEFAULT_MAILSERVER_OK.add(userManagerNewUserWelcome);
		
		ENFORCED_EMAIL_NOTIFICATIONS.add(userManagerUserPasswordReset);
		
		// All five health topic constants are listed here.
		ENFORCED_ADMIN_EMAIL_NOTIFICATIONS.add(healthGeneric);
		ENFORCED_ADMIN_EMAIL_NOTIFICATIONS.add(healthStorage);
		ENFORCED_ADMIN_EMAIL_NOTIFICATIONS.add(healthConfiguration);
		ENFORCED_ADMIN_EMAIL_NOTIFICATIONS.add(healthGenericProxy);
		ENFORCED_ADMIN_EMAIL_NOTIFICATIONS.add(healthPlaceholder);
	}

	/**
	 * Its initializer runs after the first static block and before the second, so MAILONLY and
	 * WEBONLY are already filled when the second block filters into this list.
	 */
	public static List<NotificationTopic> ALL = new ArrayList<NotificationTopic>();
	static{
		// Collect every static topic field except mail-only and web-only topics
		Field[] allFields = NotificationTopics.class.getDeclaredFields();
		for(Field field : allFields){
			// Only static fields whose declared type is exactly NotificationTopic pass, so the
			// List and Map fields are skipped; 34 constants pass, and 28 remain after the 4
			// mail-only and 2 web-only topics are removed.
			if(Modifier.isStatic(field.getModifiers()) && field.getType()==NotificationTopic.class){
				try{
					// A null receiver is valid for a static field; any exception while reading
					// skips only that field and the loop goes on.
					NotificationTopic topic = (NotificationTopic)field.get(null);
					if(topic!=null && !MAILONLY.contains(topic) && !WEBONLY.contains(topic)){
						ALL.add(topic);
					}
				} catch(Exception e){}
			}
		}
		
		// Collections.sort is stable, so topics whose paths compare equal keep the order from
		// getDeclaredFields, which the reflection API does not fix.
		Collections.sort(ALL, new Comparator<NotificationTopic>() {

			@Override
			public int compare(NotificationTopic o1, NotificationTopic o2) {
				// Lowercasing before compareToIgnoreCase gives the same case-insensitive order
				// either step alone would, so two paths that differ only in letter case compare as
				// equal.
				return o1.getPath().toLowerCase().compareToIgnoreCase(o2.getPath().toLowerCase());
			}
			
		});
	}
}
