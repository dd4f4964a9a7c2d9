/*
 * Holds a single mutable public int, state, and nothing else.
 */
package com.evterio.base.business.event;

public class MusicPlayEvent {
    public int state;
}
