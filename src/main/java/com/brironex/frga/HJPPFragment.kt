/*
 * Shows a two-column grid of preset colour filters, all previewed on the same drawable. Tapping a
 * cell opens HJPPEditFragment full screen with that filter's matrix. Each preset is a ColorMatrix
 * built once, when the fragment's properties are initialised, and the first entry carries null so
 * the edit screen shows the image unfiltered. In every 4x5 matrix, a row [a, b, c, d, e] gives the
 * output channel a·R + b·G + c·B + d·A + e, clamped to 0–255; the worked numbers below read the
 * matrices this way.
 */
package com.brironex.frga

import android.graphics.ColorMatrix
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.android.white.base.FragmentBase
import com.chad.library.adapter.base.BaseQuickAdapter
import com.choryan.quan.videowzproject.R
import com.brironex.frga.adapter.FilterImageAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.choryan.quan.videowzproject.databinding.FragHjppBinding

class HJPPFragment(layoutId: Int = R.layout.frag_hjpp) : FragmentBase<FragHjppBinding>(layoutId),
    OnItemClickListener {

    companion object {
        fun newInstance(): HJPPFragment {
            return HJPPFragment()
        }
    }

    /**
     * Every grid cell, and every edit screen opened from here, uses this one drawable.
     */
    private val originalImage = R.drawable.hjpp_img3

    /**
     * Lazy, so the click listener is attached once, when initRecyclerView first touches the
     * adapter.
     */
    private val imageAdapter by lazy {
        FilterImageAdapter().apply {
            setOnItemClickListener(this@HJPPFragment)
        }
    }

    // 定义滤镜列表
    private val filters = listOf(
        FilterImageItem("原图", null),
        FilterImageItem("怀旧", createSepiaMatrix()),
        FilterImageItem("冷色", createCoolMatrix()),
        FilterImageItem("暖色", createWarmMatrix()),
        FilterImageItem("灰度", createGrayscaleMatrix()),
        FilterImageItem("饱和", createSaturateMatrix()),
        FilterImageItem("褪色", createFadeMatrix()),
        FilterImageItem("柔和", createSoftMatrix()),
        FilterImageItem("淡蓝", createLightBlueMatrix()),
        FilterImageItem("浅粉", createLightPinkMatrix()),
        FilterImageItem("自然", createNaturalMatrix()),
        FilterImageItem("微光", createGlowMatrix()),    // 添加柔和光效
        FilterImageItem("清新", createFreshMatrix()),   // 添加清新效果
        FilterImageItem("淡黄", createLightYellowMatrix()) // 添加淡黄效果
    )

    // 添加对比度滤镜
    private fun createContrastMatrix(): ColorMatrix {
        val matrix = ColorMatrix()
        matrix.set(
            floatArrayOf(
                2.5f, 0f, 0f, 0f, -191.25f,
                0f, 2.5f, 0f, 0f, -191.25f,
                0f, 0f, 2.5f, 0f, -191.25f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        return matrix
    }



    // 添加冷色调滤镜
    private fun createCoolMatrix(): ColorMatrix {
        // Red is unchanged and green gains 30. Blue 100 becomes 1.2·100 + 50 = 170, while any blue
        // of 171 or more reaches the 255 clamp.
        val matrix = ColorMatrix()
        matrix.set(
            floatArrayOf(
                1f, 0f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f, 30f,
                0f, 0f, 1.2f, 0f, 50f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        return matrix
    }

    // 添加褪色滤镜
    private fun createFadeMatrix(): ColorMatrix {
        // Each colour maps 0 to 50 and 255 to 228.5, which squeezes the range. The 0.5 in the
        // alpha row halves opacity, so opaque pixels come out about half transparent.
        val matrix = ColorMatrix()
        matrix.set(
            floatArrayOf(
                0.7f, 0f, 0f, 0f, 50f,
                0f, 0.7f, 0f, 0f, 50f,
                0f, 0f, 0.7f, 0f, 50f,
                0f, 0f, 0f, 0.5f, 0f
            )
        )
        return matrix
    }

    // 添加清新效果
    private fun createFreshMatrix(): ColorMatrix {
        // Green is lifted against red and blue: grey 100 becomes red 105, green 115 and blue 105.
        val matrix = ColorMatrix()
        matrix.set(
            floatArrayOf(
                0.95f, 0f, 0f, 0f, 10f,
                0f, 1.05f, 0f, 0f, 10f,
                0f, 0f, 0.95f, 0f, 10f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        return matrix
    }

    // 添加柔和光效
    private fun createGlowMatrix(): ColorMatrix {
        // Brightens all channels equally: 200 becomes 235, and any value from 219 up clamps to
        // 255.
        val matrix = ColorMatrix()
        matrix.set(
            floatArrayOf(
                1.1f, 0f, 0f, 0f, 15f,
                0f, 1.1f, 0f, 0f, 15f,
                0f, 0f, 1.1f, 0f, 15f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        return matrix
    }

    // 灰度滤镜
    private fun createGrayscaleMatrix(): ColorMatrix {
        // Makes all three output channels the same weighted sum of the input colours, so the
        // picture loses colour but keeps its alpha.
        return ColorMatrix().apply {
            setSaturation(0f)  // saturation为0时为灰度
        }
    }

    // 反色滤镜
    private fun createInvertMatrix(): ColorMatrix {
        return ColorMatrix().apply {
            set(floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f
            ))
        }
    }

    // 淡蓝滤镜
    private fun createLightBlueMatrix(): ColorMatrix {
        // Grey 100 becomes red 98, green 108 and blue 125.
        return ColorMatrix().apply {
            set(floatArrayOf(
                0.98f, 0f, 0f, 0f, 0f,
                0f, 0.98f, 0f, 0f, 10f,
                0f, 0f, 1.05f, 0f, 20f,
                0f, 0f, 0f, 1f, 0f
            ))
        }
    }

    // 淡绿滤镜
    private fun createLightGreenMatrix(): ColorMatrix {
        return ColorMatrix().apply {
            set(floatArrayOf(
                0.95f, 0f, 0f, 0f, 10f,
                0f, 1.05f, 0f, 0f, 10f,
                0f, 0f, 0.95f, 0f, 10f,
                0f, 0f, 0f, 1f, 0f
            ))
        }
    }

    // 浅粉滤镜
    private fun createLightPinkMatrix(): ColorMatrix {
        // Grey 100 becomes red 125, green 105 and blue 105.
        return ColorMatrix().apply {
            set(floatArrayOf(
                1.05f, 0f, 0f, 0f, 20f,
                0f, 0.95f, 0f, 0f, 10f,
                0f, 0f, 0.95f, 0f, 10f,
                0f, 0f, 0f, 1f, 0f
            ))
        }
    }

    // 淡黄滤镜
    private fun createLightYellowMatrix(): ColorMatrix {
        // Green also takes 5% of red, so grey 100 gives red 125, green 5 + 105 + 15 = 125 and blue
        // 105: red and green rise together.
        return ColorMatrix().apply {
            set(floatArrayOf(
                1.05f, 0f, 0f, 0f, 20f,
                0.05f, 1.05f, 0f, 0f, 15f,
                0f, 0f, 0.95f, 0f, 10f,
                0f, 0f, 0f, 1f, 0f
            ))
        }
    }

    // 自然滤镜
    private fun createNaturalMatrix(): ColorMatrix {
        return ColorMatrix().apply {
            // postConcat applies the 1.05 scale after the saturation step, so colours are first
            // pushed apart and then all brightened by 5%, with alpha left at scale 1.
            setSaturation(1.2f)
            postConcat(ColorMatrix().apply { setScale(1.05f, 1.05f, 1.05f, 1f) })
        }
    }

    // 饱和度增加滤镜
    private fun createSaturateMatrix(): ColorMatrix {
        return ColorMatrix().apply {
            // Each colour moves twice as far from its grey equivalent as before, then clamps to
            // 0–255.
            setSaturation(2f)  // 饱和度增加到2倍
        }
    }

    // 怀旧滤镜
    private fun createSepiaMatrix(): ColorMatrix {
        // The blue row adds 0.2 of alpha, so an opaque pixel gains 51 in blue. Mid grey 128 gives
        // red 1.3·128 − 0.3·128 + 1.1·128 ≈ 269, clamped to 255; green 1.5·128 = 192; and blue
        // 102.4 + 51 ≈ 153.
        return ColorMatrix().apply {
            set(floatArrayOf(
                1.3f, -0.3f, 1.1f, 0f, 0f,   // 更红
                0f, 1.3f, 0.2f, 0f, 0f,    // 更黄
                0f, 0f, 0.8f, 0.2f, 0f,    // 更暗
                0f, 0f, 0f, 1f, 0f
            ))
        }
    }

    // 暖色调滤镜
    private fun createWarmMatrix(): ColorMatrix {
        // Grey 100 becomes red 140, green 120 and blue 90.
        return ColorMatrix().apply {
            set(floatArrayOf(
                1.2f, 0f, 0f, 0f, 20f,  // 红色增强
                0f, 1.1f, 0f, 0f, 10f,  // 绿色轻微增强
                0f, 0f, 0.9f, 0f, 0f,   // 蓝色减弱
                0f, 0f, 0f, 1f, 0f
            ))
        }
    }

    // 柔和滤镜
    private fun createSoftMatrix(): ColorMatrix {
        // Each channel keeps 95% of itself and takes 5% of the other two, which pulls channels
        // toward each other. Pure red (255, 0, 0) gives 252.25, 22.75, 22.75.
        return ColorMatrix().apply {
            set(floatArrayOf(
                0.95f, 0.05f, 0.05f, 0f, 10f,  // 降低对比度
                0.05f, 0.95f, 0.05f, 0f, 10f,  // 增加亮度
                0.05f, 0.05f, 0.95f, 0f, 10f,  // 柔化色彩
                0f, 0f, 0f, 1f, 0f
            ))
        }
    }

    // 复古滤镜
    private fun createVintageMatrix(): ColorMatrix {
        return ColorMatrix().apply {
            set(floatArrayOf(
                0.9f, 0f, 0f, 0f, 40f,    // 红色减弱，增加亮度
                0f, 0.8f, 0f, 0f, 20f,    // 绿色减弱
                0f, 0f, 0.5f, 0f, -10f,   // 蓝色大幅减弱
                0f, 0f, 0f, 0.8f, 0f      // 降低不透明度
            ))
        }
    }

    override fun lazyLoad() {
        // The grid is filled here rather than in onViewCreated, which only calls the base.
        initRecyclerView()
        setupViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getData() {

    }

    override fun createBinding(view: View): FragHjppBinding {
        return FragHjppBinding.bind(view)
    }

    private fun initRecyclerView() {
        bind.recyclerView.apply {
            // Two columns; the adapter gets its data right after it is attached.
            layoutManager = GridLayoutManager(context, 2)
            adapter = imageAdapter


            // Each preset is copied with originalImage as a third argument so the adapter has the
            // drawable to preview. setNewInstance takes this mutable list as the adapter's data.
            imageAdapter.setNewInstance(filters.map {
                FilterImageItem(it.name, it.colorMatrix, originalImage)
            }.toMutableList())
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the list given to the adapter in initRecyclerView. The item's
        // matrix, null for the first entry, reaches HJPPEditFragment as its filter.
        val filterItem = imageAdapter.getItem(position)
        showFullScreenFrag(
            HJPPEditFragment.newInstance(
                originalImage,
                filterItem.colorMatrix
            )
        )
    }

    private fun setupViews() {
    }

    override fun statusBar() {
    }

    /**
     * Returns true, reporting the back press as handled, without closing anything here.
     */
    override fun onKeyCodeBack(): Boolean {
        return true
    }

}
