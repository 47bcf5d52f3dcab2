/*
 * Runs a paged keyword search of the document library. reload starts a new search from the first
 * page, pull to refresh calls reloadList, and every reply comes back to onResultReceived, which
 * appends parsed rows to documents and advances offset. The fields are package-private so the
 * listener classes created in onCreateView can reach them. onCreateView must run before any
 * search, because it binds the views and builds the four status filters that loadPage reads.
 * SearchResultAdapter draws the same documents list, so every change to the list is followed by
 * notifyDataSetChanged.
 */
package com.jalrolix.voffice.document.libsearch;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.core.listener.ResultListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen's search tab: searches the document library by keyword under a status filter,
 * pages on scroll and opens a hit in SearchDetailActivity.
 */
public class SearchFragment extends Fragment implements ResultListener {
    /**
     * Rows asked for per request; a reply with fewer rows marks the last page.
     */
    static final int PAGE_SIZE = 20;
    Activity activity;
    EditText searchEdit;
    ImageView rootView;
    TextView noDataText, countText, filterText;
    LinearLayout loadingLayout;
    ProgressBar progressBar;
    PullToRefreshListView listView;
    Dialog filterDialog;
    ChoiceAdapter filterAdapter;
    ArrayList<ChoiceItem> filters = new ArrayList<>();
    /**
     * Index into filters; that item's value, "0" to "3", is sent as the status of every request,
     * and its title is shown as the filter label.
     */
    int filterIndex = 0;
    /**
     * The same list object the adapter draws, so it is cleared and appended in place and never
     * replaced.
     */
    List<SearchResult> documents = new ArrayList<>();
    SearchResultAdapter listAdapter;
    /**
     * keyword is the trimmed text of the last search, and an empty keyword means no request is
     * sent; resultCount is the total shown in brackets.
     */
    String keyword = "", resultCount = "";
    /**
     * Rows received so far for the current keyword: reset to 0 on each new search and raised by
     * each page's row count, e.g. 0, 20, 40.
     */
    int offset = 0;
    // hasMore is set once the last page has come, which stops paging.
    boolean searchInProgress, loadPending, loadingMore, hasMore, visibleToUser;
    /**
     * Read only in onCreateView, so it must be set before the view is built.
     */
    private boolean hideTopBar;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public void setHideTopBar(boolean hideTopBar) {
        this.hideTopBar = hideTopBar;
    }

    /**
     * The activity is kept for the adapter, dialogs, keyboard calls and requests; onAttach runs
     * before onCreateView, so it is set by the time the view is built.
     */
    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        activity = act;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_document, container, false);
        v.findViewById(R.id.rlTopSearch).setVisibility(hideTopBar ? View.GONE : View.VISIBLE);
        ((TextView) v.findViewById(R.id.tv_tab_title)).setText(R.string.search_title);
        searchEdit = (EditText) v.findViewById(R.id.editSearch);
        rootView = (ImageView) v.findViewById(R.id.imgClearSearch);
        noDataText = (TextView) v.findViewById(R.id.tvNodata);
        countText = (TextView) v.findViewById(R.id.tv_count);
        filterText = (TextView) v.findViewById(R.id.tvFillter);
        loadingLayout = (LinearLayout) v.findViewById(R.id.ll_loading);
        progressBar = (ProgressBar) v.findViewById(R.id.prBar);
        listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        listAdapter = new SearchResultAdapter(activity, documents);
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        searchEdit.setOnTouchListener(new SearchTouchListener(this));
        // The text watcher is already attached, so restoring the last keyword after the view is
        // rebuilt reaches it as well.
        searchEdit.setText(keyword);
        // rootView is the clear icon; clearing the box goes through the same text watcher as
        // typing.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
            }
        });
        v.findViewById(R.id.lnFillter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog();
            }
        });
        // onCreateView can run again on the same fragment when its view is rebuilt, and filters is
        // a field, so it is emptied first to keep exactly four entries.
        filters.clear();
        for (int i = 0; i < 4; i++) {
            ChoiceItem item = new ChoiceItem();
            item.setTitle(getResources().getString(new int[]{R.string.search_document_status0,
                    R.string.search_document_status1, R.string.search_document_status2,
                    R.string.search_document_status3}[i]));
            // The value sent to the server is the index as text, "0" to "3", in the same order as
            // the four status strings.
            item.setValue("" + i);
            filters.add(item);
        }
        // Needs filters filled and filterText bound, so it runs last.
        updateFilterLabel();
        return v;
    }

    void showFilterDialog() {
        // The dialog and its adapter are built once and then reused; the adapter receives
        // filterIndex only at that first build.
        if (filterDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_choose_status, null);
            filterDialog = new Dialog(activity, R.style.MyDialogTheme);
            filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            filterDialog.setContentView(view);
            // Touching outside cancels the dialog, and a cancel also runs the dismiss listener.
            filterDialog.setCanceledOnTouchOutside(true);
            filterDialog.setOnDismissListener(new DialogDismissListener(this));
            ListView list = (ListView) view.findViewById(R.id.lv_chooseStatus);
            filterAdapter = new ChoiceAdapter(activity, filterIndex, filters);
            list.setAdapter(filterAdapter);
            list.setOnItemClickListener(new DropdownItemClickListener(this));
            view.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(this));
        }
        filterDialog.show();
    }

    void updateFilterLabel() {
        filterText.setText(filters.get(filterIndex).getTitle());
    }

    /** Starts a new search for the text in the box, from the first page. */
    void reload() {
        // The text is trimmed, so a box holding only spaces counts as empty: the list is cleared
        // and no request is sent.
        keyword = searchEdit.getText().toString().trim();
        documents.clear();
        listAdapter.notifyDataSetChanged();
        offset = 0;
        hasMore = false;
        if (keyword.length() > 0) {
            // Both flags stay set until onResultReceived clears them.
            searchInProgress = true;
            loadPending = true;
            progressBar.setVisibility(View.VISIBLE);
            loadPage(0, keyword);
        }
    }

    /** Pull to refresh: loads the first page again, or just ends the pull when there is no keyword. */
    void reloadList() {
        // Reuses the keyword of the last search instead of reading the box again.
        offset = 0;
        hasMore = false;
        if (keyword.length() > 0) {
            documents.clear();
            listAdapter.notifyDataSetChanged();
            loadPage(0, keyword);
        } else {
            // With nothing to search, the pull is still ended after half a second; the flags are
            // reset here because no reply will come to clear them.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingMore = false;
                    loadPending = false;
                    listView.onRefreshComplete();
                }
            }, 500);
        }
    }

    /**
     * Posts HideLoadingRunnable to the calling thread's queue, one second later.
     */
    void retryAfterDelay() {
        new Handler().postDelayed(new HideLoadingRunnable(this), 1000);
    }

    /**
     * All values are sent as text, and start is the row to begin at: the third page asks for
     * startRecord "40" with pageSize "20". Every call uses request code 1 and reports back to
     * onResultReceived on this fragment.
     */
    void loadPage(int start, String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", key);
        params.put("status", filters.get(filterIndex).getValue());
        params.put("startRecord", "" + start);
        params.put("pageSize", "" + PAGE_SIZE);
        ApiRequest request = new ApiRequest();
        request.setRequestCode(1);
        request.execute(activity, params, "DocumentAction.searchLibrary", this);
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        // Flags and spinners are cleared before the status check, so they are reset after a failed
        // request too.
        searchInProgress = false;
        loadPending = false;
        if (loadingMore) {
            loadingMore = false;
            listView.onRefreshComplete();
        }
        progressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // On a non-200 reply nothing is parsed: the list, offset, count and hasMore stay as they
        // were and only the error is shown.
        if (response.getStatusCode() != 200) {
            DialogUtils.showError(response.getStatusCode(), "", activity);
            return;
        }
        try {
            JSONObject json = new JSONObject(response.getBody());
            JSONArray data = json.optJSONArray("data");
            // A missing data array counts as an empty page.
            int n = data == null ? 0 : data.length();
            for (int i = 0; i < n; i++) {
                documents.add(parseResult(data.getJSONObject(i)));
            }
            offset += n;
            // A short page is the last one: 20 rows leave hasMore false, while 7 rows, or 0, set
            // it true.
            hasMore = n < PAGE_SIZE;
            // The server's total is used when present; otherwise the count falls back to the
            // number of rows loaded so far.
            resultCount = json.optString("total", "" + documents.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        listAdapter.notifyDataSetChanged();
        countText.setText("(" + resultCount + ")");
        countText.setVisibility(View.VISIBLE);
        // The no-data text shows whenever the list is empty, including after a parse failure on
        // the first page.
        noDataText.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // The detail screen reads the id from size, the code from summary, the number from code, the
    // signer from deadline, the sender from label and the status from flag.
    private SearchResult parseResult(JSONObject o) throws Exception {
        SearchResult r = new SearchResult();
        r.setSize(o.optString("documentId"));
        r.setTitle(o.optString("title"));
        r.setTime(o.optString("publishDate"));
        r.setSummary(o.optString("code"));
        r.setCode(o.optString("registerNumber"));
        r.setDeadline(o.optString("signer"));
        r.setLabel(o.optString("sender"));
        r.setFlag(o.optString("status"));
        // readStatus defaults to "1" when the row has none; other missing fields become empty
        // strings.
        r.setReadStatus(o.optString("readStatus", "1"));
        r.setType(o.optString("type"));
        ArrayList<AttachmentItem> files = new ArrayList<>();
        JSONArray arr = o.optJSONArray("attachments");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject a = arr.getJSONObject(i);
            AttachmentItem f = new AttachmentItem();
            // The adapter and the download read the name from fileId, the path from fileName,
            // the size in bytes from status and the page count from type.
            f.setFileId(a.optString("fileName"));
            f.setFileName(a.optString("attachment"));
            // The title falls back to the file name when it is absent, and size and page count
            // default to "0".
            f.setTitle(a.optString("title", a.optString("fileName")));
            f.setStatus(a.optString("fileSize", "0"));
            f.setType(a.optString("filePage", "0"));
            files.add(f);
        }
        r.setAttachments(files);
        JSONObject h = o.optJSONObject("highlight");
        // For rows without a highlight object, setDetail is never called.
        if (h != null) {
            SearchMatches m = new SearchMatches();
            m.setTitleMatches(matches(h, "title"));
            m.setContentMatches(matches(h, "content"));
            m.setCodeMatches(matches(h, "code"));
            m.setSenderMatches(matches(h, "sender"));
            m.setSignerMatches(matches(h, "signer"));
            r.setDetail(m);
        }
        return r;
    }

    /**
     * Returns null when the key is absent and an empty list when the array is empty, so callers
     * can tell the two apart; optString turns non-string entries into text.
     */
    private static ArrayList<String> matches(JSONObject h, String key) {
        JSONArray arr = h.optJSONArray(key);
        if (arr == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            list.add(arr.optString(i));
        }
        return list;
    }

    public void hideKeyboard() {
        // Without a focused view there is no window token to hide from, so nothing is done.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The view takes focus first, because the input method opens only for the focused view.
        v.requestFocus();
        imm.showSoftInput(v, 0);
    }
}
