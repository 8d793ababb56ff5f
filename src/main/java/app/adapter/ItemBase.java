package app.adapter;

/**
 * 通用列表项基类
 */
public abstract class ItemBase<T>
{
    /**
     * Shows item, found at position, in the holder's views.
     */
    protected abstract void bind(int position, T item);
}
