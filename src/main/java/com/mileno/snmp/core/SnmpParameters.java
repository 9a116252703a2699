/*
 * Serializable abstract base that holds the protocol version; subclasses set protocolVersion, and
 * this class only reads it.
 */
package com.mileno.snmp.core;

import java.io.Serializable;

public abstract class SnmpParameters implements Serializable {

	protected int protocolVersion;

	public int getProtocolVersion() {
		return protocolVersion;
	}
}

// end of class SnmpParameters
