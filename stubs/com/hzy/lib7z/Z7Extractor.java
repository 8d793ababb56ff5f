// Stand-in for lib7z (com.hzy.lib7z), a native Android library that no registry serves for the JVM:
// without its native code no 7z archive can be read, so every call reports an error.
package com.hzy.lib7z;

public class Z7Extractor {

    public static int extractFile(String filePath, String outPath, ExtractCallback callback) {
        int code = -1;
        if (callback != null) {
            callback.onError(code, "7z extraction is not available: " + filePath);
        }
        return code;
    }
}
