package com.melnedor.tvbox.http;

import com.melnedor.tvbox.command.HttpCommand;

/** GET request: the params go into the URL. */
public class GetEngine extends HttpEngine {

    public GetEngine(HttpCommand command) {
        super(command);
    }

    @Override
    protected String url() {
        return command.getRequestUrl();
    }
}
