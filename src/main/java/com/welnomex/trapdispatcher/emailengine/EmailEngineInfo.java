package com.welnomex.trapdispatcher.emailengine;

import java.io.Serializable;

/**
 * State of the email engine: the number of emails sent and the SMTP host.
 */
public class EmailEngineInfo implements Serializable {
   private long emailCount;
   private String smtpHost;

   public long getEmailCount() {
      return emailCount;
   }

   public void setEmailCount(long emailCount) {
      this.emailCount = emailCount;
   }

   public void setSmtpHost(String smtpHost) {
      this.smtpHost = smtpHost;
   }
}
