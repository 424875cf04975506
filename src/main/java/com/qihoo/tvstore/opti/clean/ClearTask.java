/*
 * Contract for one cleaning step that scans, then clears, and can be chained to a following task
 * through setNext.
 */
package com.qihoo.tvstore.opti.clean;

import java.util.List;

public interface ClearTask {
    void scan();
	void setIncludedPaths(List<String> includedPaths);
	void setIgnoredPaths(List<String> ignoredPaths);
    void clear();
    void cancel();
    long getTotalSize();
    void setListener(ClearListener listener);
    void setNext(ClearTask nextTask);
}
