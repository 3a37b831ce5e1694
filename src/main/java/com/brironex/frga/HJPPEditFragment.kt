/*
 * Shows a puzzle built from one drawable, recoloured by a colour matrix when the arguments carry
 * one, and lets the user step through a fixed list of fourteen drawables and save a finished
 * puzzle. newInstance stores the image id and the matrix's 20 floats in the arguments.
 * loadCurrentImage reads them back, filters the bitmap and hands it to the puzzle view. Next and
 * Save both check the puzzle view's completion flag first, and Next rewrites the arguments before
 * reloading.
 */
package com.brironex.frga

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.android.white.ExtensionView
import com.android.white.PuzzleView
import com.android.white.base.FragmentBase
import com.choryan.quan.videowzproject.R
import com.brironex.UtilImage
import com.choryan.quan.videowzproject.databinding.FragHjppEditBinding

class HJPPEditFragment(layoutId: Int = R.layout.frag_hjpp_edit) :
    FragmentBase<FragHjppEditBinding>(layoutId) {

    companion object {
        private const val KEY_IMAGE_RES = "key_image_res"
        private const val KEY_MATRIX_VALUES = "key_matrix_values"

        /**
         * A null matrix stores a null array under the key, which loadCurrentImage later reads as
         * no filter; otherwise the matrix's 4x5 values travel as a flat float array.
         */
        fun newInstance(imageRes: Int, colorMatrix: ColorMatrix?): HJPPEditFragment {
            return HJPPEditFragment().apply {
                arguments = bundleOf(
                    KEY_IMAGE_RES to imageRes,
                    KEY_MATRIX_VALUES to colorMatrix?.array
                )
            }
        }
    }

    // 图片列表
    private val imageResources = listOf(
        R.drawable.hjpp_img1,
        R.drawable.hjpp_img2,
        R.drawable.hjpp_img3,
        R.drawable.hjpp_img4,
        R.drawable.hjpp_img5,
        R.drawable.hjpp_img6,
        R.drawable.hjpp_img7,
        R.drawable.hjpp_img8,
        R.drawable.hjpp_img9,
        R.drawable.hjpp_img10,
        R.drawable.hjpp_img11,
        R.drawable.hjpp_img12,
        R.drawable.hjpp_img13,
        R.drawable.hjpp_img14
    )
    /**
     * Counts from 0 whatever image the arguments opened with, so the first Next loads
     * imageResources[1] (hjpp_img2) even when hjpp_img3 was shown first.
     */
    private var currentImageIndex = 0
    /**
     * Buttons are wired before the first load. The hint starts hidden and is shown from the
     * completion callback, and a successful save hides it again.
     */
    override fun lazyLoad() {
        setupViews()
        // 加载图片和滤镜
        loadCurrentImage()

        // 初始化提示文本为隐藏状态
        bind.completeHint.isVisible = false

        // 设置完成监听
        bind.puzzleView.setOnPuzzleCompleteListener(object :
            PuzzleView.OnPuzzleCompleteListener {
            override fun onPuzzleComplete() {
                bind.completeHint.isVisible = true
            }
        })
    }

    // 关闭按钮
    private fun setupViews() {
        bind.btnClose.setOnClickListener {
            removeFullScreenFrag(HJPPEditFragment::class.java.name)
        }

        // 下一张按钮
        bind.btnNext.setOnClickListener {
            // Until the puzzle view reports completion, Next only shows a toast.
            if (bind.puzzleView.isPuzzleComplete) {
                currentImageIndex++
                if (currentImageIndex < imageResources.size) {
                    // Clearing also drops the matrix values, so every image loaded by Next is
                    // shown unfiltered. The new id is written back because loadCurrentImage reads
                    // the id from the arguments.
                    arguments?.clear()
                    arguments?.putInt(KEY_IMAGE_RES, imageResources[currentImageIndex])
                    loadCurrentImage()
                } else {
                    // The index reaches 14, past the last of the fourteen drawables, so the run
                    // ends and the fragment closes.
                    ExtensionView.toast("已完成所有拼图!")
                    removeFullScreenFrag(HJPPEditFragment::class.java.name)
                }
            } else {
                ExtensionView.toast("拼图还未完成,请继续努力!")
            }
        }

        bind.btnSave.setOnClickListener {
            if (bind.puzzleView.isPuzzleComplete) {
                showSaveDialog()
            } else {
                ExtensionView.toast("拼图还未完成,请继续努力!")
            }
        }
    }

    private fun showSaveDialog() {
        AlertDialog.Builder(requireContext(), R.style.RoundedDialog)
            .setTitle("完成拼图")
            .setMessage("恭喜完成拼图!是否保存到相册?")
            .setPositiveButton("保存") { _, _ ->
                val bitmap = bind.puzzleView.bitmap
                // With no bitmap from the puzzle view, the dialog closes without saving and
                // without a toast.
                if (bitmap != null) {
                    UtilImage.saveBitmapToGallery(requireContext(), bitmap)
                    ExtensionView.toast("保存成功")
                    // 隐藏提示框
                    bind.completeHint.isVisible = false
                }
            }
            .setNegativeButton("取消", null)
            .create().apply {
                // The window background is set after create() and before show(), once the dialog's
                // window exists.
                window?.setBackgroundDrawableResource(R.drawable.bg_dialog_rounded)
            }.show()
    }

    private fun loadCurrentImage() {
        // 从arguments中获取图片资源ID
        val resId = arguments?.getInt(KEY_IMAGE_RES) ?: imageResources[currentImageIndex]
        val originalBitmap = BitmapFactory.decodeResource(resources, resId)

        // 如果有滤镜矩阵,应用滤镜
        arguments?.getFloatArray(KEY_MATRIX_VALUES)?.let { matrixArray ->
            val colorMatrix = ColorMatrix().apply {
                set(matrixArray)
            }

            // 创建新的Bitmap,应用滤镜
            val filteredBitmap = Bitmap.createBitmap(
                originalBitmap.width,
                originalBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            // The copy has the decoded bitmap's size and is drawn at the origin, so each pixel
            // passes through the colour filter once and nothing is scaled.
            val canvas = Canvas(filteredBitmap)
            val paint = Paint().apply {
                colorFilter = ColorMatrixColorFilter(colorMatrix)
            }
            canvas.drawBitmap(originalBitmap, 0f, 0f, paint)

            // 设置滤镜后的图片
            bind.puzzleView.setImage(filteredBitmap)
        } ?: run {
            // 如果没有滤镜,直接显示原图
            bind.puzzleView.setImage(originalBitmap)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createBinding(view: View) = FragHjppEditBinding.bind(view)

    override fun getData() {
    }

    override fun statusBar() {
    }

    /**
     * Returning true after closing reports the back press as handled.
     */
    override fun onKeyCodeBack(): Boolean {
        removeFullScreenFrag(HJPPEditFragment::class.java.name)
        return true
    }
}
