package app.event;

/**
 * 事件接口
 */
public interface Tagged<T>
{
}
