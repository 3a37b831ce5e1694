/*
 * Holds one wallpaper cover's address; MainActivity fills it with a resource URI.
 */
package com.android.white.bean

data class BeanTab2Data(val coverUrl: String)
