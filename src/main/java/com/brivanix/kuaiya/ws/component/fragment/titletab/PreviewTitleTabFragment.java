package com.brivanix.kuaiya.ws.component.fragment.titletab;

/**
 * A TitleTabFragment whose pages show their own title tab (and their own image preview), so it
 * makes no tab view of its own.
 */
public abstract class PreviewTitleTabFragment extends TitleTabFragment {

    @Override
    protected void initTitleTab() {
    }
}
