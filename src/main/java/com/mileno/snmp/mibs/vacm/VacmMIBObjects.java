/*
 * Holds the four parts of the view-based access control data: the context table, the
 * security-to-group table, the access table and the views group. The constructor fills each part
 * with a new empty instance, so every getter returns a non-null object until a setter replaces it.
 * Each setter stores the reference it is given, including null, and runs no check even though it
 * declares SnmpReqRespException.
 */
package com.mileno.snmp.mibs.vacm;

import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class VacmMIBObjects implements Serializable {
    
    protected VacmContextTable vacmContextTable=null;
    protected VacmSecurityToGroupTable vacmSecurityToGroupTable=null;
    protected VacmAccessTable vacmAccessTable=null;
    protected VacmMIBViews vacmMIBViews=null; 
    /**
     * Every part is created here, so VacmMIBObjectsInfo can call the getters and wrap the results
     * as soon as the container exists.
     */
    public VacmMIBObjects()
    {
        vacmContextTable=new VacmContextTable();
        vacmSecurityToGroupTable=new VacmSecurityToGroupTable();
        vacmAccessTable= new VacmAccessTable();
        vacmMIBViews=new VacmMIBViews();
    }
    public VacmContextTable getVacmContextTable() {
        return vacmContextTable;
    }

    public void setVacmContextTable(VacmContextTable vacmContextTable) throws SnmpReqRespException {
        this.vacmContextTable = vacmContextTable;
    }
    public VacmSecurityToGroupTable getVacmSecurityToGroupTable() {
        return this.vacmSecurityToGroupTable;
    }

    public void setVacmSecurityToGroupTable(VacmSecurityToGroupTable vacmSecurityToGroupTable) throws SnmpReqRespException {
        this.vacmSecurityToGroupTable = vacmSecurityToGroupTable;
    }
    public VacmAccessTable getVacmAccessTable() {
        return this.vacmAccessTable;
    }

    public void setVacmAccessTable(VacmAccessTable vacmAccessTable) throws SnmpReqRespException {
        this.vacmAccessTable = vacmAccessTable;
    }
    public VacmMIBViews getVacmMIBViews() {
        return this.vacmMIBViews;
    }

    public void setVacmMIBViews(VacmMIBViews vacmMIBViews) throws SnmpReqRespException {
        this.vacmMIBViews = vacmMIBViews;
    }
    
}
