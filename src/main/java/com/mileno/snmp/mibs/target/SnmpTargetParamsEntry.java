/*
 * One row of the target params table, named at construction, with MP model, security model,
 * security name, security level and storage type columns; the superclass holds its row status.
 * Each writable column runs check, set, undo, cleanup: set saves the current value in the matching
 * undo field before storing the new one, and undo puts the saved value back, so undo is correct
 * only after a set of that column in the same request. Most check and cleanup methods here do
 * nothing, while row status hands all four phases to the superclass. checkState rejects a row
 * whose name, security name, level or storage type is null.
 */
package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.agent.SnmpRCDMibTableRow;
import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class SnmpTargetParamsEntry extends SnmpRCDMibTableRow implements Serializable {   

 /**
  * The empty default is always replaced by the constructor argument, which may itself be null.
  */
 protected byte[]                snmpTargetParamsName = new byte[0];
 /**
  * Default 0. The helper in this document turns models 0, 1 and 3 into v1, v2c and v3 parameters,
  * and returns null for any other model.
  */
 protected int                   snmpTargetParamsMPModel = 0;
 protected int                   undo_snmpTargetParamsMPModel; 
 protected int                   snmpTargetParamsSecurityModel = 0;
 protected int                   undo_snmpTargetParamsSecurityModel; 
 protected byte[]                snmpTargetParamsSecurityName = new byte[0];
 protected byte[]                undo_snmpTargetParamsSecurityName = new byte[0]; 
 protected EnumSnmpSecurityLevel snmpTargetParamsSecurityLevel = new EnumSnmpSecurityLevel();
 protected EnumSnmpSecurityLevel undo_snmpTargetParamsSecurityLevel = new EnumSnmpSecurityLevel(); 
 /**
  * The undo copy also starts as NONVOLATILE, so an undo with no set before it leaves NONVOLATILE
  * in place.
  */
 protected EnumStorageType       snmpTargetParamsStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);
 protected EnumStorageType       undo_snmpTargetParamsStorageType = new EnumStorageType(EnumStorageType.NONVOLATILE);

 /**
  * The name array is stored and returned as the same reference, so later changes to the caller's
  * array show up in the row's name and in lookups by name.
  */
 public SnmpTargetParamsEntry(byte[]                snmpTargetParamsName) {

      this.snmpTargetParamsName = snmpTargetParamsName;
  }


 public byte[] getSnmpTargetParamsName() {

      return snmpTargetParamsName;  
 }


 public int getSnmpTargetParamsMPModel() {

      return snmpTargetParamsMPModel;
 }

 public void check_setSnmpTargetParamsMPModel(int snmpTargetParamsMPModel) throws SnmpReqRespException  {


 }

 public void setSnmpTargetParamsMPModel(int snmpTargetParamsMPModel) throws SnmpReqRespException  {

       // Example: with the model at 0, setting 3 saves 0 here and stores 3; undo_set then restores
       // 0 whatever argument it receives.
       undo_snmpTargetParamsMPModel = this.snmpTargetParamsMPModel;
       this.snmpTargetParamsMPModel = snmpTargetParamsMPModel; 

 }

 public void undo_setSnmpTargetParamsMPModel(int snmpTargetParamsMPModel) throws SnmpReqRespException  {

       this.snmpTargetParamsMPModel = undo_snmpTargetParamsMPModel;  

 }

 public void cleanup_setSnmpTargetParamsMPModel(int snmpTargetParamsMPModel) throws SnmpReqRespException  {


 }



 public int getSnmpTargetParamsSecurityModel() {

      return snmpTargetParamsSecurityModel;
 }

 public void check_setSnmpTargetParamsSecurityModel(int snmpTargetParamsSecurityModel) throws SnmpReqRespException  {


 }

 public void setSnmpTargetParamsSecurityModel(int snmpTargetParamsSecurityModel) throws SnmpReqRespException  {

       undo_snmpTargetParamsSecurityModel = this.snmpTargetParamsSecurityModel;
       this.snmpTargetParamsSecurityModel = snmpTargetParamsSecurityModel; 

 }

 public void undo_setSnmpTargetParamsSecurityModel(int snmpTargetParamsSecurityModel) throws SnmpReqRespException  {

       this.snmpTargetParamsSecurityModel = undo_snmpTargetParamsSecurityModel;  

 }

 public void cleanup_setSnmpTargetParamsSecurityModel(int snmpTargetParamsSecurityModel) throws SnmpReqRespException  {


 }



 public byte[] getSnmpTargetParamsSecurityName() {

      return snmpTargetParamsSecurityName;  
 }


 public void check_setSnmpTargetParamsSecurityName(byte[] snmpTargetParamsSecurityName) throws SnmpReqRespException  {


 }


 public void setSnmpTargetParamsSecurityName(byte[] snmpTargetParamsSecurityName) throws SnmpReqRespException  {

       // Only the reference to the old array is saved. This is enough, because the new value goes
       // into a fresh array copied element by element and the old array is never changed. A later
       // change to the caller's array does not reach the row. A null argument stores null, which
       // checkState rejects.
       undo_snmpTargetParamsSecurityName = this.snmpTargetParamsSecurityName;

       if (snmpTargetParamsSecurityName != null) {

           this.snmpTargetParamsSecurityName = new byte[snmpTargetParamsSecurityName.length];

           for (int i = 0; i < snmpTargetParamsSecurityName.length; i++) 
            this.snmpTargetParamsSecurityName[i] = snmpTargetParamsSecurityName[i];

       } else {

         this.snmpTargetParamsSecurityName = null;

       }

    }


 public void undo_setSnmpTargetParamsSecurityName(byte[] snmpTargetParamsSecurityName) throws SnmpReqRespException  {

       this.snmpTargetParamsSecurityName = undo_snmpTargetParamsSecurityName;  

 }

 /**
  * Drops the saved array, so cleanup must come after any undo; an undo run after cleanup would
  * store a null security name.
  */
 public void cleanup_setSnmpTargetParamsSecurityName(byte[] snmpTargetParamsSecurityName) throws SnmpReqRespException  {

       undo_snmpTargetParamsSecurityName = null;  

 }



 public EnumSnmpSecurityLevel getSnmpTargetParamsSecurityLevel() {

      return snmpTargetParamsSecurityLevel;  
 }


 public void check_setSnmpTargetParamsSecurityLevel(EnumSnmpSecurityLevel snmpTargetParamsSecurityLevel) throws SnmpReqRespException  {


 }


 public void setSnmpTargetParamsSecurityLevel(EnumSnmpSecurityLevel snmpTargetParamsSecurityLevel) throws SnmpReqRespException  {

       // Unlike the security name, the level object is stored by reference with no copy. Storage
       // type below works the same way.
       undo_snmpTargetParamsSecurityLevel = this.snmpTargetParamsSecurityLevel;
       this.snmpTargetParamsSecurityLevel = snmpTargetParamsSecurityLevel; 

 }

 public void undo_setSnmpTargetParamsSecurityLevel(EnumSnmpSecurityLevel snmpTargetParamsSecurityLevel) throws SnmpReqRespException  {

       this.snmpTargetParamsSecurityLevel = undo_snmpTargetParamsSecurityLevel;  

 }

 public void cleanup_setSnmpTargetParamsSecurityLevel(EnumSnmpSecurityLevel snmpTargetParamsSecurityLevel) throws SnmpReqRespException  {


 }



 public EnumStorageType getSnmpTargetParamsStorageType() {

      return snmpTargetParamsStorageType;  
 }


 public void check_setSnmpTargetParamsStorageType(EnumStorageType snmpTargetParamsStorageType) throws SnmpReqRespException  {


 }


 public void setSnmpTargetParamsStorageType(EnumStorageType snmpTargetParamsStorageType) throws SnmpReqRespException  {

       undo_snmpTargetParamsStorageType = this.snmpTargetParamsStorageType;
       this.snmpTargetParamsStorageType = snmpTargetParamsStorageType; 

 }

 public void undo_setSnmpTargetParamsStorageType(EnumStorageType snmpTargetParamsStorageType) throws SnmpReqRespException  {

       this.snmpTargetParamsStorageType = undo_snmpTargetParamsStorageType;  

 }

 public void cleanup_setSnmpTargetParamsStorageType(EnumStorageType snmpTargetParamsStorageType) throws SnmpReqRespException  {


 }



 /**
  * Row status lives in SnmpRCDMibTableRow; this getter and the four phase methods below only
  * forward to it.
  */
 public EnumRowStatus getSnmpTargetParamsRowStatus() {

      return super.getRowStatus();  
 }


 public void check_setSnmpTargetParamsRowStatus(EnumRowStatus snmpTargetParamsRowStatus) throws SnmpReqRespException  {

       super.check_setRowStatus(snmpTargetParamsRowStatus);

 }


 public void setSnmpTargetParamsRowStatus(EnumRowStatus snmpTargetParamsRowStatus) throws SnmpReqRespException  {

       super.setRowStatus(snmpTargetParamsRowStatus);   

 }

 public void undo_setSnmpTargetParamsRowStatus(EnumRowStatus snmpTargetParamsRowStatus) throws SnmpReqRespException  {

       super.undo_setRowStatus(snmpTargetParamsRowStatus);   

 }

 public void cleanup_setSnmpTargetParamsRowStatus(EnumRowStatus snmpTargetParamsRowStatus) throws SnmpReqRespException  {
  
       super.cleanup_setRowStatus(snmpTargetParamsRowStatus);   

 }



 /**
  * Only the reference-typed columns are checked, and only for null: an empty name or security name
  * passes, and the int columns, MP model among them, are not checked.
  */
 public void checkState() throws SnmpReqRespException {


            if (getSnmpTargetParamsName() == null) throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);


            if (getSnmpTargetParamsSecurityName() == null) throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);


            if (getSnmpTargetParamsSecurityLevel() == null) throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);


            if (getSnmpTargetParamsStorageType() == null) throw new SnmpReqRespException(SnmpReqRespException.INCONSISTENT_VALUE_ERROR);

 }

}
