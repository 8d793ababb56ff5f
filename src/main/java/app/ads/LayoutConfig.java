/*
 * Collects layout settings in a nested Builder with default values, and build copies them field by
 * field into a LayoutConfig whose fields end in 2. A static sparse array maps an int module key to
 * one config. register replaces any earlier entry for the same key, and get returns null for a key
 * that was never registered.
 */
package app.ads;

import android.support.v4.util.SparseArrayCompat;

// 布局参数
public class LayoutConfig
{
    /**
     * Only major, minor, align and tags are set through the constructor or setters. The other
     * fields keep their defaults unless a caller assigns them directly, which is possible because
     * they are public.
     */
    public static class Builder {
        public int major = 0;
        public int minor = 0;
        public String title;
        public int align = 2;
        public int priority = 0;
        public int layout = 1;
        public boolean animated = false;
        public boolean dismissible = false;
        public boolean persistent = false;
        public String[] tags = null;

        public Builder(int major, int minor)
        {
            this.major = major;
            this.minor = minor;
        }

        /**
         * 调整输出样式
         *
         * @param align 布局样式
         */
        public Builder setAlign(int align) {
            this.align = align;
            return this;
        }

        /**
         * 设置标签
         *
         * @param tags 输出标记
         */
        public Builder setTags(String[] tags) {
            // Stores the array reference as given, and build copies that same reference into
            // tags2, so the caller and the config share one array.
            this.tags = tags;
            return this;
        }

        public LayoutConfig build() {
            return new LayoutConfig(this);
        }
    }

    /**
     * Static, so a config registered by one caller is returned to every other caller that asks for
     * the same module.
     */
    private static final SparseArrayCompat<LayoutConfig> registry = new SparseArrayCompat<>();

    public static void register(int module, LayoutConfig layoutConfig)
    {
        registry.put(module, layoutConfig);
    }
    public static LayoutConfig get(int module)
    {
        return registry.get(module);
    }

    public int priority2;

    public int major2;
    public int minor2;
    public String title2;
    public int align2;
    public int layout2;
    public boolean animated2;
    public boolean dismissible2;
    public boolean persistent2;
    public String[] tags2;

    private LayoutConfig(Builder builder)
    {
        this.major2 = builder.major;
        this.minor2 = builder.minor;
        this.title2 = builder.title;
        this.align2 = builder.align;
        this.priority2 = builder.priority;
        this.layout2 = builder.layout;
        this.animated2 = builder.animated;
        this.dismissible2 = builder.dismissible;
        this.persistent2 = builder.persistent;
        this.tags2 = builder.tags;
    }
}
