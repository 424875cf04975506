package com.melnedor.tvbox.http;

import com.melnedor.tvbox.command.HttpCommand;

/** DELETE request: the params go into the URL. */
public class DeleteEngine extends HttpEngine {

    public DeleteEngine(HttpCommand command) {
        super(command);
    }

    @Override
    protected String url() {
        return command.getRequestUrl();
    }
}
