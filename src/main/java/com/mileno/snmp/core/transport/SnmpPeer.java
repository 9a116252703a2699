package com.mileno.snmp.core.transport;

import com.mileno.snmp.core.SnmpParameters;

import java.io.Serializable;

/**
 * <p>
 * <code>SnmpPeer</code> is abstract class encapsulation parameters used to
 * connect to managed device. This class should be extended to concrete classes
 * (for IP or IPX addresses) and the abstract method getTransportType() should
 * be implemented to return the transport layer on which device is working on
 * </p>
 *
 */
public abstract class SnmpPeer implements Serializable {
	/**
	 * Static and shared: setVarbindLimit on any peer changes the limit for every peer.
	 */
	public static int maxVarbindLimit = 25;
	/**
	 * Defaults are read at construction, so changing them affects only peers built afterwards.
	 */
	public static int defaultMaxPacketSize = 8192;
	public static int defaultMaxRetries = 3;
	public static int defaultTimeout = 10000; // 10000 milliseconds = 10 secs
	protected int timeout;
	protected int maxRetries;
	protected SnmpParameters snmpParameter;
	protected int maxPacketSize;

	public SnmpPeer() {
		this(defaultMaxRetries, defaultTimeout, defaultMaxPacketSize);
	}

	public SnmpPeer(int retries, int timeout) {
		this(retries, timeout, defaultMaxPacketSize);
	}

	/**
	 * No range checks here, unlike setMaxRetries and setTimeout, which reject negative values.
	 */
	public SnmpPeer(int retries, int timeout, int maxPacketSize) {
		this.maxRetries = retries;
		this.timeout = timeout;
		this.maxPacketSize = maxPacketSize;
	}

	public boolean equals(Object o) {
		return this == o;
	}

	public int getMaxRetries() {
		return maxRetries;
	}

	public int getMaxSnmpPktSize() {
		return maxPacketSize;
	}

	public SnmpParameters getSnmpParam() {
		return snmpParameter;
	}

	/**
	 * Returns the timeout interval in milliseconds
	 * 
	 * @return int
	 */
	public int getTimeout() {
		return timeout;
	}

	public abstract int getTransportType();

	public int getVarbindLimit() {
		return maxVarbindLimit;
	}

	public void setMaxRetries(int numOfRetries) {
		if (numOfRetries < 0)
			throw new IllegalArgumentException();
		this.maxRetries = numOfRetries;
	}

	public void setMaxSnmpPktSize(int maxPktSize) {
		this.maxPacketSize = maxPktSize;
	}

	public void setSnmpParam(SnmpParameters snmpParam) {
		this.snmpParameter = snmpParam;
	}

	public void setTimeout(int timeout) {
		if (timeout < 0)
			throw new IllegalArgumentException();
		this.timeout = timeout;
	}

	public void setVarbindLimit(int limit) {
		maxVarbindLimit = limit;
	}

}
