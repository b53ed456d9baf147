/*
 * Fills the view fields of an IndexTodayNewsFragment from its layout and clears them again. bind
 * runs once per created view: for each field it finds the view by its R.id through the ButterKnife
 * Finder, casts it to the field's declared type and stores it on the target. unbind later sets the
 * same seventeen fields to null. The field set matches the @Bind annotations in the fragment,
 * which calls ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.dormeto.shoppingguide.ui.fragment.index;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.ui.widget.DragFloatView;
import com.dormeto.shoppingguide.ui.widget.XWebView;

public class IndexTodayNewsFragment$$ViewBinder<T extends com.dormeto.shoppingguide.ui.fragment.index.IndexTodayNewsFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view handed to ButterKnife.bind, and the Finder resolves each id against
     * it. findRequiredView throws with a message naming the field when the id is absent, so every
     * id below must exist in the inflated layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each pair of lines that follows finds one view
        // and then casts it into its field.
        View view;
        view = finder.findRequiredView(source, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
        target.imageTitleTodayLogo = finder.castView(view, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
        // The field linearTitleTodayRec is bound to the id linear_title_search_rec, not to an id
        // of the same name, so renaming either side must keep this pairing.
        view = finder.findRequiredView(source, R.id.linear_title_search_rec, "field 'linearTitleTodayRec'");
        target.linearTitleTodayRec = finder.castView(view, R.id.linear_title_search_rec, "field 'linearTitleTodayRec'");
        view = finder.findRequiredView(source, R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'");
        target.linearIndexTitleLogo = finder.castView(view, R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'");
        view = finder.findRequiredView(source, R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'");
        target.tvTitleTodayHotSearchDesc = finder.castView(view, R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'");
        view = finder.findRequiredView(source, R.id.linear_today_deploy, "field 'linearTodayDeploy'");
        target.linearTodayDeploy = finder.castView(view, R.id.linear_today_deploy, "field 'linearTodayDeploy'");
        view = finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'");
        target.linearTab = finder.castView(view, R.id.linear_tab, "field 'linearTab'");
        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = finder.castView(view, R.id.tab, "field 'tab'");
        view = finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.imageErrorReminder = finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");
        view = finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.tvErrorReminder = finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        view = finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
        view = finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
        view = finder.findRequiredView(source, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");
        target.dragFloatViewBase = finder.castView(view, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");
        view = finder.findRequiredView(source, R.id.linear_float_close, "field 'linearFloatClose'");
        target.linearFloatClose = finder.castView(view, R.id.linear_float_close, "field 'linearFloatClose'");
        view = finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatContent'");
        target.imageFloatContent = finder.castView(view, R.id.image_float_index_ad, "field 'imageFloatContent'");
        // viewCutLineIndicator is declared as a plain View, so no cast is needed and the found
        // view is assigned as is.
        view = finder.findRequiredView(source, R.id.view_cut_line_indicator, "field 'viewCutLineIndicator'");
        target.viewCutLineIndicator = view;
        // web_wg_index_effects must resolve to an XWebView, because castView fails when the layout
        // puts another view type at this id.
        view = finder.findRequiredView(source, R.id.web_wg_index_effects, "field 'web_wg_index_effects'");
        target.web_wg_index_effects = finder.castView(view, R.id.web_wg_index_effects, "field 'web_wg_index_effects'");
        view = finder.findRequiredView(source, R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'");
        target.relative_web_effects_bac = finder.castView(view, R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'");
    }

    /**
     * Nulls the same seventeen fields that bind set, so the fragment stops holding views of a
     * destroyed layout. The static views that the fragment keeps are not touched here.
     */
    @Override
    public void unbind(T target) {
        target.imageTitleTodayLogo = null;
        target.linearTitleTodayRec = null;
        target.linearIndexTitleLogo = null;
        target.tvTitleTodayHotSearchDesc = null;
        target.linearTodayDeploy = null;
        target.linearTab = null;
        target.tab = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.dragFloatViewBase = null;
        target.linearFloatClose = null;
        target.imageFloatContent = null;
        target.viewCutLineIndicator = null;

        target.web_wg_index_effects = null;

        target.relative_web_effects_bac = null;
    }
}
