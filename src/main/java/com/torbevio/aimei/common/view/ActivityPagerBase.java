/*
 * Abstract tabbed pager activity: subclasses supply a layout, the tab view ids and one page object
 * per tab, and this class matches tabs to pages by index. onCreate inflates the layout, finds the
 * pager_rank ViewPager and the tabs, attaches a PagerTabAdapter and a PagerPageChangeListener, and
 * selects the tab named by the "position" extra. On every resume the current page is refreshed,
 * through onFirstShow the first time and onRevisit afterwards, as tracked in loadedPages.
 * onDestroy detaches listeners and drops the pager, adapter and tab references.
 */
package com.torbevio.aimei.common.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.ActivityCollector;
import com.torbevio.aimei.common.util.BasePager;
import com.torbevio.aimei.common.util.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ActivityPagerBase extends ActivityBase implements View.OnClickListener {

    private ViewPager viewPager;
    PagerTabAdapter pagerAdapter;
    private int[] tabIds;
    View[] tabViews;
    /**
     * Starts at 0 and is read in onResume to pick the pager to refresh; nothing in this class
     * changes it.
     */
    int currentPage = 0;
    /**
     * Pagers already shown once. Whether a pager is in this set decides between onFirstShow and
     * onRevisit, and the check uses the pager's equals and hashCode.
     */
    Set loadedPages = new HashSet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(getLayoutId());
        initViews();
        initPager(getPageViews());
    }
    
    protected abstract int getLayoutId();
    protected abstract int[] getTabIds();
    protected abstract List getPageViews();
    
    private void initViews(){
    	viewPager = (ViewPager) this.findViewById(R.id.pager_rank);
    	tabIds = getTabIds();
    	// tabViews follows the order of tabIds, so tab i stands for page i.
    	tabViews = new View[tabIds.length];
    	for (int i=0; i<tabIds.length; i++){
    		tabViews[i] = this.findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(this);
    	}
    }
    
    private void initPager(List pageViews){
        // The extra must be a valid tab index; a value outside 0 to tabIds.length - 1 makes
        // selectTab throw ArrayIndexOutOfBoundsException.
        int defaultShowId = this.getIntent().getIntExtra("position", 0);

        pagerAdapter = new PagerTabAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));

        selectTab(defaultShowId);
    }
    
    protected void selectTab(int defaultId){
        // Marks only the chosen tab as selected and deselects no other tab.
        tabViews[defaultId].setSelected(true);
        viewPager.setCurrentItem(defaultId);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        BasePager pager = pagerAdapter.getPager(currentPage);
        if (!loadedPages.contains(pager)) {
            onFirstShow(pager);
            loadedPages.add(pager);
        } else {
            onRevisit(pager);
        }
    }
    
    /**
     * The default hooks all call refresh; subclasses can override them to behave differently on
     * first show and on revisit.
     */
    protected void onFirstShow(BasePager pager){
    	pager.refresh();
    }
    
    protected void onRevisit(BasePager pager){
    	pager.refresh();
    }

    /**
     * No code in this class calls this hook.
     */
    protected void onLeave(BasePager pager){
    	pager.refresh();
    }    
    
	@Override
	public void onClick(View v) {
		// A click on a view whose id is not a tab id goes to page 0 through indexOfTabId.
		viewPager.setCurrentItem(indexOfTabId(v.getId()));
	}
    
	private int indexOfTabId(int tabId){
		for (int i=0; i<tabIds.length; i++){
			if (tabId==tabIds[i]){
				return i;
			}
		}
		// Returns 0 when no tab matches, so an unknown id selects the first page.
		return 0;
	}
    
    public void back(View view) {
        onBackPressed();
    }
    
    @Override
    protected void onDestroy() {
        Logger.d("MEMORY", "onDestroy, " + this.toString());
        Logger.d("MEMORY", "onDestroy, mPager.getChildCount() " + viewPager.getChildCount());
        ActivityCollector.getInstance().removeActivity(this);
        // Runs while viewPager and pagerAdapter still exist, so subclass cleanup can still use
        // them.
        onReleaseResources();
        viewPager.removeAllViews();
        viewPager.destroyDrawingCache();
        viewPager = null;
        pagerAdapter.destroy();
        pagerAdapter = null;
        for (int i=0; i<tabViews.length; i++){
            tabViews[i].setOnClickListener(null);
        	tabViews[i] = null;
        }
        // The framework's onDestroy is called only after all local references have been cleared.
        super.onDestroy();
    }
    
    protected void onReleaseResources(){
    	
    }
    
}
