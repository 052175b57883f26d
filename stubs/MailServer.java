/*
 * Runs a GreenMail SMTP server on localhost, then loops forever, waiting up to a minute for each
 * new message and printing its recipients, subject and parts.
 */
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * Stand-in SMTP server for the example, not part of the library: GreenMail listening on localhost
 * (port 3025, or the first argument), printing each message it receives until stopped.
 */
public class MailServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3025;
        GreenMail greenMail = new GreenMail(new ServerSetup(port, "localhost", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        System.out.println("Stand-in mail server listening on localhost:" + port);
        int printed = 0;
        while (true) {
            greenMail.waitForIncomingEmail(60_000, printed + 1);
            MimeMessage[] messages = greenMail.getReceivedMessages();
            for (; printed < messages.length; printed++) {
                print(messages[printed]);
            }
        }
    }

    private static void print(MimeMessage message) throws Exception {
        System.out.println("To: " + String.join(", ", message.getHeader("To")));
        System.out.println("Subject: " + message.getSubject());
        MimeMultipart content = (MimeMultipart) message.getContent();
        for (int i = 0; i < content.getCount(); i++) {
            Part part = content.getBodyPart(i);
            System.out.println(part.getFileName() == null ? "Text: " + part.getContent() : "Attachment: " + part.getFileName());
        }
        System.out.println();
    }
}
