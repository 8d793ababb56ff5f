/*
 * Posted by FlyAnimationListener; it removes the flying snapshot from the decor view after the
 * animation ends.
 */
package com.brivanix.kuaiya.web.ui.send.anim;

class RemoveViewTask implements Runnable {

    final FlyAnimationListener listener;

    RemoveViewTask(FlyAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.container.removeView(listener.imageView);
    }
}
