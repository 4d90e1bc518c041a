/*
 * Binds a list of AppModel entries to a recycler list through BaseQuickAdapter, which calls
 * convert once per visible row. convert casts the row's item to AppModel and fills the item
 * layout's name, package-name and icon views.
 */
package com.gartevo.qreader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevo.qreader.R;
import com.gartevo.qreader.model.AppModel;

import java.util.List;

public class AppAdapter extends BaseQuickAdapter {

    private Context context;

    public AppAdapter(int layoutResId, List<AppModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    protected void bindAppItem(BaseViewHolder helper, AppModel item) {
        helper.setText(R.id.id_tv_item_app_name, item.getAppName())
                .setText(R.id.id_tv_item_app_package_name, item.getAppPackageName())
                .setImageDrawable(R.id.id_item_app_icon, item.getAppIcon());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The adapter extends the raw base type, so items arrive as Object; the cast depends on
        // the list holding only AppModel entries.
        AppModel item = (AppModel) o;
        bindAppItem(baseViewHolder, item);

    }
}
