/*
 * Carries a numeric license error code and optional detail text, and builds a user-facing message
 * from a static code-to-text table that is filled when the class loads. The two code-taking
 * constructors pass the table text to the superclass, but getMessage rebuilds the text on every
 * call: the registered text for the code, else the superclass message, else a fallback. That text
 * always gets the fixed prefix in front and the suffix at the end, with any detail placed between
 * them.
 */
package com.mileno.common.internal;

import java.util.Hashtable;

public class LicenseException extends Exception
{
    // Error codes.

    public static final int ERR_NOTFOUND = 1;
    public static final int ERR_EXPIRED = 2;
    public static final int ERR_BADKEY = 3;
    public static final int ERR_BADPRODUCT = 4;
    public static final int ERR_BADFEATURE = 5;
    public static final int ERR_CORRUPT = 6;


    // Attributes.

    protected static String prefix = "Error while checking the license : ";
	protected static String suffix = " -- Please contact sales@vendor.example.";
    protected String detailedMessage = null;
    /**
     * -1 has no registered text, so an instance built from a plain message falls back to that
     * message in getMessage.
     */
    protected int errorCode = -1;
    /**
     * Shared by all instances. Its initializer runs before the static block below, so the table
     * exists when the block registers into it.
     */
    protected static Hashtable errorMsgs = new Hashtable();


    // Constructors.

    public LicenseException(int errorCode)
    {
        super(LicenseException.getErrorMsg(errorCode));
        this.errorCode = errorCode;
    }

    public LicenseException(String detailedMsg, int errorCode)
    {
        super(LicenseException.getErrorMsg(errorCode));
        this.detailedMessage = detailedMsg;
        this.errorCode = errorCode;
    }

    public LicenseException(String msg)
    {
        super(msg);
    }


    static
    {
        LicenseException.registerErrorMsg(ERR_NOTFOUND, "License file not found");
        LicenseException.registerErrorMsg(ERR_EXPIRED, "License expired or not valid yet");
        LicenseException.registerErrorMsg(ERR_BADKEY, "Bad license key");
        LicenseException.registerErrorMsg(ERR_BADPRODUCT, "Invalid product name or version");
        LicenseException.registerErrorMsg(ERR_BADFEATURE, "Requested feature is not licensed");
        LicenseException.registerErrorMsg(ERR_CORRUPT, "License file seems to be corrupt");   
    }

    public String getMessage()
    {
        String errorMsg = LicenseException.getErrorMsg(this.errorCode);
        // Example: code 3 with detail "mileno.lic" yields prefix + "Bad license key -- mileno.lic"
        // + suffix.
        String message = (errorMsg == null) ? null : LicenseException.prefix + errorMsg;

        if (message == null)
        {
            if (super.getMessage() != null)
                message = LicenseException.prefix + super.getMessage();
            else
                message = LicenseException.prefix + " Unknown Error.";
        }

        if (this.detailedMessage != null)
        {
            message += " -- " + this.detailedMessage;
        }
		
        message += LicenseException.suffix;
		
		return message;
    }

    public String getDetailedMessage()
    {
        return this.detailedMessage;
    }

    public int getErrorCode()
    {
        return this.errorCode;
    }

    protected static void registerErrorMsg(int errCode, String errMsg)
    {
        errorMsgs.put(new Integer(errCode), errMsg);
    }

    /**
     * Returns null for any unregistered code, including the default -1.
     */
    protected static String getErrorMsg(int errCode)
    {
        Object o = errorMsgs.get(new Integer(errCode));
        if (o != null)
        {
            return o.toString();
        }

        return null;
    }
}
