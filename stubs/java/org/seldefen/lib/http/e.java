// Stands in for the missing org.seldefen.lib library (the result under its short name: a = result).
package org.seldefen.lib.http;

public class e<T> extends HttpResult<T> {
    public T a;
}
