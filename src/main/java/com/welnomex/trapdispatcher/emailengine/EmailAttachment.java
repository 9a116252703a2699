package com.welnomex.trapdispatcher.emailengine;

import java.io.Serializable;

/**
 * A file attached to an email: its name and its content.
 */
public class EmailAttachment implements Serializable {
   private String fileName;
   private byte[] fileContent;

   public EmailAttachment(String fileName, byte[] fileContent) {
      this.fileName = fileName;
      this.fileContent = fileContent;
   }

   public String getFileName() {
      return fileName;
   }

   public byte[] getFileContent() {
      return fileContent;
   }
}
