/*
 * Drives an autocomplete organisation-name search box. Each text change feeds a filter that does
 * no local filtering; it hands the keyword to a debounced runnable, which calls the subclass's
 * doSearch 500 ms later. Results come back through showName and are added to the adapter only if
 * they belong to the keyword currently shown. Choosing a suggestion writes its name into the box
 * without starting a new search and records its id, name and extra data in the public selected
 * fields. The suppressSearch flag, pendingKeyword and searchRunnable are shared by the filter
 * callback, the focus listener and the item-click path, and all run on the main handler.
 */
package com.alibaba.android.user.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.HighlightUtils;
import unnamed.MainHandler6;
import unnamed.OrgSearchItem;
import unnamed.ResourceIds4;
import unnamed.SearchOrgNamePresenterImpl;

public abstract class SearchOrgNameCenter implements SearchOrgNameContract.View {
   protected SearchOrgNameContract.Presenter presenter;
   public SearchOrgNameCenter.AutoCompleteAdapter adapter;
   public ClearableAutoCompleteTextView searchInput;
   /**
    * Zero and null in the three selected fields mean nothing is chosen. Every newly typed keyword
    * resets them, so a caller reading them later sees a selection only if the user picked a
    * suggestion after the last edit.
    */
   public long selectedOrgId;
   public String selectedName;
   public String selectedExtra;
   private DingtalkBaseActivity activity;
   private String pendingKeyword;
   /**
    * Set just before a programmatic text change and cleared by the next non-empty keyword
    * callback, so that callback is skipped; until such a callback arrives the flag stays set.
    */
   private boolean suppressSearch = false;
   /**
    * When false, keywords are still recorded and pending searches are still cancelled, but no new
    * search is scheduled.
    */
   public boolean searchEnabled = true;
   public Handler handler = MainHandler6.getHandler();
   public Runnable searchRunnable = new Runnable() {
      public final void run() {
         // only search once the keyword is at least 6 bytes long
         if (!TextUtils.isEmpty(SearchOrgNameCenter.this.pendingKeyword) && SearchOrgNameCenter.this.pendingKeyword.getBytes().length >= 6) {
            // getBytes uses the platform charset, UTF-8 on Android. So "abcdef" qualifies and
            // "abc" does not, and two CJK characters (three bytes each) already reach the limit.
            SearchOrgNameCenter.this.doSearch(SearchOrgNameCenter.this.pendingKeyword);
         }

      }
   };

   public SearchOrgNameCenter(ClearableAutoCompleteTextView searchInput, DingtalkBaseActivity activity) {
      this.searchInput = searchInput;
      if (this.searchInput != null) {
         this.searchInput.setClearAble(false);
      }

      this.activity = activity;
      // The presenter is not kept from this call; the presenter field is filled only through
      // setPresenter.
      new SearchOrgNamePresenterImpl(activity, this);
      this.adapter = new SearchOrgNameCenter.AutoCompleteAdapter(this.activity);
      this.adapter.listener = new SearchOrgNameCenter.OuterSearchListener() {
         public final void onContentSearched(String content) {
            // A keyword produced by setInputTextSilently only clears the flag. It neither resets
            // the selection nor schedules a search, so a chosen suggestion survives its own text
            // change.
            if (SearchOrgNameCenter.this.suppressSearch) {
               SearchOrgNameCenter.this.suppressSearch = false;
            } else {
               // Any typed keyword invalidates the previous pick before the new search is queued.
               SearchOrgNameCenter.this.selectedName = null;
               SearchOrgNameCenter.this.selectedOrgId = 0L;
               SearchOrgNameCenter.this.selectedExtra = null;
               SearchOrgNameCenter.this.pendingKeyword = content;
               // debounce: restart the delayed search
               if (SearchOrgNameCenter.this.searchRunnable != null) {
                  SearchOrgNameCenter.this.handler.removeCallbacks(SearchOrgNameCenter.this.searchRunnable);
               }

               if (SearchOrgNameCenter.this.searchEnabled) {
                  // Example: typing "abcdefg" quickly posts a runnable per keystroke, but each
                  // post removes the previous one. Only one search runs, 500 ms after the last
                  // keystroke, and it reads the latest pendingKeyword.
                  SearchOrgNameCenter.this.handler.postDelayed(SearchOrgNameCenter.this.searchRunnable, 500L);
               }

            }
         }
      };
      this.searchInput.setAdapter(this.adapter);
      this.searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            OrgSearchItem item = SearchOrgNameCenter.this.adapter.getItemAt(i);
            if (item == null) {
               return;
            }
            String name = HighlightUtils.stripHighlightTags(item.name);
            // Without the suppress flag, the filter callback from this setText would wipe the
            // selection set below and start a search for the chosen name.
            SearchOrgNameCenter.this.setInputTextSilently(name);
            if (name != null) {
               // Puts the cursor after the inserted name.
               SearchOrgNameCenter.this.searchInput.setSelection(name.length());
            }

            // The input and selectedName both hold the name with highlight tags stripped.
            SearchOrgNameCenter.this.selectedName = name;
            SearchOrgNameCenter.this.selectedOrgId = item.orgId;
            SearchOrgNameCenter.this.selectedExtra = item.extra;
            // Hook for subclasses; the base implementation does nothing.
            SearchOrgNameCenter.this.onOrgSelected(item);
         }
      });
      this.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         public final void onFocusChange(View view, boolean hasFocus) {
            // Regaining focus with text already present starts a fresh search. setKeyword clears
            // the old list, and the same 500 ms debounce as typing applies; the selection fields
            // are not reset here.
            if (hasFocus && !TextUtils.isEmpty(SearchOrgNameCenter.this.searchInput.getText())) {
               SearchOrgNameCenter.this.adapter.setKeyword(SearchOrgNameCenter.this.searchInput.getText().toString());
               SearchOrgNameCenter.this.pendingKeyword = SearchOrgNameCenter.this.searchInput.getText().toString();
               if (SearchOrgNameCenter.this.searchRunnable != null) {
                  SearchOrgNameCenter.this.handler.removeCallbacks(SearchOrgNameCenter.this.searchRunnable);
               }

               if (SearchOrgNameCenter.this.searchEnabled) {
                  SearchOrgNameCenter.this.handler.postDelayed(SearchOrgNameCenter.this.searchRunnable, 500L);
               }
            }

         }
      });
   }

   public void setPresenter(BasePresenter presenter) {
      this.presenter = (SearchOrgNameContract.Presenter)presenter;
   }

   public boolean isActive() {
      return ActivityUtils2.isActivityAlive(this.activity);
   }

   public void showName(String key, List result) {
      // Results are dropped once the activity is no longer alive, so late replies do not touch a
      // finished screen.
      if (this.adapter != null && this.isActive()) {
         this.adapter.appendResults(key, result);
      }
   }

   public void showLoading() {
   }

   public void dismissLoading() {
   }

   public void showError(String msg, String title) {
   }

   protected void onOrgSelected(OrgSearchItem putdata) {
   }

   /**
    * Called on the main thread after the debounce, with a keyword of at least six bytes. Results
    * reach the list only if they are passed to showName with this same keyword.
    */
   protected abstract void doSearch(String keyword);

   public final void setInputTextSilently(String text) {
      // Null or empty text is ignored entirely: the box is not cleared and the flag is not set.
      if (!TextUtils.isEmpty(text)) {
         // the next filter callback must not trigger a new search
         this.suppressSearch = true;
         this.searchInput.setText(text);
      }

   }

   public static class AutoCompleteAdapter extends BaseAdapter implements Filterable {
      private Context context;
      private LayoutInflater inflater;
      private int firstPadding;
      private int normalPadding;
      /**
       * Grows by appending batches of results for one keyword, and is emptied whenever the keyword
       * changes.
       */
      private List<OrgSearchItem> items = new ArrayList();
      private String keyword;
      private Filter filter;
      OuterSearchListener listener;

      public AutoCompleteAdapter(Context context) {
         this.context = context;
         this.inflater = LayoutInflater.from(this.context);
         this.filter = new SearchOrgNameCenter.AutoCompleteAdapter.SearchFilter();
         this.normalPadding = this.context.getResources().getDimensionPixelOffset(ResourceIds4.dimen.external_company_normal_padding);
         this.firstPadding = this.context.getResources().getDimensionPixelOffset(ResourceIds4.dimen.external_company_first_padding);
      }

      public final void appendResults(String keyword, List<OrgSearchItem> results) {
         // Results for any other keyword are dropped, so a slow reply for "abcdef" that arrives
         // after the user typed "abcdefg" does not mix into the new list. Null or empty lists
         // cause no redraw.
         if (TextUtils.equals(keyword, this.keyword) && results != null && !results.isEmpty()) {
            this.items.addAll(results);
            this.notifyDataSetChanged();
         }

      }

      public final void setKeyword(String keyword) {
         this.keyword = keyword;
         this.items.clear();
         this.notifyDataSetChanged();
      }

      public int getCount() {
         return this.items.size();
      }

      public Object getItem(int position) {
         return this.getItemAt(position);
      }

      public final OrgSearchItem getItemAt(int position) {
         // ArrayList.get throws for an out-of-range position rather than returning null.
         return (OrgSearchItem)this.items.get(position);
      }

      public long getItemId(int position) {
         return (long)position;
      }

      public View getView(int position, View convertView, ViewGroup parent) {
         if (convertView == null) {
            convertView = this.inflater.inflate(ResourceIds4.layout.user_external_search_item, parent, false);
         }

         OrgSearchItem item = this.getItemAt(position);
         if (item != null) {
            TextView tvCountry = (TextView)convertView.findViewById(ResourceIds4.id.tv_content);
            // The displayed text is built from the item name and the current keyword by the
            // highlight helpers.
            tvCountry.setText(HighlightUtils.themeHighlight(this.context, HighlightUtils.ellipsize(item.name, this.keyword)));
         }

         // The first and last rows get firstPadding above and below, and with a single result row
         // 0 is both. Padding is set on every call because rows are recycled.
         if (position == 0 || position == this.getCount() - 1) {
            convertView.setPadding(convertView.getPaddingLeft(), this.firstPadding, convertView.getPaddingRight(), this.firstPadding);
         } else {
            convertView.setPadding(convertView.getPaddingLeft(), this.normalPadding, convertView.getPaddingRight(), this.normalPadding);
         }

         return convertView;
      }

      public Filter getFilter() {
         return this.filter;
      }

      public final class SearchFilter extends Filter {
         protected final FilterResults performFiltering(CharSequence constraint) {
            // Returning null means publishResults receives no values. It clears the list and only
            // forwards the keyword, and the real search is left to the listener.
            return null;
         }

         protected final void publishResults(CharSequence constraint, FilterResults results) {
            String keyword = constraint == null ? null : constraint.toString();
            // Runs on the UI thread after each filter pass and clears old suggestions before new
            // ones can arrive.
            AutoCompleteAdapter.this.setKeyword(keyword);
            if (results != null && results.values != null && results.values instanceof List) {
               AutoCompleteAdapter.this.appendResults(keyword, (List)results.values);
            }

            if (!TextUtils.isEmpty(keyword) && AutoCompleteAdapter.this.listener != null) {
               AutoCompleteAdapter.this.listener.onContentSearched(keyword);
            }

         }
      }
   }

   public interface OuterSearchListener {
      void onContentSearched(String content);
   }
}
