package com.mileno.snmp.mibs;

import com.mileno.snmp.agent.SnmpCommandResponder;
import com.mileno.snmp.core.transport.SnmpPeer;
import com.mileno.snmp.mibs.community.SNMP_COMMUNITY_MIB;
import com.mileno.snmp.mibs.community.SNMP_COMMUNITY_MIBInfo;
import com.mileno.snmp.mibs.notification.SNMP_NOTIFICATION_MIB;
import com.mileno.snmp.mibs.notification.SNMP_NOTIFICATION_MIBInfo;
import com.mileno.snmp.mibs.notification.SnmpNotificationMibConfigParser;
import com.mileno.snmp.mibs.notification.SnmpNotificationMibHelper;
import com.mileno.snmp.mibs.target.SNMP_TARGET_MIB;
import com.mileno.snmp.mibs.target.SNMP_TARGET_MIBInfo;
import com.mileno.snmp.mibs.target.SnmpTargetMibConfigParser;
import com.mileno.snmp.mibs.target.SnmpTargetMibHelper;
import com.mileno.snmp.mibs.usm.SNMP_USER_BASED_SM_MIB;
import com.mileno.snmp.mibs.usm.SNMP_USER_BASED_SM_MIBInfo;
import com.mileno.snmp.mibs.usm.UsmConfigParser;
import com.mileno.snmp.mibs.usm.UsmMibHelper;
import com.mileno.snmp.mibs.v2.SNMPv2_MIB;
import com.mileno.snmp.mibs.v2.SNMPv2_MIBInfo;
import com.mileno.snmp.mibs.vacm.SNMP_VIEW_BASED_ACM_MIB;
import com.mileno.snmp.mibs.vacm.SNMP_VIEW_BASED_ACM_MIBInfo;
import com.mileno.snmp.mibs.vacm.VacmConfigParser;
import com.mileno.snmp.mibs.vacm.VacmMibHelper;
import com.mileno.snmp.util.SnmpLogger;

import java.io.File;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

/*
 * This class holds the internal mibs of the agent.
 *
 */
public class InternalMibs {

	/**
	 * Category name passed to every SnmpLogger call made by this class.
	 */
	public static String category = "InternalMibs";
	protected SNMP_TARGET_MIB targetMib;
	protected SNMP_NOTIFICATION_MIB notificationMib;
	protected SNMPv2_MIB v2Mib;
	protected SNMP_COMMUNITY_MIB communityMib;
	protected SNMP_VIEW_BASED_ACM_MIB vacmMib;
	protected SNMP_USER_BASED_SM_MIB usmMib;
	protected SNMP_TARGET_MIBInfo targetMibInfo;
	protected SNMP_NOTIFICATION_MIBInfo notificationMibInfo;
	protected SNMPv2_MIBInfo v2MibInfo;
	protected SNMP_COMMUNITY_MIBInfo communityMibInfo;
	protected SNMP_VIEW_BASED_ACM_MIBInfo vacmMibInfo;
	protected SNMP_USER_BASED_SM_MIBInfo usmMibInfo;
	protected SnmpTargetMibHelper targetMibHelper;
	protected SnmpNotificationMibHelper notifyMibHelper;
	protected VacmMibHelper vacmMibHelper;
	protected UsmMibHelper usmMibHelper;

    /**
     * Default constructor  - initializes the internal MIBs.
     */
    public InternalMibs() {
        targetMib = new SNMP_TARGET_MIB();
        notificationMib = new SNMP_NOTIFICATION_MIB();
        v2Mib = new SNMPv2_MIB();
        communityMib = new SNMP_COMMUNITY_MIB();
        vacmMib = new SNMP_VIEW_BASED_ACM_MIB();
        usmMib = new SNMP_USER_BASED_SM_MIB();
        init();
        targetMibHelper = new SnmpTargetMibHelper(targetMib);
        notifyMibHelper = new SnmpNotificationMibHelper(notificationMib, targetMib);
        vacmMibHelper = new VacmMibHelper(vacmMib, communityMib);
        // The USM helper starts with two empty key tables; only a successful load replaces them
        // with the tables read from the file.
        usmMibHelper = new UsmMibHelper(usmMib, new Hashtable(), new Hashtable());
    }

    /**
     * Constructor - initializes the internal MIBs and tries to load the internal mib entries from the specified file.
     *
     * @param fileName the name of the file, which contains the internal mib entries
     */
    public InternalMibs(String fileName) {
    	// Every MIB and Info field is still null at this point, so load() creates and initializes
    	// any MIB the file does not supply, including the v2 MIB, which no parser reads.
    	load(fileName);
    }

    /**
     * Loads the internal mib entries from the specified file.
     *
     * @param fileName the name of the file, which contains the internal mib entries
     */
    public void load(String fileName) {
        if (new File(fileName).exists()) {
            try {
                VacmConfigParser parser = new VacmConfigParser(fileName);
                parser.parse();
                // The VACM parser supplies both the VACM MIB and the community MIB, so both are
                // replaced together.
                vacmMib = parser.getVacmMib();
                communityMib = parser.getCommunityMib();
            } catch (Exception e) {
            	SnmpLogger.error(category, "Error while loading vacm mib entries from the file - " + fileName,
            	        e);
            }
            try {
                SnmpTargetMibConfigParser parser = new SnmpTargetMibConfigParser(fileName);
                parser.parse();
                targetMib = parser.getTargetMib();
            } catch (Exception e) {
            	SnmpLogger.error(category, "Error while loading target mib entries from the file - " + fileName,
            	        e);
            }
            try {
                SnmpNotificationMibConfigParser parser = new SnmpNotificationMibConfigParser(fileName);
                parser.parse();
                notificationMib = parser.getNotificationMib();
            } catch (Exception e) {
            	SnmpLogger.error(category, "Error while loading notification mib entries from the file - " + fileName,
            	        e);
            }
            try {
                UsmConfigParser parser = new UsmConfigParser(fileName);
                parser.parse();
                usmMib = parser.getUsmMib();
                // The USM helper is rebuilt only when the USM section parses. Otherwise the
                // previous helper stays, or one with empty key tables is made below.
                usmMibHelper = new UsmMibHelper(usmMib, parser.getPrivKeyTable(),
                        parser.getAuthKeyTable());
            } catch (Exception e) {
            	SnmpLogger.error(category, "Error while loading usm mib entries from the file - " + fileName,
            	        e);
            }
        } else {
        	SnmpLogger.error(category,
            	"Error while loading configuration entries from the file - " + fileName +
                    " - the file doesn't exist");
        }
        // Any MIB that is still null gets a new, initialized instance, so none of the MIB getters
        // returns null after load().
        if (v2Mib == null) {
            v2Mib = new SNMPv2_MIB();
            v2Mib.init();
        }
        if (communityMib == null) {
            communityMib = new SNMP_COMMUNITY_MIB();
            communityMib.init();
        }
        if (vacmMib == null) {
            vacmMib = new SNMP_VIEW_BASED_ACM_MIB();
            vacmMib.init();
        }
        if (targetMib == null) {
            targetMib = new SNMP_TARGET_MIB();
            targetMib.init();
        }
        if (notificationMib == null) {
            notificationMib = new SNMP_NOTIFICATION_MIB();
            notificationMib.init();
        }
        if (usmMib == null) {
            usmMib = new SNMP_USER_BASED_SM_MIB();
            usmMib.init();
        }
        // The helpers are rebuilt because they were built around the previous MIB instances and
        // must refer to the ones just loaded.
        vacmMibHelper = new VacmMibHelper(vacmMib, communityMib);
        targetMibHelper = new SnmpTargetMibHelper(targetMib);
        notifyMibHelper = new SnmpNotificationMibHelper(notificationMib, targetMib);
        if (usmMibHelper == null)
            usmMibHelper = new UsmMibHelper(usmMib, new Hashtable(), new Hashtable());

        // Info objects exist only after registerMibs() has run. Pointing them at the reloaded MIBs
        // keeps any registration already made with the responder serving the current data.
        if(targetMibInfo!=null)
        	targetMibInfo.setMib(targetMib);
        if(notificationMibInfo!=null)
        	notificationMibInfo.setMib(notificationMib);
        if(v2MibInfo!=null)
        	v2MibInfo.setMib(v2Mib);
        if(communityMibInfo!=null)
        	communityMibInfo.setMib(communityMib);
        if(vacmMibInfo!=null)
        	vacmMibInfo.setMib(vacmMib);
        if(usmMibInfo!=null)
        	usmMibInfo.setMib(usmMib);
              
    }

    /**
     * Gets the instance of the SNMP_TARGET_MIB.
     *
     * @return the instance of the SNMP_TARGET_MIB
     */
    public SNMP_TARGET_MIB getTargetMib() {
    	return targetMib;
    }

    /**
     * Gets the instance of the SNMPv2_MIB.
     *
     * @return the instance of the SNMPv2_MIB
     */
    public SNMPv2_MIB getV2Mib() {
    	return v2Mib;
    }

    /**
     * Gets the instance of the SNMP_COMMUNITY_MIB.
     *
     * @return the instance of the SNMP_COMMUNITY_MIB
     */
    public SNMP_COMMUNITY_MIB getCommunityMib() {
    	return communityMib;
    }

    /**
     * Gets the instance of the SNMP_NOTIFICATION_MIB.
     *
     * @return the instance of the SNMP_NOTIFICATION_MIB
     */
    public SNMP_NOTIFICATION_MIB getNotificationMib() {
    	return notificationMib;
    }

    /**
     * Gets the instance of the SNMP_VIEW_BASED_ACM_MIB.
     *
     * @return the instance of the SNMP_VIEW_BASED_ACM_MIB
     */
    public SNMP_VIEW_BASED_ACM_MIB getVacmMib() {
    	return vacmMib;
    }

    /**
     * Gets the instance of the SNMP_USER_BASED_SM_MIB.
     *
     * @return the instance of the SNMP_USER_BASED_SM_MIB
     */
    public SNMP_USER_BASED_SM_MIB getUsmMib() {
    	return usmMib;
    }

    /**
     * Gets the instance of the VacmMibHelper.
     *
     * @return the instance of the VacmMibHelper
     */
    public VacmMibHelper getVacmMibHelper() {
    	return vacmMibHelper;
    }

    /**
     * Gets the instance of the UsmMibHelper.
     *
     * @return the instance of the UsmMibHelper
     */
    public UsmMibHelper getUsmMibHelper() {
    	return usmMibHelper;
    }

    /**
     * Gets all SNMP Peers from the target mib.
     *
     * @return Vector, which contains all SNMP Peers from the target mib
     */
    public Vector getAllSnmpPeers() {
    	return targetMibHelper.getAllPeers();
    }

    /**
     * Gets the SNMP Peer by name.
     *
     * @param name the name of the target mib entry
     * @return the SNMP Peer with the specified name from the target mib
     */
    public SnmpPeer getSnmpPeerByName(String name) throws UnknownHostException {
    	return targetMibHelper.getPeerByName(name);
    }

    /**
     * Gets the notification peer info list for the specified tags.
     *
     * @param tags the list of tags, which defines the notification peer
     * @return Vector, which contains the notification peer infos for the specified tags
     */
    public Vector getNotificationPeerInfoList(Vector tags) {
    	return notifyMibHelper.getNotificationPeerInfoList(tags);
    }

    /**
     * Initializes the internal MIBs.
     */
    protected void init() {
        targetMib.init();
        notificationMib.init();
        v2Mib.init();
        communityMib.init();
        vacmMib.init();
        usmMib.init();
    }

	/**
	 * Registers the MIBs, except the USM MIB, with the responder.
	 * @see SnmpCommandResponder#registerMib
	 */
    public boolean registerMibs(SnmpCommandResponder responder) {
    	
        if (targetMibInfo == null) {
            targetMibInfo = new SNMP_TARGET_MIBInfo(targetMib);
        }
        if (notificationMibInfo == null) {
            notificationMibInfo = new SNMP_NOTIFICATION_MIBInfo(notificationMib);
        }
        if (v2MibInfo == null) {
            v2MibInfo = new SNMPv2_MIBInfo(v2Mib);
        }
        if (communityMibInfo == null) {
            communityMibInfo = new SNMP_COMMUNITY_MIBInfo(communityMib);
        }
        if (vacmMibInfo == null) {
            vacmMibInfo = new SNMP_VIEW_BASED_ACM_MIBInfo(vacmMib);
        }
        if (usmMibInfo == null) {
            usmMibInfo = new SNMP_USER_BASED_SM_MIBInfo(usmMib);
        }
        
        boolean registered = false;
        
    	try
    	{ 		
    		responder.registerMib(targetMibInfo);
    		responder.registerMib(notificationMibInfo);
    		responder.registerMib(v2MibInfo);
    		responder.registerMib(communityMibInfo);
    		responder.registerMib(vacmMibInfo);
    		registered = true;
	    }catch(Exception e){
	    	
	    	SnmpLogger.error(category, "Error while registering the internal mibs", e);
	    }
        
	    return registered;
    }

}
