// Stands in for the missing org.seldefen.lib library (form fields and headers of a request).
package org.seldefen.lib.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    final List<NameValuePair> fields = new ArrayList<NameValuePair>();
    final List<NameValuePair> headers = new ArrayList<NameValuePair>();

    public void add(NameValuePair field) {
        fields.add(field);
    }

    public void addParameter(NameValuePair field) {
        fields.add(field);
    }

    public void addParam(NameValuePair field) {
        fields.add(field);
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }
}
