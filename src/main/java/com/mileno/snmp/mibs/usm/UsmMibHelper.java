/*
 * Finds a user in a user-based security MIB by name and engine ID, and returns that user's
 * protocol OIDs and keys as USMUserParameters. The two key tables are keyed by User and are held
 * by reference, so entries added to them later are seen by later lookups.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.core.security.USMUserParameters;
import com.mileno.snmp.core.security.User;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.DataConverter;
import com.mileno.snmp.util.SnmpLogger;

import java.util.Hashtable;
import java.util.Vector;

public class UsmMibHelper {

    public static String category = "UsmMibHelper";

	private SNMP_USER_BASED_SM_MIB usmMib;

	// for lookup only
	private Hashtable authKeyTable;
	private Hashtable privKeyTable;

	/**
	 * The privacy table comes before the auth table here, the reverse of the getter order in
	 * UsmConfigParser; swapping the arguments would give each user the wrong keys.
	 */
	public UsmMibHelper(SNMP_USER_BASED_SM_MIB usmMib, Hashtable privKeyTable, Hashtable authKeyTable) {
		this.usmMib = usmMib;
		this.privKeyTable = privKeyTable;
		this.authKeyTable = authKeyTable;
	}

	public SNMP_USER_BASED_SM_MIB getUsmMib() {
		return usmMib;
	}

	public Hashtable getPrivKeyTable() {
		return privKeyTable;
	}

	public Hashtable getAuthKeyTable() {
		return authKeyTable;
	}
	
	/**
	 * Scans the rows in order and returns the first one for which DataConverter.compare returns 0
	 * for both the name and the engine ID. Returns null when no row matches or the table is empty.
	 * The cost grows with the number of rows.
	 */
	USMUserParameters getUserParameters(byte[] securityName, byte[] contextEngineID ) {
		Vector v = usmMib.getUsmUser().getUsmUserTable().getRows();
		SnmpLogger.debug(category, "Number of usm user entries = "+v.size());
		for ( int i = 0; i < v.size(); i++ ) {
			UsmUserEntry e = (UsmUserEntry) v.elementAt(i);
			SnmpLogger.debug(category, "user = "+ DataConverter.toPrintableString(e.getUsmUserName())+"/"+
							DataConverter.toPrintableString(e.getUsmUserEngineID()));
			if ( DataConverter.compare(securityName, e.getUsmUserName()) == 0 &&
					DataConverter.compare(contextEngineID, e.getUsmUserEngineID()) == 0 ) {
				return getUserParameters(e);
			}
		}
		return null;
	}

	/**
	 * Keys are looked up with a User rebuilt from the row's name and engine ID, so a user with no
	 * table entry gets null keys in the result. A null entry gives a null result.
	 */
	USMUserParameters getUserParameters(UsmUserEntry usmuserentry) {
		if ( usmuserentry != null ) {
			String securityName = new String( usmuserentry.getUsmUserName() );
	
			User user = new User(usmuserentry.getUsmUserName(), usmuserentry.getUsmUserEngineID());
			SnmpOID authOID = new SnmpOID(usmuserentry.getUsmUserAuthProtocol());
			SnmpOID privOID = new SnmpOID(usmuserentry.getUsmUserPrivProtocol());
	
			byte[] authKey = (byte[])authKeyTable.get(user);
			byte[] privKey = (byte[])privKeyTable.get(user);
	
			return new USMUserParameters( user, privOID, authOID, privKey, authKey );
		}
		return null;
	}

	/**
	 * Runs the same parse-and-write check as UsmConfigParser.main and prints any exception.
	 */
	public final static void main(String argv[]) {
		try {
			if ( argv.length < 1 ) {
				System.out.println("Usage : java UsmMibHelper <filename>");
				return;
			}
			UsmConfigParser parser = new UsmConfigParser(argv[0]);
			parser.parse();
			parser.toFile("test.conf");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
