/*
 * Wraps the Universal Image Loader singleton; the first instance initialises it with the default
 * configuration. Every display call goes through show(), which queues the request while this
 * instance is paused. Otherwise show() builds options from the instance's default picture, corner
 * radius, scale and lazy flag and passes them to displayImage. Settings are plain fields read at
 * each call, so changing scale or radius affects only later requests. cacheImage and release work
 * on the shared caches and so affect every instance.
 */
package com.torbevio.aimei.net.user;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.torbevio.aimei.common.adapter.ItemProvider;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows server pictures (avatars, photos) in image views through Universal Image Loader, with
 * memory and disk caches shared by all instances. Each instance keeps its own display settings:
 * default picture, corner radius, scale, target size and, for pagers, an ItemProvider giving the
 * URL of a position.
 */
public class ImageLoader {

	private static final String TAG = ImageLoader.class.getSimpleName();
	private ItemProvider provider;
	private int defaultImage;
	private int cornerRadius;
	/**
	 * 2 selects power-of-two sampling until a setter changes it; only 0 is treated differently.
	 */
	private int scale = 2;
	/**
	 * Stays null unless a sized constructor or init sets it.
	 */
	private ImageSize targetSize;
	private boolean lazyLoad;
	/**
	 * Stays 0 until setOwnUser, so display(url, view, 0) also skips the memory cache.
	 */
	private int userId;
	private boolean paused;
	/** The pictures asked for while paused, shown on resume(). */
	private final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

	public ImageLoader(Context context) {
		com.nostra13.universalimageloader.core.ImageLoader loader = getLoader();
		// Initialisation runs only once per process; later instances reuse the first
		// configuration.
		if (!loader.isInited())
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
	}

	/**
	 * width and height are the size pictures are decoded to.
	 */
	public ImageLoader(Context context, int width, int height) {
		this(context);
		targetSize = new ImageSize(width, height);
	}

	/**
	 * cornerRadius rounds the corners of every picture shown (pixels).
	 */
	public ImageLoader(Context context, int cornerRadius) {
		this(context);
		this.cornerRadius = cornerRadius;
	}

	/**
	 * provider gives the URL for displayImage(position, view); it may be null.
	 */
	public ImageLoader(Context context, ItemProvider provider, int cornerRadius) {
		this(context, cornerRadius);
		this.provider = provider;
	}

	private static com.nostra13.universalimageloader.core.ImageLoader getLoader() {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	/**
	 * Pictures are decoded at most maxWidth wide (and high); scale as in setDefaultImage.
	 */
	public void init(int maxWidth, int scale) {
		// A square bound, e.g. init(300, 1) decodes pictures to fit within 300 by 300.
		targetSize = new ImageSize(maxWidth, maxWidth);
		this.scale = scale;
	}

	/**
	 * resId is shown while loading, for an empty URL and on failure. scale 0 keeps full size; any
	 * other value lets the decoder shrink by powers of 2 to the view.
	 */
	public void setDefaultImage(int resId, int scale) {
		defaultImage = resId;
		this.scale = scale;
	}

	/**
	 * A lazy loader waits a moment before each load, so fast paging does not fetch every page.
	 */
	public void setLazyLoad(boolean lazy) {
		lazyLoad = lazy;
	}

	/**
	 * The user whose avatar this loader shows; scale as in setDefaultImage.
	 */
	public void setOwnUser(int userId, int scale) {
		this.userId = userId;
		this.scale = scale;
	}

	private DisplayImageOptions getOptions(int resId) {
		// Options are rebuilt for each request, so the current scale, radius and lazy flag apply.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(scale == 0 ? ImageScaleType.NONE : ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId);
		if (cornerRadius > 0)
			builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
		if (lazyLoad)
			builder.delayBeforeLoading(200);
		return builder.build();
	}

	private void show(final String url, final ImageView view, final int resId, final ImageLoadingListener listener) {
		// A paused call keeps its arguments in a closure; resume() later re-enters show() with
		// them and with the options current at that moment.
		if (paused) {
			waiting.add(new Runnable() {
				@Override
				public void run() {
					show(url, view, resId, listener);
				}
			});
			return;
		}
		getLoader().displayImage(url, new ImageViewAware(view), getOptions(resId), targetSize, listener, null);
	}

	public void display(String url, ImageView view) {
		show(url, view, defaultImage, null);
	}

	/**
	 * Shows the avatar of userId. The loader's own user (setOwnUser) skips the memory cache, so
	 * an avatar just replaced under the same URL (cacheImage) shows at once.
	 */
	public void display(String url, ImageView view, int userId) {
		Logger.d(TAG, "display avatar, user_id = " + userId + ", url = " + url);
		// Unlike the other display paths, this goes straight to the library, so pause() does not
		// hold it back.
		DisplayImageOptions options = getOptions(defaultImage);
		if (userId == this.userId)
			options = new DisplayImageOptions.Builder().cloneFrom(options).cacheInMemory(false).build();
		getLoader().displayImage(url, new ImageViewAware(view), options, targetSize, null, null);
	}

	public void displayImage(String url, ImageView view, int defaultRes) {
		show(url, view, defaultRes, null);
	}

	/**
	 * Shows the picture the ItemProvider gives for position.
	 */
	public void displayImage(int position, ImageView view) {
		// Needs a provider; the value at the position is cast to a String URL.
		show((String) provider.getItemValue(position), view, defaultImage, null);
	}

	public void load(String url, ImageView view) {
		show(url, view, defaultImage, null);
	}

	/**
	 * Fetches url into the caches without showing it; scale as in setDefaultImage. With no view,
	 * the plain displayer stands in for the rounding one, which needs an ImageView.
	 */
	public void load(String url, int scale) {
		// Changes the instance's scale for all later requests too, not just this one.
		this.scale = scale;
		// An empty URL is ignored here, while the display methods still show the default picture
		// for it.
		if (!StringUtil.isEmpty(url))
			getLoader().loadImage(url, targetSize, new DisplayImageOptions.Builder().cloneFrom(
					getOptions(defaultImage)).displayer(new SimpleBitmapDisplayer()).build(), null);
	}

	public void loadWithCallback(String url, ImageView view, ImageLoadingListener listener) {
		show(url, view, defaultImage, listener);
	}

	/**
	 * Shows the avatar at url and names its owner for accessibility.
	 */
	public void loadAvatar(String name, ImageView view, String url) {
		view.setContentDescription(name);
		show(url, view, defaultImage, null);
	}

	/**
	 * Stores a local picture (e.g. one just uploaded) as the cached copy of url, so it shows
	 * without a download.
	 */
	public void cacheImage(String url, String localPath) {
		if (StringUtil.isEmpty(url) || StringUtil.isEmpty(localPath))
			return;
		// The memory copy is dropped first, so the next display decodes the new disk copy instead
		// of an old bitmap.
		MemoryCacheUtils.removeFromCache(url, getLoader().getMemoryCache());
		InputStream in = null;
		try {
			in = new FileInputStream(localPath);
			// The disk cache reads the stream, and finally closes it whether or not saving
			// succeeded.
			getLoader().getDiskCache().save(url, in, null);
		} catch (IOException e) {
			Logger.logException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		}
	}

	/**
	 * Holds back the pictures this instance is asked to show until resume(); the other instances
	 * go on loading.
	 */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		// Queued requests run in arrival order on the calling thread; with paused already false
		// they display at once instead of queuing again.
		for (Runnable request : waiting)
			request.run();
		waiting.clear();
	}

	/**
	 * Frees the decoded pictures held in memory; the disk cache stays.
	 */
	public void release() {
		// Clears the shared memory cache, so every instance's pictures must be decoded again.
		getLoader().clearMemoryCache();
	}
}
