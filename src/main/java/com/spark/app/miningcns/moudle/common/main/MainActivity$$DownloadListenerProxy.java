/*
 * Forwards download events from the Aria scheduler to a MainActivity. setListener must run before
 * any task callback, since each callback dereferences the stored activity. Each callback looks up
 * its own event name in keyMapping. When there is no entry it forwards every task, and when there
 * is an entry it forwards only tasks whose key is in that set. A start opens the progress dialog,
 * running updates it, and complete hands the file to the installer.
 */
package com.spark.app.miningcns.moudle.common.main;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MainActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  /**
   * Maps an event name to the set of task keys it accepts. A missing entry (null) means no filter.
   */
  private Map<String, Set<String>> keyMapping = new HashMap<>();
  
  private MainActivity activity;

  @Override
  public void setListener(Object obj) {
    // The cast throws ClassCastException if anything other than a MainActivity is registered.
    activity = (MainActivity) obj;
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    Set<String> key = keyMapping.get("startDownload");
    if (key == null || key.contains(task.getKey())) {
      // For example, with no "startDownload" entry, every task start shows the progress dialog.
      activity.onDownloadStart(task);
    }
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    Set<String> key = keyMapping.get("running");
    if (key == null || key.contains(task.getKey())) {
      // Called repeatedly while a task downloads, once for each progress report Aria makes.
      activity.updateProgress(task);
    }
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    Set<String> key = keyMapping.get("taskComplete");
    if (key == null || key.contains(task.getKey())) {
      // Runs once per finished task and triggers installation of the downloaded file.
      activity.installDownloadedApk(task);
    }
  }
}
