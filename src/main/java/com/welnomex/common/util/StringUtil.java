package com.welnomex.common.util;

/**
 * String helpers.
 */
public class StringUtil {
   /**
    * Returns text with every occurrence of key replaced by value.
    */
   public static String replace(String text, String key, String value) {
      return text.replace(key, value);
   }
}
