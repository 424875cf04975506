/*
 * Runs ShellCommand objects in the background by wrapping each in a ShellCommandTask and
 * submitting it to one of two single-thread pools. Commands in the same pool run one after another
 * in submission order, while the two pools run independently of each other.
 */
package com.qihoo.tvstore.tools;

import com.qihoo.tvstore.tools.adb.ShellCommand;
import com.qihoo.tvstore.tools.adb.ShellCommandTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 持有两个单线程线程池, 用于执行命令任务
 */
public class TaskExecutor {
    private static final String TAG = TaskExecutor.class.getSimpleName();
    private static TaskExecutor instance = null;
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private ExecutorService secondaryExecutor = Executors.newFixedThreadPool(1);
    public static int defaultPriority = -1;

    /**
     * The shared instance is created on the first call.
     */
    public static TaskExecutor getInstance() {
        if (instance == null)
            instance = new TaskExecutor();
        return instance;
    }

    public boolean submitToExecutor(ShellCommand command) {
        boolean suc = true;
        // A null command returns false and nothing is queued; true means only that the task was
        // submitted.
        if (command == null) {
            suc = false;
        } else {
            ShellCommandTask task = new ShellCommandTask(command);
            task.setPriority(1);//设置线程优先级
            executor.submit(task);
        }
        return suc;
    }

    public boolean submitToSecondaryExecutor(ShellCommand command) {
        boolean suc = true;
        if (command == null) {
            suc = false;
        } else {
            ShellCommandTask task = new ShellCommandTask(command);
            task.setPriority(1);
            secondaryExecutor.submit(task);
        }
        return suc;
    }
}
