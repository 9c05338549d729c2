/*
 * Timer task that calls refresh on the midlet's dataLoader each time it runs, so that field must
 * be set first.
 */
package app.ui;

import com.ymo.soundtrckr.midlet.SoundtrackerMidlet;

import java.util.TimerTask;

public final class AdRefreshTask extends TimerTask {
    private final SoundtrackerMidlet midlet;

    public AdRefreshTask(SoundtrackerMidlet target) {
        midlet = target;
    }

    public final void run() {
        midlet.dataLoader.refresh();
    }
}
