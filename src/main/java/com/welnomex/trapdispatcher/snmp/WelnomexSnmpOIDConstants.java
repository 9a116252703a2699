/*
 * Holds the SNMP object identifiers used by the trap classes: one per variable binding and one per
 * trap type. All binding OIDs share the same eight-arc prefix ending in 100 and differ only in
 * their last arc. The trap OIDs share the first seven arcs but have 0 in the eighth position.
 * Fields of an interface are implicitly static and final, so each OID is created once when the
 * interface is initialized.
 */
package com.welnomex.trapdispatcher.snmp;

import com.mileno.snmp.core.smi.SnmpOID;

public interface WelnomexSnmpOIDConstants {

 	/**
 	 * Each binding is told apart only by its OID, so last arcs must stay distinct; severity uses
 	 * 52, between offending content (50) and sub-type (55).
 	 */
 	public final static SnmpOID TrapSubTypeOID = new SnmpOID (new long[] { 1, 3, 6, 1, 4, 1, 15933, 100, 55 });
 	public final static SnmpOID TrapTimestampOID = new SnmpOID (new long[] { 1, 3, 6, 1, 4, 1, 15933, 100, 5 });
    public final static SnmpOID TrapNameOID = new SnmpOID(new long[] {  1, 3, 6, 1, 4, 1, 15933, 100, 10 });
    public final static SnmpOID TrapDeviceOID = new SnmpOID(new long[] { 1, 3, 6, 1, 4, 1, 15933, 100, 15 });
    public final static SnmpOID TrapFilterRequestOID = new SnmpOID(new long[] {  1, 3, 6, 1, 4, 1, 15933, 100, 20 });
    public final static SnmpOID TrapFilterMethodOID = new SnmpOID(new long[] {  1, 3, 6, 1, 4, 1, 15933, 100, 25 });
    public final static SnmpOID TrapFilterSQLOID = new SnmpOID(new long[] {  1, 3, 6, 1, 4, 1, 15933, 100, 30 });
    public final static SnmpOID TrapThresholdOperatorOID = new SnmpOID(new long[] {  1, 3, 6, 1, 4, 1, 15933, 100, 35 });
    public final static SnmpOID TrapThresholdValueOID = new SnmpOID(new long[] {  1, 3, 6, 1, 4, 1, 15933, 100, 40 });
    public final static SnmpOID TrapNumberOfOccurencesOID = new SnmpOID(new long[] {  1, 3, 6, 1, 4, 1, 15933, 100, 60 });
    public final static SnmpOID TrapOffendingValueOID = new SnmpOID(new long[] { 1, 3, 6, 1, 4, 1, 15933, 100, 45 });
    public final static SnmpOID TrapOffendingContentOID = new SnmpOID(new long[] { 1, 3, 6, 1, 4, 1, 15933, 100, 50 });
    public final static SnmpOID TrapSeverityOID = new SnmpOID(new long[] { 1, 3, 6, 1, 4, 1, 15933, 100, 52 });
    /**
     * Used by WelnomexTestTrap for its single description binding.
     */
    public final static SnmpOID TrapDescriptionOID = new SnmpOID(new long[] { 1, 3, 6, 1, 4, 1, 15933, 100, 65 });
    

    //PRIVATE - System Trap ID
    //----  Private SNMP Trap Identifiers
    public final static SnmpOID TESTTRAPOID = new SnmpOID(new long[]  { 1, 3, 6, 1, 4, 1, 15933, 0, 70 });
    public final static SnmpOID SRTRAPOID = new SnmpOID(new long[]	  { 1, 3, 6, 1, 4, 1, 15933, 0, 90 });
    /**
     * The last arc, 80 here, is what WelnomexApplicationTrap.getSpecificTrapID returns; the test
     * and system-resource traps use 70 and 90.
     */
    public final static SnmpOID APPLICATIONTRAPOID = new SnmpOID(new long[]	  { 1, 3, 6, 1, 4, 1, 15933, 0, 80 });
   
}
