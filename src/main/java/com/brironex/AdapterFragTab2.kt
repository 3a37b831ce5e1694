/*
 * Binds each BeanTab2Data row by loading the item's coverUrl with Glide into the siv_cover image;
 * no other view in the row is touched.
 */
package com.brironex

import android.widget.ImageView
import com.android.ExtensionCommon.getDp
import com.android.white.bean.BeanTab2Data
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.choryan.quan.videowzproject.R

class AdapterFragTab2(layout: Int = R.layout.adapter_tab_2, list: MutableList<BeanTab2Data>? = null) :
    BaseQuickAdapter<BeanTab2Data, BaseViewHolder>(layout, list) {
    /**
     * Side length in pixels for both decode dimensions: 124 dp is converted once per adapter, so
     * every cover is requested at the same square size.
     */
    private val sizeDimension: Int = 124f.getDp().toInt()


    override fun convert(holder: BaseViewHolder, item: BeanTab2Data) {
        item.apply {
            with(holder.getView<ImageView>(R.id.siv_cover)) {
                Glide.with(context).load(coverUrl)
                    .override(sizeDimension, sizeDimension)
                    .into(this)
            }
        }
    }
}
