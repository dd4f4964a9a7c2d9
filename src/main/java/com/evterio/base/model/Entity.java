package com.evterio.base.model;

/**
 * One card of a feed reply; templateType picks the card that shows it.
 */
public class Entity {

    public String templateType;
}
