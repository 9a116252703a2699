/*
 * Holds the SNMPv3 settings for talking to a remote engine: its engine ID and time, the user name,
 * security level, security model number and context name, each with a plain getter and setter.
 * Byte arrays are stored and returned as the same array objects, not copied.
 */
package com.mileno.snmp.core;

import com.mileno.snmp.core.security.SecurityLevel;
import com.mileno.snmp.core.security.SnmpEngineTime;

public final class SnmpV3Parameters extends SnmpParameters {
	private byte[] engineID;
	private SnmpEngineTime engineTime;
	private byte[] userName;
	private SecurityLevel secLevel;
	private int securityModelNumber;
	private byte[] contextName;

	/**
	 * Defaults are version 3, an empty engine ID and context name, engine time 0/0, user name
	 * "initial", model number 0 and a default SecurityLevel; the strings become bytes in the
	 * platform default charset.
	 */
	public SnmpV3Parameters() {
		this.protocolVersion = 3;
		this.engineID = new String("").getBytes();
		this.engineTime = new SnmpEngineTime(0, 0);
		this.userName = new String("initial").getBytes();
		this.securityModelNumber = 0;
		this.secLevel = new SecurityLevel();
		this.contextName = new String("").getBytes();
	}

	public byte[] getRemoteEngineID() {
		return engineID;
	}

	public SnmpEngineTime getRemoteEngineTime() {
		return engineTime;
	}

	public byte[] getUserName() {
		return userName;
	}

	public byte[] getContextName() {
		return contextName;
	}

	public SecurityLevel getSecurityLevel() {
		return secLevel;
	}

	public int getSecurityModelNumber() {
		return securityModelNumber;
	}

	public void setRemoteEngineID(byte[] engineID) {
		this.engineID = engineID;
	}

	public void setRemoteEngineTime(SnmpEngineTime engTime) {
		this.engineTime = engTime;
	}

	public void setUserName(byte[] userName) {
		this.userName = userName;
	}

	public void setSecurityLevel(SecurityLevel secLevel) {
		this.secLevel = secLevel;
	}

	public void setSecurityModelNumber(int number) {
		securityModelNumber = number;
	}

	public void setContextName(byte[] contextName) {
		this.contextName = contextName;
	}

	/**
	 * Byte fields are shown as text in the platform default charset, with each value in single
	 * quotes.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("SnmpV3Params {");
		sb.append(" Remote EngineId = ");
		sb.append("'" + (new String(engineID)) + "'");
		sb.append(" Remote EngineTime = ");
		sb.append("'" + engineTime + "'");
		sb.append(" User Name = ");
		sb.append("'" + (new String(userName)) + "'");
		sb.append(" Security Level = ");
		sb.append("'" + secLevel + "'");
		sb.append(" Security Model = ");
		sb.append("'" + securityModelNumber + "'");
		sb.append(" ContextName = ");
		sb.append("'" + (new String(contextName)) + "'");
		sb.append(" }");
		return sb.toString();
	}
}
