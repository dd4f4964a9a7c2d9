/*
 * Receives a provider's result for one operation: the feed head and models on success, or the
 * exception on failure.
 */
package com.evterio.base.ui.page;

import com.evterio.base.model.FeedHead;
import com.evterio.base.model.Model;

import java.util.List;

public interface DataReceiver {

    void onSuccess(DataObserver.Operate operate, FeedHead feedHead, List<Model> models);

    void onFailed(DataObserver.Operate operate, Exception e);
}
