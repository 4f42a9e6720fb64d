/*
 * Listener type with a single callback that receives a StudyChangedEvent.
 */
package com.belnevo.chartfx.desktop.statistical;

import java.util.EventListener;

public interface StudyChangedListener extends EventListener {
    void studyChangedEventHandler(StudyChangedEvent args);
}
