/*
 * Holds the system group scalars and the sysOR table. Three of the scalars are writable byte
 * strings with check, set, undo and cleanup steps. A set keeps the previous array in an undo
 * field, undo restores that array, and cleanup clears it to null, so undo works only between the
 * set and the cleanup of the same object. The check methods accept any value.
 */
package com.mileno.snmp.mibs.v2;

import com.mileno.snmp.core.SnmpReqRespException;

import java.io.Serializable;

public class System implements Serializable
{
  protected byte[] sysDescr = new byte[0];
  protected long[] sysObjectID = null;
  protected long sysUpTime = 0;
  protected byte[] sysContact = new byte[0];
  /**
   * Previous sysContact array saved by setSysContact; null after cleanup.
   */
  protected byte[] undo_sysContact = new byte[0];
  protected byte[] sysName = new byte[0];
  protected byte[] undo_sysName = new byte[0];
  protected byte[] sysLocation = new byte[0];
  protected byte[] undo_sysLocation = new byte[0];
  protected int sysServices = 0;
  protected long sysORLastChange = 0;
  /**
   * Created by the constructor, so a new System starts with a table. setSysORTable can replace it,
   * including with null.
   */
  protected SysORTable sysORTable = null;

  public System()
  {
    sysORTable = new SysORTable();
  }

  

  public byte[] getSysDescr()
  {
    return sysDescr;
  }

  public long[] getSysObjectID()
  {
    return sysObjectID;
  }

  public long getSysUpTime()
  {
    return sysUpTime;
  }

  public byte[] getSysContact()
  {
    return sysContact;
  }

  public void check_setSysContact(byte[] newValue) 
      throws SnmpReqRespException
  {
  }

  public void setSysContact(byte[] newValue) 
      throws SnmpReqRespException
  {
    undo_sysContact = sysContact;
    if ( newValue != null ) 
    {
      // Copies into a new array, so later changes to the caller's array do not alter the stored
      // value. A null argument stores null.
      sysContact = new byte[newValue.length];
      for (int index=0; index<newValue.length;index++)
      sysContact[index] = newValue[index];
    }
    else sysContact = null;
  }

 public void undo_setSysContact(byte [] undoValue) 
     throws SnmpReqRespException
 {
   // The argument is ignored; the value comes from the undo field, so an undo after cleanup sets
   // sysContact to null.
   sysContact = undo_sysContact;
 }

  public void cleanup_setSysContact(byte[] oldValue) 
      throws SnmpReqRespException
  {
    undo_sysContact = null;
  }

  public byte[] getSysName()
  {
    return sysName;
  }

  public void check_setSysName(byte[] newValue) 
      throws SnmpReqRespException
  {
  }

  public void setSysName(byte[] newValue) 
      throws SnmpReqRespException
  {
    // Same save-and-copy step as setSysContact, here for sysName.
    undo_sysName = sysName;
    if ( newValue != null ) 
    {
      sysName = new byte[newValue.length];
      for (int index=0; index<newValue.length;index++)
      sysName[index] = newValue[index];
    }
    else sysName = null;
  }

 public void undo_setSysName(byte [] undoValue) 
     throws SnmpReqRespException
 {
   sysName = undo_sysName;
 }

  public void cleanup_setSysName(byte[] oldValue) 
      throws SnmpReqRespException
  {
    undo_sysName = null;
  }

  public byte[] getSysLocation()
  {
    return sysLocation;
  }

  public void check_setSysLocation(byte[] newValue) 
      throws SnmpReqRespException
  {
  }

  public void setSysLocation(byte[] newValue) 
      throws SnmpReqRespException
  {
    // Same save-and-copy step as setSysContact, here for sysLocation.
    undo_sysLocation = sysLocation;
    if ( newValue != null ) 
    {
      sysLocation = new byte[newValue.length];
      for (int index=0; index<newValue.length;index++)
      sysLocation[index] = newValue[index];
    }
    else sysLocation = null;
  }

 public void undo_setSysLocation(byte [] undoValue) 
     throws SnmpReqRespException
 {
   sysLocation = undo_sysLocation;
 }

  public void cleanup_setSysLocation(byte[] oldValue) 
      throws SnmpReqRespException
  {
    undo_sysLocation = null;
  }

  public int getSysServices()
  {
    return sysServices;
  }

  public long getSysORLastChange()
  {
    return sysORLastChange;
  }

  public SysORTable getSysORTable()
  {
    return sysORTable;
  }

  public void setSysORTable(SysORTable table) 
      throws SnmpReqRespException
  {
    // Stores the reference as given, without copying or checks.
    this.sysORTable = table;
  }

}
