/*
 * Shows one picture, chosen by name from the XhBean passed in the arguments, and sets it as
 * wallpaper on request. lazyLoad resolves the name to a drawable id, shows it with Glide, and
 * wires the set button to the URL-or-resource setWallpaper. That overload keeps a file copy under
 * external files and hands it to the File-based setWallpaper. The File-based one writes the lock
 * and/or home wallpaper through WallpaperManager according to type, or on older systems and some
 * phone makers passes the file to the private overload that opens a share or set-as chooser.
 */
package com.brironex

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import com.android.white.AppBase
import com.android.white.ExtensionView
import com.android.white.base.FragmentBase
import com.android.white.util.PhoneMaker
import com.android.white.yxs.XhBean
import com.bumptech.glide.Glide
import com.choryan.quan.videowzproject.R
import java.io.File
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.choryan.quan.videowzproject.databinding.TuDeBinding
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource

class DetailFrag(layout: Int = R.layout.tu_de) : FragmentBase<TuDeBinding>(layout) {

    companion object {
        /**
         * Stores the bean under the "xhbean" key that mBean reads back lazily, so the fragment
         * must be built through here for mBean to have a value.
         */
        fun newInstance(xhBean: XhBean): DetailFrag {
            val args = Bundle()
            args.putSerializable("xhbean", xhBean)
            val instanceFragment = DetailFrag()
            instanceFragment.arguments = args
            return instanceFragment
        }
    }

    override fun statusBar() {
    }


    private val mBean: XhBean by lazy {
        arguments?.getSerializable("xhbean") as XhBean
    }


    /**
     * Looks up a drawable by name in this app's package; Android returns 0 when no drawable has
     * that name.
     */
    private fun getImageId(imageName: String): Int {
        val context: Context = AppBase.instance
        val applicationInfo = context.applicationInfo
        return context.resources.getIdentifier(imageName, "drawable", applicationInfo.packageName)
    }

    override fun lazyLoad() {

        // imgurl holds a drawable name, not a URL, and the same id is reused by the set button
        // below.
        val imageId = getImageId(mBean.imgurl)

        Glide.with(this).load(imageId)
            .centerCrop().into(bind.ivImage)


        bind.btnClose.setOnClickListener {
            removeFullScreenFrag(DetailFrag::class.java.name)
        }

        bind.btnSet.setOnClickListener {
            // src is false, so the resource id is downloaded rather than the URL; type 3 sets both
            // the lock and home screens.
            setWallpaper("", imageId, false, 3, false)
        }

    }


    override fun onKeyCodeBack(): Boolean {
        removeFullScreenFrag(DetailFrag::class.java.name)
        return true
    }

    override fun createBinding(view: View): TuDeBinding {
        return TuDeBinding.bind(view)
    }

    override fun getData() {
    }

    /**
     * Needs a file on disk: it reuses the copy when one is present, otherwise has Glide download
     * the model and copies the result into the target file before calling the File overload.
     */
    private fun setWallpaper(
        url: String,
        img: Int,
        justShare: Boolean,
        type: Int,
        src: Boolean
    ) {
        ExtensionView.toast("设置中...请稍后")
        // Keeps the URL's last segment when it ends in .png, .jpeg or .jpg, so dir/cat.png gives
        // cat.png; any other name, such as dir/cat.webp, becomes the current millis plus .jpeg,
        // which will not match an earlier copy.
        var fileName: String = url.substring(url.lastIndexOf("/") + 1)
        if (!fileName.endsWith(".png") && !fileName.endsWith(".jpeg") && !fileName.endsWith(".jpg")) {
            fileName = "${System.currentTimeMillis()}.jpeg"
        }
        val wallpaper = File(requireContext().getExternalFilesDir("picture_wallpaper"), fileName)
        if (wallpaper.exists()) {
            setWallpaper(wallpaper, justShare, type)
        } else {
            // submit() starts the request without a view target, so the listener is the only place
            // the downloaded file is received.
            Glide.with(this)
                .downloadOnly()
                .load(if (!src) img else url)
                .listener(object : RequestListener<File> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: File?,
                        model: Any,
                        target: Target<File>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {

                        try {
                            // Overwrites any existing file; an error while copying or setting the
                            // wallpaper shows the failure toast instead of leaving the callback.
                            resource?.copyTo(wallpaper, true)
                            setWallpaper(wallpaper, justShare, type)
                        } catch (e: Exception) {
                            ExtensionView.toast("设置失败")
                        }

                        return false
                    }

                }).submit()
        }
    }

    /**
     * type picks the target: 1 sets the lock screen with the original bitmap, 2 the home screen
     * with the scaled bitmap, and 3 both; other values set nothing. The lock and home flags need
     * API 24 (N), so older systems go to the chooser overload.
     */
    fun setWallpaper(imageFile: File, justShare: Boolean, type: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val wallpaperManager = WallpaperManager.getInstance(requireContext())
            val bitmap = BitmapFactory.decodeFile(imageFile.path)
            if (wallpaperManager != null) {
                // screen width & height
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

                // Asks for a wallpaper the size of the screen, then reads the desired minimum size
                // back, so the home-screen bitmap is scaled to what the manager reports.
                wallpaperManager.suggestDesiredDimensions(
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels
                )

                val scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    wallpaperManager.desiredMinimumWidth,
                    wallpaperManager.desiredMinimumHeight,
                    true
                )
                when (type) {
                    1 -> {
                        Log.d("yuzhou", Build.MODEL)
                        // Where the phone's maker needs it, the system chooser is used instead of
                        // setting directly, and the success toast below is skipped.
                        if (PhoneMaker.needsWallpaperChooser()) {
                            setWallpaper(imageFile, false)
                        } else
                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                    }
                    2 -> {
                        wallpaperManager.setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                    }
                    3 -> {
                        if (PhoneMaker.needsWallpaperChooser()) {
                            setWallpaper(imageFile, false)
                        } else {
                            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                            wallpaperManager.setBitmap(
                                scaledBitmap,
                                null,
                                true,
                                WallpaperManager.FLAG_SYSTEM
                            )
                        }
                    }
                }


            }
        } else {
            setWallpaper(imageFile, justShare)
        }
        // Only the maker check decides whether this toast is shown, whichever branch ran above.
        if (!PhoneMaker.needsWallpaperChooser()) ExtensionView.toast("设置成功")
    }


    /**
     * Builds a content URI through FileProvider with the authority packageName.fileprovider, which
     * must match a provider the app declares. When justShare is true, the image is sent through an
     * ACTION_SEND chooser; otherwise ACTION_ATTACH_DATA lets the user pick an app to set the image
     * as. Failures are only printed.
     */
    private fun setWallpaper(file: File, justShare: Boolean) {
        try {
            val imgUri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileprovider",
                file
            )
            if (justShare) {
                val shareIntent = Intent(Intent.ACTION_SEND)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri)
                    // The read grant lets the receiving app open the content URI; before N a plain
                    // file URI is sent instead.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                }

                shareIntent.type = "image/*"
                startActivity(Intent.createChooser(shareIntent, "share wallpaper:"))
                return
            }

            val intent = Intent(Intent.ACTION_ATTACH_DATA)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(imgUri, "image/*")
            intent.putExtra("mimeType", "image/*")
            startActivity(Intent.createChooser(intent, "壁纸设置:"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
