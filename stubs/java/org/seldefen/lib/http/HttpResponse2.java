// Stands in for the missing org.seldefen.lib library (the result as HttpCallback's subclasses take it).
package org.seldefen.lib.http;

public class HttpResponse2<T> extends HttpResponse<T> {
}
