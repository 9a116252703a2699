package com.mileno.snmp.core.security;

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
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;
import com.mileno.snmp.util.DataConverter;
import com.mileno.snmp.util.SnmpLogger;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * User based Security Model (USM) module.
 * <p>
 * It keeps the user table together with the available authentication and privacy modules. The <code>checkMessage</code> method authenticates,
 * checks the timeliness of and decrypts a received SNMPv3 message; the <code>secureMessage</code> method encrypts and authenticates an outgoing one.
 * This class supports SNMPv3 messages only.
 *
 * @see User
 */
public final class USMImpl implements SecurityModule {

    public static String category = "USMImpl";

    Hashtable authModuleList = new Hashtable();
    Hashtable privModuleList = new Hashtable();

    // The user table is the one that is queried when an operation concerns a particular user.
    Hashtable userTable = new Hashtable();

    public USMImpl() {
    }

    /**
     * Adds a user to the user table. The authentication and privacy modules to be used by this user must have already been added to
     * the usm instance before calling this method. The user's localized authentication and privacy keys are computed from the passwords
     * of the given parameters with the user's authentication module and stored in these parameters, overwriting any key set before.
     */

    public void addUser(USMUserParameters userParams) throws SnmpV3SecurityException {
        User user = userParams.getUser();

        byte[] initialKey = null;

        // Get the oid of the authentication protocol associated with this user.

        if (userParams.getAuthProtocolOID() != null && !authModuleList.containsKey(userParams.getAuthProtocolOID()))
            throw new SnmpV3SecurityException(
                    "The authentication Protocol OID: " + userParams.getAuthProtocolOID() + ", that was given with " + "this new user: "
                            + userParams.getUserName() + " at " + userParams.getSnmpEngineID() + ", isn't present in this USM module.",
                    SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);

        AuthenticationModule authModule = (AuthenticationModule) authModuleList.get(userParams.getAuthProtocolOID());

        if (authModule == null)
            throw new SnmpV3SecurityException(
                    "The authentication Protocol OID: " + userParams.getAuthProtocolOID() + ", that was given with " + "this new user: "
                            + userParams.getUserName() + " at " + userParams.getSnmpEngineID() + ", isn't present in this USM module.",
                    SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);

        initialKey = authModule.getKeyFromPassword(userParams.getAuthenticationPassword(), user.getSnmpEngineID());

        userParams.setAuthenticationKey(initialKey);

        // The same applies to the privacy parameters as it did with the authentication parameters.

        if (userParams.getPrivProtocolOID() != null && !privModuleList.containsKey(userParams.getPrivProtocolOID()))
            throw new SnmpV3SecurityException(
                    "The privacy Protocol OID: " + userParams.getPrivProtocolOID() + ", that was given with " + "this new user: "
                            + userParams.getUserName() + " at " + userParams.getSnmpEngineID() + ", isn't present in this USM module.",
                    SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);

        if (authModule == null)
            throw new SnmpV3SecurityException(
                    "The authentication Protocol OID: " + userParams.getAuthProtocolOID() + ", that was given with " + "this new user: "
                            + userParams.getUserName() + " at " + userParams.getSnmpEngineID() + ", isn't present in this USM module.",
                    SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);

        // Adds the privacy key, localized with the authentication module and cut to the 16 bytes DES takes; a user without
        // a privacy protocol gets none
        initialKey = userParams.getPrivProtocolOID() == null ? null : Arrays.copyOf(authModule.getKeyFromPassword(userParams.getPrivacyPassword(), user.getSnmpEngineID()), 16);

        userParams.setPrivacyKey(initialKey);

        userTable.put(user, userParams);

    }
    // Prints the user table for debugging purposes.

    private void printUserTable() {

        Object tEntry = null;

        User key = null;

        SnmpLogger.debug(category, "UserTable: ");

        Enumeration userTableKeySet = userTable.keys();

        while (userTableKeySet.hasMoreElements()) {
            key = (User) userTableKeySet.nextElement();

            tEntry = userTable.get(key);

            SnmpLogger.debug(category, tEntry);

        }

    }

    /**
     * @return the parameters of the user with the given name at the given snmpEngineID.
     * @exception SnmpV3SecurityException if the user is not present in the users table
     */

    public USMUserParameters getUserParameters(byte[] userName, byte[] snmpEngineID) throws SnmpV3SecurityException {
        return getUserParameters(new User(userName, snmpEngineID));
    }

    public USMUserParameters getUserParameters(User user) throws SnmpV3SecurityException {

        // Look for the user.

        if (userTable.containsKey(user)) {
            SnmpLogger.debug(category, "Found user params : " + userTable.get(user));

            return (USMUserParameters) userTable.get(user);
        }

        SnmpLogger.info(category, "No User : " + user);

        this.printUserTable();

        throw new SnmpV3SecurityException("This user " + user.getUserName() + " plus snmpEngineID " + user.getSnmpEngineID()
                                          + " is not present in the USM.", SnmpV3SecurityException.UNKNOWN_USERNAME);

    }

    public void removeUser(String userName, String snmpEngineID) {
        userTable.remove(new User(userName, snmpEngineID));
    }
    // Implements processIncomingMsg: authenticates the received message, checks its timeliness and decrypts the scoped pdu.

    public void checkMessage(SnmpReceivedPacket packet, SnmpEngineTimeManager timeManager) throws SnmpV3SecurityException, SnmpDecodeException {

        // Get a SnmpV3Message from the packet.
        SnmpV3Message v3Message = (SnmpV3Message) packet.getDecodedMessage();

        AuthenticationModule authModule = null;
        PrivacyModule privModule = null;
        SecurityLevel secLevel = null;

        // Get the LoS, it has already been read.

        secLevel = v3Message.getSecurityLevel();

        SnmpV3SecurityParameters securityParams = v3Message.getSecurityParameters();

        byte[] msgEngineID = securityParams.getEngineID();

        byte[] userName = securityParams.getUserName();

        // The v3 Message needs the BER elements later on to get the data needed for authentication and privacy.

        BERConstruct msgElements = (BERSequence) packet.getBERElement();

        v3Message.setBERElement(msgElements);

        SnmpLogger.debug(category, "MsgElements : " + msgElements);

        SnmpLogger.debug(category, "snmpEngineID : " + msgEngineID);

        // An snmpEngineID made of a single zero byte marks a discovery message.

        if (DataConverter.compare(msgEngineID, new byte[1]) == 0) {

            securityParams.setUserName("initial".getBytes());

            SnmpLogger.info(category, "Received a discovery message !!");

            v3Message.printGlobalData();

            throw new SnmpV3SecurityException("USM: Received a discovery message !!", SnmpV3SecurityException.UNKNOWN_ENGINEID);

        }

        USMUserParameters userParams = null;

        // The user 'initial' is not in the user table; it gets parameters built on the fly.
        if (DataConverter.compare(userName, "initial".getBytes()) == 0) {
            userParams = new USMUserParameters("initial".getBytes(), msgEngineID, AuthenticationModule.NOAUTHOID, PrivacyModule.NOPRIVOID, null,
                    null, null);
        }
        else {
            userParams = getUserParameters(userName, msgEngineID);
        }

        // If user is not present, throw an error.
        if (userParams == null) {
            throw new SnmpV3SecurityException(
                    "USM: User " + userName + " at " + msgEngineID + " that sent the " + "received message, was not present in the"
                            + " usertable.", SnmpV3SecurityException.UNKNOWN_USERNAME);
        }

        if (secLevel.needsPrivacy() == true && secLevel.needsAuthentication() == false) {
            throw new SnmpV3SecurityException("USM: The received message came with an illegal LoS, it asked " + "privacy and no authentication.",
                    SnmpV3SecurityException.INVALID_SECFLAGS);

        }

        // Compute the message digest and compare it with the one received.
        boolean authOK = false;

        if (secLevel.needsAuthentication() == true && userParams.getAuthProtocolOID() != null) {
            authModule = (AuthenticationModule) authModuleList.get(userParams.getAuthProtocolOID());

            if (authModule != null) {
                SnmpLogger.debug(category, "USM: Authentication Module found.");

                try {
                    authOK = authModule.checkAuth(userParams.getAuthenticationKey(), packet);
                }
                catch (Exception e) {
                    throw new SnmpV3SecurityException(e.toString(), SnmpV3SecurityException.INVALID_DIGEST);
                }

                if (!authOK) {
                    throw new SnmpV3SecurityException("USM: Received message could not be authenticated.", SnmpV3SecurityException.INVALID_DIGEST);

                }
                else
                    SnmpLogger.debug(category, "USM: Message authenticated!!");

                RemoteEngineTime remoteEngine = new RemoteEngineTime(securityParams.getEngineTime().getBoots(), securityParams.getEngineTime().getTime(),
                                                packet.getReceivedTime());

                timeManager.validateEngineTime(new String(securityParams.getEngineID()), remoteEngine);

                SnmpLogger.debug(category, "USM: Verified timeliness!!");

            }
            else
                throw new SnmpV3SecurityException(
                        "USMImpl: The authentication Module " + userParams.getAuthProtocolOID() + " for user " + userParams.getUserName() + " at "
                                + userParams.getSnmpEngineID() + " is not available.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);

        }
        else if (DataConverter.compare(userName, "initial".getBytes()) != 0 && userParams.getAuthProtocolOID() == null)
            throw new SnmpV3SecurityException("USM: The authentication Module was not set for user " + userParams.getUserName() + " at "
                                              + userParams.getSnmpEngineID() + " that sent a message" + " to this engine.",
                    SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);

        // It's necessary to uncipher the data if a privacyModule is in use.
        ByteArrayInputStream pduIS = null;

        if (secLevel.needsPrivacy() == true && userParams.getPrivProtocolOID() != null) {
            privModule = (PrivacyModule) privModuleList.get(userParams.getPrivProtocolOID());

            if (privModule != null) {
                SnmpLogger.debug(category, "USM: Privacy Module found.");

                byte[] scopedPDU = ((BEROctetString) (msgElements.elementAt(3))).getValue();

                byte[] decryptedScopedPDU = privModule.decrypt(userParams.getPrivacyKey(), securityParams.getPrivacyParameters(), scopedPDU);

                pduIS = new ByteArrayInputStream(decryptedScopedPDU);

                SnmpLogger.debug(category, "USM: Privacy Module ready.");

            }
            else {
                SnmpLogger.debug(category, "USM: Privacy Module not found.");

                throw new SnmpV3SecurityException(
                        "USMImpl: The privacy Module " + userParams.getPrivProtocolOID() + " for user " + userParams.getUserName() + " at "
                                + userParams.getSnmpEngineID() + " is not available for the received message.",
                        SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
            }

        }
        else if (secLevel.needsPrivacy() && DataConverter.compare(userName, "initial".getBytes()) != 0 && userParams.getPrivProtocolOID() == null)
            throw new SnmpV3SecurityException("USM: The privacy Module was not set for user " + userParams.getUserName() + " at "
                                              + userParams.getSnmpEngineID() + " that sent the received message.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
        else
            pduIS = new ByteArrayInputStream(msgElements.elementAt(3).encode());

        SnmpV3ScopedPdu incomingScopedPdu = new SnmpV3ScopedPdu(pduIS);

        // The space left for the PDU is the MMS minus the message bytes already consumed before the still unread scoped pdu data.
        incomingScopedPdu.setMaxPduSize(v3Message.getMMS() - (packet.getMessage().length - pduIS.available()));

        v3Message.setScopedPdu(incomingScopedPdu);

        return;
    }
    /**
     * Encrypts and authenticates the message as asked by the given security level on behalf of the given user.
     *
     * @return the encoded message.
     */

    public byte[] secureMessage(SecurityLevel secLevel, SnmpV3Message message, User user) throws SnmpV3SecurityException, SnmpEncodeException {

        USMUserParameters userParams = null;

        BERSequence messageElements = null;

        byte[] scopedPduElements = new byte[0];

        AuthenticationModule authModule = null;
        PrivacyModule privModule = null;

        messageElements = (BERSequence) message.getBERElement(true);

        SnmpLogger.debug(category, "MsgElements : " + messageElements);

        // Create the contents for msgData from the scoped pdu.

        BERElement scopedPduBERElements;

        try {
            // Gets the MsgScopedPDU
            scopedPduBERElements = (BERSequence) messageElements.elementAt(3);
            scopedPduElements = scopedPduBERElements.encode();

        }
        catch (Exception e) {
            throw new SnmpEncodeException(e.getMessage(), SnmpEncodeException.ASN_ENCODE_ERROR);

        }
        SnmpLogger.debug(category, "MsgBodyElements : " + scopedPduBERElements);

        // The user 'initial' is not in the user table; it gets parameters built on the fly.

        if (DataConverter.compare(user.getUserName(), "initial".getBytes()) == 0) {

            userParams = new USMUserParameters("initial".getBytes(), user.getSnmpEngineID(), AuthenticationModule.NOAUTHOID, PrivacyModule.NOPRIVOID, null,
                    null, null);
        }
        else {
            SnmpLogger.debug(category, "Looking for user " + user);

            userParams = getUserParameters(user);

        }

        if (userParams == null) {
            this.printUserTable();

            throw new SnmpV3SecurityException("USMImpl: Security user " + user + " wasn't present in the USM usertable.",
                    SnmpV3SecurityException.UNKNOWN_USERNAME);
        }

        SnmpLogger.debug(category, "USM: User " + user.getUserName() + " found.");

        // Set the privacy parameter.
        if (secLevel.needsPrivacy() && secLevel.needsAuthentication() && userParams.getPrivProtocolOID() != null) {

            privModule = (PrivacyModule) privModuleList.get(userParams.getPrivProtocolOID());

            if (privModule != null) {
                SnmpLogger.debug(category, "USM: privModule found.");

                byte[][] ciphered = {null};
                byte[][] privParam = {null};

                // Encrypts the build content

                privModule.encrypt(userParams.getPrivacyKey(), scopedPduElements, ciphered, privParam);
                byte[] encPrivParam = privParam[0];

                SnmpLogger.debug(category, "Raw Data : " + (new BigInteger(scopedPduElements).toString(16)));
                SnmpLogger.debug(category, "Encrypted Data : " + (new BigInteger(ciphered[0])).toString(16));

                messageElements.setElement(3, new SnmpOctetString(ciphered[0]));

                // Modify the privParameter.
                modifyPrivParam(messageElements, encPrivParam);

                message.getSecurityParameters().setPrivacyParameters(encPrivParam);

            }
            else {
                SnmpLogger.warn(category, "USM: privModule not found.");

                throw new SnmpV3SecurityException(
                        "USMImpl: The privacy Module " + userParams.getPrivProtocolOID() + " for user " + userParams.getUserName() + " at "
                                + userParams.getSnmpEngineID() + " is not available.",
                        SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
            }

        }
        else if (secLevel.needsPrivacy() && userParams.getPrivProtocolOID() == null)
            throw new SnmpV3SecurityException(
                    "USMImpl: The privacy Module for user " + userParams.getUserName() + " at " + userParams.getSnmpEngineID() + " is not set.",
                    SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);

        if (secLevel.needsAuthentication()) {

            if (userParams.getAuthProtocolOID() == null)
                throw new SnmpV3SecurityException(
                        "USMImpl: The authentication Module for user " + userParams.getUserName() + " at " + userParams.getSnmpEngineID() + " is not set.",
                        SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);

            authModule = (AuthenticationModule) authModuleList.get(userParams.getAuthProtocolOID());

            if (authModule != null) {
                SnmpLogger.debug(category, "USM: auth module found.");

                authModule.authenticate(userParams.getAuthenticationKey(), message);

            }
            else {
                SnmpLogger.debug(category, "USM: no auth module.");

                throw new SnmpV3SecurityException(
                        "USMImpl: The authentication Module " + userParams.getAuthProtocolOID() + " for user " + userParams.getUserName() + " at "
                                + userParams.getSnmpEngineID() + " is not available.", SnmpV3SecurityException.UNSUPPORTED_SECLEVELS);
            }

        }

        SnmpLogger.debug(category, "MsgElements : " + messageElements);

        // The privacy parameters have already been set within the msgSecurityParameters, so the whole message is encoded last.

        return messageElements.encode();
    }
    /**
     * Replaces the privacy parameters inside the encoded msgSecurityParameters of the message.
     *
     * @param msgElements the <code>BERSequence</code> instance of the whole message.
     * @param newPrivParams the parameters set by the security module chosen.
     * @exception SnmpEncodeException if the encoding of the new parameters cannot be done.
     */

    private void modifyPrivParam(BERSequence msgElements, byte[] newPrivParams) throws SnmpEncodeException {

        BERSequence msgSecuritySequence = null;

        try {

            msgSecuritySequence = (BERSequence) SnmpV3Message.getBERElement(((BEROctetString) msgElements.elementAt(2)).getValue(),
                    SnmpV3MessageDecodeException.ILLEGAL_MSGSECPARAMS);

            msgSecuritySequence.setElement(5, new SnmpOctetString(newPrivParams));

            msgElements.setElement(2, new BEROctetString(msgSecuritySequence.encode()));

        }
        catch (Exception e) {
            throw new SnmpEncodeException(e.getMessage(), SnmpEncodeException.ASN_ENCODE_ERROR);
        }

    }

    public int getSecModelNumber() {
        return 3;
    }

    public Enumeration getAuthProtocolOIDs() {
        return authModuleList.keys();
    }

    public Enumeration getPrivProtocolOIDs() {
        return privModuleList.keys();
    }

    public void addAuthProtocol(AuthenticationModule authModule) {
        authModuleList.put(authModule.getOID(), authModule);
    }

    public void addPrivProtocol(PrivacyModule privacyModule) {
        privModuleList.put(privacyModule.getOID(), privacyModule);
    }
}
