/*
 * When run, refreshes the presenter's group type display; GroupTypeChangeSubscriber posts it.
 */
package unnamed;

final class GroupTypeUpdateTask implements Runnable {
    final GroupTypeChangeSubscriber subscriber;

    GroupTypeUpdateTask(GroupTypeChangeSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.presenter.view.updateGroupType();
    }
}
