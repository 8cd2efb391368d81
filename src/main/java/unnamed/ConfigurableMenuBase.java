package unnamed;

import com.alibaba.android.dingtalk.extension.action.Sortable;

/**
 * A menu plug-in whose place among the others is its sort index; its Configured form takes the
 * index from its config's "sort".
 */
public abstract class ConfigurableMenuBase implements Sortable {
}
