package com.mileno.snmp.mibs.target;

import com.mileno.snmp.agent.SnmpMibTableImpl;
import com.mileno.snmp.agent.SnmpMibTableRow;

//--AgentGen BEGIN=_BEGIN
//--AgentGen END

public class SnmpTargetAddrTable extends SnmpMibTableImpl {

  //--AgentGen BEGIN=_MEMBERS
  //--AgentGen END

  public SnmpTargetAddrTable() {
    //--AgentGen BEGIN=_MEMBERS_CONSTRUCTOR
    //--AgentGen END
  }

  //--AgentGen BEGIN=_MEMBER_METHODS
  //--AgentGen END

  // Only SnmpTargetAddrEntry rows are accepted
  public void addRow(SnmpMibTableRow entry) {
    // A row of any other type fails the cast and is rethrown as IllegalArgumentException. A null
    // row passes the cast unchanged.
    try {
      super.addRow((SnmpTargetAddrEntry) entry);
    } catch (ClassCastException e) {
      throw new IllegalArgumentException();
    }
  }
  //--AgentGen BEGIN=_METHODS
  //--AgentGen END

}
