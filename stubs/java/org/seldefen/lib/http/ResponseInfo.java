// Stands in for the missing org.seldefen.lib library (the result object the library delivers).
package org.seldefen.lib.http;

public class ResponseInfo<T> extends HttpResult<T> {
    ResponseInfo(T value) {
        result = value;
    }
}
