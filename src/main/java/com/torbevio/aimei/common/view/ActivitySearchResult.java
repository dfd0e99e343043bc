/*
 * Single-tab search result screen built on ActivityPagerBase, with one SearchResultPageItem page
 * and tv_title as its only tab. It reads a SearchCondition from the "cond" extra into the
 * package-visible condition field.
 */
package com.torbevio.aimei.common.view;

import android.os.Bundle;
import android.view.View;

import com.torbevio.aimei.R;
import com.torbevio.aimei.net.model.SearchCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 *
 */
public class ActivitySearchResult extends ActivityPagerBase {

	SearchCondition condition;
	private static final String TAG = ActivitySearchResult.class.getSimpleName();
	private View backView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate already builds the pager and its page, so condition is still null
        // while SearchResultPageItem is constructed.
        super.onCreate(savedInstanceState);

        condition = (SearchCondition) getIntent().getSerializableExtra("cond");
        if (condition == null){
        	// onBackPressed does not return from this method, so initViews below still runs when
        	// condition is null.
        	onBackPressed();
        }
        
        this.initViews();
    }
    
    private void initViews(){
    	backView = this.findViewById(R.id.go_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new SearchBackListener(this));
    }
    
    @Override
    public void onBack(){
    	finish();
    }
        
	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_result;
	}

	@Override
	protected int[] getTabIds() {
		// With a single tab id, indexOfTabId always returns 0.
		return new int[]{R.id.tv_title};
	}

	@Override
	protected List getPageViews() {
		List views = new ArrayList();
		views.add(new SearchResultPageItem(this, this));
		return views;
	}

}
