package com.android.white.yxs

import androidx.lifecycle.ViewModel
import java.io.Serializable

/** imgurl names a drawable of this app. */
data class XhBean(val imgurl: String) : Serializable

/**
 * One question: scriptName and type are the two lines to type, desc and scriptAuthor their hints,
 * coverImage the characters of both lines.
 */
data class DPDrama(
    val title: String,
    val scriptName: String,
    val type: String,
    val desc: String,
    val scriptAuthor: String,
    val coverImage: String?
)

class IconViewmodel : ViewModel()
