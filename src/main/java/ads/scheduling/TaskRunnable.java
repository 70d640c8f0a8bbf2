package ads.scheduling;

/**
 * Runs a task's work, recording the thread that runs it.
 */
final class TaskRunnable implements Runnable {
  private final BackgroundTask task;

  TaskRunnable(BackgroundTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // The running thread is recorded before doWork starts, so it is already set while the work
    // runs.
    BackgroundTask.setThread(task, Thread.currentThread());
    task.doWork();
  }
}
