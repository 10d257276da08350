package com.ixvevan.client.ui.timeline;

/**
 * Draws the loaded recordings of the day on the axis, at the scale of the first load.
 */
class PostMediaRunnable implements Runnable {
    final TimeLineView view;

    PostMediaRunnable(TimeLineView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.drawMediaSegments(view.getMediaSegmentPositions(view.selectedDate, view.mediaSlices, 30000L));
    }
}
