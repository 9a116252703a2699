package com.welnomex.trapdispatcher.emailengine;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Remote interface of the email engine: builds messages from templates and sends them.
 */
public interface EmailEngineIntf extends Remote {
   public EmailMessage createEmailMessageFromTemplate(String from, String to, String cc, String bcc,
         String templateName, Properties detail, ArrayList attachmentList) throws RemoteException;

   public void send(EmailMessage emailMessage) throws RemoteException;

   public Object dumpState() throws RemoteException;
}
