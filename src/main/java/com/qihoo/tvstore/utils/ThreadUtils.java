package com.qihoo.tvstore.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared background executors, one per thread count: tasks given the same count run on the same pool.
 */
public class ThreadUtils {
	private static final Map<Integer, Executor> executors = new HashMap<Integer, Executor>();

	public static synchronized Executor getExecutor(int threads) {
		Executor executor = executors.get(threads);
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threads);
			executors.put(threads, executor);
		}
		return executor;
	}
}
