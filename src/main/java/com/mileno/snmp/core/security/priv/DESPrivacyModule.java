package com.mileno.snmp.core.security.priv;

import com.mileno.snmp.core.security.PrivacyModule;
import com.mileno.snmp.core.security.SnmpV3SecurityException;
import com.mileno.snmp.core.smi.SnmpOID;
import com.mileno.snmp.util.DataConverter;
import com.mileno.snmp.util.SnmpLogger;

import java.security.SecureRandom;
import java.util.Random;

/**
 *<p>DesPrivacyModule class</p>
 */

public class DESPrivacyModule implements PrivacyModule {
	
	public static String category = "DESPrivacyModule";
	
	public final static SnmpOID OID = new SnmpOID("1.3.6.1.6.3.10.1.2.2");
	//DESAlgorithm object to be used for encryption
	DESAlgorithm des = new DESAlgorithm(false);

    //random source for the initial vector
	Random rand = new SecureRandom();

	
	/**
	 * Converts the given 64 bits unsigned number
	 * to a byte array.
	 * @param array an array ith two elements which represents
	 * an unsigned integer.
	 * @return the resulting byte array.
	 */
	private static byte[] int2byte(int[] array)
	{
		byte[] bytes = new byte[8];
		int i,j;
		for (i = 0, j = 0; i < 2; i++) {
			bytes[j++] = (byte)array[i];
			bytes[j++] = (byte)(array[i] >> 8);
			bytes[j++] = (byte)(array[i] >> 16);
			bytes[j++] = (byte)(array[i] >> 24);
		}
		return bytes;
	}
	
	/**
	 * Add padding to the plaintext.
	 */
	private static byte[] padd(byte[] data, int blocksize)
	{
		byte[] b;
		
		if (data.length % blocksize != 0)
			{
			b = new byte[data.length + (8-data.length%blocksize)];
			
			System.arraycopy(data, 0, b, 0, data.length);
			}
		else
			{
			b = new byte[data.length];
			System.arraycopy(data, 0, b, 0, data.length);
			}
		return b;
	}
	
	/**
	 * Generate a 64 bits value.
	 * @return the generated value.
	 */
	private int[] getInitialVector()
	{
		int[] iv = new int[2];
		
		// must be a random number
		iv[0] = rand.nextInt();
		iv[1] = rand.nextInt();
		return iv;
	}
	
	
	
    public void encrypt(byte[] _privKey, byte[] data, byte[][] encryptedData, byte[][] privParam) throws SnmpV3SecurityException 
    {
    	SnmpLogger.debug(category, "Raw Data : " +
    			new java.math.BigInteger(data).toString(16));
    	if (_privKey.length != 16)
    		throw new SnmpV3SecurityException(SnmpV3SecurityException.INVALID_KEY);
    	
    	//Truncate byte[] privKey to byte[] k (64 bits)
    	byte[] k = new byte[8];
    	
    	for (int l = 0; l < k.length; l++)
    		k[l] = _privKey[l];
    
    	//Add padding to the data (multiple of 64 bits)
    	byte[] d = padd(data, 8);
    
    	encryptedData[0] = new byte[d.length];

    	//Generate the initialisation vector
    	int[] iv = getInitialVector();
	
    	//privParam is the initial vector XORed with the second half of the key
    	privParam[0] = int2byte(iv);

    	//XOR the initial vector by k2
    	for (int i = 0; i < privParam[0].length; i ++)
    		privParam[0][i] = (byte)(privParam[0][i] ^ _privKey[i+8]);

     //Generate the DES encryption keys
     int[] ks = new int[32];
     des.des_set_key(k, ks);
 	
     	//iv will be modified in order to chain the encryption
     	int[] v = iv;
    
     	for (int i = 0; i < d.length; i += 8) {
    		int[] K = {des.Get32bits(d, i), des.Get32bits(d, i+4)};    		
  		
     		K[0] = v[0] ^ K[0];
     		K[1] = v[1] ^ K[1];
 		
    		des.des_encrypt(K, ks, true);
 		
    		v[0] = K[0];
    		v[1] = K[1];

    		//copy the encrypted 8-byte block into encryptedData
    		System.arraycopy(int2byte(K), 0, encryptedData[0], i, 8);
         }
    			
    	
    	SnmpLogger.debug(category, "PrivParam : " +
    			new java.math.BigInteger(privParam[0]).toString(16));
    }
    
    public byte[] decrypt(byte[] _privKey,
    		byte[] privParam,
            byte[] encryptedData) throws SnmpV3SecurityException {
    	SnmpLogger.debug(category, "Encrypted Data : " +
    			new java.math.BigInteger(encryptedData).toString(16));
    	SnmpLogger.debug(category, "PrivParam : " +
    			DataConverter.toPrintableString(privParam));
    	if (_privKey.length != 16)
    		throw new SnmpV3SecurityException(SnmpV3SecurityException.INVALID_KEY);
    	
    	//Truncate byte[] m_privKey to byte[] k (64 bits)
    	byte[] k = new byte[8];
    	
    	for(int l = 0; l < k.length; l++)
    		k[l] = _privKey[l];
    	
    	if (encryptedData.length % 8 != 0) {
    		SnmpLogger.error(category, "invalid encrypted data length " +
    				encryptedData.length);
    		throw new SnmpV3SecurityException(SnmpV3SecurityException.DECRYPTION_ERROR);
    	}
    	if (privParam.length != 8) {
    		SnmpLogger.error(category, "invalid privParam length " +
    				privParam.length);
    		throw new SnmpV3SecurityException(SnmpV3SecurityException.DECRYPTION_ERROR);
    	}
    	
    	byte[] encData = new byte[encryptedData.length];
    	//encData must be a multiple of 8 bytes
    	System.arraycopy(encryptedData, 0, encData, 0, encryptedData.length);
    
    	byte[] dData = new byte[encData.length];
    
    	int[] iv = new int[2];
    
    	byte[] b_iv = new byte[privParam.length];
    
    	for (int i = 0; i < privParam.length; i ++)
    		b_iv[i] = (byte)(privParam[i] ^ _privKey[i + 8]);
    
    	SnmpLogger.debug(category, "iv : " +
    			DataConverter.toPrintableString(b_iv));
 
    	//transform privParam (m_64bits) in b_iv to get iv to be used in the decryption
    	iv[0] = des.Get32bits(b_iv, 0);
    	iv[1] = des.Get32bits(b_iv, 4);
    	//Generate the DES encryption keys
    	int[] ks = new int[32];
    	des.des_set_key(k, ks);

    	//iv will be modified in order to chain the decryption
    	int[] v = new int[] { iv[0], iv[1] };

    	int[] K_1 = new int[2];

    	for(int i = 0; i < encData.length; i += 8) {
        	int[] K = {des.Get32bits(encData, i), des.Get32bits(encData, i+4)};
        	K_1[0]= K[0];
        	K_1[1]= K[1];
        	des.des_encrypt(K, ks, false);
        	K[0] = v[0] ^ K[0];
        	K[1] = v[1] ^ K[1];
        	//the ciphertext block becomes the chaining value for the next block
        	v[0] = K_1[0];
        	v[1] = K_1[1];
        	System.arraycopy(int2byte(K), 0, dData, i, 8);    	
        }
    	SnmpLogger.debug(category, "Raw Data : " +
    			new java.math.BigInteger(dData).toString(16));
    	return dData;
    }
    
    /**
     * <p>getOID</p>
     * @return SnmpOID
     */
    public SnmpOID getOID() {
        return OID;
    }


}
