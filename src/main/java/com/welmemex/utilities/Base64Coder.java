/*
 * Encodes bytes as standard Base64 text, returned as a char array.
 */
package com.welmemex.utilities;

import java.util.Base64;

public class Base64Coder {

    public static char[] encode(byte[] value) {
        return Base64.getEncoder().encodeToString(value).toCharArray();
    }
}
