package unnamed;

import com.alibaba.android.user.api.merge.RequestQueue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** The waiting requests, first come first sent. */
public class RequestQueueImpl<T> implements RequestQueue<T> {
    private final LinkedList<MergeRequest<T>> requests = new LinkedList<MergeRequest<T>>();

    @Override
    public boolean isEmpty() {
        return requests.isEmpty();
    }

    @Override
    public int size() {
        return requests.size();
    }

    @Override
    public void offer(MergeRequest<T> request) {
        requests.add(request);
    }

    @Override
    public List<MergeRequest<T>> getRequests(int size) {
        List<MergeRequest<T>> taken = new ArrayList<MergeRequest<T>>();
        while (taken.size() < size && !requests.isEmpty()) {
            taken.add(requests.poll());
        }
        return taken;
    }
}
