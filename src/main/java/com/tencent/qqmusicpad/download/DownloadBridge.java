/*
 * Operations that a bound client can call on the download service, each naming a task by its list
 * position.
 */
package com.tencent.qqmusicpad.download;

import java.util.ArrayList;

public interface DownloadBridge {

    public abstract ArrayList getTasks();

    public abstract void removeTask(int position);

    public abstract boolean isRunning(int position);

    public abstract void togglePaused(int position);

}
