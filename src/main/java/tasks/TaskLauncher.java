/*
 * Starts each task on its own new thread and returns without waiting for it.
 */
package tasks;

public final class TaskLauncher {
    public static void launch(Runnable task) {
        new Thread(task).start();
    }
}
