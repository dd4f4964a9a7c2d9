/*
 * Receives a publish's start, its percentage progress and its completion.
 */
package com.evterio.base.service.publish;

public interface ProgressListener {

    void startPublish();

    /**
     * @param percent 0 to 100
     */
    void updateProgress(int percent);

    void complete();
}
