/*
 * Implements view-based access control. buildAccessParameters turns an incoming SNMP message, or
 * outgoing parameters, into VACMAccessParameters, and checkAccess then decides whether that
 * principal may use one OID. Version 3 input supplies user name, security model, security level
 * and context directly. Community-based input is first looked up in the community table, whose
 * entry supplies a security name and context at noAuthNoPriv. checkAccess walks context, group,
 * access entries and view tree families through VacmMibHelper, which does the lookups against the
 * two MIBs. It throws SnmpV3SecurityException at the first failed step rather than returning a
 * result.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.SnmpParameters;
import com.mileno.snmp.core.SnmpV3Message;
import com.mileno.snmp.core.SnmpV3Parameters;
import com.mileno.snmp.core.SnmpVcMessage;
import com.mileno.snmp.core.SnmpVcParameters;
import com.mileno.snmp.core.security.AccessControlModule;
import com.mileno.snmp.core.security.AccessParameters;
import com.mileno.snmp.core.security.SecurityLevel;
import com.mileno.snmp.core.security.SnmpV3SecurityException;
import com.mileno.snmp.core.security.VACMAccessParameters;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.mibs.community.SNMP_COMMUNITY_MIB;
import com.mileno.snmp.mibs.community.SnmpCommunityEntry;
import com.mileno.snmp.mibs.community.SnmpCommunityTable;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Vector;

public class VACMImpl implements AccessControlModule {

    public static String category = "VACMImpl";

    private SNMP_VIEW_BASED_ACM_MIB vacmMib;
    private SNMP_COMMUNITY_MIB communityMib;
    private VacmMibHelper vacmMibHelper;

    /**
     * This constructor builds its own helper over the two MIBs. The other constructor takes an
     * existing helper and reads both MIBs back from it.
     */
    public VACMImpl(SNMP_VIEW_BASED_ACM_MIB vacmMib, 
                    SNMP_COMMUNITY_MIB communityMib) {
        this.vacmMib = vacmMib;
        this.communityMib = communityMib;
        vacmMibHelper = new VacmMibHelper(vacmMib, communityMib);
    }

    public VACMImpl(VacmMibHelper vacmMibHelper) {
        this.vacmMibHelper = vacmMibHelper;
        this.vacmMib = vacmMibHelper.getVacmMib();
        this.communityMib = vacmMibHelper.getCommunityMib();
    }

    public SNMP_VIEW_BASED_ACM_MIB getVacmMib()
    { return vacmMib; }

    public SNMP_COMMUNITY_MIB getCommunityMib()
    { return communityMib; }

    public void checkAccess(AccessParameters parameters)
        throws SnmpV3SecurityException {
        // The cast means only VACMAccessParameters are accepted; any other AccessParameters type
        // fails with ClassCastException.
        VACMAccessParameters vacmAccessParameters = 
            (VACMAccessParameters)parameters;
        SnmpLogger.debug(category, "Checking the access permissions for " + vacmAccessParameters);

        SnmpOID inOid = vacmAccessParameters.getOID();
        int viewType = vacmAccessParameters.getViewType();


        // The checks run in a fixed order: context, group, access entries, views, then the OID.
        // The first failure throws with its own error code.
        if(!vacmMibHelper.isValidContext(vacmAccessParameters.getContextName()))  {
            SnmpLogger.debug(category, "Context is Invalid : " + 
                          vacmAccessParameters.getContextName());

            throw new 
                SnmpV3SecurityException(vacmAccessParameters.
                                        getContextName(), 
                                        SnmpV3SecurityException.INVALID_CONTEXT);
        }

        // The user name bytes are turned into a String with the platform default charset before
        // the group lookup by name and security model.
        VacmSecurityToGroupEntry group =
            vacmMibHelper.getMatchingGroup(new 
                                           String(vacmAccessParameters.
                                                  getUserName()), 
                                           vacmAccessParameters.
                                           getSecurityModelNumber());

        if(group == null) {
            SnmpLogger.debug(category, "Invalid Username/Sec Model # : " + 
                          new String(vacmAccessParameters.getUserName()) +
                          "/" + vacmAccessParameters.getSecurityModelNumber());

            throw new 
                SnmpV3SecurityException(new 
                                        String(vacmAccessParameters.
                                               getUserName()) + "/" 
                                        + vacmAccessParameters.
                                        getSecurityModelNumber(), 
                                        SnmpV3SecurityException.INVALID_GROUP);
        }

        // The group name is written back into the parameters before getMatchingAccessEntries,
        // which receives the same object and so can use it.
        vacmAccessParameters.setGroupName(new 
                                          String(group.getVacmGroupName()));

        Vector aclList = vacmMibHelper.
            getMatchingAccessEntries(vacmAccessParameters);
        if(aclList.size() == 0) {
            SnmpLogger.debug(category, "No Valid ACL found ");
            throw new 
                SnmpV3SecurityException(vacmAccessParameters.
                                        toString(), 
                                        SnmpV3SecurityException.NOVALID_ACCESSENTRY);
        }

        SnmpLogger.debug(category, "ACL size " + aclList.size());

        // Views from every matching access entry are pooled, so the OID is judged against the
        // union of their view tree family entries.
        Vector viewTreeFamilyEntries = new Vector();


        for(int i = 0; i < aclList.size(); i++) {
            VacmAccessEntry aclEntry = (VacmAccessEntry)aclList.elementAt(i);
            String viewName = null;

            // view type: 0 = read, 1 = write, 2 = notify
            if(viewType == AccessParameters.READ_VIEW)
                viewName = new String(aclEntry.getVacmAccessReadViewName());
            else if(viewType == AccessParameters.WRITE_VIEW)
                viewName = new String(aclEntry.getVacmAccessWriteViewName());
            else if(viewType == AccessParameters.NOTIFY_VIEW)
                viewName = new String(aclEntry.getVacmAccessNotifyViewName());
        
        
            // A viewType other than the three known ones leaves viewName null, so that access
            // entry adds no view entries.
            Vector viewEntries = null;
        
            SnmpLogger.debug(category, "Matching View Name " + viewName);

            if(viewName != null)
                viewEntries =vacmMibHelper.getViewEntries(viewName);

            if(viewEntries != null) {
                for(int j = 0; j < viewEntries.size(); j++) 
                    viewTreeFamilyEntries.
                        addElement(viewEntries.elementAt(j));
            }
        }

        // NOVALID_VIEW here means no access entry yielded any view entries at all. This differs
        // from NOT_IN_VIEW below, where entries exist but do not admit the OID.
        if(viewTreeFamilyEntries.size() == 0)
            throw new 
                SnmpV3SecurityException(SnmpV3SecurityException.NOVALID_VIEW);


        // Starting from EXCLUDED means an OID matched by no entry is refused. Each matching
        // included entry sets INCLUDED until an excluded match ends the loop. For example, with
        // one included and one excluded entry that both match, the result is EXCLUDED whichever
        // comes first.
        int viewInclusionStatus = 
            EnumVacmViewTreeFamilyType.EXCLUDED;

        // a matching excluded entry overrides any matching included entry
        for(int i = 0; i < viewTreeFamilyEntries.size(); i++) {
            VacmViewTreeFamilyEntry viewTreeFamilyEntry = 
                (VacmViewTreeFamilyEntry)viewTreeFamilyEntries.elementAt(i);

            if(vacmMibHelper.inView(viewTreeFamilyEntry, inOid)) {
                viewInclusionStatus = 
                    viewTreeFamilyEntry.getVacmViewTreeFamilyType().intValue();

                if(viewInclusionStatus == 
                   EnumVacmViewTreeFamilyType.EXCLUDED)
                    break;
            }
        }

        SnmpLogger.debug(category, "View inclusion status  : "
                      + viewInclusionStatus );
        if(viewInclusionStatus != 
           EnumVacmViewTreeFamilyType.INCLUDED) 
            throw new 
                SnmpV3SecurityException(SnmpV3SecurityException.NOT_IN_VIEW);

        return;
    }



    public boolean isperOID() { 
        return true; 
    }



    public AccessParameters
        buildAccessParameters(SnmpMessage message) {

        // A version 3 message supplies user, security model, level and context from its own
        // headers. A community message is mapped through the community table. Any other message
        // type yields null.
        if(message instanceof SnmpV3Message) {
            SnmpV3Message v3Message = (SnmpV3Message)message;
        
            int securityModel = v3Message.getSecurityModelNumber();
            byte[] userName = 
                v3Message.getSecurityParameters().getUserName();
            SecurityLevel securityLevel = v3Message.getSecurityLevel();

            String contextName = v3Message.getScopedPdu().getContextName();
            return new VACMAccessParameters(userName, contextName,
                                            securityLevel, 
                                            securityModel);
        } else if(message instanceof SnmpVcMessage) {
            SnmpVcMessage v12Message = (SnmpVcMessage)message;

            return buildAccesParameters(v12Message.getCommunity());
        }
    
        return null;
    }

    /**
     * For outgoing parameters, the view type picks which community string to use: read, write or
     * notify. An unknown view type leaves the community null, and the result is then null.
     */
    public AccessParameters
        buildAccessParameters(SnmpParameters parameters,
                              int viewType) {
        if(parameters instanceof SnmpV3Parameters) {
            SnmpV3Parameters  v3Parameters = 
                (SnmpV3Parameters)parameters;
        
            int securityModel = v3Parameters.getSecurityModelNumber();
            byte[] userName = v3Parameters.getUserName();
            SecurityLevel securityLevel = v3Parameters.getSecurityLevel();

            // The context name bytes become a String with the platform default charset.
            String contextName  = new String(v3Parameters.getContextName());
            return new VACMAccessParameters(userName, contextName,
                                            securityLevel, 
                                            securityModel);
        } else if(parameters instanceof SnmpVcParameters) {
            SnmpVcParameters v12Parameters = 
                (SnmpVcParameters)parameters;

            String community = null;
            switch(viewType) {
            case AccessParameters.READ_VIEW: 
                community = v12Parameters.getReadCommunity();
                break;
            case AccessParameters.WRITE_VIEW: 
                community = v12Parameters.getWriteCommunity();
                break;
            case AccessParameters.NOTIFY_VIEW: 
                community = v12Parameters.getNotifyCommunity();
                break;
            } 
            return buildAccesParameters(community);
        }
        return null;
    }

    /**
     * Maps a community string to access parameters through its community table entry. A null
     * community, or one with no entry, gives null, which both callers return unchanged.
     */
    private VACMAccessParameters buildAccesParameters(String 
                                                      community) {

        if(community != null) {
            SnmpCommunityEntry communityEntry = 
                vacmMibHelper.getMatchingCommunityEntry(community);

            if(communityEntry == null) return null;

            // The entry's security name serves as the user name, so the group lookup in
            // checkAccess runs on it exactly as for a version 3 user.
            byte[] userName = 
                communityEntry.getSnmpCommunitySecurityName();

            // Security model 3 and noAuthNoPriv are fixed for every community, whatever the entry
            // holds; only the context name comes from the entry.
            int securityModel = 3;
            SecurityLevel securityLevel = 
                new SecurityLevel(SecurityLevel.NOAUTH_NOPRIV);
            String contextName = 
                new String(communityEntry.getSnmpCommunityContextName());

            return new VACMAccessParameters(userName, contextName,
                                            securityLevel,
                                            securityModel);
        }
        return null;    
    }

    /**
     * A manual check. It parses the VACM configuration file named by the first argument and writes
     * the parsed result to test.conf. It then loads the result into fresh MIBs and runs two access
     * checks.
     */
    public static final void main(String args[]) {
        try {
            if(args.length < 1) {
                System.out.println("Usage : java VacmMibHelper <filename>");
                return;
            }

            VacmConfigParser parser = 
                new VacmConfigParser(args[0]);
            parser.parse();
            parser.toFile("test.conf");

            VacmMIBObjects vacmMIBObjects = parser.getVacmMIBObjects();

            SNMP_VIEW_BASED_ACM_MIB vacmMib = 
                new SNMP_VIEW_BASED_ACM_MIB();
            // init runs before the parsed objects are installed. init creates new VacmMIBObjects
            // on its first call and would otherwise replace the parsed ones.
            vacmMib.init();

            vacmMib.setVacmMIBObjects(vacmMIBObjects);

            SnmpCommunityTable communityTable = parser.getCommunityTable();

            SNMP_COMMUNITY_MIB communityMib = new SNMP_COMMUNITY_MIB();
            // The community MIB uses the same order: init first, then the parsed community table
            // goes into its objects.
            communityMib.init();

            communityMib.getSnmpCommunityMIBObjects().
                setSnmpCommunityTable(communityTable);

            VACMImpl vacm = new VACMImpl(vacmMib, communityMib);

            // Both checks use user1, an empty context, authPriv and model 3, and differ only in
            // the OID. A refusal surfaces as SnmpV3SecurityException, which is caught below and
            // printed.
            VACMAccessParameters parameters = 
                new VACMAccessParameters("user1".getBytes(), "", 
                                         new SecurityLevel(SecurityLevel.AUTH_PRIV), 
                                         3, 
                                         new SnmpOID("1.3.6.1.2.1.25.1.2.0"));
            vacm.checkAccess(parameters);
            parameters = 
                new VACMAccessParameters("user1".getBytes(), "", 
                                         new SecurityLevel(SecurityLevel.AUTH_PRIV), 
                                         3, 
                                         new SnmpOID("1.3.6.1.2.1.25.1.1.0"));
            vacm.checkAccess(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
