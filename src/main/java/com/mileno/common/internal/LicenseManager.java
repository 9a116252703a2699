/*
 * Checks whether a license resource bundled beside this class grants a requested product and
 * feature list, and throws LicenseException with a specific code on the first check that fails.
 * checkLicense loads the properties and joins five fields with "|" into the signed text. It
 * verifies the hex key against that text through the shared Verifier, then checks the date window,
 * the product name and the features, in that order. Any other exception raised on the way, such as
 * a missing key or an unparseable date, is reported as ERR_CORRUPT.
 */
package com.mileno.common.internal;

import java.io.InputStream;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

/**
    Class that implements the license management checks.
*/
public final class LicenseManager
{
	// Public keys for manager.
    private static final Verifier verifier = new Verifier("89db415c2ab7b20abb47ab95ed2dcdc259233a38efc633ed21f762dd1d4cd09c8a63759c8a63759c8a63759c8a63759c8a63759c8a63759c8a63759c8a6373ef6892b193888ab2eb881e3a18b20b8e1d67b0984f67b0984f67b0984f67b0984f67b0984f67b0984f67b0984f67b0984f67b0984f67b0984f67b0984f67b1d9c1,c1bd8f4597d0f2597a5c8f87e3de92b227e58947fc701e95b6bcd6a087abe2fffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffda6a5a440e4ab184babb1d81253d5a35b9100000000000000000000000000000000000000000000000000000000000000000000000000000000000000000001c10b");
    private static final String LICENSE_FILE = "mileno.lic";
    private static final String SEP = "|";
    // Keys
    private static final String EMAIL = "email";
    private static final String VALIDITY = "validity";
    private static final String EXPIRY = "expiry";
    private static final String PRODUCT = "product";
    private static final String FEATURES = "features";
    private static final String KEY = "key";
    // Other values
    private static final String NEVER = "never";
    private static final String ALL = "all";


    /**
        Investigates the license record to validate the requested feature is
        enabled.
    */
    public static final void checkLicense(String product, String features)
        throws LicenseException
    {
        try
        {
            Properties p = new Properties();

            Class lm;
            
            
            // The class object is looked up once and cached in licenseManagerClass. Because the
            // resource name has no leading slash, it is resolved relative to this class's package.
            if(licenseManagerClass == null) 
            	lm = licenseManagerClass = classForName("com.mileno.common.internal.LicenseManager");
            else
            	lm = licenseManagerClass;
            
            InputStream is = lm.getResourceAsStream(LICENSE_FILE);
            if (is != null)
                p.load(is);
            else
                throw new LicenseException(LICENSE_FILE, LicenseException.ERR_NOTFOUND);

            // Absent properties come back null, and a null is joined into the hash text as the
            // word "null".
            String username = (String)p.get(EMAIL);
            String validity = (String)p.get(VALIDITY);
            String expiry = (String)p.get(EXPIRY);
            String prod = (String)p.get(PRODUCT);
            String feat = (String)p.get(FEATURES);
            String key = (String)p.get(KEY);

            String hash = username + SEP +
                          validity + SEP +
                          expiry + SEP +
                          prod + SEP + feat;

            // A missing key makes the BigInteger constructor throw, which the generic catch below
            // reports as ERR_CORRUPT.
            byte[] keyBytes = new BigInteger(key, 16).toByteArray();

            // The signature is checked first, so any edited date, product or feature field fails
            // here as ERR_BADKEY rather than at its own check.
            if (!verifier.verify(keyBytes, hash.getBytes()))
                throw new LicenseException(LICENSE_FILE, LicenseException.ERR_BADKEY);

            if (!checkExpiry(expiry, validity))
                throw new LicenseException(LICENSE_FILE, LicenseException.ERR_EXPIRED);

            if ((product == null) || (prod == null) || !product.equals(prod))
                throw new LicenseException(LICENSE_FILE, LicenseException.ERR_BADPRODUCT);

            if (!checkFeature(features, feat))
                throw new LicenseException(LICENSE_FILE, LicenseException.ERR_BADFEATURE);
        }

        
        catch (LicenseException le)
        {
            // Rethrown unchanged so the specific code is not replaced by ERR_CORRUPT in the catch
            // below.
            throw le;
        }
        catch (Exception e)      
        {
            throw new LicenseException(LICENSE_FILE + " -- " + e,
                                       LicenseException.ERR_CORRUPT);
        }
        
    }

    /**
     * key is the caller's "|"-separated request and featureSet is the licensed text. A null
     * request passes, "all" grants everything, and otherwise each token must occur somewhere in
     * featureSet as a substring; for example "a|b" against "abc" passes.
     */
    private static final boolean checkFeature(String key, String featureSet)
    {
        if (key == null)
            return true;

        if (featureSet == null)
            return false;

        if (featureSet.equals(ALL))
            return true;

        StringTokenizer st = new StringTokenizer(key, SEP);

        while (st.hasMoreTokens())
        {
            if (featureSet.indexOf(st.nextToken()) == -1)
                return false;
        }

        return true;
    }

    /**
     * Both dates use the yyyy.MM.dd pattern: validity is the start and expiry is the end or
     * "never". A parse failure throws ParseException, which checkLicense reports as ERR_CORRUPT.
     */
    private static final boolean checkExpiry(String expiryKey, String validityKey)
        throws Exception
    {
        if ((expiryKey == null) || (validityKey == null))
            return false;

        DateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Calendar cal = Calendar.getInstance();
        Date now = cal.getTime();
        // Validity check
        if (now.before(sdf.parse(validityKey)))
        {
            return false; // not valid yet.
        }
        if (expiryKey.equals(NEVER))
            return true;
        // A parsed date is midnight at the start of that day, so any moment during the expiry day
        // itself already counts as expired.
        if (now.after(sdf.parse(expiryKey)))
        {
            return false; // expired.
        }

        return true;
    }
    static Class licenseManagerClass;
    /**
     * Turns the checked exception into an Error. Because of that, the catch (Exception) in
     * checkLicense does not wrap it as ERR_CORRUPT.
     */
    static Class classForName(String name) {
    	try {
    		return Class.forName(name);
    	} catch(ClassNotFoundException cnfe) {
    		throw new NoClassDefFoundError(cnfe.getMessage());
    	}
    }
}
