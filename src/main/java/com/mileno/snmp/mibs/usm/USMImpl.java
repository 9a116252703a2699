/*
 * Implements the user-based security model for SNMPv3. checkMessage handles an incoming packet: it
 * rejects discovery requests, finds the sender's user parameters, checks the digest and timeliness
 * when authentication is asked for, decrypts the body when privacy is asked for, and attaches the
 * parsed scoped PDU to the message. secureMessage works the other way: it encrypts the encoded
 * body, then authenticates, then returns the encoded message. Both methods find protocol modules
 * in two tables keyed by protocol OID, filled by the constructor and the add methods. Users come
 * from the UsmMibHelper, except the built-in "initial" user, which is made in place.
 */
package com.mileno.snmp.mibs.usm;

import com.mileno.snmp.core.SnmpDecodeException;
import com.mileno.snmp.core.SnmpEncodeException;
import com.mileno.snmp.core.SnmpV3Message;
import com.mileno.snmp.core.SnmpV3MessageDecodeException;
import com.mileno.snmp.core.SnmpV3ScopedPdu;
import com.mileno.snmp.core.SnmpV3SecurityParameters;
import com.mileno.snmp.core.ber.BERConstruct;
import com.mileno.snmp.core.ber.BERElement;
import com.mileno.snmp.core.ber.BEROctetString;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.security.AuthenticationModule;
import com.mileno.snmp.core.security.PrivacyModule;
import com.mileno.snmp.core.security.RemoteEngineTime;
import com.mileno.snmp.core.security.SecurityLevel;
import com.mileno.snmp.core.security.SecurityModule;
import com.mileno.snmp.core.security.SnmpEngineTimeManager;
import com.mileno.snmp.core.security.SnmpV3SecurityException;
import com.mileno.snmp.core.security.USMUserParameters;
import com.mileno.snmp.core.security.User;
import com.mileno.snmp.core.security.auth.MD5AuthenticationModule;
import com.mileno.snmp.core.security.auth.SHA1AuthenticationModule;
import com.mileno.snmp.core.security.priv.DESPrivacyModule;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;
import com.mileno.snmp.util.DataConverter;
import com.mileno.snmp.util.SnmpLogger;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;

public class USMImpl implements SecurityModule {

	/**
	 * Logging category passed to every SnmpLogger call in this class.
	 */
	public static String category = "USMImpl";

	/**
	 * Authentication modules keyed by their OID; adding a module with an OID already present
	 * replaces the earlier one.
	 */
	Hashtable authModuleList = new Hashtable();
	/**
	 * Privacy modules, keyed and replaced in the same way.
	 */
	Hashtable privModuleList = new Hashtable();

	/**
	 * Supplies the parameters of every user other than "initial".
	 */
	UsmMibHelper usmMibHelper;

        public USMImpl(UsmMibHelper h) {
		this.usmMibHelper = h;

		// MD5 and SHA-1 authentication and DES privacy are registered by default; addAuthModule
		// and addPrivModule can register more or replace these.
		addAuthModule(new MD5AuthenticationModule());
		addAuthModule(new SHA1AuthenticationModule());
		addPrivModule(new DESPrivacyModule());
	}


	public USMUserParameters getUserParameters(User u) throws SnmpV3SecurityException {
		byte[] userName = u.getUserName();
		byte[] snmpEngineID = u.getSnmpEngineID();
		return getUserParameters (userName, snmpEngineID);
	}

	/**
	 * Never returns null: a user missing from the helper is logged and reported as
	 * UNKNOWN_USERNAME.
	 */
	public USMUserParameters getUserParameters(byte[] userName, byte[] snmpEngineID) throws SnmpV3SecurityException {
		USMUserParameters userParam = usmMibHelper.getUserParameters (userName, snmpEngineID);
		if (userParam == null) { //wasn't found
			SnmpLogger.info (category, "Could not find user : " + DataConverter.toPrintableString(userName) + "/" + DataConverter.toPrintableString(snmpEngineID));
			throw new SnmpV3SecurityException ("This user " + DataConverter.toPrintableString(userName) + " & snmpEngineID " +
							DataConverter.toPrintableString(snmpEngineID) + " is not present in the USM.", SnmpV3SecurityException.UNKNOWN_USERNAME);

		}
		return userParam;
	}


	public void checkMessage (SnmpReceivedPacket rcvdPacket, SnmpEngineTimeManager engineTime) throws SnmpV3SecurityException, SnmpDecodeException {

		rcvdPacket.getMessage();

		SnmpV3Message snmpV3InMsg = (SnmpV3Message) rcvdPacket.getDecodedMessage();
		SecurityLevel msgSecLevel = snmpV3InMsg.getSecurityLevel();

		SnmpV3SecurityParameters sp = snmpV3InMsg.getSecurityParameters();
		byte[] snmpEngineID = sp.getEngineID();
		byte[] userName = sp.getUserName();

		// The raw BER sequence is attached to the decoded message, and element 3 (the message
		// body) is read from it further down.
		BERConstruct berElement   = (BERSequence)rcvdPacket.getBERElement();
		snmpV3InMsg.setBERElement(berElement);

		SnmpLogger.debug (category, "MsgElements : " + berElement);

		USMUserParameters userParam = null;

		SnmpLogger.debug (category, "snmpEngineID : " + snmpEngineID);
		// An engine ID matching the one-byte array built here is treated as a discovery request:
		// the user name is set to "initial", the global data is printed, and processing stops with
		// UNKNOWN_ENGINEID.
		if (DataConverter.compare(snmpEngineID, new byte[1]) == 0) { // discovery message
			sp.setUserName("initial".getBytes());
			SnmpLogger.info (category, "Received a discovery message !!");
			snmpV3InMsg.printGlobalData();

			throw new SnmpV3SecurityException ("USM: Received a discovery message !!", SnmpV3SecurityException.UNKNOWN_ENGINEID);
		}

		// The "initial" user is never looked up; it gets fixed parameters with the no-auth and
		// no-priv OIDs and no keys.
		if (DataConverter.compare(userName, "initial".getBytes()) == 0) {
			userParam = new USMUserParameters ("initial".getBytes(), snmpEngineID, AuthenticationModule.NOAUTHOID,
							PrivacyModule.NOPRIVOID, null, null, null);
		} else {
			userParam = getUserParameters (userName, snmpEngineID);
		}
		if (userParam == null) {
			throw new SnmpV3SecurityException ("USM: User " + userName + " at " + snmpEngineID + " that sent the received message, was not present in the usertable.", SnmpV3SecurityException.UNKNOWN_USERNAME);
       	}

		// Privacy without authentication is an illegal flag combination, so it is refused before
		// any module is looked up.
		if (msgSecLevel.needsPrivacy() && !msgSecLevel.needsAuthentication()) {

			throw new SnmpV3SecurityException ("USM: The received message came with an illegal LoS, it asked privacy and no authentication.", SnmpV3SecurityException.INVALID_SECFLAGS);
		}

		AuthenticationModule authModule = null;
		// The digest is checked only when the message asks for authentication and the user has an
		// auth protocol, whose OID selects the module.
		if (msgSecLevel.needsAuthentication() && userParam.getAuthProtocolOID() != null) {

			authModule = (AuthenticationModule)
					authModuleList.get(userParam.getAuthProtocolOID());

			if (authModule == null) {
				throw new SnmpV3SecurityException ("USMImpl: The authentication Module " + userParam.getAuthProtocolOID() + " for user " + userParam.getUserName() + " at " + userParam.getSnmpEngineID() + " is not available.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
			}
			SnmpLogger.debug (category, "USM: Authentication Module found.");
		    boolean authenticated = false;
			try {
				// Any exception thrown while checking the digest is reported as INVALID_DIGEST,
				// the same as a digest that does not match.
				authenticated = authModule.checkAuth(userParam.getAuthenticationKey(), rcvdPacket);
			} catch (Exception ex) {
				throw new SnmpV3SecurityException(ex.toString(), SnmpV3SecurityException.INVALID_DIGEST);
			}
			if (!authenticated) {
				throw new SnmpV3SecurityException ("USM: Received message could not be authenticated.", SnmpV3SecurityException.INVALID_DIGEST);
			}
			SnmpLogger.debug (category, "USM: Message authenticated!!");

			// verify time
			RemoteEngineTime eT = new RemoteEngineTime(snmpV3InMsg.getSecurityParameters().getEngineTime().getBoots(), snmpV3InMsg.getSecurityParameters().getEngineTime().getTime(), rcvdPacket.getReceivedTime());
			// Timeliness is checked only after the digest passes. It uses the sender's boots and
			// time together with the local receive time, and the engine ID converted to a String
			// serves as the key.
			engineTime.validateEngineTime(new String(snmpV3InMsg.getSecurityParameters().getEngineID()), eT);
			SnmpLogger.debug (category, "USM: Verified timeliness!!");

		} else if (!((userName.toString()).equals("initial")) && userParam.getAuthProtocolOID() == null) {
			//USER is not "initial" and the no Auth protocl is set

			throw new SnmpV3SecurityException ("USM: The authentication Module was not set for user " + userParam.getUserName() + " at " + userParam.getSnmpEngineID() + " that sent a message to this engine.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
		}

		PrivacyModule priv;
		ByteArrayInputStream in = null;

		// When privacy is asked for, element 3 of the message sequence is an octet string holding
		// the encrypted scoped PDU. It is decrypted with the user's privacy key and the privacy
		// parameters taken from the security parameters.
		if (msgSecLevel.needsPrivacy() && userParam.getPrivProtocolOID() != null) {
			priv = (PrivacyModule) privModuleList.get (userParam.getPrivProtocolOID ());
		  	if (priv == null) {
				SnmpLogger.debug (category, "USM: Privacy Module not found.");
				throw new SnmpV3SecurityException ("USMImpl: The privacy Module " + userParam.getPrivProtocolOID() + " for user " + userParam.getUserName() + " at " + userParam.getSnmpEngineID() + " is not available for the received message.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
			}
			SnmpLogger.debug (category, "USM: Privacy Module found.");
			byte[] octetStringValue = ((BEROctetString)berElement.elementAt(3)).getValue();
			byte[] msgBody = priv.decrypt(userParam.getPrivacyKey(), sp.getPrivacyParameters(), octetStringValue);
			in = new ByteArrayInputStream(msgBody);
			SnmpLogger.debug (category, "USM: Privacy Module ready.");

		} else if (!((userName.toString()).equals("initial")) && userParam.getPrivProtocolOID() == null) {
			  //USER is not "initial" and the no Priv protocl is set
			  throw new SnmpV3SecurityException ("USM: The privacy Module was not set for user " + userParam.getUserName() + " at " + userParam.getSnmpEngineID() + " that sent the received message.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
		} else {
			in = new ByteArrayInputStream (berElement.elementAt(3).encode());
		}

		// The scoped PDU is parsed from either the decrypted bytes or the re-encoded plaintext
		// element. Its maximum size is then the message's MMS minus the bytes of the received
		// message not left in the stream. For example, an MMS of 1500, a 200-byte message and 150
		// unread bytes give 1500 - (200 - 150) = 1450.
		SnmpV3ScopedPdu inReqMsg = new SnmpV3ScopedPdu(in);

		// maximum size left for the PDU
		inReqMsg.setMaxPduSize(snmpV3InMsg.getMMS() - (rcvdPacket.getMessage().length - in.available()));


		// Attaching the scoped PDU is the last step, so a message that fails any earlier check
		// never gets one.
		snmpV3InMsg.setScopedPdu(inReqMsg);
	}


	/**
	 * Builds the outgoing wire bytes. The scoped PDU at element 3 of the message sequence is
	 * encoded first and encrypted if privacy applies. Authentication runs after that, so the
	 * message's privacy parameters are already set when authenticate is called.
	 */
	public byte[] secureMessage(SecurityLevel level, SnmpV3Message message, User securityUser) throws SnmpV3SecurityException, SnmpEncodeException {

		BERSequence msgElements = (BERSequence)message.getBERElement(true);
		BERElement msgBodyElements;

		USMUserParameters userParam;

		byte[] msgBody;

		SnmpLogger.debug (category, "MsgElements : " + msgElements);

		// A failure while taking or encoding the body, including a body that is not a sequence,
		// becomes ASN_ENCODE_ERROR.
		try {
			msgBodyElements = (BERSequence)msgElements.elementAt(3);
			msgBody = msgBodyElements.encode();
		} catch (Exception e) {
			throw new SnmpEncodeException(e.getMessage(), SnmpEncodeException.ASN_ENCODE_ERROR);
		}

		SnmpLogger.debug (category, "MsgBodyElements : " + msgBodyElements);

		// get User from User profile table

		if (DataConverter.compare(securityUser.getUserName(), "initial".getBytes()) == 0) {
			// As on receipt, "initial" gets fixed no-auth, no-priv parameters instead of a table
			// lookup.
			userParam = new USMUserParameters ("initial".getBytes(), securityUser.getSnmpEngineID(), AuthenticationModule.NOAUTHOID,
							PrivacyModule.NOPRIVOID, null, null, null);

		} else {
			SnmpLogger.debug (category, "Looking for user " + securityUser);

			// This lookup throws UNKNOWN_USERNAME rather than returning null when the user is
			// missing.
			userParam = getUserParameters (securityUser);

		}

		if (userParam == null) { //wasn't found
			throw new SnmpV3SecurityException ("USMImpl: Security user " + securityUser + " wasn't present in the USM usertable.", SnmpV3SecurityException.UNKNOWN_USERNAME);
		}

		SnmpLogger.debug (category, "USM: User " + securityUser.getUserName() + " found.");

		// Encryption happens only when the level asks for both privacy and authentication and the
		// user has a privacy protocol, whose OID selects the module.
		if (level.needsPrivacy() && level.needsAuthentication() && userParam.getPrivProtocolOID() != null) { // check if priv is needed
			//check if module is supported
			PrivacyModule privModule = (PrivacyModule) privModuleList.get(userParam.getPrivProtocolOID());
			if (privModule == null) {
				SnmpLogger.warn (category, "USM: privModule not found.");
				throw new SnmpV3SecurityException ("USMImpl: The privacy Module " + userParam.getPrivProtocolOID() + " for user " + userParam.getUserName() + " at " + userParam.getSnmpEngineID() + " is not available.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
			}
			SnmpLogger.debug (category, "USM: privModule found.");

			// perform it

			byte[] [] encryptedData = new byte[1][1];
			// encrypt returns two results through these one-slot arrays: the ciphertext in
			// encryptedData[0] and the new privacy parameters in privParam[0].
			encryptedData[0] = null;
			byte[] [] privParam = new byte[1][1];
			privParam[0] = null;
			privModule.encrypt(userParam.getPrivacyKey(), msgBody, encryptedData, privParam);

			byte[] newPrivParam = privParam[0];
			SnmpLogger.debug (category, "Raw Data : " + new BigInteger(msgBody).toString(16));
			msgBody = encryptedData[0];

			SnmpLogger.debug (category, "Encrypted Data : " + new BigInteger(msgBody).toString(16));

			// The ciphertext replaces element 3 as an octet string. The new privacy parameters are
			// written both into the encoded security parameters at element 2 and into the
			// message's security parameter object.
			msgElements.setElement(3,new SnmpOctetString(msgBody));
			modifyPrivParam(msgElements, newPrivParam);
			SnmpV3SecurityParameters sp = message.getSecurityParameters();

			sp.setPrivacyParameters(newPrivParam);


		} else if (level.needsPrivacy() && userParam.getPrivProtocolOID() == null) {

			throw new SnmpV3SecurityException ("USMImpl: The privacy Module for user " + userParam.getUserName() + " at " + userParam.getSnmpEngineID() + " is not set.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
		}

		// Authentication runs after any encryption. If the level asks for it and the user has no
		// auth protocol, or the protocol's module is not registered, the call fails with
		// UNSUPPORTED_SECLEVELS.
		if (level.needsAuthentication()) {
			AuthenticationModule authModule;
			if (userParam.getAuthProtocolOID() != null) {
				authModule = (AuthenticationModule)
							authModuleList.get(userParam.getAuthProtocolOID());
				if (authModule == null) {
					SnmpLogger.debug (category, "USM: no auth module.");
					throw new SnmpV3SecurityException ("USMImpl: The authentication Module " + userParam.getAuthProtocolOID() + " for user " + userParam.getUserName() + " at " + userParam.getSnmpEngineID() + " is not available.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS );
				}
				SnmpLogger.debug (category, "USM: auth module found.");
				authModule.authenticate(userParam.getAuthenticationKey(), message);
			} else {
				throw new SnmpV3SecurityException ("USMImpl: The authentication Module for user " + userParam.getUserName() + " at " + userParam.getSnmpEngineID() + " is not set.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
			}
		}

		SnmpLogger.debug (category, "MsgElements : " + msgElements);
		// Returns the re-encoded message sequence, carrying the ciphertext when encryption ran.
		return msgElements.encode();
	}


	/**
	 * Decodes the security-parameters octet string at element 2 into a sequence. It then replaces
	 * the field at index 5, which is the privacy parameters in the USM layout, and re-encodes the
	 * result back into element 2. Any failure along the way becomes ASN_ENCODE_ERROR.
	 */
	private void modifyPrivParam(BERSequence msgElements, byte[] privParam) throws SnmpEncodeException {
		BERSequence msgSecParam = null;

		try {
			msgSecParam = (BERSequence) SnmpV3Message.getBERElement(((BEROctetString)msgElements.elementAt(2)).getValue(), SnmpV3MessageDecodeException.ILLEGAL_MSGSECPARAMS);

			msgSecParam.setElement(5,new SnmpOctetString(privParam));

			msgElements.setElement(2, new BEROctetString (msgSecParam.encode()));
		} catch(Exception e) {
			throw new SnmpEncodeException (e.getMessage(), SnmpEncodeException.ASN_ENCODE_ERROR);
		}
  	}

	/**
	 * 3 is the security model number assigned to USM.
	 */
	public int getSecModelNumber() {
		//for usm
		return 3;
	}

	/**
	 * Enumerates the keys of the live module table, so it lists every OID registered so far.
	 */
	public Enumeration getAuthProtocolOIDs () {
		return authModuleList.keys();
	}

	public Enumeration getPrivProtocolOIDs () {
		return privModuleList.keys();
	}

	public void addAuthModule (AuthenticationModule module) {
		authModuleList.put(module.getOID(), module);
	}

	public void addPrivModule (PrivacyModule module) {
		privModuleList.put(module.getOID(), module);
	}
}
