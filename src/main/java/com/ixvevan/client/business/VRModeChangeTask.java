/*
 * Runnable that applies a VR mode to the controller's VR renderer; setVRMode posts it to the
 * renderer's task queue instead of calling the renderer directly.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.constant.VRMode;

class VRModeChangeTask implements Runnable {

    final StreamController controller;
    final VRMode mode;

    VRModeChangeTask(StreamController controller, VRMode mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public void run() {
        controller.vrRenderer.setVRMode(mode);
    }
}
