// Stand-in for lib7z (com.hzy.lib7z), a native Android library that no registry serves for the JVM.
package com.hzy.lib7z;

public abstract class ExtractCallback {

    public abstract void onProgress(String name, long size);

    public abstract void onError(int errorCode, String message);
}
