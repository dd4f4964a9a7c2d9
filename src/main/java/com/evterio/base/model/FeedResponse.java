package com.evterio.base.model;

import java.util.List;

/**
 * A feed reply: {code, header, entities}.
 */
public class FeedResponse {

    public int code;
    public FeedHead header;
    public List<Entity> entities;
}
