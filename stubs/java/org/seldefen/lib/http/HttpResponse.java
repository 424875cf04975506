// Stands in for the missing org.seldefen.lib library (a request's result: String body or File).
package org.seldefen.lib.http;

public class HttpResponse<T> {
    public T result;
}
