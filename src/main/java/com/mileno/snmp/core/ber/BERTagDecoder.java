package com.mileno.snmp.core.ber;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the value of an element whose identifier is not a universal type. The stream stands after
 * the identifier octet; implicit[0] tells whether the tag replaced the value's own identifier.
 * A decoder returns null for an identifier it does not know.
 */
public abstract
class BERTagDecoder
{
   public abstract BERElement getElement(BERTagDecoder decoder, int tag, InputStream in, int[] bytesRead,
                                         boolean[] implicit) throws IOException;
}
