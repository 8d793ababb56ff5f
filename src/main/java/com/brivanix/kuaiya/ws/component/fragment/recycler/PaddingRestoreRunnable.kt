package com.brivanix.kuaiya.ws.component.fragment.recycler

/**
 * 编辑或选择模式下, 将 recyclerview 的底部 padding 设为编辑状态下的值
 */
class PaddingRestoreRunnable(private val fragment: BaseRecyclerFragment2<*>) : Runnable {

    override fun run() {
        // Outside edit mode the padding is left as it is.
        if (fragment.isEditMode()) {
            fragment.mRecyclerView.setPadding(0, 0, 0, fragment.getRecyclerViewPaddingBottomInEdit())
        }
    }

}
