package app.ws.shared.lib.core.recommend.model;

import app.core.DrawableIds;

import com.brivanix.kuaiya.filez.R;

/**
 * 接口没有可推荐的应用时显示的 MiniShare。
 */
public class RecAppFallback {

    public static RecApp getFallback() {
        return new RecAppPromo("com.omniashare.minishare", R.string.recapp_minishare_title,
                R.string.recapp_minishare_desc, DrawableIds.ic_recapp_minishare);
    }
}
