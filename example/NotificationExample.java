/*
 * Builds a three-user directory with viewers, users and admins groups, starts the notification
 * service with SMTP settings for localhost:3025, sends two notifications, marks one as read, and
 * prints each user's inbox and summary. The order matters. Users and groups must exist before
 * notify resolves its targets, and adam's inbox must be filled by the first notify before a
 * notification is read back from it.
 */
import com.fennerix.notification.EmailAttachment;
import com.fennerix.notification.Notification;
import com.fennerix.notification.NotificationLevel;
import com.fennerix.notification.NotificationServiceImpl;
import com.fennerix.notification.NotificationState;
import com.fennerix.notification.NotificationTopics;
import com.fennerix.notification.NotificationsInfo;
import com.fennerix.notification.actions.NotificationActionReroute;
import com.fennerix.notification.origins.NotificationOriginCore;
import com.fennerix.notification.origins.NotificationOriginUser;
import com.fennerix.notification.targets.NotificationTargetGroup;
import com.fennerix.notification.targets.NotificationTargetUser;
import com.fennerix.users.DefaultGroupIDs;
import com.fennerix.users.User;
import com.fennerix.users.UserGroup;
import com.fennerix.users.UserManager;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

/**
 * Example of a program using the notification back end; emails go to the stand-in mail server
 * (stubs/MailServer) on localhost:3025, which must be started first.
 */
public class NotificationExample {

    public static void main(String[] args) {
        UserManager userManager = new UserManager();
        userManager.addUser(new User("vera", "vera@example.org"));
        userManager.addUser(new User("uma", "uma@example.org"));
        userManager.addUser(new User("adam", "adam@example.org"));
        userManager.addGroup(new UserGroup(DefaultGroupIDs.VSCOPE_VIEWERS.getId()), "vera");
        // adam is in both users and admins, so the group-targeted update below reaches uma and
        // adam but not vera.
        userManager.addGroup(new UserGroup(DefaultGroupIDs.GROUP_USERS.getId()), "uma", "adam");
        userManager.addGroup(new UserGroup(DefaultGroupIDs.GROUP_ADMINS.getId()), "adam");

        Properties mailProperties = new Properties();
        mailProperties.setProperty("mail.smtp.host", "localhost");
        mailProperties.setProperty("mail.smtp.port", "3025");
        mailProperties.setProperty("mail.from", "notifications@example.org");
        // The service keeps these properties and builds a mail session from them on every send, so
        // the mail server only needs to be up when an email goes out.
        NotificationServiceImpl service = new NotificationServiceImpl(userManager, mailProperties);

        // This notify has no context and no attachments. It goes to every member of the users
        // group whose level and settings let it through.
        service.notify(new Notification(NotificationTopics.updaterNewVersion, NotificationLevel.INFO,
                "A new version is available.", null, NotificationActionReroute.aboutAndUpgrade,
                NotificationOriginCore.productUpdater,
                List.of(new NotificationTargetGroup(DefaultGroupIDs.GROUP_USERS.getId()))));
        // The attachment only travels with the email. The inbox copy holds just the notification.
        service.notify(new Notification(NotificationTopics.shareTable, NotificationLevel.INFO,
                "Uma shared a table with you.", null, NotificationActionReroute.tableExplorer,
                new NotificationOriginUser("uma"), List.of(new NotificationTargetUser("vera"))), null,
                List.of(new EmailAttachment("table.csv", "text/csv", "host,cpus\nsrv1,4\n".getBytes(StandardCharsets.UTF_8))));

        // get(0) expects adam's inbox to be non-empty; if the update was filtered out for him,
        // this throws IndexOutOfBoundsException.
        String firstOfAdam = service.getNotifications("adam").get(0).getId();
        // setState finds the notification object stored in adam's inbox and changes it in place,
        // so the loop below prints it as READ.
        service.setState("adam", firstOfAdam, NotificationState.READ);

        // listUsers follows insertion order, so the output runs vera, uma, adam.
        for (User user : userManager.listUsers()) {
            System.out.println(user.getId() + ":");
            for (Notification notification : service.getNotifications(user.getId())) {
                System.out.println("  " + notification.getState() + " " + notification);
            }
            // In the summary, the total counts every state. The highest unread level only looks at
            // UNREAD notifications and is null when there are none.
            NotificationsInfo info = service.getNotificationsInfo(user.getId());
            System.out.println("  read " + info.getRead() + ", done " + info.getDone() + ", total " + info.getTotal()
                    + ", highest unread level " + info.getHighestUnreadLevel());
        }
    }
}
