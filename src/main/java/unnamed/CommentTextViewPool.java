/*
 * Process-wide pool of comment text views, with a separate list for each integer pool type.
 * recycleView resets a view's text, click listener, tag and top margin, then appends it to its
 * type's list. obtainView hands back the oldest pooled view, or builds a new one with the fixed
 * comment style when the list is empty. clearPool drops a type's list altogether.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleCommentTextView;

import java.util.ArrayList;
import java.util.List;

public final class CommentTextViewPool {
    private static CommentTextViewPool instance;

    private SparseArray<List<ProfessionCircleCommentTextView>> pool;

    /**
     * Text size in dip and the line limit, applied only when a new view is built.
     */
    private float textSize = 14;
    private int maxLines = 3;

    private CommentTextViewPool() {
        pool = new SparseArray<List<ProfessionCircleCommentTextView>>();
    }

    /**
     * Created lazily on first call; the synchronized method keeps two threads from building
     * separate instances.
     */
    public static synchronized CommentTextViewPool getInstance(){
        if(instance == null){
            instance = new CommentTextViewPool();
        }
        return instance;
    }

    public final void clearPool(int poolType) {
        List<ProfessionCircleCommentTextView> p = getPool(poolType, false);
        if (p != null) {
            p.clear();
            pool.remove(poolType);
        }
    }
    
    private List<ProfessionCircleCommentTextView> getPool(int poolType, boolean create){
        List<ProfessionCircleCommentTextView> p = pool.get(poolType);
        if(p == null && create){
            p = new ArrayList<ProfessionCircleCommentTextView>();
            pool.put(poolType, p);
        }
        
        return p;
    }
    
    public final void recycleView(ProfessionCircleCommentTextView textView, int poolType){
        if(textView == null){
            return;
        }

        textView.setText("");
        textView.setOnClickListener(null);
        textView.setTag(null);
        // The top margin is zeroed so a reused view starts with no top spacing; params may be null
        // for a view without layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        if (params != null) {
            params.topMargin = 0;
        }
        textView.setLayoutParams(params);
        getPool(poolType, true).add(textView);
    }
    
    public final ProfessionCircleCommentTextView obtainView(View parent, int poolType){
        List<ProfessionCircleCommentTextView> pool = getPool(poolType, true);
        // A newly built view is returned without being added to the pool; it enters the pool only
        // through recycleView.
        if(pool.size() == 0){
            // 创建评论的TextView
            if (parent.getContext() == null) {
                Logger3.log("createCommentView error: parent null");
                return null;
            }

            ProfessionCircleCommentTextView textView = new ProfessionCircleCommentTextView(parent.getContext());
            textView.setTextColor(ResourceUtils2.getColor(AppResources2.color.ui_common_level1_base_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return textView;
        }else{
            // Takes from the front, so views are reused in the order they were recycled; the text
            // color is reapplied so a reused view starts with the standard color.
            ProfessionCircleCommentTextView textView = pool.remove(0);
            textView.setTextColor(ResourceUtils2.getColor(AppResources2.color.ui_common_level1_base_color));
            return textView;
        }
    }
}
