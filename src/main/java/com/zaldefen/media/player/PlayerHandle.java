package com.zaldefen.media.player;

/**
 * A view that a player screen hands to its presenter.
 */
public interface PlayerHandle {
}
