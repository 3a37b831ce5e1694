/*
 * Binds each FilterImageItem to a grid cell: it sets the drawable and the name, and applies the
 * item's color matrix, if any, as a color filter.
 */
package com.brironex.frga.adapter

import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import com.brironex.frga.FilterImageItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.choryan.quan.videowzproject.R

class FilterImageAdapter : BaseQuickAdapter<FilterImageItem, BaseViewHolder>(R.layout.item_filter_image) {

    override fun convert(holder: BaseViewHolder, item: FilterImageItem) {
        holder.getView<ImageView>(R.id.iv_filter).apply {
            setImageResource(item.image)
            // A null matrix clears any filter left from a recycled holder, so unfiltered cells
            // stay unfiltered.
            colorFilter = item.colorMatrix?.let { ColorMatrixColorFilter(it) }
        }
        holder.setText(R.id.tv_name, item.name)
    }
}
