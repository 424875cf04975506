// Stands in for the missing org.seldefen.lib library (HTTP request methods).
package org.seldefen.lib.http.client;

public class HttpRequest {
    public enum HttpMethod { GET, POST }
}
