/*
 * Holds one email's addresses, subject, body, content type and attachments as plain fields. It is
 * Serializable so it can cross the remote email engine interface to be sent. Setters store values
 * as given and do not check or split the address lists.
 */
package com.welnomex.trapdispatcher.emailengine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An email to send. To, cc and bcc are ';'-separated address lists; a null content type means
 * plain text.
 */
public class EmailMessage implements Serializable {
   private String from;
   private String to;
   private String cc;
   private String bcc;
   private String subject;
   private String body;
   private String contentType;
   /**
    * The list starts empty and is never null. addAttachment puts EmailAttachment objects in it,
    * and those are Serializable, so the message serializes with them.
    */
   private ArrayList attachmentList = new ArrayList();

   public String getFrom() {
      return from;
   }

   public void setFrom(String from) {
      this.from = from;
   }

   public String getTo() {
      return to;
   }

   public void setTo(String to) {
      this.to = to;
   }

   public String getCC() {
      return cc;
   }

   public void setCC(String cc) {
      this.cc = cc;
   }

   public String getBCC() {
      return bcc;
   }

   public void setBCC(String bcc) {
      this.bcc = bcc;
   }

   public String getSubject() {
      return subject;
   }

   public void setSubject(String subject) {
      this.subject = subject;
   }

   public String getBody() {
      return body;
   }

   public void setBody(String body) {
      this.body = body;
   }

   public String getContentType() {
      return contentType;
   }

   public void setContentType(String contentType) {
      this.contentType = contentType;
   }

   /**
    * Returns the live list, so a caller that adds to it changes this message directly.
    */
   public ArrayList getAttachmentList() {
      return attachmentList;
   }

   /**
    * Duplicates are kept, and a null attachment is added as given.
    */
   public void addAttachment(EmailAttachment attachment) {
      attachmentList.add(attachment);
   }
}
