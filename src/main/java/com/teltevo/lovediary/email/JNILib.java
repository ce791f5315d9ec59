/*
 * Loads the native-lib library when the class is first used and exposes three native methods that
 * return strings.
 */
package com.teltevo.lovediary.email;

public class JNILib {
    static {
        System.loadLibrary("native-lib");
    }

    public static native String e();
    public static native String o();
    public static native String p();
}
