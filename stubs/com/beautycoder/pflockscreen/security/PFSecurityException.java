// Stand-in for beautycoder PFLockScreen (not served here): a failure of the PIN code store.
package com.beautycoder.pflockscreen.security;

public class PFSecurityException extends Exception {

    public PFSecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
