/*
 * Keeps process-wide state in one lazily created instance shared by all callers of getInstance.
 * init stores the context and app name once and derives the debug flag from them. getCacheDir and
 * the debug check build paths from those same values, so init has to run before them. The other
 * members either hold plain values or create their value on first request.
 */
package com.evterio.base;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.ui.presenter.CardFactory;
import com.evterio.base.utils.DP;
import com.evterio.base.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class RippleApi {

	private static String TAG = RippleApi.class.getSimpleName();

	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static RippleApi instance = null;

	// Application root context
	private Context context;

	private String appName;

	private String cacheDir;

	/**
	 * Starts true and stays true until init runs checkDebugConfig, which replaces it with whether
	 * the debug marker file exists.
	 */
	private boolean DEBUG = true;
	private PlayService playService;
	private boolean init = false;
	private CardFactory cardFactory;
    private ArrayList<ChannelItem> movedList;
	private int tabPosition;
	/**
	 * Computed once when the singleton is constructed by joining the external storage path, the
	 * DCIM directory and Camera/ with the file separator.
	 */
	private String  SystemDCIM = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera/";
	private RippleApi() {
	}

	/**
	 * Get singleton instance of SDK API
	 */
	public static RippleApi getInstance() {
		if (instance == null) {
			instance = new RippleApi();
		}
		return instance;
	}

	/**
	 * initialization
	 */
	public void init(Context context, String appName) {
		// Only the first call takes effect; later calls with a different context or name are
		// ignored.
		if (!init) {
			this.context = context;
			this.appName = appName;
			checkDebugConfig();
			init = true;
		}
	}

	public PlayService getPlayService() {
		return playService;
	}

	public void setPlayService(PlayService playService) {
		this.playService = playService;
	}

	public boolean isDebug() {
		return DEBUG;
	}

	public Context getContext() {
		return context;
	}

	public String getAppName() {
		return appName;
	}

	public String getCacheDir() {
		// Resolved once and then reused; an empty external directory result falls back to the
		// context's internal cache path.
		if (cacheDir == null) {
			cacheDir = FileUtils.getExternalContentDirectory(context, appName,
					"cache");
			if (TextUtils.isEmpty(cacheDir)) {
				cacheDir = context.getCacheDir().getPath();
			}
		}
		return cacheDir;
	}

	public CardFactory getCardFactory() {
		// Only logs when called off the main thread and then carries on.
		checkUIThread();

		if (cardFactory == null) {
			cardFactory = new CardFactory();
		}
		return cardFactory;
	}

	/**
	 * check current thread is UI thread
	 */
	private void checkUIThread() {
		// Compares loopers to detect a non-main thread; it writes a debug log and never throws.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			DP.d(TAG, "getServiceManager not in main thread");
		}
	}

	private void checkDebugConfig() {

		String rootDir = FileUtils.getExternalContentDirectory(context, appName,
				"Ripple");

		// The marker path is the directory string with DEBUG_FILE appended directly, with no
		// separator added here.
		String debugFile = rootDir + "DEBUG_FILE";
		DEBUG = FileUtils.exists(debugFile);
	}

	public void setMovedList(ArrayList<ChannelItem> movedList){
        this.movedList = movedList;
    }
	public ArrayList<ChannelItem> getMovedList(){
		// Never returns null: a missing list is replaced by an empty one that later callers then
		// share.
		if(movedList == null){
			movedList = new ArrayList<ChannelItem>();
		}
        return this.movedList;
    }
	public void  setTabPosition(int tabPosition){
		this.tabPosition = tabPosition;
	}
	public int  getTabPosition(){
		return this.tabPosition ;
	}

	public String getSystemDCIM() {
		return SystemDCIM;
	}


	private String commentType;


	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}
}
