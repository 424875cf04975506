/*
 * Pairs a Command with the CommandCallback to notify for it and a numeric task id. The command and
 * callback are fixed by the constructor and have no setters, so only taskId can change afterward.
 */
package com.melnedor.tvbox.model;

import com.melnedor.tvbox.command.Command;
import com.melnedor.tvbox.command.CommandCallback;

public class TaskEntry {

	private long taskId;
	private Command command;
	private CommandCallback callback;
	
	public long getTaskId() {
		return taskId;
	}
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	public Command getCommand() {
		return command;
	}
	public CommandCallback getCallback() {
		return callback;
	}
	
	public TaskEntry(Command command, CommandCallback callback){
		this.command = command;
		this.callback = callback;
	}
	
	// Two entries are equal when their commands have the same key
	@Override
	public boolean equals(Object o) {
		if(o instanceof TaskEntry){
			TaskEntry t = (TaskEntry)o;
			// Only the command keys are compared, so entries with different task ids or callbacks
			// still match in List.contains or List.remove.
			return t.command.getKey().equals(this.command.getKey());
		}
		return false;
	}
}
