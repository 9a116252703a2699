package com.welnomex.trapdispatcher.emailengine;

/**
 * Thrown when the email engine's configuration cannot be read.
 */
public class EmailEngineInitializationException extends Exception {
   public EmailEngineInitializationException() {
      super();
   }

   public EmailEngineInitializationException(String message) {
      super(message);
   }
}
