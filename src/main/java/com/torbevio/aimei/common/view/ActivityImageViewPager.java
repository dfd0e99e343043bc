/*
 * Abstract base activity that builds a paged row of image views, one per drawable id or per
 * requested count, plus a matching row of indicator views inside ll_indicators. setImages or
 * setImageCount fills imageViews and then calls initPager. initPager creates the indicators,
 * attaches an ImagePagerAdapter and an ImagePageChangeListener (both given this activity) to the
 * image_viewpager view, and reports page 0 as selected. Subclasses supply the layout id and put
 * content into each image and indicator view through bindImage and bindIndicator.
 */
package com.torbevio.aimei.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DimenUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.common.ViewPagerPlus;

import java.util.ArrayList;
import java.util.List;

public abstract class ActivityImageViewPager extends ActivityBase{
	
	/**
	 * One ImageView per page, added only by setImages or setImageCount and never cleared, so a
	 * second call appends to the pages already there.
	 */
	List imageViews = new ArrayList();
	/**
	 * Gets one entry for each image view that exists when initIndicators runs.
	 */
	List indicatorViews = new ArrayList();
	Drawable indicatorDrawable;
	Drawable indicatorActiveDrawable;
	
	private LinearLayout indicatorLayout;

    private ViewPagerPlus viewPager;
    private ImagePagerAdapter pagerAdapter;
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;
    
    protected abstract void bindImage(int position, ImageView v);
    protected abstract void bindIndicator(int position, ImageView v);
    
    /**
     * Context used to create views and to find layout children. It defaults to this activity but
     * setActivity can replace it, and initPager finds the pager through it.
     */
    protected Activity activity = this;
    
    /**
     * All page images share this one fixed 213 by 213 pixel params object.
     */
    private LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(213, 213);
    private LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    
    /**
     * Set only by setActivity and otherwise stays 0; it is read only by the debug logs in
     * initPager.
     */
    private int bodyWidth;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
    }
	
	protected abstract int getLayoutId();
	
	/**
	 * Adds one image view per drawable resource id.
	 * @param images drawable resource ids
	 */
	protected void setImages(List images){
		// An empty list skips initPager completely, so no pager or indicators are set up.
		if (images.size() > 0){
			for(int i=0;i<images.size(); i++){
				// Each element must be an Integer resource id, or the cast throws
				// ClassCastException.
				int resource = (Integer)images.get(i);
				ImageView view = new ImageView(activity);
				view.setLayoutParams(imageParams);
				view.setBackgroundResource(resource);
				// The listener keeps the page index i, so a click can be mapped back to its
				// position.
				view.setOnClickListener(new ImageClickListener(this, i));
				imageViews.add(view);
			}
			
			initPager();
		}
	}
	
	/**
	 * Creates count blank image views and leaves their content to the adapter and bindImage; a
	 * count of zero or less does nothing.
	 */
	public void setImageCount(int count){
		if (count > 0){
			for (int i=0;i<count;i++){
				ImageView view = new ImageView(activity);
				view.setLayoutParams(imageParams);
				view.setOnClickListener(new ImageClickListener(this, i));
				imageViews.add(view);
			}
			
			initPager();
		}
	}
	
	/**
	 * Indicators are built before the adapter, so indicatorViews already has as many entries as
	 * imageViews when paging starts.
	 */
	private void initPager(){
		initIndicators();
		
        viewPager = (ViewPagerPlus) activity.findViewById(R.id.image_viewpager);
        Logger.d("bodyWidth", "bodyWidth = " + bodyWidth);
        Logger.d("bodyWidth", "paddingWidth = " + (bodyWidth - 360)/2);
        viewPager.setPagingEnabled(true);
        
        pagerAdapter = new ImagePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        pageChangeListener = new ImagePageChangeListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // Called by hand because setCurrentItem(0) on a pager that is already at item 0 does not
        // report a page selection.
        pageChangeListener.onPageSelected(0);
        
        viewPager.setCurrentItem(0);

	}
	
	/**
	 * Call this before setImages or setImageCount, because views are created with whichever
	 * context is stored at that time.
	 */
	public void setActivity(Activity activity){
		this.activity = activity;
        WindowManager wm = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        this.bodyWidth = wm.getDefaultDisplay().getWidth();
	}
	
	public void setIndicatorVisibility(int visibility){
		// indicatorLayout is assigned only in initIndicators, so this needs an earlier non-empty
		// setImages or setImageCount call, or it throws NullPointerException.
		indicatorLayout.setVisibility(visibility);
	}
	
	private void initIndicators() {
	       // init indicators
		indicatorDrawable = activity.getResources().getDrawable(R.drawable.page_indicator_style);
		indicatorActiveDrawable = activity.getResources().getDrawable(R.drawable.page_indicator_now_style);
		indicatorLayout = (LinearLayout) activity.findViewById(R.id.ll_indicators);
		// Every indicator shares this params object, so each one gets the same 10 dp left margin,
		// converted to pixels for the display's density.
		indicatorParams.setMargins(DimenUtil.dipToPx(activity, 10.0F), 0, 0, 0);
        // Runs once per initPager call, so imageViews must already be fully filled.
        for (int i = 0; i < imageViews.size(); i++) {
        	ImageView view = new ImageView(activity);
            view.setScaleType(ImageView.ScaleType.MATRIX);
            view.setLayoutParams(indicatorParams);
            indicatorViews.add(view);
            indicatorLayout.addView(view);
        }
        
	}
	
}
