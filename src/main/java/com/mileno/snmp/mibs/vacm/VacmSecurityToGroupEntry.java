/*
 * One row of the security-to-group table. It is indexed by the security model and security name
 * given at construction and maps them to a group name and a storage type; row status is handled by
 * the SnmpRCDMibTableRow base. Each writable column has check, set, undo and cleanup methods for
 * the agent's set phases: set saves the previous value and undo restores it. The check methods
 * here do nothing, so only checkState rejects a row with a null name, group or storage type.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpRCDMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class VacmSecurityToGroupEntry extends SnmpRCDMibTableRow implements Serializable {
    /**
     * Index columns: only the constructor sets them, and they have no setters.
     */
    protected int vacmSecurityModel=0;
    protected byte[] vacmSecurityName=new byte[0];
    protected byte[] vacmGroupName=new byte[0];
    protected byte[] undo_vacmGroupName=new byte[0];
    protected EnumStorageType vacmSecurityToGroupStorageType=new EnumStorageType(EnumStorageType.NONVOLATILE);
    protected EnumStorageType undo_vacmSecurityToGroupStorageType=new EnumStorageType(EnumStorageType.NONVOLATILE);
    
    public VacmSecurityToGroupEntry(int model, byte[] securitName)
    {
        vacmSecurityModel = model;
        // Stores the caller's array itself, not a copy, so later changes to that array change this
        // row's index.
        vacmSecurityName  = securitName;
    }
    
    public int getVacmSecurityModel() {
        return vacmSecurityModel;
    }

    public byte[] getVacmSecurityName() {
        return vacmSecurityName;
    }

    public byte[] getVacmGroupName() {
        return vacmGroupName;
    }
    public void check_setVacmGroupName(byte[] name) throws SnmpReqRespException {
    }
    public void setVacmGroupName(byte[] name) throws SnmpReqRespException {
        // The group name is copied element by element, so later changes to the caller's array do
        // not reach the row. A null argument leaves the column null, which checkState then
        // rejects.
        undo_vacmGroupName=vacmGroupName;
        if (name != null)
        {
            vacmGroupName=new byte[name.length];
            for (int i = 0; i < name.length; i++)
                vacmGroupName[i] = name[i];
        }
        else
            vacmGroupName = null;
    }
    public void undo_setVacmGroupName(byte[] name) throws SnmpReqRespException {
        vacmGroupName=undo_vacmGroupName;
    }
    public void cleanup_setVacmGroupName(byte[] name) throws SnmpReqRespException {
        // Releases the saved previous name once the set phase ends.
        undo_vacmGroupName=null;
    }
    public EnumStorageType getVacmSecurityToGroupStorageType() {
        return vacmSecurityToGroupStorageType;
    }
    public void check_setVacmSecurityToGroupStorageType(EnumStorageType type) throws SnmpReqRespException {
    }
    public void setVacmSecurityToGroupStorageType(EnumStorageType type) throws SnmpReqRespException {
        // Stores the given object as is; a null type is accepted here and is caught only by
        // checkState.
        undo_vacmSecurityToGroupStorageType=vacmSecurityToGroupStorageType;
        vacmSecurityToGroupStorageType=type;
    }
    public void undo_setVacmSecurityToGroupStorageType(EnumStorageType type) throws SnmpReqRespException {
        vacmSecurityToGroupStorageType=undo_vacmSecurityToGroupStorageType;
    }
    public void cleanup_setVacmSecurityToGroupStorageType(EnumStorageType type) throws SnmpReqRespException {
    }
    public EnumRowStatus getVacmSecurityToGroupStatus() {
        // The status methods pass straight through to the base class's row-status handling.
        return super.getRowStatus();
    }
    public void check_setVacmSecurityToGroupStatus(EnumRowStatus status) throws SnmpReqRespException {
        super.check_setRowStatus(status);
    }
    public void setVacmSecurityToGroupStatus(EnumRowStatus status) throws SnmpReqRespException {
        super.setRowStatus(status);
    }
    public void undo_setVacmSecurityToGroupStatus(EnumRowStatus status) throws SnmpReqRespException {
        super.undo_setRowStatus(status);
    }
    public void cleanup_setVacmSecurityToGroupStatus(EnumRowStatus status) throws SnmpReqRespException {
        super.cleanup_setRowStatus(status);
    }

    /**
     * Each failing test gives the same inconsistentValue error, so the order of the tests does not
     * change the result.
     */
    public void checkState() throws SnmpReqRespException {
        if (getVacmSecurityName()==null)
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        if (getVacmGroupName()==null)
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
        if (getVacmSecurityToGroupStorageType()==null)
            throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);
    }


}
