package app.adapter;

/**
 * 通用列表项基类
 */
public abstract class ItemBase<T>
{
}
