package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkui.rvcommon.AdapterListener;

import java.util.List;

/**
 * A list of rows of one layout (getLayoutId), each bound to its item by the holder the subclass
 * makes; a row's click and long click go to the item listener with its holder and item.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder<T>> {

    /** A row of the list: binds one item to its view. */
    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(T data);
    }

    private final List<T> items;
    private AdapterListener<T> itemListener;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    public abstract int getLayoutId();

    public abstract BaseViewHolder<T> createViewHolder(View view);

    public void setItemListener(AdapterListener<T> listener) {
        this.itemListener = listener;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<T> holder, int position) {
        final T item = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(holder, item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(holder, item);
                }
                return true;
            }
        });
        // Bound last, so the holder decides whether its row takes clicks.
        holder.bindData(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
