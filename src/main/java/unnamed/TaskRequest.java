/*
 * Holds the data passed to TaskQueueImpl.insertNewTask; that data is what the factory keys and
 * builds the task from, and null data is rejected.
 */
package unnamed;

public final class TaskRequest {

    public boolean canceled = false;
    public Object data;

}
