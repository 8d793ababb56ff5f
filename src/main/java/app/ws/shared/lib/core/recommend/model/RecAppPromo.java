package app.ws.shared.lib.core.recommend.model;

import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * 推广应用：名称、介绍和图标都取自本地资源，下载走 MiniShareDownloader。
 */
public class RecAppPromo extends RecApp {

    public int promoIcon;
    private int titleRes;
    private int descRes;

    RecAppPromo(String packageName, int titleRes, int descRes, int promoIcon) {
        this.packageName = packageName;
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.promoIcon = promoIcon;
    }

    @Override
    public String getTitle() {
        return ResourcesUtil.getString(titleRes);
    }

    @Override
    public String getDesc() {
        return ResourcesUtil.getString(descRes);
    }
}
