package com.evterio.base.model;

/**
 * A feed entity as the list holds it: its card template, its position in the list and when it was
 * fetched.
 */
public class Model {

    private final Entity entity;
    private int position;
    private long feedRequestTime;

    public Model(Entity entity) {
        this.entity = entity;
    }

    public String getTemplate() {
        return entity != null ? entity.templateType : null;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFeedRequestTime(long feedRequestTime) {
        this.feedRequestTime = feedRequestTime;
    }
}
