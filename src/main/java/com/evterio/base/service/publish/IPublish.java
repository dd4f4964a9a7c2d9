package com.evterio.base.service.publish;

import com.evterio.base.model.PublishInfo;

/**
 * Publishes a report, post or comment in the background: uploads its media, then creates it.
 */
public interface IPublish {

    void startPublish(PublishInfo publishInfo);

    /**
     * The media type of the latest publish.
     */
    PublishInfo.PublishType getPublishType();

    boolean isPublishing();

    void cancelPublish();

    /**
     * One listener at a time; null removes it.
     */
    void setProgressListener(ProgressListener listener);
}
