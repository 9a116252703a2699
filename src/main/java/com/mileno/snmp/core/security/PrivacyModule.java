package com.mileno.snmp.core.security;

import com.mileno.snmp.core.smi.SnmpOID;

/**
 * Interface to be implemented by Privacy modules (except the
 * no priv module). 
 *
 */
public interface PrivacyModule {
	/**
	 * The no priv OID - 1.3.6.1.6.3.10.1.2.1
	 */
    public static final SnmpOID NOPRIVOID = new SnmpOID("1.3.6.1.6.3.10.1.2.1");

    /**
	 * Get the OID for the Privacy module.
	 *
	 * @return the OID for the privacy module
	 */
    public SnmpOID getOID();

    /**
     * Set the SnmpV3Message's datapdu and returns the privParams.
     * 
     * @param userKey               the key of the user
     * @param plainData             the data as extracted from
     *                              SnmpV3Message.getScopedPdu()
     * @param encryptedData         the data as to be put in the
     *                              SnmpV3Message's encrypted datapdu
     * @param privParams            the string to be output in the
     *                              session paramvalues' privParams
     */
    public void encrypt(byte[] userKey, byte[] plainData,
                        byte[][] encryptedData, byte[][] privParams) throws SnmpV3SecurityException;

    /**
     * Decrypt the message with the pdu and returns the
     * SnmpV3Message's decrypted encrypted pdu.
     *
     * @param userKey               the key of the user
     * @param privParams            the privacy parameters extracted from
     *                              session.
     * @param encryptedData         the data as extracted from
     *                              rxMessage.getDatapdu()
     */
    public byte[] decrypt(byte[] userKey, byte[] privParams,
                          byte[] encryptedData) throws SnmpV3SecurityException;
}
