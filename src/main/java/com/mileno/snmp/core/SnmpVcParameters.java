package com.mileno.snmp.core;

/**
* This <CODE>SnmpVcParameters</CODE> class is an abstract parameterised class
* which encapsulates all fields reqd by the <CODE>SnmpParameters</CODE> class
*
*/

public abstract class SnmpVcParameters extends SnmpParameters {

	/**
	 * The default for all three communities. The read and notify setters also fall back to it on
	 * null.
	 */
	public static final String PUBLIC = "public";
    	
       	
    /** A String containing the read community **/

    protected String readCommunity;

    /** A String containing the write community **/

    protected String writeCommunity;

    /** A String containing the notify community **/

    protected String notifyCommunity;

    /**
    * Constructor of the SnmpVcParameters   
    */
    public SnmpVcParameters() {
        // With no arguments, all three communities are "public".
        this(PUBLIC, PUBLIC, PUBLIC);
    }
    
    /**
    * Constructor of the SnmpVcParameters 
    * @param read String containing the read community
    * @param write String containing the write community     
    */


    public SnmpVcParameters(String read, String write) {
    	// Only the notify community falls back to "public".
    	this(read, write,PUBLIC);
    }

    /**
    * Constructor of the SnmpVcParameters 
    * @param read String containing the read community
    * @param write String containing the write community      
    * @param notify String containing the notify community
    */

    public SnmpVcParameters(String read, String write, String notify) {
        // Arguments are stored as given, so nulls passed here stay null, unlike in the read and
        // notify setters.
        protocolVersion = 0;
        readCommunity = read;
        writeCommunity = write;
	 notifyCommunity = notify;
    }

    /**
     * Gets the read community
     * @return String containing the read community
     */
    public String getReadCommunity() {
        return readCommunity;
    }

    /**
     * Gets the write community
     * @return String containing the write community
     */
    public String getWriteCommunity() {
        return writeCommunity;
    }

    /**
    * Gets the notify community 
    * @return String containing the notify community
    */
    public String getNotifyCommunity() {
	return notifyCommunity;
    }
    
    /**
    * Sets the read community 
    * @param s String containing the read community
    */
    

    public synchronized void setReadCommunity(String s) {
	// A null read community becomes "public".
	if(s==null){
		readCommunity=PUBLIC;
	}else{
        	readCommunity = s;
	}
    }

    /**
    * Sets the write community 
    * @param s String containing the write community
    */

    public void setWriteCommunity(String s) {
        // Unlike the read and notify setters, null is stored as is.
        writeCommunity = s;
    }

    /**
    * Sets the notify community 
    * @param s String containing the notify community
    */
	public void setNotifyCommunity(String s) {
		// A null notify community becomes "public".
		if(s==null){
			notifyCommunity=PUBLIC;
		}else{
			notifyCommunity = s;
		}
	}
    
    /**
    * Converts to a String the SnmpVcParameters object   
    * return String containing the snmpVc parameters
    */
	public String toString() {
		// Community values are printed verbatim, and a null shows as 'null'.
		StringBuffer buff = new StringBuffer("SnmpVcParams {");
		buff.append(" Read Community = ");
		buff.append("'" + readCommunity + "'");
		buff.append("  Write Community = ");
		buff.append("'" + writeCommunity + "'");
		buff.append(" Notify Community = ");
		buff.append("'" + notifyCommunity + "'");
		buff.append(" }");
		return buff.toString();
	}
}
