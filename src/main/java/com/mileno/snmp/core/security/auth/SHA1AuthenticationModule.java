/*
 * Computes and checks 12-byte HMAC-SHA1 authentication parameters for SNMPv3 messages, and turns a
 * passphrase plus engine ID into a 20-byte localized key. To send, authenticate zeroes the
 * authentication field in the message's BER tree, encodes, hashes with the padded key, and stores
 * the truncated digest both in the security parameters and back in the tree. checkAuth works on
 * the raw received bytes: it blanks the received parameters in place, rehashes and compares.
 */
package com.mileno.snmp.core.security.auth;

import com.mileno.snmp.core.SnmpEncodeException;
import com.mileno.snmp.core.SnmpV3Message;
import com.mileno.snmp.core.SnmpV3MessageDecodeException;
import com.mileno.snmp.core.ber.BEROctetString;
import com.mileno.snmp.core.ber.BERSequence;
import com.mileno.snmp.core.security.AuthenticationModule;
import com.mileno.snmp.core.security.SnmpV3SecurityException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.core.smi.SnmpOctetString;
import com.mileno.snmp.core.transport.SnmpReceivedPacket;
import com.mileno.snmp.util.SnmpLogger;

import java.math.BigInteger;

public final class SHA1AuthenticationModule extends AuthenticationModule
{
	public static String		category 			=	"SHA1AuthenticationModule";
    /**
     * Digest bytes carried in the message; the 20-byte SHA-1 output is truncated to twelve.
     */
    public final static int   	PARAMETERLENGTH 	=	12;
	/**
	 * Exact key length demanded by authenticate and checkAuth; null or any other length throws
	 * INVALID_KEY.
	 */
	public final static int		KEYLENGTH			=	20;
    public final static SnmpOID		OID				=	new SnmpOID("1.3.6.1.6.3.10.1.1.3");
	

	public void authenticate(byte[] authKey, SnmpV3Message message) throws SnmpV3SecurityException, SnmpEncodeException
	{
       	// Zero-filled placeholder used while hashing; it is overwritten with the real parameters
       	// before being stored.
       	byte[] authParameters = new byte[PARAMETERLENGTH];
		if(authKey == null || authKey.length != KEYLENGTH)
			throw new SnmpV3SecurityException("Authentication Key "+(authKey == null ? "null" : new String(authKey))+" is invalid",
								SnmpV3SecurityException.INVALID_KEY);

        BERSequence bseMes = null;
        bseMes = (BERSequence)message.getBERElement(false);
		
		// Set Security parameters with empty authentication parameters
		modifyAuthParam(bseMes, authParameters); 
        	
       	// Encoding taken after the field is zeroed, so the digest never covers its own value.
       	byte[] beMsg = bseMes.encode();
       	byte[] authkeySHA = new byte[64];
   		byte[] opad = new byte[64];
   		byte[] ipad = new byte[64];
		// Copies the 20 key bytes into a 64-byte block whose remaining 44 bytes stay zero before
		// the pads are built.
		System.arraycopy(authKey, 0, authkeySHA, 0, authKey.length);
		// HMAC inner and outer pads
		for(int i=0;i<64;i++) 
        {
    	    ipad[i] = (byte)(authkeySHA[i] ^ 0x36);
    	    opad[i] = (byte)(authkeySHA[i] ^ 0x5c);
       	}
        
		SHA1 sha = new SHA1();
		// Inner digest over ipad then the message; outer digest over opad then the inner digest.
		sha.update(ipad);
		beMsg = sha.digest(beMsg);
		sha.update(opad);
		beMsg = sha.digest(beMsg);
		// Keeps bytes 0 to 11 of the outer digest and drops the remaining eight.
		for(int i=0;i<authParameters.length;i++)
       		authParameters[i]=beMsg[i];
		// Updates both the parameter object and, via the next modifyAuthParam call, the encoded
		// security parameters in the tree.
		message.getSecurityParameters().setAuthenticationParameters(authParameters);
    
		// Modify and set Authentication Params
		modifyAuthParam(bseMes, authParameters); 
      

        SnmpLogger.debug(category, "Auth Param : "+new BigInteger(authParameters).toString(16));
	}
	
	   
	/**
	 * Decodes element 2 of the message sequence as the security-parameter sequence, sets its
	 * element 4 to authParam, and stores the re-encoded bytes back as element 2. Every exception
	 * becomes SnmpEncodeException with ASN_ENCODE_ERROR.
	 */
	private void modifyAuthParam(BERSequence bseMes, byte[] authParam) throws SnmpEncodeException
    {
        BERSequence bseSecuParams=null;
        try
        {
            //Modify Security Params
            bseSecuParams = (BERSequence)SnmpV3Message.getBERElement(
                ((BEROctetString)bseMes.elementAt(2)).getValue(), 
                SnmpV3MessageDecodeException.ILLEGAL_MSGSECPARAMS);
            bseSecuParams.setElement(4, new SnmpOctetString(authParam));
            bseMes.setElement(2, new BEROctetString(bseSecuParams.encode()));
        }
        catch (Exception e)
        {
            throw new SnmpEncodeException(e.getMessage(), SnmpEncodeException.ASN_ENCODE_ERROR);
        }
    }
    

	/**
	 * A wrong key length throws, missing or non-twelve-byte received parameters give false, and
	 * otherwise the result is whether all twelve bytes match the recomputed digest.
	 */
	public boolean checkAuth(byte[] authKey, SnmpReceivedPacket snmpPacket) throws SnmpV3SecurityException, SnmpEncodeException
	{
        byte[] beMsg = snmpPacket.getMessage();
		SnmpV3Message message = (SnmpV3Message)snmpPacket.getDecodedMessage();
	    if(authKey == null || authKey.length != KEYLENGTH)
			throw new SnmpV3SecurityException("Authentication Key "+(authKey == null ? "null" : new String(authKey))+" is invalid",
								SnmpV3SecurityException.INVALID_KEY);
		byte[] receivedAuthParameters = message.getSecurityParameters().getAuthenticationParameters();
		if(receivedAuthParameters == null || receivedAuthParameters.length != PARAMETERLENGTH)
			return false;
		byte[] recvParam = new byte[PARAMETERLENGTH];
		System.arraycopy(receivedAuthParameters, 0, recvParam, 0, recvParam.length);
        SnmpLogger.debug(category, "Received Auth Param : "+new BigInteger(recvParam).toString(16));

        message.getBERElement(false);
        
        // Scans the raw bytes for the first run equal to the received parameters and zeroes it, so
        // the hash input matches what the sender hashed; with no match nothing is zeroed.
        for(int i=0;i<=beMsg.length-recvParam.length;i++)
        {
    		int j=0;
           	while (j<recvParam.length)
           	{
              	if(beMsg[i+j]!=recvParam[j]) break;    	    
              	j++;
        	}
        	if(j==recvParam.length)
            { 
               	// Reset Authentication parameters with zeros
               	byte[] authZeroParam = new byte[recvParam.length];
               	System.arraycopy(authZeroParam, 0, beMsg, i, authZeroParam.length);
               	break;
            }
   	    }
		
		byte[] calcParam = null;
        byte[] authkeySHA = new byte[64];
   		byte[] opad = new byte[64];
   		byte[] ipad = new byte[64];
		System.arraycopy(authKey, 0, authkeySHA, 0, authKey.length);
		// HMAC inner and outer pads
		for(int i=0;i<64;i++) 
        {
    	    ipad[i] = (byte)(authkeySHA[i] ^ 0x36);
    	    opad[i] = (byte)(authkeySHA[i] ^ 0x5c);
       	}

        SHA1 sha = new SHA1();
		sha.update(ipad);
		// Same HMAC steps as authenticate, but over the packet bytes as received.
		calcParam = sha.digest(beMsg);
		sha.update(opad);
		calcParam = sha.digest(calcParam);
        SnmpLogger.debug(category, "Calculated Auth Param : "+new BigInteger(calcParam).toString(16));

		// Any mismatch among the twelve compared bytes rejects the message.
		for(int i=0;i<recvParam.length;i++)
           	if(recvParam[i]!=calcParam[i])
               	return false;
    	return true;
	}

    
	public SnmpOID getOID()
    {
	    return OID;
    }


	public int getParameterLength()
    {
		return PARAMETERLENGTH;
    }

    
	public byte[]  getKeyFromPassword(byte[] secret_password, byte[] engineID)
    {
        // Thin wrapper over the static Password2Key.
        return Password2Key(secret_password, engineID);
    }
    /**
     * Hashes the passphrase repeated to 1048576 bytes into pp, then returns the digest over pp,
     * the engine ID and pp again. An empty passphrase throws ArithmeticException from the
     * division.
     */
    public static byte[]  Password2Key(byte[] secret_password, byte[] engineID)
    {
        SHA1 sha = new SHA1(); 
        int  MEGABYTE = 1048576;      // 1024 * 1024
        // For an 8-byte passphrase: 1048576 / 8 = 131072 full updates and remainder 0, so the
        // final digest call is passed a count of zero.
        for(int l=0; l <  MEGABYTE /  secret_password.length; l++) sha.update( secret_password);
        byte[] pp = sha.digest(secret_password, MEGABYTE %  secret_password.length); 	
        sha.update(pp); // SHA1 Key
        sha.update(engineID);   // Localize with engine ID
        return sha.digest(pp); 
    }
	
	
	/**
	 * Prints the hex key for the passphrase args[0] and engine ID bytes of args[1]; with fewer
	 * than two arguments it prints the usage line and keeps the sample defaults.
	 */
	public static void main(String[] args)
    {
        SHA1AuthenticationModule authModule = new SHA1AuthenticationModule();
		byte[] engineID = new byte[]{(byte)0x10, (byte)0x01};
		byte[] secretKey = "ExamplePassphrase-01".getBytes();
		if(args.length < 2)
		{
			// default values of passphrase and engine ID
			System.out.println("Usage: SHA1AuthenticationModule <passphrase> <engineID> " );
		}
		else
		{
			engineID = args[1].getBytes();
    	    secretKey = args[0].getBytes();
		}
        System.out.println("Auth Key : "+java.util.HexFormat.of().formatHex(authModule.getKeyFromPassword(secretKey, engineID)));
	}
}
