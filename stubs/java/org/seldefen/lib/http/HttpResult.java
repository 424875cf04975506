// Stands in for the missing org.seldefen.lib library (the result as HttpCallback's subclasses take it).
package org.seldefen.lib.http;

public class HttpResult<T> extends HttpResponse2<T> {
}
