package com.brivanix.kuaiya.ws.component.gif_generator.generator;

/**
 * Told on the main thread how a GifGenerator run ended.
 */
public interface OnGenerateListener {
    void onFinish();

    void onCancel();
}
