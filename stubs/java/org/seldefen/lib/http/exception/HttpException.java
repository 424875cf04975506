// Stands in for the missing org.seldefen.lib library (HTTP failure: status code, 0 when none).
package org.seldefen.lib.http.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode) {
        this(exceptionCode, null, null);
    }

    public HttpException(int exceptionCode, String msg, Throwable cause) {
        super(msg, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
