/*
 * Pairs an HttpCommand with a CommandTarget and a position the owner can change after
 * construction. Equality depends only on the command's id.
 */
package com.melnedor.tvbox.model;

import com.melnedor.tvbox.command.CommandTarget;
import com.melnedor.tvbox.command.HttpCommand;

public class QueuedCommand {
    private long     position;
    private HttpCommand command;
    private CommandTarget   option;

    public long getPosition() {
        return this.position;
    }

    public void setPosition(long position2) {
        this.position = position2;
    }

    public HttpCommand getCommand() {
        return this.command;
    }

    public CommandTarget getOption() {
        return this.option;
    }

    public QueuedCommand(HttpCommand command2, CommandTarget option2) {
        this.command = command2;
        this.option = option2;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o instanceof QueuedCommand) {
            // Position and option are ignored, so two entries with the same command id are equal
            // even when their targets differ. Any non-QueuedCommand argument, null included, gives
            // false.
            if (((QueuedCommand) o).command.getId().equals(this.command.getId())) {
                equals = true;
            } else {
                equals = false;
            }
        }
        return equals;
    }
}
