/*
 * Reads a text file of usm_user lines into a fresh user-based security MIB, and can write that
 * MIB's user table back out in the same format. parse passes each non-comment line to parseLine.
 * parseLine adds a user table row with the protocol OIDs, and stores the localized auth and
 * privacy keys and the plain passwords in lookup tables keyed by a User made from the name and
 * engine ID. toFile rebuilds each line from a row's OIDs and the stored passwords, so it needs
 * parse to run first on the same instance. The getters return the same MIB and table objects that
 * parsing fills.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.agent.EnumRowStatus;
import com.mileno.snmp.core.security.AuthenticationModule;
import com.mileno.snmp.core.security.PrivacyModule;
import com.mileno.snmp.core.security.User;
import com.mileno.snmp.core.security.auth.MD5AuthenticationModule;
import com.mileno.snmp.core.security.auth.SHA1AuthenticationModule;
import com.mileno.snmp.core.security.priv.DESPrivacyModule;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.SnmpLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.HexFormat;
import java.util.StringTokenizer;
import java.util.Vector;

public class UsmConfigParser {
	
    public static String category = "UsmConfigParser";
	public static String tk_usm_user = "usm_user";
	public static String tk_none = "none";
	public static String tk_md5 = "MD5";
	public static String tk_sha1 = "SHA1";
	public static String tk_des = "DES";
	/**
	 * The writer puts two tabs between fields, but the reader splits on any run of whitespace, so
	 * the exact separator does not matter when reading.
	 */
	public static String tk_sep = "\t\t";

	private String fileName;
	private SNMP_USER_BASED_SM_MIB usmMib;

	// for lookup only
	private Hashtable authKeyTable;
	private Hashtable privKeyTable;
	/**
	 * The password tables exist so that toFile can write the passwords back out; parseLine fills
	 * all four tables together, once per accepted line.
	 */
	private Hashtable authPwdTable;
	private Hashtable privPwdTable;

	public UsmConfigParser(String fileName) {
		this.fileName = fileName;
		this.usmMib = new SNMP_USER_BASED_SM_MIB();
		usmMib.init();

		this.authKeyTable = new Hashtable();
		this.privKeyTable = new Hashtable();
		this.authPwdTable = new Hashtable();
		this.privPwdTable = new Hashtable();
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


	public UsmUser getUsmUser() {
		return usmMib.getUsmUser();
	}

	public UsmUserTable getUserTable() {
		return getUsmUser().getUsmUserTable();
	}

	/**
	 * Lines of one character or fewer, and lines starting with '#', are skipped. parseLine catches
	 * its own errors, so one bad line does not stop the rest. An error opening or reading the file
	 * is logged here and ends the parse, but rows added before the error stay in the table.
	 */
	public void parse() {
		BufferedReader bufferedreader;
		try	{
			SnmpLogger.debug(category, "Config File - " + fileName);
			bufferedreader = new BufferedReader(new FileReader(fileName));
			String s = bufferedreader.readLine();
			while(s != null)
			{
				if (s.length() > 1 && s.charAt(0) != '#')
				{
					parseLine(s);
				}
				s = bufferedreader.readLine();
			}
			bufferedreader.close();
		}catch(Exception exception)	{
			SnmpLogger.error(category, "Error reading the vacm config file!!", exception );
		}
	}

	// keeps the keyword, name, engine id and protocols of a line, hides the passwords
	private static String redact(String line) {
		StringTokenizer tokens = new StringTokenizer(line);
		StringBuffer buf = new StringBuffer();
		for (int i = 0; tokens.hasMoreTokens(); i++) {
			String token = tokens.nextToken();
			if (buf.length() > 0) {
				buf.append(' ');
			}
			// Tokens 0 to 4 are the keyword, the name, the engine ID and the two protocol names,
			// and every later token is masked. For example, "usm_user bob 00ab MD5 DES pw1 pw2"
			// logs as "usm_user bob 00ab MD5 DES **** ****". Runs of whitespace come out as single
			// spaces.
			buf.append(i < 5 ? token : "****");
		}
		return buf.toString();
	}

	/**
	 * Any keyword other than usm_user is ignored with no message. Any exception, including a bad
	 * engine ID or DES paired with no auth, is caught here and logged with the redacted line.
	 */
	private void parseLine(String line) {
		try 
		{	
			SnmpLogger.debug(category, "Parsing line - " + redact(line));
			StringTokenizer stringtokenizer = new StringTokenizer(line);
			if(stringtokenizer.countTokens() < 1)
			{
				SnmpLogger.error(category, "Illegal entry - " + line);
				return;
			}
			String keyword = stringtokenizer.nextToken();
			if(tk_usm_user.equalsIgnoreCase(keyword))
			{
				// Six fields must follow the keyword: name, engine ID, auth protocol, priv
				// protocol, auth password and priv password. Tokens after the sixth are ignored,
				// and both passwords must be present even when a protocol is none.
				if (stringtokenizer.countTokens() < 6 ) {
					SnmpLogger.error(category, "Illegal context entry - " + redact(line));
					return;
				} else {
				
					String plainName = stringtokenizer.nextToken().trim();
					String plainEngineID = stringtokenizer.nextToken().trim();
					String plainAuth = stringtokenizer.nextToken().trim();
					String plainPriv = stringtokenizer.nextToken().trim();
					
					String plainAuthPwd = stringtokenizer.nextToken().trim();
					String plainPrivPwd = stringtokenizer.nextToken().trim();
					
					// The defaults mean no auth, no privacy and empty keys; an auth token other
					// than MD5 or SHA1 leaves them as they are.
					long[] authOID = AuthenticationModule.NOAUTHOID.toLongArray();
					long[] privOID = PrivacyModule.NOPRIVOID.toLongArray();
					byte[] authKey = new byte[0];
					byte[] privKey = new byte[0];
				
					// The engine id is read as hex, one byte for each two digits, so leading zero
					// bytes stay: "00ab" gives {0x00,0xab}. An odd digit count reads as if led by
					// "0". Non-hex text throws and the line is rejected by the catch below.
					byte[] engineID = HexFormat.of().parseHex((plainEngineID.length() % 2 == 0 ? "" : "0") + plainEngineID);
				
					// lookup for known oids
					if (tk_md5.equalsIgnoreCase(plainAuth)) {
						// Both keys come from the auth algorithm's Password2Key together with the
						// engine ID, so the same password gives different keys on different
						// engines. The privacy key is derived whenever the priv token is anything
						// other than none.
						authOID = MD5AuthenticationModule.OID.toLongArray();
						authKey = MD5AuthenticationModule.Password2Key(plainAuthPwd.getBytes(), engineID);
						if (!tk_none.equalsIgnoreCase(plainPriv)) {
							privKey = MD5AuthenticationModule.Password2Key(plainPrivPwd.getBytes(), engineID);
						}
					} else if (tk_sha1.equalsIgnoreCase(plainAuth)) {
						authOID = SHA1AuthenticationModule.OID.toLongArray();
						authKey = SHA1AuthenticationModule.Password2Key(plainAuthPwd.getBytes(), engineID);
						if (!tk_none.equalsIgnoreCase(plainPriv)) {
							// DES takes the first 16 bytes of the 20-byte SHA1 key
							privKey = Arrays.copyOf(SHA1AuthenticationModule.Password2Key(plainPrivPwd.getBytes(), engineID), 16);
						}
					} 
	
					// Only DES sets a privacy OID; any other priv token keeps the no-privacy OID.
					// DES with auth none throws, and the catch turns that into a rejected line.
					if (tk_des.equalsIgnoreCase(plainPriv)) {
						privOID = DESPrivacyModule.OID.toLongArray();
						if (tk_none.equalsIgnoreCase(plainAuth)) {
							throw new IllegalArgumentException("Illegal values - can't have priv without auth");
						}
					}

				
					// This User, made from the name and engine ID bytes, is the key for all four
					// lookup tables. printUserEntry and UsmMibHelper rebuild a User the same way
					// from a row to find these entries.
					User user = new User(plainName.getBytes(), engineID);
					SnmpLogger.debug(category, "parsing user = " + user);
					UsmUserEntry usmuserentry = new UsmUserEntry(engineID, plainName.getBytes());
					usmuserentry.setUsmUserAuthProtocol(authOID);
					usmuserentry.setUsmUserPrivProtocol(privOID);
					usmuserentry.setUsmUserStatus(new EnumRowStatus(EnumRowStatus.ACTIVE));
					usmuserentry.setUsmUserStorageType(new EnumStorageType(EnumStorageType.NONVOLATILE));
					usmuserentry.cleanup_setUsmUserAuthProtocol(authOID);
					usmuserentry.cleanup_setUsmUserPrivProtocol(privOID);
					usmuserentry.cleanup_setUsmUserStatus(new EnumRowStatus(EnumRowStatus.ACTIVE));
					usmuserentry.cleanup_setUsmUserStorageType(new EnumStorageType(EnumStorageType.NONVOLATILE));
					getUserTable().addRow(usmuserentry);
					// A later line whose User key is equal replaces all four of these table
					// entries.
					authKeyTable.put(user, authKey);
					privKeyTable.put(user, privKey);
					authPwdTable.put(user, plainAuthPwd);
					privPwdTable.put(user, plainPrivPwd);
				}
			}
		}catch(Exception exception) {
			SnmpLogger.error(category, "Illegal entry  - " + redact(line), exception);
		}
	}

	/**
	 * Writes three '#' header lines, then one usm_user line per table row in row order, in the
	 * format parse reads. Errors are logged, not thrown.
	 */
	public void toFile(String filename) {
		PrintWriter printwriter;
		try {
			SnmpLogger.debug(category, "Config File - "+ filename);
			printwriter = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
		
			Vector vector = getUserTable().getRows();
		
			printwriter.println("# User Table");
			printwriter.println("#\t\t\tsec.name\t\tengine.id\t\t\t\t\tauth.proto\tpriv.proto\tauth.pwd");
			printwriter.println("# ---------------------------------------------------------------------------------------------------");
			for(int i = 0; i < vector.size(); i++)
			{
				UsmUserEntry usmuserentry = (UsmUserEntry)vector.elementAt(i);
				
				printUserEntry(usmuserentry, printwriter );
			}
			printwriter.close();
		}catch(Exception exception)	 {
			SnmpLogger.error(category, "Error writing to the vacm config file!!", exception );
		}

	}

	/**
	 * Maps the row's protocol OIDs back to MD5, SHA1 or DES; any other OID, including the no-auth
	 * and no-priv ones, is written as none. Passwords come from the tables filled by parseLine.
	 * For a row with no entry there, StringBuffer.append of a null String writes the text null.
	 */
	private void printUserEntry(UsmUserEntry usmuserentry, PrintWriter printwriter) throws IOException {
		User user = new User(usmuserentry.getUsmUserName(), usmuserentry.getUsmUserEngineID());
		SnmpOID authOID = new SnmpOID(usmuserentry.getUsmUserAuthProtocol());
		SnmpOID privOID = new SnmpOID(usmuserentry.getUsmUserPrivProtocol());

		String authPwd = null;
		String privPwd = null;
		String authProto = null;
		String privProto = null;
		
		authProto = tk_none;
		privProto = tk_none;
		
		if (MD5AuthenticationModule.OID.equals(authOID)) {
			authProto = tk_md5;
		} else if (SHA1AuthenticationModule.OID.equals(authOID)) {
			authProto = tk_sha1;
		}

		if (DESPrivacyModule.OID.equals(privOID)) {
			privProto = tk_des;
		}
		authPwd = (String)authPwdTable.get(user);
		privPwd = (String)privPwdTable.get(user);
		
		StringBuffer buf = new StringBuffer(tk_usm_user);
		
		buf.append(tk_sep);
		buf.append(new String(usmuserentry.getUsmUserName()));
		buf.append(tk_sep);
		// Writes the engine ID as lowercase hex, two digits per byte, which is the form parseLine
		// reads back. For example, {0x00,0xab} is written as 00ab.
		buf.append(HexFormat.of().formatHex(usmuserentry.getUsmUserEngineID()));
		buf.append(tk_sep);
		buf.append(authProto);
		buf.append(tk_sep);
		buf.append(privProto);
		buf.append(tk_sep);
		buf.append(authPwd);
		buf.append(tk_sep);
		buf.append(privPwd);
		printwriter.println(buf.toString());
	}


	/**
	 * Parses the file named by the first argument and writes the table to test.conf in the working
	 * directory.
	 */
	public final static void main(String argv[]) {
		if ( argv.length < 1 ) {
			System.out.println("Usage : java UsmConfigParser <filename>");
			return;
		}
		UsmConfigParser parser = new UsmConfigParser(argv[0]);
		parser.parse();
		parser.toFile("test.conf");
	}
}
