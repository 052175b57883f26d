/*
 * Holds one email attachment as a file name, a type string and the raw content bytes. All three
 * are set once in the constructor, with no null or content checks, and are read back through
 * getters.
 */
package com.fennerix.notification;

/**
 * Email attachment
 * 
 * 
 */
public class EmailAttachment {

    //
    // Members
    //
    private final String fileName;
    private final String attachmentType;
    private final byte[] attachmentBytes;

    //
    // Constructors
    //
    public EmailAttachment(String fileName, String attachmentType, byte[] attachmentBytes) {
        this.fileName = fileName;
        this.attachmentType = attachmentType;
        this.attachmentBytes = attachmentBytes;
    }

    //
    // Getter
    //
    public String getFileName() {
        return this.fileName;
    }

    public byte[] getAttachmentBytes() {
        return this.attachmentBytes;
    }

    public String getAttachmentType() {
        return this.attachmentType;
    }

}
