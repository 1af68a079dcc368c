package com.zaldefen.ulifeplus.data.bus.event;

import com.zaldefen.ulifeplus.data.db.event.DataEvent;

/**
 * Receives DataManager results on the main thread.
 */
public interface DataEventListener {
    void onDataEvent(DataEvent dataEvent);
}
