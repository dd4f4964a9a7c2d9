/*
 * Describes list-loading events and receives them. Operate names the kind of load, OpParam carries
 * its details, and the protected hooks do nothing until a subclass overrides them. PageData calls
 * these hooks on each registered observer.
 */
package com.evterio.base.ui.page;

import com.evterio.base.model.FeedHead;

public class DataObserver {

    /**
     * 数据的操作
     */
    public enum Operate {
        ADD, REMOVE, REFRESH,
    }

    /**
     * Each builder fills only the fields its operation uses; the rest keep their defaults:
     * position 0, count 0, manual false, reason "", and null e and feedHead.
     */
    public static class OpParam {

        public Operate op;
        public Exception e;
        public int position = 0;
        public int count = 0;
        public boolean manual = false;
        public String reason = "";
        public FeedHead feedHead;

        public static OpParam buildOpParam(Operate operate, boolean manual, String reason) {
            OpParam opParam = new OpParam();
            opParam.op = operate;
            opParam.manual = manual;
            opParam.reason = reason;
            return opParam;
        }

        /**
         * position is the index of the first appended item and count is how many were appended,
         * e.g. 5 items added to a list of 10 give position 10, count 5.
         */
        public static OpParam buildAddParam(FeedHead feedHead,int position, int count) {
            OpParam op = new OpParam();
            op.op = Operate.ADD;
            op.position = position;
            op.count = count;
            op.feedHead = feedHead;
            return op;
        }

        public static OpParam buildRefreshParam(FeedHead feedHead,int count) {
            OpParam op = new OpParam();
            op.op = Operate.REFRESH;
            op.count = count;
            op.feedHead = feedHead;
            return op;
        }

        public static OpParam buildRemoveParam(int position) {
            OpParam op = new OpParam();
            op.op = Operate.REMOVE;
            op.position = position;
            return op;
        }

        /**
         * e can be null, which happens when the server replied with a non-zero code.
         */
        public static OpParam buildErrorParam(Operate operate, Exception e) {
            OpParam op = new OpParam();
            op.op = operate;
            op.e = e;
            return op;
        }
    }

    protected void onLoadingStart(OpParam operate) {

    }

    protected void onLoadingSuccess(OpParam operate) {

    }

    protected void onLoadingError(OpParam operate) {
    }

    protected void onLoadMore(boolean manual, String reason) {
    }

    protected void onRefresh(boolean manual, String reason) {
    }
}
