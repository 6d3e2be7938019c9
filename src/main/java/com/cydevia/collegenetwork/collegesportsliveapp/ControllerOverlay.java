/*
 * Declares only a nested Listener with callbacks for play/pause, seek start, move and end, show,
 * hide and replay.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

public interface ControllerOverlay {
    public interface Listener {
        public void onPlayPause();
        public void onSeekStart();
        public void onSeekMove(int time);
        public void onSeekEnd(int time, int start, int end);
        public void onShown();
        public void onHidden();
        public void onReplay();
    }
}
