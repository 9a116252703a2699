package com.welnomex.trapdispatcher;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;

import org.apache.log4j.Level;

/**
 *Controller class for trap dispatcher.
 */
public class TrapDispatcherController {
    //copyright information
    private static final String copyright = "(c) 2002-2003 Sample Monitoring Inc.\n" +
                                            "All Rights Reserved\n";

    /**
     *private logger for this class
     */
    private static Log log = new Log(TrapDispatcherController.class);

    /**
     *get lookup agent for calling kernel
     *@return the look up agent
     */
    private static LookupAgent getLookupAgent() {
        LookupAgent lookupAgent = null;
        try {
            lookupAgent = new LookupAgent();
        } catch(KernelException ke) {
	    // Returns null after reporting; main exits with -1 on null.
	    log.error("CYNT0013T", ke);
            System.out.println("Unable to contact Kernel. " +
                        "Please check the following system properties: java.security.policy kernel.codebase kernel.rfs.address");
            return null;
        }
        return lookupAgent;
    }
    /**
      * Looks up the message dispatcher service at the kernel
      * @return Instance of ServiceProxy class
      */
   private static ServiceProxy getServiceProxy(LookupAgent lookupAgent) {
        // The name must match the one TrapDispatcherImpl joins the kernel with.
        ServiceAttribute attr = new ServiceAttribute("MESSAGEDISPATCHER");

        try {
	    //invoke lookup method
            ServiceProxy proxy = lookupAgent.lookup(attr);

	    //return service proxy
            if(proxy != null) return proxy;
	    //if proxy object is not found
           log.info("CYNT0014I");
            System.out.println("No proxy object found. Message Dispatcher may not be running.");
            return null;
        } catch(KernelException ke) {
	    //log error message
            log.error("KERNEL_UNAVAILABLE", ke);
            System.out.println("Unable to contact Kernel. " +
                         "Please check the following system properties: java.security.policy kernel.codebase kernel.rfs.address");

            return null;
        }
   }
    /**
     *Command line entry point: start, stop, ping, warn, debug, info or status.
     *@param args the command is taken from the first argument.
     */
    public static void main(String[] args) throws Exception
    {
	TrapDispatcherIntf td;
	// args[0] must exist; an empty argument list throws here. "start" runs the server in this JVM
	// with no kernel lookup, and TrapDispatcherImpl.main does not return normally: it sleeps until
	// shutdown ends the JVM.
	if(args[0].equalsIgnoreCase("start"))
	{
	    System.out.println("Starting Message Dispatcher...");
	    TrapDispatcherImpl.main(null);
	    return;
	}
	//get lookup agent
        LookupAgent lookupAgent = TrapDispatcherController.getLookupAgent();
	//if could not get lookup agent then exit
        if(lookupAgent == null) System.exit(-1);

	//get service proxy object
        ServiceProxy proxy = TrapDispatcherController.getServiceProxy(lookupAgent);
	//if proxy not found then exit
	if(proxy == null) System.exit(-1);
	//get trap dispatcher object
	td = (TrapDispatcherIntf)proxy.getService();
        // Unlike a failed lookup, this ends with a normal return, not exit status -1.
        if(td == null)
	{
	    log.error("CYNT0016T");
	    System.out.println("Unable to unmarshall the proxy object.");
	    return;
	}
	if(args[0].equalsIgnoreCase("stop"))
	{
	    td.shutdown();
	    System.out.println("Message Dispatcher stopped.");
	    return;
	}
	if(args[0].equalsIgnoreCase("ping"))
	{
	    //log ping status info
	    log.info("CYNT0015I", td.ping());
	    // ping is invoked remotely twice, so the logged and the printed text come from separate
	    // calls.
	    System.out.println(td.ping());
	    return;
	}
	// Level numbers as used here: 10000 DEBUG, 20000 INFO, 30000 WARN.
	if(args[0].equalsIgnoreCase("warn"))
	{
	    //change to warn level
	    td.changeLogLevel(Level.WARN_INT);
	    log.info("CYNT0017I");
	    System.out.println("Message Dispatcher logging level is now WARN.");
	    return;
	}
	if(args[0].equalsIgnoreCase("debug"))
	{
	    //change to debug level
	    td.changeLogLevel(Level.DEBUG_INT);
	    log.info("CYNT0018I");
	    System.out.println("Message Dispatcher logging level is now DEBUG.");
	    return;
	}
	if(args[0].equalsIgnoreCase("info"))
	{
	    //change the logging level
	    td.changeLogLevel(Level.INFO_INT);
	    log.info("CYNT0019I");
	    System.out.println("Message Dispatcher logging level is now INFO.");
	    return;
	}
	// Any command not matched here falls through and does nothing, after the kernel has already
	// been contacted.
	if(args[0].equalsIgnoreCase("status"))
	{
	    //Get the Dump state info
	    TrapDispatcherInfo info = (TrapDispatcherInfo)td.dumpState();
	    //Get the email engine info
	    long emailCount = info.getEmailEngineInfo().getEmailCount();
	    System.out.println("\nEMAIL ENGINE CURRENT STATUS: ");
	    System.out.println("-----------------------------------------------------------------------------");
	    System.out.println("Total number of email sent: " + emailCount);
	    // Assumes dumpState returned a TrapDispatcherInfo whose email and SNMP parts are set.
	    long trapsSent = info.getSnmpAgentInfo().getTrapsSent();
	    long trapsReceived = info.getSnmpAgentInfo().getTrapsReceived();
	    System.out.println("\nSNMP AGENT CURRENT STATUS: ");
	    System.out.println("-----------------------------------------------------------------------------");
	    System.out.println("Total number of traps received: " + trapsReceived);
	    System.out.println("Total number of traps sent: " + trapsSent + "\n");
	    return;
	}
    }
}
