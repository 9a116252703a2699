/*
 * Computes and checks 12-byte HMAC-MD5 authentication parameters for SNMPv3 messages, and derives
 * a localized key from a passphrase and engine ID. authenticate re-encodes the outgoing message
 * with twelve zero bytes in the authentication field and hashes that encoding with the key. It
 * then writes the truncated digest back into the same BER tree through modifyAuthParam. checkAuth
 * zeroes the received parameters inside the raw packet bytes, repeats the hash and compares the
 * first twelve bytes.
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

public final class MD5AuthenticationModule extends AuthenticationModule
{
    public static String	    category 				=	"MD5AuthenticationModule";
    /**
     * Count of digest bytes sent and compared; the 16-byte MD5 result is cut to this length.
     */
    public final static int   	PARAMETERLENGTH 	=	12;
    /**
     * Required authKey length; authenticate and checkAuth both throw INVALID_KEY for null or any
     * other length.
     */
    public final static int	KEYLENGTH	  	=	16;
    public final static SnmpOID	OID			=	new SnmpOID("1.3.6.1.6.3.10.1.1.2");
    

    public void authenticate(byte[] authKey, SnmpV3Message message) throws SnmpV3SecurityException, SnmpEncodeException
    {
        // Starts as twelve zero bytes, which fill the authentication field while the digest is
        // computed; the same array later receives the real value.
        byte[] authParameters = new byte[PARAMETERLENGTH];
        if(authKey == null || authKey.length != KEYLENGTH) throw new SnmpV3SecurityException("Authentication Key "+(authKey == null ? "null" : new String(authKey))+" is invalid", SnmpV3SecurityException.INVALID_KEY);

        BERSequence bseMes = null;
        bseMes = (BERSequence)message.getBERElement(false);
        
        // Set Security parameters with empty authentication parameters
        modifyAuthParam(bseMes, authParameters); 
            
        // The encoding now carries zeros in the authentication field, so a receiver can rebuild
        // the same input by zeroing the field it got.
        byte[] beMsg = bseMes.encode();
        byte[] authkeyMD5 = new byte[64];
        byte[] opad = new byte[64];
        byte[] ipad = new byte[64];
        // The key is zero-padded to the 64-byte block, and XOR with 0x36 and 0x5c below gives the
        // inner and outer HMAC pads.
        System.arraycopy(authKey, 0, authkeyMD5, 0, authKey.length);
        // HMAC inner and outer pads
        for(int i=0;i<64;i++) 
        {
            ipad[i] = (byte)(authkeyMD5[i] ^ 0x36);
            opad[i] = (byte)(authkeyMD5[i] ^ 0x5c);
        }
        
        MD5 md5 = new MD5();
        // Inner hash over ipad followed by the encoded message, then outer hash over opad followed
        // by that inner result.
        md5.update(ipad);
        beMsg = md5.digest(beMsg);
        md5.update(opad);
        beMsg = md5.digest(beMsg);
        // Only the first PARAMETERLENGTH bytes of the outer digest are kept, e.g. bytes 0 to 11 of
        // a 16-byte result.
        for(int i=0;i<authParameters.length;i++)
            authParameters[i]=beMsg[i];
        // The digest goes both into the security-parameter object and, through the second
        // modifyAuthParam call below, into the BER tree, so later encodes carry it.
        message.getSecurityParameters().setAuthenticationParameters(authParameters);
        
        // Modify and set Authentication Params
        modifyAuthParam(bseMes, authParameters); 
      
        SnmpLogger.debug(category, "Auth Param : "+new BigInteger(authParameters).toString(16));
    }
    
    
    /**
     * Element 2 of the message sequence is an octet string that holds the encoded security
     * parameters; they are decoded, element 4 is replaced and the result is re-encoded back into
     * element 2. Any failure, a bad cast or index included, is rethrown as SnmpEncodeException
     * with ASN_ENCODE_ERROR.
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
     * Returns false when the received parameters are absent or not twelve bytes long, and true
     * only when all twelve match the recomputed digest; a bad key length throws instead.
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
        
      	// Finds the first position in the raw packet whose bytes equal the received parameters and
      	// overwrites those twelve bytes with zeros, rebuilding the input the sender hashed; if
      	// there is no match the bytes stay as they are.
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
        byte[] authkeyMD5 = new byte[64];
        byte[] opad = new byte[64];
        byte[] ipad = new byte[64];
        System.arraycopy(authKey, 0, authkeyMD5, 0, authKey.length);
        // HMAC inner and outer pads
        for(int i=0;i<64;i++) 
        {
            ipad[i] = (byte)(authkeyMD5[i] ^ 0x36);
            opad[i] = (byte)(authkeyMD5[i] ^ 0x5c);
        }
        
        MD5 md5 = new MD5(); 
        md5.update(ipad);
        // Same inner and outer hashing as authenticate, here over the raw received bytes rather
        // than a fresh encoding.
        calcParam = md5.digest(beMsg);
        md5.update(opad);
        calcParam = md5.digest(calcParam);
        SnmpLogger.debug(category, "Calculated Auth Param : "+new BigInteger(calcParam).toString(16));

        
        // Stops at the first differing byte and checks only PARAMETERLENGTH bytes.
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

    
    /**
     * Delegates to the static Password2Key, so a key can also be derived without an instance.
     */
    public byte[]  getKeyFromPassword(byte[] secret_password, byte[] engineID)
    {
        return Password2Key(secret_password, engineID);
    }
    /**
     * Stretches the passphrase to 1048576 hashed bytes, then localizes it: the returned key is the
     * digest over pp, the engine ID and pp again. An empty passphrase makes the division throw
     * ArithmeticException.
     */
    public static byte[]  Password2Key(byte[] secret_password, byte[] engineID)
    {
        MD5 md5 = new MD5(); 
        int  MEGABYTE = 1048576;      // 1024 * 1024
        // With a 20-byte passphrase, 1048576 / 20 = 52428 full updates (1048560 bytes), and the
        // remainder 16 is the count passed to the final digest, for 1048576 in total.
        for(int l=0; l <  MEGABYTE /  secret_password.length; l++) md5.update( secret_password);
        byte[] pp = md5.digest(secret_password, MEGABYTE %  secret_password.length); 	
        md5.update(pp); // MD5 Key
        md5.update(engineID);   // Localize with engine ID
        return md5.digest(pp); 
    }
    
    
    /**
     * Prints the hex key derived from args[0] as passphrase and the bytes of args[1] as engine ID;
     * with fewer than two arguments it prints the usage line and uses the built-in sample values.
     */
    public static void main(String[] args)
    {
        MD5AuthenticationModule authModule = new MD5AuthenticationModule();
        byte[] engineID = new byte[]{(byte)0x10, (byte)0x01};
        byte[] secretKey = "ExamplePassphrase-01".getBytes();
        if(args.length < 2)
        {
            // default values of passphrase and engine ID
            System.out.println("Usage: MD5AuthenticationModule <passphrase> <engineID> " );
        }
        else
        {
            engineID = args[1].getBytes();
            secretKey = args[0].getBytes();
        }
        System.out.println("Auth Key : "+ java.util.HexFormat.of().formatHex(authModule.getKeyFromPassword(secretKey, engineID)));
    }
}
