package com.mileno.snmp.agent;

import com.mileno.snmp.core.SnmpContext;
import com.mileno.snmp.core.SnmpEngineStatsHelper;
import com.mileno.snmp.core.SnmpMessage;
import com.mileno.snmp.core.SnmpPdu;
import com.mileno.snmp.core.SnmpReqRespException;
import com.mileno.snmp.core.SnmpReqRespPdu;
import com.mileno.snmp.core.security.AccessControlModule;
import com.mileno.snmp.core.security.AccessParameters;
import com.mileno.snmp.core.security.SnmpSecurityException;
import com.mileno.snmp.core.smi.SMI;
import com.mileno.snmp.core.smi.SnmpNull;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpVarBind;
import com.mileno.snmp.util.SnmpLogger;
import com.mileno.snmp.util.SnmpOIDUtil;

import java.util.Vector;

/**
 * Base for SNMP agents. It resolves request OIDs against registered MIB entries and turns entry
 * errors into a PDU error status and index. Subclasses build and answer the PDU in handleRequest.
 */
public abstract class SnmpCommandResponder {
    public static String category = "SnmpCommandResponder";

    /**
     * Entries are searched in the order they were added. Both get and getNext walk this list front
     * to back.
     */
    protected SnmpAgentRepository repository = new SnmpAgentRepository();
    protected AccessControlModule acm= null;
    /**
     * 0 selects the version-0 error mapping in getErrorStatus and in set. Any value above 0
     * selects the other mapping.
     */
    protected int version=0;

    private static final int CHECK_SET = 0;
    private static final int COMMIT_SET = CHECK_SET + 1;
    private static final int UNDO_SET = COMMIT_SET + 1;
    private static final int CLEANUP_SET = UNDO_SET + 1;

    public SnmpCommandResponder()
    {
    }

    /**
     * A null smInfo registers nothing. MIB entries are added before the access control module is
     * stored.
     */
    public SnmpCommandResponder(SnmpMibInfo smInfo, AccessControlModule acm)
    {
        if (smInfo != null)
            registerMib(smInfo);
        this.acm = acm;
    }

    public SnmpCommandResponder(SnmpMibInfo smInfo)
    {
        this(smInfo, null);
    }

    public SnmpCommandResponder(SnmpAgentRepository sr, AccessControlModule acm)
    {
        this.merge(sr);
        this.acm = acm;
    }

    public SnmpCommandResponder(SnmpAgentRepository sr)
    {
        this(sr, null);
    }

    public void registerMib(SnmpMibInfo smInfo)
    {
        merge(smInfo.getSnmpAgentRepository());
    }

    /**
     * Each entry of sr is passed to addEntry one at a time, in the order sr returns them.
     */
    public void merge(SnmpAgentRepository sr)
    {
        Vector svec = sr.getEntries();
        for (int count =0; count<svec.size(); count++)
            this.repository.addEntry((SnmpMibEntryInfo)svec.elementAt(count));
    }

    public void setAccessControlModule(AccessControlModule acm)
    {
        this.acm = acm;
    }

    public AccessControlModule getAccessControlModule()
    {
        return acm;
    }

    /**
    * gets the list of VarBinds from the underlying MIB objects.
    * set the error status field to the SnmpError code, and set the errorIndex
    * field to the index of the object in the vector that gave a serious error.
    * @param vbl - varbindlist containing the oids of the MIB objects whose values
    * need to be retrieved.
    * @param er_inf - int array containing the error information.
    * @return Vector - list of varbind containing the values of the MIB requested.
    */
    public Vector get(AccessParameters ap, Vector vbl, int er_inf[])
        throws SnmpSecurityException {
        // Without an access control module no checks run. Otherwise the whole request is checked
        // once here, or each OID is checked separately when per-OID mode is on.
        boolean perOID = false;
        SnmpVarBind vb = null;
        SnmpVarBind resp_vb = null;
        Vector resp_vector = new Vector();

        // If er_inf is null or shorter than 2, a local array is used. The caller then never sees
        // the error status or index.
        if (er_inf == null || er_inf.length < 2)
            er_inf = new int[2];

        if (acm != null) {
            if (!acm.isperOID())
                acm.checkAccess(ap);
            else
                perOID = true;
        }

        for (int i = 0; i < vbl.size(); i++) {
            vb = (SnmpVarBind)vbl.elementAt(i);
            SnmpOID oid = vb.getOID();
            // Varbinds without an OID are dropped, so the response can be shorter than vbl.
            if (oid == null)
                continue;

            try {
                 if (perOID)
                     resp_vb = get(ap, oid);
                 else
                    resp_vb = get(oid);
            } catch (SnmpReqRespException sre) {
                SnmpLogger.debug(category, "get(vb) failed for oid - " + oid, sre);
                // er_inf[0] is the error status, er_inf[1] the error index.
                if (er_inf[0] == 0) {
                    er_inf[0] = getErrorStatus(SnmpPdu.GETREQUEST, sre.getErrorCode());
                    if (er_inf[0] != 0)
                        er_inf[1] = i;
                }

                // A terminal status ends the request at once and returns the request list
                // unchanged, not a partial response.
                if (er_inf[0] != 0) {
                    SnmpLogger.debug(category, "get(vb[]) failed with a terminal error.");
                    return vbl;           //error case.
                }

                // A status of 0 means the error is not terminal. The varbind then carries an
                // exception value, such as 20 giving NOSUCHOBJECT.
                resp_vb = getResponseVarBind(oid, sre.getErrorCode());
            }

            // add the vb.
            resp_vector.addElement(resp_vb);
        }
        return resp_vector; //this does not return null.
    }

    /**
     * gets the varbind containing the oid and the value, from the underlying
     * MIB objects.
     * @param ap AccessParameters that contains the 
     * credentials of the user.
     * @param oid - OID for which the varbind should be retrieved.
     * @return - varbind with respect to the oid asked for.
     * @exception SnmpReqRespException - with the error code, details.
     */
    public SnmpVarBind get(AccessParameters ap, SnmpOID oid)
        throws SnmpSecurityException, SnmpReqRespException {
        // Writes the OID into the shared AccessParameters, so each per-OID check overwrites the
        // one before it.
        if (acm != null) {
            ap.setOID(oid);
            acm.checkAccess(ap);
        }
        return get(oid);
    }


    /**
     * gets the varbind containing the oid and the value, from the underlying
     * MIB objects.
     * @param oid - OID for which the varbind should be retrieved.
     * @return varbind with respect to the oid asked for, or null if oid is null.
     * @exception SnmpReqRespException - with the error code, details.
     */
    protected SnmpVarBind get(SnmpOID oid)
        throws SnmpReqRespException {

        SnmpMibEntryInfo smei = null;
        SnmpVarBind vb = null;
        int i=0;

        SnmpLogger.debug(category, "get: oid = " + oid);

        try {
            // Null gives null, not an exception. The list form of get skips null OIDs before
            // reaching here.
            if (oid == null)
                return null;

            Vector entries = repository.getEntries();
            SnmpLogger.debug(category, "Repository size: "+entries.size());
            // index of the entry with the longest matching prefix
            int bestMatchIndex = -1;
            int longest_matching_susbet = 0;
            // The first entry whose comparison returns 0 wins outright. Failing that, the entry
            // with the largest comparison value above its own OID length is used. With scores of 9
            // and 11 the 11 wins, and a tie keeps the earlier entry.
            for (i=0; i<entries.size(); i++) {
                smei = (SnmpMibEntryInfo)entries.elementAt(i);
                int val = SnmpOIDUtil.compare(oid, smei.getOID());
                if (val == 0)
                    break;
                else if (val > smei.getOID().getLength()){
                   if(val > longest_matching_susbet){
                      longest_matching_susbet = val;
                      bestMatchIndex = i;
                   }
                }
            }

            if(i < entries.size()){
                SnmpLogger.debug(category, "get: matching entry - " + smei);
                vb = smei.get(oid);
            }else if(bestMatchIndex!= -1) {
                i = bestMatchIndex ;
                smei = (SnmpMibEntryInfo)entries.elementAt(bestMatchIndex);
                SnmpLogger.debug(category, "get: matching entry - " + smei);
                vb = smei.get(oid);
            }
            // i only stays at the list size when there is neither an exact match nor a candidate.
            if(i == entries.size()){
                throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
            }
        } catch (RuntimeException re) {
            /*
            * problem accessing the repository or the entry.
            */
            SnmpLogger.debug(category, "get: exception while performing get ", re);
            // Any runtime failure in the repository or the entry is reported as 20, the same as no
            // match.
            throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
        }

        //update engine counters
        SnmpEngineStatsHelper.incrSnmpInTotalReqVars();

        //everything is fine. return the vb.
        return vb;
      }


    /**
     * gets the varbind containing the <i>next</i> oid and the value, from the
     * underlying MIB objects.
     * @param er_inf - int array containing the error information.
     * @param vbl - varbindlist containing the <i>previous</i> oids of the MIB
     * objects whose <i>next</i> values need to be retrieved.
     * @return Vector - list of varbind containing the values of the
     * <i>next</i> value of varbinds passed in vbl.
     */
    public Vector getNext(AccessParameters ap, Vector vbl, int er_inf[])
        throws SnmpSecurityException {
        SnmpVarBind vb = null;
        SnmpVarBind resp_vb = null;
        Vector resp_vector = new Vector();
        boolean perOID = false;

        // As in get, a null or short er_inf leaves the caller without error information.
        if (er_inf == null || er_inf.length < 2)
            er_inf = new int[2];

        if (acm != null) {
            if (!acm.isperOID())
                acm.checkAccess(ap);
            else
                perOID = true;
        }

        for (int i = 0; i < vbl.size(); i++){
            vb = (SnmpVarBind)vbl.elementAt(i);

            SnmpOID oid = vb.getOID();
            if (oid == null)
                continue;

            try {
                if (perOID)
                    resp_vb = getNext(ap, oid);
                else
                    resp_vb = getNext(oid);
            } catch (SnmpReqRespException sre) {
                SnmpLogger.debug(category, "getNext(vb) failed for oid - " + oid, sre);
                if (er_inf[0] == 0) {
                    er_inf[0] = getErrorStatus(SnmpPdu.GETNEXTREQUEST, sre.getErrorCode());
                    if (er_inf[0] != 0)
                        er_inf[1] = i;
                }

                if (er_inf[0] != 0) {
                    SnmpLogger.debug(category, "getNext failed with a terminal error.");
                    SnmpLogger.debug(category, "getNext(vb[]) respVbl =  " + vbl);

                    // On a terminal error the unchanged request list is returned. getBulk relies
                    // on this when it checks er_inf.
                    return vbl;           //error case
                }

                resp_vb = getResponseVarBind(oid, sre.getErrorCode());
            }
            SnmpLogger.debug(category, "getNext(vb) returned vb - " + resp_vb);
            resp_vector.addElement(resp_vb);
        }
        SnmpLogger.debug(category, "getNext(vb[]) respVbl =  " + resp_vector);
        return resp_vector; //no error.
    }

    /**
     * get the varbind <i>next</i> associated with the oid, from the mib entries.
     * @param oid - OID whose <i>next</i> varbind has to be returned.
     * @return varbind whose oid is next in <i>lexicographical ordering</i> to
     * argument oid.
     * @exception SnmpReqRespException - with error code, and details.
     */
    public SnmpVarBind getNext(AccessParameters ap, SnmpOID oid)
        throws SnmpSecurityException, SnmpReqRespException {

        if (acm != null) {
            ap.setOID(oid);
            acm.checkAccess(ap);
        }
        return getNext(oid);
    }

    /**
     * get the varbind <i>next</i> associated with the oid, from the mib entries.
     * @param oid - OID whose <i>next</i> varbind has to be returned.
     * @return varbind whose oid is next in <i>lexicographical ordering</i> to
     * argument oid.
     * @exception SnmpReqRespException - with error code, and details.
     */
    public SnmpVarBind getNext(SnmpOID oid)
        throws SnmpReqRespException {

        SnmpVarBind vb = null;
        SnmpMibEntryInfo smei = null;
        SnmpMibEntryInfo temp_smei = null;
        int temp_index = 0;
        SnmpLogger.debug(category, "getNext: oid = " + oid);

        try {
            Vector entries = repository.getEntries();

            int i=0;
            temp_index = entries.size();
            // Walks entries in repository order. A null OID starts the walk at the current entry's
            // own OID.
            for (i=0; i<entries.size(); i++) {
                smei = (SnmpMibEntryInfo)entries.elementAt(i);

                if (oid == null)
                    oid=smei.getOID();
                int val = SnmpOIDUtil.compare(oid, smei.getOID());

                // Remembers the last entry whose comparison goes past the shorter of the two OID
                // lengths, to fall back on.
                if (val > Math.min(smei.getOID().getLength(),oid.getLength())){
                    temp_smei = smei;
                    temp_index = i;
                }

                // Stops at the first entry that compares at or below 0 or beyond the request OID
                // length, or at the last entry.
                if (val <= 0 || val > oid.getLength() || (i == entries.size()-1)) {
                    try{
                        // fall back to the last entry containing the oid
                        if((val < 0 || i == entries.size()-1) && temp_smei != null){
                            i=temp_index;
                            smei = temp_smei;
                            temp_smei = null;
                            temp_index = entries.size();
                        }

                        if(i == entries.size())
                            i=0;
                        SnmpLogger.debug(category, "getNext: matching entry = " + smei);
                        vb = smei.getNext(oid);
                        break;
                    }catch(SnmpReqRespException esnmp){
                        SnmpLogger.debug(category, "getNext: got reqrespexp ",esnmp);
                          // 22 from an entry means nothing follows within it. Clearing the OID
                          // makes the next entry start from its own OID. Any other code stops the
                          // walk with no varbind.
                          if(esnmp.getErrorCode() != SnmpReqRespException.ENDOFMIBVIEW_ERROR){
                             break;
                          }
                          oid = null;
                    }
                }
            }

            // Reached when no entry produced a varbind, including with an empty repository or
            // after a stopped walk.
            if (vb == null)
                throw new SnmpReqRespException(SnmpReqRespException.ENDOFMIBVIEW_ERROR);
            return vb;
        } catch (RuntimeException re) {
            SnmpLogger.error(category,
                "getNext: failed for oid - " + oid, re);
            throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
        }
    }

    /**
     * gets the next vectors of Varbinds for the varbinds asked for.
     * the request in varbindlist vbl is processed and error status set in er_inf.
     * @param er_inf - int array containing non-repeaters and max-repetitions on
     * input, and error_status and error_index on output.
     * @param vbl - varbindlist containing the <i>previous</i> oids of the MIB
     * objects whose <i>subsequent</i> values need to be retrieved.
     * @return Vector - list of varbind containing the values of the
     * <i>subsequent</i> value of varbinds successively retrieved
     * starting after the previous values.
     */
    public Vector getBulk(AccessParameters ap, Vector vbl, int er_inf[])
        throws SnmpSecurityException {
        // On input er_inf holds N, the non-repeaters, and M, the max-repetitions. On output it
        // holds the error status and index.
        int i,j, N,M,R;
        Vector resp_vector = new Vector();
        Vector firstVbl = new Vector();
        Vector repeatedVbl = new Vector();

        if (er_inf == null || er_inf.length < 2)
            er_inf = new int[2];

        N = er_inf[0];
        M = er_inf[1];
        er_inf[0] = 0;
        er_inf[1] = 0;

        // N is capped at the list size, and the rest repeat. With 5 varbinds, N=2 and M=3, R is 3
        // and the response holds up to 2+3*3=11 varbinds.
        N = Math.min(N, vbl.size());
        R = Math.max(vbl.size() - N,0);

        SnmpLogger.debug(category, "getBulk (N,M,R) =  (" + N +", " + M + ", " +R+ " )");

        for (i=0; i<N; i++)
            firstVbl.addElement(vbl.elementAt(i));

        // With N=0, resp_vector stays empty and er_inf stays 0.
        if(N > 0)
            resp_vector = getNext(ap, firstVbl, er_inf);

        // On error getNext returned the non-repeater request list, and that is what is sent back.
        if (er_inf[0] != 0) {
            SnmpLogger.debug(category, "getBulk() respVbl =  " + resp_vector);
            return resp_vector;           //error case
        }

        for (i=N; i<N+R; i++)
            repeatedVbl.addElement(vbl.elementAt(i));

        SnmpLogger.debug(category, "repeatedVbl =  " + repeatedVbl);
        for (i=0; i<M; i++) {

            SnmpLogger.debug(category, "repeating for i =  " + i);
            // Each round feeds the previous round's results back in, so every column advances one
            // OID per round.
            repeatedVbl = getNext(ap, repeatedVbl, er_inf);
            SnmpLogger.debug(category, "getBulk() ...getNext(vb[]) respVbl =  " + repeatedVbl);

            if (er_inf[0] != 0)
                return vbl;           //error case

            boolean valueFound = false;

            for (j=0; j<repeatedVbl.size(); j++) {
                SnmpVarBind vb = (SnmpVarBind)repeatedVbl.elementAt(j);
                resp_vector.addElement(vb);
                // Compared by reference. This works because getResponseVarBind stores these same
                // SMI constants. The flag is set when at least one varbind in the round holds a
                // real value.
                if((vb.getValue() != SMI.NOSUCHOBJECT) &&
                   (vb.getValue() != SMI.NOSUCHINSTANCE) &&
                   (vb.getValue() != SMI.ENDOFMIBVIEW))
                valueFound = true;
            }

            if (er_inf[0] != 0) {
                SnmpLogger.debug(category, "getBulk() respVbl =  " + vbl);
                return vbl;           //error case
            }

            // The loop stops early once every column in a round holds an exception value.
            if(!valueFound){
                SnmpLogger.debug(category, "getBulk() ...end of mib view.");
                break;
            }
        }

        SnmpLogger.debug(category, "getBulk() respVbl =  " + resp_vector);
        return resp_vector;
    }

    /**
     * set is implemented as a 2 phase commit. <br>
     * To atomize the sets, we follow the following scheme :
     * check oids for conformance and consistency. <br>
     * if no problems take immediate action to modify the variables, if
     * still no problems, 'commit set'.
     * <br>This is done as follows :
     * <ul>
     * <li> <i> check_set </i><br>  Each <i>varbind</i> in the varbindlist
     * is checked for validity of value to be set.
     * <li> <i>set </i><br>each varbind in the list is committed.
     * <li> <i> undo set</i><br> if an exception is encountered, all variables that
     * were potentially modified are returned to their original value.
     * <li> <i> cleanup set</i><br> the processed varbinds are cleaned up.
     * </ul>
     * @param er_inf - error information containing error_status and error_index
     * @param vbl - varbindlist containing the oids and values to be set.
     */
    synchronized public void set(AccessParameters ap, Vector vbl, int er_inf[])
        throws SnmpSecurityException {
        int i=0;
        boolean perOID = false;

        if(er_inf == null || er_inf.length < 2)
            er_inf = new int[2];

        if (acm != null) {
            if (!acm.isperOID())
                acm.checkAccess(ap);
            else
                perOID = true;
        }
        try{

            try{
                for (i=0; i< vbl.size(); i++) {
                    SnmpVarBind vb = (SnmpVarBind)vbl.elementAt(i);
                    if (vb == null)
                        continue;
                    // Access is checked only in the check phase. Commit, undo and cleanup do not
                    // check again.
                    if (perOID)
                        set(ap, CHECK_SET, vb);
                    else
                         set(CHECK_SET, vb);
                }
                // The commit phase starts only if every varbind passed check.
                try {
                    for (i=0; i< vbl.size(); i++) {
                        SnmpVarBind vb = (SnmpVarBind)vbl.elementAt(i);
                        if (vb == null)
                            continue;
                        set(COMMIT_SET, vb);
                    }
                } catch (Exception se) {
                    SnmpLogger.error(category,
                        "commit set failed for vbs - " + vbl, se);
                    // The error index is the varbind whose commit failed.
                    if(version == 0)
                        er_inf[0] = SnmpPdu.genErr;
                    else
                        er_inf[0] = SnmpPdu.commitFailed;

                    er_inf[1] = i;
                } finally {
                    if (er_inf[0] != 0) {
                        SnmpVarBind vb = null;
                        // Undoes only the varbinds before index i, the ones already committed. An
                        // undo failure changes the status and keeps the index.
                        for (int j=0; j < Math.min(i,vbl.size()); j++) {
                            try {
                                vb = (SnmpVarBind)vbl.elementAt(j);
                                if (vb == null)
                                    continue;
                                set(UNDO_SET, vb);
                            } catch (Exception se1) {
                                SnmpLogger.debug(category,
                                    "Error While performing undo set!! : "+vb);
                                if(version == 0)
                                    er_inf[0] = SnmpPdu.genErr;
                                else
                                    er_inf[0] = SnmpPdu.undoFailed;
                            }
                        }
                    }
                }

            } catch (SnmpReqRespException cse) {

                SnmpLogger.error(category,
                "check set failed for vbs - " + vbl, cse);

                // A check failure returns before any commit. The outer finally still cleans up the
                // varbinds checked before i.
                er_inf[0] = getErrorStatus(SnmpPdu.SETREQUEST, cse.getErrorCode());
                er_inf[1] = i;
                return;        //set failure.
            } catch (Exception cse1) {

                SnmpLogger.error(category,
                "check set failed for vbs - " + vbl, cse1);

                er_inf[0] = SnmpPdu.genErr;
                er_inf[1] = i;
                return;        //set failure.
            }

        }finally{
            SnmpVarBind vb = null;
            // Cleanup covers the varbinds before i. After a full commit that is every varbind.
            for(int j=0;j<Math.min(i,vbl.size());j++){
                try{
                    vb = (SnmpVarBind)vbl.elementAt(j);
                if(vb == null)
                    continue;
                set(CLEANUP_SET,vb);
                } catch(Exception se1) {
                    SnmpLogger.error(category,
                        "Error while cleaning up during set operation - vb: " + vb, se1);
                }
            }
        }
    }

    /**
     * performs one phase of a <b> set</b> operation to the resource
     * associated with the oid of the varbind, after checking access
     * for that oid.
     * @param ap AccessParameters that contains the credentials of the user.
     * @param phase set - specifies the sub operation to be performed.
     * @param vb varbind which needs to be set.
     */
    protected void set(AccessParameters ap, int phase, SnmpVarBind vb) throws SnmpSecurityException, SnmpReqRespException{
        if (acm != null) {
            ap.setOID(vb.getOID());
            acm.checkAccess(ap);
        }
        set(phase, vb);
    }

    public int getSnmpVersion(){
        return version;
    }

    /**
     * performs a <b> set</b> operation to the resource
     * associated with an oid.
     * @param phase set - specifies the sub operation to be
     * performed while setting.
     * @param vb varbind which needs to be set.
     */
    protected void set(int phase, SnmpVarBind vb) throws SnmpReqRespException{
        SnmpMibEntryInfo smei = null;
        SnmpOID oid;

        SnmpLogger.debug(category, "set: vb = " + vb);

        try {
            //get the oid from vb.
             if (vb == null)
                throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_NAME_ERROR);

            oid = vb.getOID();

            if (oid == null)
               throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_NAME_ERROR);

            Vector entries = repository.getEntries();
            SnmpLogger.debug(category, "set: entry size: " + entries.size());
            int i=0;
            int longest_matching_susbet = 0;
            int bestMatchIndex = -1;
            for (i=0; i<entries.size(); i++) {
                smei = (SnmpMibEntryInfo)entries.elementAt(i);
                int val = SnmpOIDUtil.compare(oid, smei.getOID());
                if (val == 0)
                    break;
                else if(val > smei.getOID().getLength()){
                   if(val > longest_matching_susbet){
                      longest_matching_susbet = val;
                      bestMatchIndex = i;
                   }
                }
            }
            SnmpLogger.debug(category, "entry id: " + i);
            if(i < entries.size()){
                switch (phase) {
                  case CHECK_SET: smei.check_set(vb);
                    break;
                  case COMMIT_SET: smei.set(vb);
                    // Counted only in the commit phase, once per committed varbind.
                    SnmpEngineStatsHelper.incrSnmpInTotalSetVars(); // Increment the count as set operation is successful
                    break;
                  case UNDO_SET: smei.undo_set(vb);
                    break;
                  case CLEANUP_SET: smei.cleanup_set(vb);
                    break;
                 }
            } else if (bestMatchIndex!= -1) {
                i = bestMatchIndex ;
                SnmpLogger.debug(category, "bestMatchIndex : " + i);
                smei = (SnmpMibEntryInfo)entries.elementAt(i);
                switch (phase) {
                   case CHECK_SET: smei.check_set(vb);
                     break;
                   case COMMIT_SET: smei.set(vb);
                    SnmpEngineStatsHelper.incrSnmpInTotalSetVars(); // Increment the count as set operation is successful
                     break;
                   case UNDO_SET: smei.undo_set(vb);
                     break;
                   case CLEANUP_SET: smei.cleanup_set(vb);
                     break;
                 }
            }else{
                SnmpLogger.debug(category, "Object Not Found : "+bestMatchIndex);
                throw new SnmpReqRespException(SnmpReqRespException.NOSUCHOBJECT_ERROR);
            }
        }catch (RuntimeException re) {
            SnmpLogger.error(category,
                "Set failed for vb - : " + vb, re);
            // Runtime failures in any phase are reported as 17.
            throw new SnmpReqRespException(SnmpReqRespException.NOT_WRITABLE_ERROR);
        }
    }

    /**
     * handler for snmp query. refer to <code> SnmpPdu </code> on the
     * wire schema for forming the responses.
     * @param request - query received from the sender.
     * @return Pdu - the processed pdu ready to be sent, with values and
     * pdu type changed.
     */
    public abstract SnmpReqRespPdu handleRequest(SnmpMessage request)
        throws SnmpSecurityException;

    /**
     * Maps an entry error code to a PDU error status for the given PDU type. 0 means the error is
     * not terminal.
     */
    public int getErrorStatus(int pdutype, int ssmi_err)
    {
        // pdutype 163 is a set request.
        if (version > 0) {
            switch (ssmi_err) {
            case SnmpReqRespException.NOSUCHOBJECT_ERROR:
            case SnmpReqRespException.NOSUCHINSTANCE_ERROR:
            case SnmpReqRespException.ENDOFMIBVIEW_ERROR:
                // Above version 0, 20–22 become 0 for reads, so they appear as exception varbinds.
                // For a set they become 17.
                if (pdutype == SnmpPdu.SETREQUEST)
                    return SnmpPdu.notWritable;
                else
                    return 0;
            default:
                if (pdutype == SnmpPdu.SETREQUEST) {
                    // Above version 0, a set reports the entry code itself as the status, and
                    // every other read error becomes 5.
                    return ssmi_err; //the error code is returned as the status.
                } else
                    return SnmpPdu.genErr;
            }
        } else {
            // At version 0 there are no exception varbinds, so 20–22 also fail the whole request
            // with 2.
            switch (ssmi_err) {
            case SnmpReqRespException.NOACCESS_ERROR:
            case SnmpReqRespException.NOCREATION_ERROR:
            case SnmpReqRespException.AUTH_ERROR:
            case SnmpReqRespException.NOT_WRITABLE_ERROR:
            case SnmpReqRespException.INCONSISTENT_NAME_ERROR:
            case SnmpReqRespException.NOSUCHOBJECT_ERROR:
            case SnmpReqRespException.NOSUCHINSTANCE_ERROR:
            case SnmpReqRespException.ENDOFMIBVIEW_ERROR:
                return SnmpPdu.noSuchName; //these error codes are mapped to noSuchName.
            case SnmpReqRespException.WRONGTYPE_ERROR:
            case SnmpReqRespException.WRONGLENGTH_ERROR:
            case SnmpReqRespException.WRONGENCODING_ERROR:
            case SnmpReqRespException.WRONGVALUE_ERROR:
            case SnmpReqRespException.INCONSISTENT_VALUE_ERROR:
                // 7–10 and 12 give 3 only for a set. A read falls through to 5.
                if (pdutype == SnmpPdu.SETREQUEST) {
                    return SnmpPdu.badValue;
                }
            default:
                return SnmpPdu.genErr;
            }
        }
    }

    public  SnmpVarBind getResponseVarBind(SnmpOID oid, int err_code)
    {
        SnmpVarBind resp_vb;
        // Codes other than 20–22 give an SnmpNull value.
        switch (err_code) {
        case SnmpReqRespException.NOSUCHOBJECT_ERROR: resp_vb = new SnmpVarBind(oid, SMI.NOSUCHOBJECT);
                break;
        case SnmpReqRespException.NOSUCHINSTANCE_ERROR: resp_vb = new SnmpVarBind(oid, SMI.NOSUCHINSTANCE);
                break;
        case SnmpReqRespException.ENDOFMIBVIEW_ERROR: resp_vb = new SnmpVarBind(oid, SMI.ENDOFMIBVIEW);
                break;
        default: resp_vb = new SnmpVarBind(oid, new SnmpNull());
        }
        return resp_vb;
    }

    /**
     * Only 20–22 are non-terminal.
     */
    public boolean isTerminal(int err_code)
    {
        switch (err_code) {

        case SnmpReqRespException.NOSUCHOBJECT_ERROR:
        case SnmpReqRespException.NOSUCHINSTANCE_ERROR:
        case SnmpReqRespException.ENDOFMIBVIEW_ERROR: return false;

        default: return true;
        }
    }

    public abstract SnmpContext getContext();

    protected void incrEngineErrorStats(int agentErrStat) {
        // Other statuses update no counter.
        switch (agentErrStat) {
        case SnmpPdu.tooBig:
            SnmpEngineStatsHelper.incrSnmpOutTooBigs();
            break;
        case SnmpPdu.badValue:
            SnmpEngineStatsHelper.incrSnmpOutBadValues();
            break;
        case SnmpPdu.noSuchName:
            SnmpEngineStatsHelper.incrSnmpOutNoSuchNames();
            break;
        case SnmpPdu.genErr:
            SnmpEngineStatsHelper.incrSnmpOutGenErrs();
            break;
        }
    }
}
