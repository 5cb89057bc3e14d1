/*
 * Hosts the search screen: a search box with suggestions, a search button, a cloud of nine
 * hot-word views and a paged result list. onCreate wires the views to listener classes that each
 * keep a reference back to this activity and read its package-private fields. It then creates a
 * SearchController and starts the hot-word load. Results come back through the controller's
 * handler, which fills both adapter and searchResult. Listeners look up searchResult.items by row
 * position, so the adapter rows and those items must stay in the same order.
 */
package com.tencent.qqmusicpad.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.component.ActionListener;
import com.tencent.component.ExAutoCompleteTextView;
import com.tencent.qqmusicpad.adapter.ItemSelectListener;
import com.tencent.qqmusicpad.adapter.SearchMusicAdapter;
import com.tencent.qqmusicpad.feed.PagedResult;
import com.tencent.qqmusicpadhd.HomeActivityGroup;
import com.tencent.qqmusicpadhd.R;

import java.util.ArrayList;

public class SearchActivity extends Activity implements AbsListView.OnScrollListener {
    /**
     * Holds only the name and singer shown on each row; the full item behind row i is
     * searchResult.items.get(i).
     */
    public SearchMusicAdapter adapter;

    private ListView listView;

    TextView hotWord1;
    TextView hotWord2;
    TextView hotWord3;
    TextView hotWord4;
    TextView hotWord5;
    TextView hotWord6;
    TextView hotWord7;
    TextView hotWord8;
    TextView hotWord9;
    TextView nullResultView;

    LinearLayout tagCloudLayout;
    LinearLayout resultLayout;

    /**
     * SearchHandler fills the hot words by index into this list, so the order of the adds below
     * decides which word lands in which view.
     */
    public ArrayList hotWordViews = new ArrayList();

    /**
     * Gathers items across all loaded pages. Its sum is the total reported by the server and is
     * compared with items.size() to decide whether another page exists.
     */
    public PagedResult searchResult = new PagedResult();

    public ExAutoCompleteTextView searchEdit;

    SearchController searchController;
    
	private Button searchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_search);
        
        // Records this screen's index in the static field shared through HomeActivityGroup.
        HomeActivityGroup.subActivityIndex = 5;

        searchEdit = (ExAutoCompleteTextView)findViewById(R.id.f_search_edittext);
        searchEdit.setHint("输入歌手或歌曲名");
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.enableDropDown();
        searchEdit.enableSearchKey();
        // loadingCallback is a SearchRetryListener, whose onFinish repeats the search-button
        // click.
        searchEdit.setActionListener(loadingCallback);
        searchButton = (Button)findViewById(R.id.f_search_button);
		searchButton.setOnClickListener(searchClickListener);
        tagCloudLayout = (LinearLayout)findViewById(R.id.f_search_tagcloud);
        resultLayout = (LinearLayout)findViewById(R.id.f_search_result);      

        listView = (ListView)findViewById(R.id.f_search_listview);
        listView.setOnScrollListener(this);
        // downloadListener and the other listener fields are set by field initializers, which run
        // at construction and therefore before onCreate passes them to the views.
        adapter = new SearchMusicAdapter(this,downloadListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setSelector(R.drawable.drawable_selector_list);

        hotWord1 = (TextView) findViewById(R.id.text_search_hot1);
        hotWord1.setOnClickListener(new HotTagClickListener(this));
        hotWord2 = (TextView) findViewById(R.id.text_search_hot2);
        hotWord2.setOnClickListener(new HotTagClickListener(this));
        hotWord3 = (TextView) findViewById(R.id.text_search_hot3);
        hotWord3.setOnClickListener(new HotTagClickListener(this));
        hotWord4 = (TextView) findViewById(R.id.text_search_hot4);
        hotWord4.setOnClickListener(new HotTagClickListener(this));
        hotWord5 = (TextView) findViewById(R.id.text_search_hot5);
        hotWord5.setOnClickListener(new HotTagClickListener(this));
        hotWord6 = (TextView) findViewById(R.id.text_search_hot6);
        hotWord6.setOnClickListener(new HotTagClickListener(this));
        hotWord7 = (TextView) findViewById(R.id.text_search_hot7);
        hotWord7.setOnClickListener(new HotTagClickListener(this));
        hotWord8 = (TextView) findViewById(R.id.text_search_hot8);
        hotWord8.setOnClickListener(new HotTagClickListener(this));
        hotWord9 = (TextView) findViewById(R.id.text_search_hot9);
        hotWord9.setOnClickListener(new HotTagClickListener(this));
        hotWordViews.add(hotWord1);
        hotWordViews.add(hotWord2);
        hotWordViews.add(hotWord3);
        hotWordViews.add(hotWord4);
        hotWordViews.add(hotWord5);
        hotWordViews.add(hotWord6);
        hotWordViews.add(hotWord7);
        hotWordViews.add(hotWord8);
        hotWordViews.add(hotWord9);

        nullResultView = (TextView) findViewById(R.id.text_search_null);

        // The controller must exist before any click listener fires, because every listener
        // reaches it through this field.
        searchController = new SearchController(this);
        // The hot words arrive later through the controller's handler; until then the views keep
        // the text from the layout.
        searchController.loadHotWords();
    }

	/**
	 * This listener is package-private so SearchRetryListener can call it directly to repeat a
	 * search.
	 */
	View.OnClickListener searchClickListener = new SearchButtonClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
    private ItemSelectListener downloadListener = new SearchDownloadListener(this);

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // load the next page once the list has come to rest on its last row
        if (scrollState == SCROLL_STATE_IDLE && searchResult.items.size() != searchResult.sum){
            if (absListView.getLastVisiblePosition() == absListView.getCount()-1){
            	String sumText = "---------->" + searchResult.sum;
            	String sizeText = "---------->" + searchResult.items.size();
                // The offset is the count already loaded, so with 20 items held the next request
                // starts at 20 for the same lastKey.
                searchController.searchPage(searchController.lastKey, searchResult.items.size());
            }
        }
    }

    private ActionListener loadingCallback = new SearchRetryListener(this);

    private TextWatcher textWatcher = new SearchTextWatcher(this);
}
