/*
 * Answers the access-control lookups an SNMP agent needs by scanning rows of the view-based ACM
 * MIB and the community MIB passed to the constructor. It maps a community name to its entry, a
 * security name and model to a group, request parameters to matching access rows, and a view name
 * to its tree-family rows, and it tests whether an OID lies in one such row. Each lookup reads the
 * current rows again with a linear scan. Byte-array names are compared by turning them into
 * Strings with the platform default charset.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.core.security.VACMAccessParameters;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.mibs.community.SNMP_COMMUNITY_MIB;
import com.mileno.snmp.mibs.community.SnmpCommunityEntry;
import com.mileno.snmp.mibs.community.SnmpCommunityTable;

import java.math.BigInteger;
import java.util.Vector;

public class VacmMibHelper
{
    public static String category = "VacmMibHelper";

    private SNMP_VIEW_BASED_ACM_MIB vacmMib;
    private SNMP_COMMUNITY_MIB communityMib;

    public VacmMibHelper(SNMP_VIEW_BASED_ACM_MIB vacmMib,
                         SNMP_COMMUNITY_MIB communityMib)
    {
        this.vacmMib = vacmMib;
        this.communityMib = communityMib;
    }

    public SNMP_VIEW_BASED_ACM_MIB getVacmMib()
    {
        return vacmMib;
    }

    public SNMP_COMMUNITY_MIB getCommunityMib()
    {
        return communityMib;
    }

    /**
     * Determine whether context is valid
     */
    public boolean isValidContext(String ctxt)
    {
        Vector rows = vacmMib.getVacmMIBObjects().getVacmContextTable().getRows();
        for (int i = 0; i < rows.size(); i++)
        {
            VacmContextEntry entry = (VacmContextEntry) rows.elementAt(i);
            // Returns true on the first equal name. A null ctxt throws NullPointerException once
            // the table has at least one row.
            if (ctxt.equals(new String(entry.getVacmContextName())))
                return true;
        }
        return false;
    }

    /**
     * If this entry matches this request
     */
    public boolean isMatch(VACMAccessParameters parms,
                           VacmAccessEntry entry)
    {
        int    context_match   = 0;
        int    access_sm       = entry.getVacmAccessSecurityModel();
        com.mileno.common.Enum access_sl = entry.getVacmAccessSecurityLevel();
        String access_group    = new String(entry.getVacmGroupName());
        String access_ctx_pref = new String(entry.getVacmAccessContextPrefix());
        // EXACT requires the whole context name to equal the prefix field; any other value uses
        // prefix matching. For example, prefix "te" matches context "test1" under PREFIX but not
        // under EXACT.
        if (entry.getVacmAccessContextMatch().intValue() == EnumVacmAccessContextMatch.EXACT) // EXACT
        {
            context_match = parms.getContextName().equals(access_ctx_pref) ? 1:0;
        }
        else // PREFIX
        {
            context_match = parms.getContextName().startsWith(access_ctx_pref) ? 1:0;
        }

        // All four tests must pass. A security model of 0 or below, or above 3, acts as a
        // wildcard; otherwise the request's model must equal it. The level test is numeric: a
        // request at level 3 passes an entry that needs 2, while one at level 1 fails it.
        return ((context_match == 1) &&
                (access_sm <= 0 || access_sm > 3 ||
                 parms.getSecurityModelNumber() == access_sm) &&
                (parms.getGroupName().equals(access_group)) &&
                (parms.getSecurityLevel().intValue() >= access_sl.intValue()));

    }

    /**
     * Get the entries that match this request
     */
    public Vector getMatchingAccessEntries(VACMAccessParameters parms)
    {
        // Returns every matching row in table order; the result may be empty but is never null.
        Vector ret = new Vector();
        Vector rows = vacmMib.getVacmMIBObjects().getVacmAccessTable().getRows();
        for (int i = 0; i < rows.size(); i++)
        {
            VacmAccessEntry entry = (VacmAccessEntry) rows.elementAt(i);
            if (isMatch(parms, entry))
                ret.addElement(entry);
        }
        return ret;
    }

    public Vector getViewEntries(String view_name)
    {
        // Holds every row whose view name equals view_name, in table order; it is empty when no
        // row matches.
        Vector ret = new Vector();
        Vector rows = vacmMib.getVacmMIBObjects().getVacmMIBViews().getVacmViewTreeFamilyTable().getRows();
        for (int i = 0; i < rows.size(); i++)
        {
            VacmViewTreeFamilyEntry entry = (VacmViewTreeFamilyEntry) rows.elementAt(i);
            if (view_name.equals(new String(entry.getVacmViewTreeFamilyViewName())))
                ret.addElement(entry);
        }
        return ret;
    }

    /**
     * Get the matching group. Returns null if there isn't one
     */
    public VacmSecurityToGroupEntry getMatchingGroup(String security_name,
                                                     int security_model)
    {
        Vector rows = vacmMib.getVacmMIBObjects().getVacmSecurityToGroupTable().getRows();
        for (int i = 0; i < rows.size(); i++)
        {
            VacmSecurityToGroupEntry ent = (VacmSecurityToGroupEntry) rows.elementAt(i);
            // The model is compared first, so the byte-to-String conversion runs only for rows
            // with the right model. Returns the first row that matches both.
            if (security_model == ent.getVacmSecurityModel())
                if (security_name.equals(new String(ent.getVacmSecurityName())))
                    return ent;
        }
        return null;
    }

    public boolean inView(VacmViewTreeFamilyEntry entry,SnmpOID oid)
    {
        // Mask is a hex string, 4 bits per digit with leading zeros counted (RFC 3415). Bit i,
        // counted from the first digit's highest bit, decides whether sub-id i must equal the
        // subtree. Example: "FE" compares sub-ids 0-6 and leaves sub-id 7 free; "0F" leaves
        // sub-ids 0-3 free. Sub-ids past the mask's bits, e.g. all with the empty default mask,
        // are compared. Non-hex text throws NumberFormatException.
        SnmpOID subtree = new SnmpOID(entry.getVacmViewTreeFamilySubtree());
        // An OID shorter than the subtree cannot lie under it, for example 1.3.6 against the
        // subtree 1.3.6.1.
        if (oid.getLength()  < subtree.getLength())
            return false; // subtree to big for this to exist in it

        long[] subtreeOid = subtree.getValue();
        long[] oidValues = oid.getValue();

         String mask = new String(entry.getVacmViewTreeFamilyMask());
         BigInteger maskBits = new BigInteger("0" + mask,16);
         int width = mask.length() * 4;

         // Only the subtree's length is walked, so deeper sub-ids of oid are never compared.
         // Trace: subtree 1.3.6.1.2.1 with mask "FE" (width 8) tests sub-ids 0-5. Then
         // 1.3.6.1.2.1.25.1.1.0 is in the view, while 1.3.4.5.9.5 fails at sub-id 2.
         for (int i = 0; i < subtree.getLength(); i++)
            if (i >= width || maskBits.testBit((width-1)-i))
                if (oidValues[i] != subtreeOid[i])
                    return false;

        return true;
    }

    public SnmpCommunityEntry getMatchingCommunityEntry(String community_name)
    {
        Vector rows = communityMib.getSnmpCommunityMIBObjects().getSnmpCommunityTable().getRows();
        for (int i = 0; i < rows.size(); i++)
        {
            SnmpCommunityEntry entry = (SnmpCommunityEntry) rows.elementAt(i);
            // The first community with an equal name wins; the method returns null when none
            // matches.
            if (community_name.equals(new String(entry.getSnmpCommunityName())))
                return entry;
        }
        return null;
    }


    /**
     * Demonstration driver: parses the given file, calls toFile with test.conf, installs the
     * parsed data into fresh VACM and community MIBs, and prints sample lookups.
     */
    public static final void main(String[] args)
    {
        try
        {
            if (args.length < 1)
            {
                System.out.println("Usage : java VacmMibHelper <filename>");
                return;
            }

            VacmConfigParser parser = new VacmConfigParser(args[0]);
            parser.parse();
            parser.toFile("test.conf");
            VacmMIBObjects vacmObjects = parser.getVacmMIBObjects();

            SNMP_VIEW_BASED_ACM_MIB vacmMib = new SNMP_VIEW_BASED_ACM_MIB();
            vacmMib.init();
            vacmMib.setVacmMIBObjects(vacmObjects);
            System.out.println("Initilized the vacm mib");


            SnmpCommunityTable snmpTable = parser.getCommunityTable();
            SNMP_COMMUNITY_MIB communityMib = new SNMP_COMMUNITY_MIB();
            communityMib.init();
            communityMib.getSnmpCommunityMIBObjects().setSnmpCommunityTable(snmpTable);
            System.out.println("Initilized the community mib");

            VacmMibHelper helper = new VacmMibHelper(vacmMib,communityMib);

            // This lookup and getMatchingGroup can return null; if the file lacks these names, the
            // dereference throws and the catch below prints the stack trace.
            SnmpCommunityEntry entry = helper.getMatchingCommunityEntry("public");
            System.out.println("public->sec name (local)  : " +
                               new String(entry.getSnmpCommunitySecurityName()));

            VacmSecurityToGroupEntry sgEntry = helper.getMatchingGroup("local",1);
            System.out.println("local -> group (MyRWGroup) : " +
                               new String(sgEntry.getVacmGroupName()));


            Vector v = helper.getViewEntries("btest");
            for (int i = 0; i < v.size(); i++)
            {
                VacmViewTreeFamilyEntry e = (VacmViewTreeFamilyEntry) v.elementAt(i);
                System.out.println("btest -> subtree  : " +
                                   new SnmpOID(e.getVacmViewTreeFamilySubtree()));
                System.out.println("btest -> mask  : " +
                                   new String(e.getVacmViewTreeFamilyMask()));
                System.out.println("1.3.6.1.2.1.25.1.1.0  -> in view  : " +
                                   helper.inView(e,new SnmpOID("1.3.6.1.2.1.25.1.1.0")));
                System.out.println("1.3.4.5.9.5 -> in view  : " +
                                   helper.inView(e,new SnmpOID("1.3.4.5.9.5")));
            }

            System.out.println("test1 -> is valid ctx (true) : " +
                               helper.isValidContext("test1"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
