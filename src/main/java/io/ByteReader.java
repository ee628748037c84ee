/*
 * Contract for reading bytes into a buffer slice, with failures reported as ErrorCodeException.
 */
package io;

import util.error.ErrorCodeException;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws ErrorCodeException;
}
