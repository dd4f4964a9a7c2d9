/*
 * Keeps a daily record of scanned ids as one comma-terminated string, held by a lazily created
 * singleton and saved through SpManager. init must run before addScan or isScan, because it
 * creates the buffer. While the saved reset time is still ahead, it reloads the stored ids.
 * Otherwise it clears them and sets the next reset 86,400,000 ms (24 hours) from now. On a first
 * run, the stored time defaults to 0, so a reset happens. addScan saves after every append.
 */
package com.evterio.base.utils;

import com.evterio.base.manager.sp.SpManager;

public class ScanUtils {
    private StringBuilder sb;
    private ScanUtils() {

    }

    public void init() {
        long today = System.currentTimeMillis();

        long nextDay = SpManager.getInstance().get("NEW_LAST_SCAN_TIME_KEY", 0L);
        boolean isMoreThen24H = false;
        // the stored reset time has been reached, start a new day's record
        if (today >= nextDay) {
            isMoreThen24H = true;
        }

        sb = new StringBuilder();
        if (!isMoreThen24H) {
            String preIds = SpManager.getInstance().get("NEW_SCAN_IDS_KEY");
            sb.append(preIds);
        } else {
            SpManager.getInstance().set("NEW_SCAN_IDS_KEY", "");
            SpManager.getInstance().set("NEW_LAST_SCAN_TIME_KEY", today + 60L * 60L * 24L * 1000);
        }
    }

    public static ScanUtils getInstance() {
        return ScanUtilsHolder.ourInstance;
    }

    /**
     * The holder class delays building the instance until getInstance first runs, and class
     * initialization makes that happen once.
     */
    private static class ScanUtilsHolder {
        public static final ScanUtils ourInstance = new ScanUtils();
    }

    public void addScan(String docId) {
        sb.append(docId);
        sb.append(",");
        SpManager.getInstance().set("NEW_SCAN_IDS_KEY", sb.toString());
    }

    public boolean isScan(String itemId) {
        // Ids are stored as "a,b,", so a whole id is matched between commas.
        String preIds = "," + sb.toString();
        return preIds.contains("," + itemId + ",");
    }


}
