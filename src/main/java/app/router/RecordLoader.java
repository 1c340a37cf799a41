/*
 * Receives the record loaded for AudioPlayHandler. If the record is present, it logs the record's
 * sequence, width and height. It then stores the record, null included, in the handler's
 * lastRecord and calls the listener's onComplete. The store must come first, because that listener
 * reads lastRecord to choose the audio id.
 */
package app.router;

import androidx.activity.result.c_2;

import app.model5.BaseItem;

import app.permission2.StepChain;

import logging.Logger;

public final class RecordLoader extends c_2 {
    public final AudioPlayHandler handler;

    public final StepChain.StepListener callback;

    public RecordLoader(AudioPlayHandler handler, StepChain.StepListener callback) {
        super();
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void g(Object action) {
        // The argument must be a BaseItem or null; any other type throws ClassCastException at
        // this cast.
        BaseItem record = (BaseItem)action;
        if (record != null) {
            Logger.log(
                    "AudioPlayDispatch", "loadLastRecord, " + record.sequence + "-" + record.width + ", " + record.height);
        }

        this.handler.lastRecord = record;
        StepChain.StepListener callback = this.callback;
        // A null callback still leaves lastRecord updated; it just notifies no one.
        if (callback != null) {
            callback.onComplete();
        }
    }
}
