package com.welnomex.kernel.common;

/**
 * Stand-in for the kernel's client library (the kernel is not part of this project): thrown when
 * the kernel cannot be reached or refuses a request.
 */
public class KernelException extends Exception {
   public KernelException(String message, Throwable cause) {
      super(message, cause);
   }
}
