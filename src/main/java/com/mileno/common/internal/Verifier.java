package com.mileno.common.internal;

import com.mileno.snmp.core.security.auth.MD5;

import java.math.BigInteger;
import java.util.StringTokenizer;

/**
    Verifies a signature given the signature, data, and the public key.
*/
public final class Verifier
{
    private BigInteger exponent;
    private BigInteger modulus;
    private MD5 md5;

    /**
        Initializes the verifier object with the public key
        to be used. Public key format: hex(exponent),hex(modulus)
    */
    public Verifier(String key)
    {
        md5 = new MD5();

        StringTokenizer st = new StringTokenizer(key, ",");

        if (st.countTokens() != 2)
        {
            throw new IllegalArgumentException("Invalid key: " + key);
        }

        try
        {
            exponent = new BigInteger(st.nextToken(), 16);
            modulus = new BigInteger(st.nextToken(), 16);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Invalid key: " + key);
        }
    }

    private byte[] hash(byte[] data)
    {
        md5.reset();
        return md5.digest(data);
    }

    private int plainBlockSize()
    {
        return (modulus.bitLength() - 1) / 8;
    }

    private int cipherBlockSize()
    {
        return plainBlockSize() + 1;
    }

    private void decrypt(byte[] cipherBuffer, int cipherOffset,
                         byte[] plainBuffer, int plainOffset)
    {
        // Ensuring to use a proper size array to create the BigInteger.
        int plainBlockSize = plainBlockSize();
        byte[] bb;

        if ((cipherOffset == 0) && (cipherBuffer.length == plainBlockSize + 1))
            bb = cipherBuffer;
        else
        {
            bb = new byte[plainBlockSize + 1];
            System.arraycopy(cipherBuffer, cipherOffset, bb, 0, plainBlockSize + 1);
        }

        // Actual decryption.
        BigInteger bi = new BigInteger(1, bb);
        byte[] decrypted = bi.modPow(exponent, modulus).toByteArray();

        // Copy decrypted value to plainBuffer with proper 0 padding.
        if (decrypted.length < plainBlockSize)
        {
            System.arraycopy(decrypted, 0, plainBuffer, plainOffset + plainBlockSize - decrypted.length, decrypted.length);
            for (int i = plainBlockSize - decrypted.length - 1; 0 <= i; i--)
                plainBuffer[plainOffset + i] = 0;
        }
        else
            System.arraycopy(decrypted, decrypted.length - plainBlockSize, plainBuffer, plainOffset, plainBlockSize);
    }

    /**
        Verifies the given signature over the given data using the
        public key of this verifier.
    */
    public boolean verify(byte[] signature, byte[] data)
    {
        byte[] cipherBuffer = signature;
        byte[] bb = new byte[cipherBlockSize()];
        byte[] plainBuffer = new byte[plainBlockSize()];

        // Ensure enough input.
        if (bb.length < cipherBuffer.length)
            throw new IllegalArgumentException("Invalid cipher data length.");
        System.arraycopy(cipherBuffer, 0, bb, bb.length - cipherBuffer.length, cipherBuffer.length);

        // Decrypt.
        decrypt(bb, 0, plainBuffer, 0);

        // Obtain the hash.
        byte[] digest = hash(data);

        // Compare hashes.
        return equalSub(plainBuffer, plainBuffer.length - digest.length, digest, 0, digest.length);
    }

    private static boolean equalSub(byte[] a, int aOffs, byte[] b, int bOffs, int n)
    {
        int count = aOffs + n;
        for (int i = aOffs; i < count; i++)
        {
            if (a[i] != b[bOffs++])
                return false;
        }
        return true;
    }
}
