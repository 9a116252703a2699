/*
 * Runs as a single RMI-exported mail sender. On the first getInstance call, the constructor reads
 * a properties file into static configuration and ends the process if a required key is missing.
 * Callers build an EmailMessage with createEmailMessageFromTemplate, which loads a .tpt properties
 * file from the template directory and substitutes detail values into its Subject and Body. They
 * then pass the message to send, which builds a MIME multipart message from the body plus one part
 * per attachment and hands it to the configured SMTP host. Failures while building or sending are
 * logged, not thrown, and each successful send raises the count that dumpState reports.
 */
package com.welnomex.trapdispatcher.emailengine;

import com.welnomex.common.log.Log;
import com.welnomex.common.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Implementation of a Email Engine.
 * 
 * Specified in the property file are the following:
 * component.id -> used to identify this Email Engine
 * component.listen.port -> used to communicate between the Trap Dispatcher and 
 *               the Email Engine
 * template.directory -> specifies where the email engine will look for the email 
 *               template used to create email in the Email Engine
 */
public class EmailEngineImpl extends UnicastRemoteObject
       implements EmailEngineIntf {
    public static final String COPYRIGHT =
      "Licensed Materials - Property of Acme\n" +
      "5724-L62\n\n" +
      "(C) Copyright Acme Co. 2004 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Co.\n\n" +
      "@(#)05  1.1.1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/emailengine/EmailEngineImpl.java, am_messagedispatcher, claret, 20050609070012 5/12/05 16:00:58\n"; 
    
    private static final String copyright = "(c) 2002-2003 Globex Co.\nAll Rights Reserved\n"; 
    private static Log log = new Log(EmailEngineImpl.class);
    private static boolean shutdown = false;
    private static Thread thread = null;
    private static String serviceID = null;
    private static String componentID = null;
    
    /**
     * Filled by initEmailEngine from the merged properties. smtpHost and tptDir are required and
     * read on every send and template lookup; bindIp is optional and may stay null.
     */
    private static String smtpHost = null;
    private static String bindIp = null;;
    private static String tptDir = null;
    /**
     * Parsed from component.listen.port as a decimal int; a value such as 25x stops
     * initialization.
     */
    private static int port;
    
    /**
     * Counts messages for which Transport.send returned without an exception; dumpState reports
     * it.
     */
    long emailCount = 0;
    
    /**
     * The one engine built by createInstance; it stays null if construction threw.
     */
    private static EmailEngineImpl instance = null;
    
    /**
     * Exporting the remote object happens in super() before configuration is loaded. A
     * configuration failure logs CYNE0001E and ends the JVM with status -1 rather than returning
     * an engine without settings.
     */
    private EmailEngineImpl() throws RemoteException {
    	super();
    	
        try {
            initEmailEngine();
        } catch (EmailEngineInitializationException aie) {
        	// Without a valid configuration this EmailEngine can not run!  Let's abort
            log.error ("CYNE0001E", aie);
            System.exit(-1);
        }

        log.info("CYNE0011I");
    }
    
    /**
     * Synchronized, with a second null check, so concurrent first callers construct only one
     * engine. If construction throws, the exception is printed and instance stays null.
     */
    private synchronized static void createInstance() {
        if (instance == null) {
            try {
                instance = new EmailEngineImpl();
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
    
    /**
     * Unsynchronized fast path. It returns null when construction failed with an exception other
     * than a configuration error.
     */
    public static EmailEngineImpl getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }
    
    /**
     * Splits a ';'-separated list into one array slot per well-formed token, in token order; a
     * malformed one is printed and skipped. A null input gives null, which send() treats as "no
     * recipients of this kind".
     */
    private InternetAddress[] convert(String address) {
    	// An empty string, by contrast, gives zero tokens and a zero-length array rather than
    	// null.
    	if (address == null) {
    		return null;
    	} else {
	    	StringTokenizer st = new StringTokenizer(address, ";");
	    	// Sized for every token; slots for rejected tokens are trimmed by copyOf below. For
	    	// example, when one of three tokens fails to parse, index ends at 2 and a two-element
	    	// array is returned.
	    	InternetAddress[] result = new InternetAddress[st.countTokens()];
	    	int index = 0;
	    	
	    	while (st.hasMoreTokens()) {
		    	String emailAddr = st.nextToken();
		    	InternetAddress tmp = null;
		    	try {
		    		tmp = new InternetAddress(emailAddr);
		    	} catch (AddressException e) {
		    		System.err.println(e.getMessage());
		    	}   
	    		if (tmp != null) {
	    			result[index] = tmp;
	    			index++;
	    		}
	    	}
	    	return Arrays.copyOf(result, index);
    	}
    }
    
    public EmailMessage createEmailMessageFromTemplate(String from, String to, String cc, String bcc,
    										  String templateName, Properties detail, ArrayList attachmentList) throws RemoteException {
    	EmailMessage result = null;
    	// Never null: a missing, unreadable or out-of-directory template comes back empty and is
    	// caught by the Subject/Body check below.
    	Properties template = getTemplate(templateName);
    	
    	String subject = template.getProperty("Subject");
    	String body = template.getProperty("Body");
    	
    	if (subject == null || body == null) {
            log.error ("CYNE0004E", templateName);
    		
    		// Thrown with no message, so the cause appears only in the CYNE0004E log entry.
    		throw new RemoteException();
    	}
    	
    	// Each detail key is passed with its value to StringUtil.replace over both subject and
    	// body, one key at a time. Keys are visited in the Properties enumeration order, which is
    	// not sorted.
    	if (detail != null) {
	    	Enumeration e = detail.propertyNames();
	    			
	    	while (e.hasMoreElements()) {
	    		String key = (String) e.nextElement();
	    		String value = detail.getProperty(key);
	    		
	    		subject = StringUtil.replace(subject, key, value);
	    		body = StringUtil.replace(body, key, value);
	    	}
    	}
    	
    	// Addresses are stored as given; they are split and parsed only when send calls convert.
    	result = new EmailMessage();
    	
    	result.setFrom(from);
    	result.setTo(to);
    	result.setCC(cc);
    	result.setBCC(bcc);
    	result.setSubject(subject);
    	result.setBody(body);
    	
    	if (attachmentList != null) {
	    	for (int i = 0; i < attachmentList.size(); i++) {
	    		// The list must hold EmailAttachment objects; any other element type fails this
	    		// cast with ClassCastException.
	    		result.addAttachment((EmailAttachment)(attachmentList.get(i)));
	    	}
    	}

    	return result;
    }
    
    private Properties getTemplate(String templateName) {
    	Properties result = null;
    	
    	try {
	    	result = new Properties();
	    	// Both paths are canonicalized so that '..' segments and symbolic links are resolved
	    	// before the containment test.
	    	File baseDir = new File(tptDir + "/").getCanonicalFile();
	    	File templateFile = new File(tptDir + "/" + templateName + ".tpt").getCanonicalFile();
	    	String basePath = baseDir.getPath();
	    	// The trailing separator keeps a sibling directory from matching. With tptDir
	    	// /opt/tpt, the name ../tpt2/a resolves to /opt/tpt2/a.tpt, which starts with /opt/tpt
	    	// but not with /opt/tpt/.
	    	if (!basePath.endsWith(File.separator)) {
	    		basePath = basePath + File.separator;
	    	}
	    	// A template that resolves outside the directory yields empty Properties, not an
	    	// exception.
	    	if (!templateFile.getPath().startsWith(basePath)) {
	    		return result;
	    	}
			// For example, tptDir /opt/tpt and name alert load /opt/tpt/alert.tpt;
			// try-with-resources closes the stream.
			try (FileInputStream in = new FileInputStream(templateFile)) {
				result.load(in);
			}
    	} catch (IOException ioe) {}
    	
    	// An IOException, such as a missing file, is swallowed, so result holds whatever was
    	// loaded before it, usually nothing.
    	return result;
    }
    
    public void send (EmailMessage emailMessage) throws RemoteException {
    	String from = emailMessage.getFrom();
    	String to = emailMessage.getTo();
    	String cc = emailMessage.getCC();
    	String bcc = emailMessage.getBCC();
    	String subject = emailMessage.getSubject();
    	String body = emailMessage.getBody();
    	String contentType = emailMessage.getContentType();
    	
    	ArrayList attachmentList = emailMessage.getAttachmentList();
    	
		try {
	        // System.getProperties returns the JVM-wide Properties object, so every send sets
	        // mail.smtp.host process-wide before a session is built from it.
	        Properties props = System.getProperties();
	        props.put("mail.smtp.host", smtpHost);
	        Session session = Session.getInstance(props, null);
	        MimeMessage message = new MimeMessage(session);
	        // A malformed from address throws AddressException, which the catch at the end logs.
	        message.setFrom(new InternetAddress(from));
	        
	        InternetAddress[] addresses = convert(to);
	        
	        // Only a null TO list is rejected here. The SendFailedException is caught below and
	        // logged like any other failure, so callers never receive it.
	        if (addresses == null) {
	        	throw new SendFailedException();
	        } else {
		        for (int i = 0; i < addresses.length; i++) {
		        	message.addRecipient(Message.RecipientType.TO, addresses[i]);
			    }
	        }
	    	
		    // CC and BCC are optional: null skips them, and convert has already dropped each entry
		    // it could not parse.
		    addresses = convert(cc);
		    
		    if (addresses != null) {
			    for (int i = 0; i < addresses.length; i++) {
			    	message.addRecipient(Message.RecipientType.CC, addresses[i]);
			    }
		    }
		    
		    addresses = convert(bcc);
		    
		    if (addresses != null) {
			    for (int i = 0; i < addresses.length; i++) {
			    	message.addRecipient(Message.RecipientType.BCC, addresses[i]);
			    }
		    }
		    
	        message.setSubject(subject);
	        
	        MimeBodyPart messageBodyPart = new MimeBodyPart();
	        
	        // null, "text" and "text/plain" go through setText. Any other value, for example
	        // text/html, is passed through as the MIME type of the body.
	        if (contentType == null || 
	            contentType.equals("text") || 
	            contentType.equals("text/plain")) {
	        	messageBodyPart.setText(body);
	        } else {
	        	messageBodyPart.setContent(body, contentType);
	        }
	        
	        // The body part comes first, then one part per attachment in list order, so the
	        // message is multipart even with no attachments.
	        Multipart multipart = new MimeMultipart();
	        multipart.addBodyPart(messageBodyPart);
	        
	        // Requires a non-null attachment list from EmailMessage; an empty list adds no parts.
	        for (int i = 0; i < attachmentList.size(); i++) {
	        	EmailAttachment attachment = (EmailAttachment)(attachmentList.get(i));
	        	String fileName = attachment.getFileName();
	        	byte[] fileContent = attachment.getFileContent();
	            messageBodyPart = new MimeBodyPart();
	            // Each attachment goes out as application/octet-stream, with its file name set
	            // separately because the data source's own name is empty.
	            DataSource source = new ByteArrayDataSource(fileContent);
	            messageBodyPart.setDataHandler(new DataHandler(source));
	            messageBodyPart.setFileName(fileName);
	            multipart.addBodyPart(messageBodyPart);
	        }
	        
	        message.setContent(multipart);
	        
	        // Throws on a rejected recipient or a connection failure, which skips the count below
	        // and lands in the catch.
	        Transport.send(message);
	        
	        // An instance field, updated without synchronization and read by dumpState.
	        emailCount++;
	        
	        log.info("CYNE0002I", smtpHost);
		} catch (Exception e) {
			log.error ("CYNE0001E", e);
		}
    }
    
    public String getComponentID() {
        return componentID;
    }
    
    /**
     * Null when the optional bindIp property is absent from both the file and the system
     * properties.
     */
    public String getBindIp() {
        return bindIp;
    }
    
    public int getPort() {
        return port;
    }
    
    
    /**
     * Reads the file named by the system property properties.filename from the system class path.
     * component.id, component.listen.port, template.directory and smtp.host are required;
     * welnomex.socket.bindIp may be absent.
     */
    private void initEmailEngine() throws EmailEngineInitializationException {
    	// First, get the property filename that is stored in the system property 
        String propFileName = System.getProperty("properties.filename");
        
        Properties properties = null;
        
        if(propFileName == null) {
            log.error ("CYNE0005E");
            throw new EmailEngineInitializationException();
        }
        
        //....Merge system and file properties...
        Properties sysProps = System.getProperties();
        // getSystemResource is a static ClassLoader method, so the lookup goes through the system
        // class loader whatever loader cl is.
        ClassLoader cl = EmailEngineImpl.class.getClassLoader();
        URL propertiesURL = cl.getSystemResource(propFileName);
        
        try {
            // System properties are copied in first and the file is loaded on top. A file entry
            // therefore overrides a -D setting with the same key, and any required key may instead
            // come from a system property.
            properties = new Properties();
            properties.putAll(sysProps);
            if (propertiesURL == null) {
                throw new FileNotFoundException(propFileName);
            }
            properties.load( propertiesURL.openStream() );
        } catch (FileNotFoundException e1) {
            throw new EmailEngineInitializationException (
                e1.toString());
        } catch (IOException e2) {
            throw new EmailEngineInitializationException (
                e2.toString());
        }

        componentID = properties.getProperty("component.id");
        String strPort = properties.getProperty("component.listen.port");
        tptDir = properties.getProperty("template.directory");
        smtpHost = properties.getProperty("smtp.host");
        bindIp = properties.getProperty("welnomex.socket.bindIp");
        
        // The checks run in this order and stop at the first missing key, so only one error code
        // is logged per failed start.
        if (componentID == null) {
            log.error ("CYNE0006E");
            throw new EmailEngineInitializationException();
        }

        if (strPort == null) {
            log.error ("CYNE0007E");
            throw new EmailEngineInitializationException();
        }

        if (tptDir == null) {
            log.error ("CYNE0008E");
            throw new EmailEngineInitializationException();
        }

        if (smtpHost == null) {
            log.error ("CYNE0009E");
            throw new EmailEngineInitializationException();
        }

        try {
            // Runs after the null checks, so strPort is known to be non-null. For example, 5000
            // parses, while "50 00" fails and becomes an initialization exception.
            port = Integer.parseInt(strPort);            
        } catch (NumberFormatException nfe) {
            throw new EmailEngineInitializationException (
                nfe.toString());
        }
    }
    
    /**
     * Builds a new info object on each call, holding the current send count and SMTP host.
     */
    public Object dumpState() throws RemoteException {
    	EmailEngineInfo info = new EmailEngineInfo();
    	
    	info.setEmailCount(emailCount);
    	info.setSmtpHost(smtpHost);
    	
    	return info;
    }
    
    //----------------------------------------------------------------------
    // CLASS ByteArrayDataSource
    //  - Inner class implements the DataSource interface to use a byte array 
    //    as the data source of the attached file. 
    //---------------------------------------------------------------------
    class ByteArrayDataSource implements DataSource {
        /**
         * Holds the caller's array reference as assigned; it is not copied.
         */
        private byte[] data; 

        public ByteArrayDataSource(byte[] data) {
            this.data = data;
        }

        /**
         * Each call returns a new stream over the same bytes, so the data handler can read the
         * content more than once. Null data fails here, inside Transport.send, and send logs it.
         */
        public InputStream getInputStream() throws IOException {
            if (data == null)
                throw new IOException("Data not ready in data source.");
            return new ByteArrayInputStream(data);
        }


        /**
         * Read-only: writing through this data source is always rejected.
         */
        public OutputStream getOutputStream() throws IOException {
            throw new IOException("ByteArrayDataSource does not support" +
                                  " getOutputStream method.");
        }

        public String getContentType() {
            return "application/octet-stream";
        }

        /**
         * Returns an empty name; send supplies the attachment's file name through setFileName
         * instead.
         */
        public String getName() {
            return new String();
        }
    }

}
