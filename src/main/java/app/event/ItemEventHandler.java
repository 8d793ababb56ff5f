package app.event;

/*
 * 列表项事件分发接口
 */
public interface ItemEventHandler<T>
{
  /**
   * 分发列表项事件
   *
   * @param actionId 动作的Id。可用来区分列表项上的多个控件
   *
   * @param mark 列表项的标签
   *
   * @return 回调成功时（分发事件后）返回true，否则返回false
   */
  boolean handleItemEvent(int actionId, T mark);
}
