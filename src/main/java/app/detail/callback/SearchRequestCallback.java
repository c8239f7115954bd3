/*
 * Receives a search response for the search screen. Code 200 swaps the empty-result layout for the
 * result list and parses the JSON into a SearchInfoModel. It then stores the total page count,
 * advances the page counter, and replaces or extends the data list depending on loadMore. Last, it
 * refreshes the adapter and saves the expiry plus a file cache keyed by the search text. Any other
 * code shows the empty layout.
 */
package app.detail.callback;

import android.view.View;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;
import com.priterel.edu.three.activity.SearchActivity;
import com.priterel.edu.three.model.SearchInfoModel;

public class SearchRequestCallback implements HttpManager.HttpCallback {
  public final SearchActivity searchActivity;
  public final boolean loadMore;
  public final String content;

  public SearchRequestCallback(SearchActivity searchActivity, boolean loadMore, String content) {
    this.searchActivity = searchActivity;
    this.loadMore = loadMore;
    this.content = content;
  }

  @Override public void onResponse(HttpResult result) {
    if (result.getCode() == 200) {
      // The layouts are swapped before parsing, so a null parse result still shows the list,
      // holding whatever data it had.
      SearchActivity.getNoneLayout(searchActivity).setVisibility(View.GONE);
      SearchActivity.getResultRecycler(searchActivity).setVisibility(View.VISIBLE);
      SearchInfoModel infoModel =
          SearchActivity.getGson(searchActivity).fromJson(result.getData().toString(), SearchInfoModel.class);
      if (infoModel != null) {
        SearchActivity.setTotalPage(searchActivity, infoModel.totalpage);
        SearchActivity.getAndIncrementPage(searchActivity);
        if (!loadMore) {
          SearchActivity.setDatalist(searchActivity, infoModel.data.datalist);
        } else {
          // Appending needs a list already set by an earlier response with loadMore false; the
          // result click listener indexes this combined list by position.
          SearchActivity.getDatalist(searchActivity).addAll(infoModel.data.datalist);
        }

        SearchActivity.getResultAdapter(searchActivity).notifyDataSetChanged();
        // The raw JSON is cached under the search address plus the query text, so each distinct
        // query has its own cache entry.
        SharedPrefs.putValue("searchexpire", infoModel.expire);
        // 保存缓存
        FileCache.saveCache(searchActivity, result.getData().toString(),
            "http://api.example/search/" + content);
      }
    } else {
      // A non-200 code hides the list even when results from earlier pages were shown.
      SearchActivity.getNoneLayout(searchActivity).setVisibility(View.VISIBLE);
      SearchActivity.getResultRecycler(searchActivity).setVisibility(View.GONE);
    }
  }
}
