/*
 * Callbacks the preview uses to fetch its file list in the background, read and change a page's
 * selection, label the title's left button and report closing.
 */
package com.brivanix.kuaiya.ws.component.fragment.preview;

import java.io.File;
import java.util.ArrayList;

public interface PreviewListener {

    public void onSelectChanged(boolean selected, int position, File imageData);

    public boolean isSelected(int position, File imageData);

    public int getSelectIndex(int position, File imageData);

    public void onPreviewClosed();

    public void onPreviewFileChanged( File oldPath);

    public ArrayList<File> getPreviewList();

    public int getSelectNum();

    int getTitleLeftId();
}
