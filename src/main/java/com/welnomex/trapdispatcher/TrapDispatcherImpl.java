package com.welnomex.trapdispatcher;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.SystemConfigAgent;
import com.welnomex.trapdispatcher.emailengine.EmailEngineImpl;
import com.welnomex.trapdispatcher.emailengine.EmailEngineInfo;
import com.welnomex.trapdispatcher.emailengine.EmailEngineIntf;
import com.welnomex.trapdispatcher.snmp.SNMPAgent;
import com.welnomex.trapdispatcher.snmp.SnmpAgentInfo;
import com.welnomex.trapdispatcher.snmp.SnmpAgentIntf;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

/**
 *Message Dispatcher main class.
 */
public class TrapDispatcherImpl extends WelnomexService implements TrapDispatcherIntf {
    //component id
    private static String componentID = null;
    //start date
    private Date startDate = null;
    //copyright information
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor" + '\n' +
                                "5724-L62" + '\n' +
                                '\n' +
                                "(C) Copyright Example Vendor 2004 All Rights Reserved." + '\n' +
                                 '\n' +
                                 "US Government Users Restricted Rights - Use, duplication or" + '\n' +
                                 "disclosure restricted by GSA ADP Schedule Contract with Example Vendor." + '\n' +
                                 '\n' +
                                 "@(#)11  1.1.1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/TrapDispatcherImpl.java, am_messagedispatcher, claret, 20050609070012 5/12/05 16:00:29" + '\n';
    //copyright information
    private static final String copyright = "(c) 2002-2003 Sample Monitoring Inc.\n" +
                                            "All Rights Reserved\n";
    /**
     *private logger for this class
     */
    private static Log log = new Log(TrapDispatcherImpl.class);
    //flag to shutdown the service
    private static boolean shutdown = false;
    /**
     * Null until goToSleep runs; shutdown interrupts it to wake the sleeping main thread.
     */
    private static Thread thread = null;
    /**
     * Set by join and passed back to leave on shutdown.
     */
    private static String serviceID = null;
    private int port;

    /**
     *Default constructor
     */
    public TrapDispatcherImpl() throws KernelException, RemoteException {
	String licensing = "Portions of this program include material copyrighted (c) by Placeholder Partners Group 2000-2002";
        try {
            log.info("CYNT0020I", licensing);
        } catch (Exception e) {
	}

        // Component ID, port and bind IP all come from the email engine singleton; main tries to
        // create it before this constructor runs.
        componentID = EmailEngineImpl.getInstance().getComponentID();
	startDate = new Date();

        //get port to be exported on

	//now also see if we have an IP/port bind override:
	port = EmailEngineImpl.getInstance().getPort();
        
        String bindip = EmailEngineImpl.getInstance().getBindIp();
        
	// With a bind IP, custom factories bind the listener to that address and give client sockets a
	// 60000 ms (60 s) read timeout. Both use code 2222, so any factories made with that code count
	// as equal. Without a bind IP, default RMI sockets are used.
	if(bindip!=null)
	{
	    CynServerSocketFactory ssf = new CynServerSocketFactory(2222, bindip);
	    CynClientSocketFactory csf = new CynClientSocketFactory(2222, 60000);
            UnicastRemoteObject.exportObject(this, port, csf, ssf);
	}
	else
	{
	    UnicastRemoteObject.exportObject(this, port);
	}
	//create instance of service attribute which holds attributes for this service
	//attributes: Service name, ComponentID and port
        ServiceAttribute attr = new ServiceAttribute("MESSAGEDISPATCHER", componentID, port);

	//join to kernel
	serviceID = join(this, attr);

	// The service stays exported and joined even when the configuration cannot be loaded; the
	// failure is only logged.
	try {
	    loadSystemConfig();
	} catch (KernelException kernExc) {
	      try {
	          log.error("CYNT0001T", "Unable to load System configuration from Kernel ");
	      } catch (Exception e) {}
	      try {
	            log.error("CYNT0001T", kernExc);
	      } catch (Exception e) {}
	}
    }
    protected void loadSystemConfig() throws java.rmi.RemoteException, KernelException {
        SystemConfigAgent agent = new SystemConfigAgent();

        SystemConfig sysConfig = agent.getSystemConfig();
        // A null config is logged; a config with null detail is skipped without any log.
        if(sysConfig == null) {
            try {
                log.error("CYNT0001T", "got Null SystemConfig from Kernel");
            } catch (Exception e) {}
        }
        if(sysConfig != null && sysConfig.getDetail() != null) {
            updatedSystemConfig(sysConfig);
        }
    }
    /**
     *Implements Shutdown method.
     */
    public void shutdown() throws RemoteException{
	try
	{
	    // A failed leave is only printed; shutdown continues regardless.
	    leave(serviceID);
	}
	catch(KernelException e)
	{
	    System.err.println(e.getMessage());
	}
	// The flag must be set before the interrupt, or goToSleep could wake, see false and go back to
	// sleep.
	shutdown = true;
	thread.interrupt();
    }

    /**
     * Method main starts the server
     */
    public static void main(String[] args) throws Exception {

        // Installed only when none is present.
        if(System.getSecurityManager() == null)
            System.setSecurityManager(new RMISecurityManager());

	try
	{
	    // Created early so the constructor can read port, bind IP and component ID; a failure here
	    // is only logged.
	    EmailEngineImpl.getInstance();
	}
	catch(Exception aie)
	{
	   log.error("CYNT0001T", aie);
	}

	try {
	    new TrapDispatcherImpl();
	} catch(KernelException ke) {
	  log.error("CYNT0010T", ke);
	    //so kernel cannot be contacted
	    System.exit(-1);
	}
	log.info("CYNT0011I");
	goToSleep();
    }
    /**
     * method goToSleep makes the main thread to sleep.
     */
     private static void  goToSleep(){
        thread = Thread.currentThread();
	while(true)
	    {
        try  {
            // Sleeps in one-hour slices (3600000 ms) forever; only an interrupt with shutdown set
            // leaves the loop.
            thread.sleep(3600000);

        } catch(InterruptedException e) {
            // An interrupt without the shutdown flag is ignored and sleeping resumes.
            if(shutdown)
		{
		    log.info("CYNT0012I");
		    // Waits 1000 ms before exit(0), giving the shutdown call that caused the interrupt
		    // time to return.
		    try  { thread.sleep(1000); } catch(InterruptedException ie) {}
                    System.exit(0);
                }
        }
	    }
    }


    /**
     *Implements startService method of Service.
     */
    public void startService() throws RemoteException {
    }

    /**
     *Implements restartService method of Service.
     */
    public void restartService() throws RemoteException{
    }

    /**
     *Implements getMonitoredResources method of Service.
     */
    public ArrayList getMonitoredResources() throws RemoteException{
        // Returns null, not an empty list.
        return null;
    }

    /**
     *Implements stopService method of Service.
     */
    public void stopService() throws RemoteException{
        // Stopping the service ends the whole process through shutdown.
        shutdown();
    }
    /**
     *Method used for getting state information. This returns an Object containing
     *system state information.
     *@return Object containing system state information. In this implementation, it
     *returns the instance of TrapDispatcherInfo class.
     */
    public Object dumpState() throws RemoteException{
	// The three kernel values are read from this JVM's system properties and are null when unset.
	TrapDispatcherInfo tdInfo = new TrapDispatcherInfo();
	//get the policy file path
	tdInfo.setPolicyFilePath(System.getProperty("java.security.policy"));
	//get the kernel codebase
	tdInfo.setKernelCodebase(System.getProperty("kernel.codebase"));
	//get the kernel rfs address it is connected to
	tdInfo.setConnectedKernel(System.getProperty("kernel.rfs.address"));
	//get the state information for email engine
	EmailEngineInfo info = (EmailEngineInfo)EmailEngineImpl.getInstance().dumpState();
	tdInfo.setEmailEngineInfo(info);
	//get the state information for SNMPAgent
	SnmpAgentInfo snmpInfo = (SnmpAgentInfo)SNMPAgent.getInstance().dumpState();
	tdInfo.setSnmpAgentInfo(snmpInfo);
	//object of TrapDispatcherInfo
	return tdInfo;
    }
        /**
         * Method used for Ping implementation.
         * @return Service status information.
         */
    public String ping() throws RemoteException {
	// startDate is set once, in the constructor.
	return "MessageDispatcher " + componentID + " up since " + startDate;
    }
    /**
     *Method changes the log level.
     *@param level New logging level.
     */
    public void changeLogLevel(int level) throws RemoteException{
	Log.setLogLevelForPattern("", level);
    }
    /**
     *Method used to get EmailEngine.
     */

    public EmailEngineIntf getEmailEngine() throws RemoteException{
	return EmailEngineImpl.getInstance();
    }

    public SnmpAgentIntf getSnmpAgent() throws RemoteException{
	// Hands out the agent's proxy, not the agent itself.
	return SNMPAgent.getInstance().getSnmpAgentProxy();
    }

    public void updatedSystemConfig(SystemConfig sysConfig) throws RemoteException {
	// Public, so null detail is checked again here rather than relying on loadSystemConfig.
	Properties properties = sysConfig.getDetail();

	if(properties == null) {
          try { log.error("CYNT0001T", "Received null properties from kernel. "); } catch (Exception e) {}
	  return;
	}

	// A missing SNMP_HOST or SNMP_COMMUNITY becomes an empty string; values are trimmed.
	String host = properties.getProperty("SNMP_HOST", "").trim();

	// A non-numeric SNMP_PORT aborts the whole update with a RemoteException before the agent is
	// touched, so host and community are not applied either.
	int port = 161;
	String portstr = properties.getProperty("SNMP_PORT", "161").trim();
	try {
	    port = Integer.parseInt(portstr);
	} catch (Exception e) {
	    throw new RemoteException("Exection while processiong SNMP port", e);
	}

	String communityStr = properties.getProperty("SNMP_COMMUNITY", "").trim();

	try {
	    // Host, port and community are applied together in one call; any failure is rethrown as a
	    // RemoteException.
	    SNMPAgent.getInstance().setSnmpPeerParameters(host, port, communityStr);
	} catch (Exception e) {
	    throw new RemoteException("Exception while setting snmp parameters", e);
	}
    }

    public void removedSystemConfig(SystemConfig sysConfig) throws RemoteException {

    }

}
