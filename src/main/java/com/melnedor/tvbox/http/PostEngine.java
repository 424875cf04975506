package com.melnedor.tvbox.http;

import com.melnedor.tvbox.command.HttpCommand;

/** POST request: the params are sent form-encoded in the body. */
public class PostEngine extends HttpEngine {

    public PostEngine(HttpCommand command) {
        super(command);
    }

    @Override
    protected String url() {
        return command.getUrl();
    }

    @Override
    protected byte[] body() {
        try {
            return formParams().getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return new byte[0];
        }
    }
}
