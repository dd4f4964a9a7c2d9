package com.evterio.seedingmaster.model;

/**
 * Reply of queryPost4page for one label's posts: the same shape as the feed's.
 */
public class LabelNoteListResult extends PostsResult {
}
