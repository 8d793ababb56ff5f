/*
 * Backs a pager with an in-memory item list and holds its context only through a weak reference.
 * replaceItems and removeItem call notifyDataSetChanged, which arms a countdown. The countdown
 * makes the following page-position queries report every page as gone, so the pager rebuilds all
 * pages.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 列表分页视图适配器
 * 支持页面刷新
 */
public class ListPagerAdapter<T> extends PagerAdapter
{
 // 引用上下文
 protected WeakReference<Context> contextRef;

 protected ArrayList<T> items;
 protected View.OnClickListener clickListener;
 protected int mode;

 public ListPagerAdapter(Context context)
 {
  contextRef = new WeakReference<>(context);
  this.items = new ArrayList<T>();
 }

 public void replaceItems(ArrayList<T> items)
 {
  this.items.clear();
  this.items.addAll(items);
  notifyDataSetChanged();
 }

 protected Activity getActivity()
 {
  // Casts the weakly held context. It returns null once the context has been collected, and the
  // cast throws if the context was not an Activity.
  return (Activity)contextRef.get();
 }

 protected Context getContext()
 {
  return contextRef.get();
 }

 public ArrayList<T> getItems()
 {
  return items;
 }

 public boolean isEmpty()
 {
  return getCount() == 0;
 }

 @Override
 public int getCount()
 {
  return items.size();
 }

 @Override
 public boolean isViewFromObject(View view, Object object)
 {
  return view == object;
 }

 public T getItem(int pos)
 {
  if (pos >= 0 && pos <= items.size() - 1)
   return items.get(pos);

  return null;
 }

 // 将刷新的次数
 // 每次刷新后减去1
 // 这样当手动刷新一次后
 // 会触发所有的页
 private int refreshCount;

 @Override
 public int getItemPosition(Object object)
 {
  // 页面位置变动，强制刷新
  if (refreshCount > 0) {
   --refreshCount;
   return POSITION_NONE;
  }

  return super.getItemPosition(object);
 }

 @Override
 public void notifyDataSetChanged()
 {
  // With 3 items, the next 3 getItemPosition calls return POSITION_NONE, and later calls fall back
  // to the default.
  refreshCount = getCount();
  super.notifyDataSetChanged();
 }

 public void removeItem(T item)
 {
  this.items.remove(item);
  notifyDataSetChanged();
 }

 public void clearItems()
 {
  // Does not call notifyDataSetChanged, so the caller must call it for the pages to refresh.
  this.items.clear();
 }

 public void setMode(int mode)
 {
  this.mode = mode;
 }
}
