package app.filter;

/**
 * 过滤接口
 */
public interface Filter<T> 
{
  /**
   * 过滤条件是否激活
   * 
   * @return 激活时返回true，否则返回false
   */
  boolean isActive();

  /**
   * 匹配过滤条件
   *
   * @param value 匹配
   *
   * @return 成功时返回true，否则返回false
   */
  boolean matches(T value);
}
