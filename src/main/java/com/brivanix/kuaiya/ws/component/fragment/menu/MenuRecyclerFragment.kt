/*
 * Builds an item menu for a recycler fragment. showMenu looks up the item at a position, asks
 * getMenuItems for the identifiers to show, and opens a menu dialog with them. The chosen
 * identifier is matched against a fixed set of strings and sent to one open hook, and every hook
 * is empty here. A choice has an effect only if a subclass both lists its identifier in
 * getMenuItems and overrides the matching hook.
 */
package com.brivanix.kuaiya.ws.component.fragment.menu

import com.brivanix.kuaiya.ws.component.dialog.menu.MenuDialog
import com.brivanix.kuaiya.ws.component.fragment.recycler.BaseRecyclerFragment

abstract class MenuRecyclerFragment<T> : BaseRecyclerFragment<T>() {
    /**
     * Get menu item identifiers
     */
    protected open fun getMenuItems(item: T): ArrayList<String> {
        // With this default the dialog opens with no entries.
        return ArrayList()
    }

    /**
     * A method for getting an item from the data adapter
     */
    protected fun getItem(position: Int): T? {
        val adapter = dataAdapter
        return adapter.getItem(position)
    }

    /**
     * A method for displaying menu
     */
    fun showMenu(position: Int) {
        // If no item is found, the call ends without showing a dialog.
        val item = getItem(position) ?: return
        val items = getMenuItems(item)
        val builder = MenuDialog.Builder(activity)
        builder.setItems(items)
        builder.setListener { id ->
            try {
                // A null identifier is ignored, and any string not matched below falls into the
                // empty else branch, so a misspelled identifier does nothing and raises no error.
                id?.let {
                    when (it) {
                        "detail" -> {
                            onDetail(item)
                        }
                        "rename" -> {
                            onRename(item)
                        }
                        "delete" -> {
                            onDelete(item)
                        }
                        "search" -> {
                            onSearch(item)
                        }
                        "copy" -> {
                            onCopy(item)
                        }
                        "qr_share" -> {
                            onQrShare(item)
                        }
                        "zip" -> {
                            onZip(item)
                        }
                        "unzip" -> {
                            onUnzip(item)
                        }
                        "install" -> {
                            onInstall(item)
                        }
                        "blue_tooth_send" -> {
                            onBluetoothSend(item)
                        }
                        "uninstall" -> {
                            onUninstall(item)
                        }
                        "delete_record" -> {
                            onDeleteRecord(item)
                        }
                        "open" -> {
                            onOpen(item)
                        }
                        "send" -> {
                            onSend(item)
                        }
                        "share" -> {
                            onShare(item)
                        }
                        else -> {
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions and Errors thrown by a hook are only printed, so they do not
                // propagate out of the dialog listener.
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }
        builder.show()
    }

    /**
     * Each hook receives the item captured when showMenu ran; it is not looked up again after the
     * choice.
     */
    protected open fun onDetail(item: T) {}

    protected open fun onRename(item: T) {}

    protected open fun onDelete(item: T) {}

    protected open fun onSearch(item: T) {}

    protected open fun onCopy(item: T) {}

    protected open fun onBluetoothSend(item: T) {}

    protected open fun onZip(item: T) {}

    protected open fun onInstall(item: T) {}

    protected open fun onUninstall(item: T) {}

    protected open fun onOpen(item: T) {}

    protected open fun onSend(item: T) {}

    protected open fun onQrShare(item: T) {}

    protected open fun onUnzip(item: T) {}

    protected open fun onDeleteRecord(item: T) {}

    protected open fun onShare(item: T) {}
}
