/*
 * Reads a JSON array from the asset named after the enum constant in lower case, turns each object
 * into a DPDrama, optionally shuffles, and returns the first count entries.
 */
package com.choryan.quan.videowzproject.white

import android.content.Context
import com.android.white.yxs.DPDrama
import org.json.JSONArray

object DataUtlis {

    /** At most [count] entries of the asset bundled for [api], shuffled when [shuffle] is set. */
    fun getDataDPDrama(context: Context, api: ApiEnum, count: Int, shuffle: Boolean): MutableList<DPDrama> {
        // use closes the reader; a missing asset throws IOException.
        val text = context.assets.open("${api.name.lowercase()}.json").bufferedReader().use { it.readText() }
        val array = JSONArray(text)
        // getString throws JSONException when a required key is missing; coverImage uses
        // optString, so it may be absent.
        val list = MutableList(array.length()) {
            with(array.getJSONObject(it)) {
                DPDrama(
                    getString("title"), getString("scriptName"), getString("type"),
                    getString("desc"), getString("scriptAuthor"), optString("coverImage")
                )
            }
        }
        if (shuffle) list.shuffle()
        // take copes with count above the length: with 3 entries, count 100 gives all 3 and count
        // 2 the first two. A negative count throws IllegalArgumentException.
        return list.take(count).toMutableList()
    }
}
