/*
 * Shows a centred, focusable popup inflated from pop_answer with the given message. Its OK button
 * dismisses the popup and then calls the listener, so the caller reacts after the window is gone.
 * Subclasses change only the message.
 */
package com.android.white.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.choryan.quan.videowzproject.R

/** Popup telling the answer was right; its button closes it and tells the listener. */
open class AnswerYes(context: Context, private val listener: IProtocolActionListener, word: String = "恭喜你，回答正确!") :
    PopupWindow(LayoutInflater.from(context).inflate(R.layout.pop_answer, null),
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    interface IProtocolActionListener {
        fun dismiss()
    }

    /**
     * The views exist here because the super constructor already inflated the layout.
     */
    init {
        contentView.findViewById<TextView>(R.id.tv_word).text = word
        contentView.findViewById<View>(R.id.btn_ok).setOnClickListener {
            dismiss()
            listener.dismiss()
        }
    }

    /**
     * The anchor only supplies the window; the popup is centred regardless.
     */
    fun show(anchor: View) = showAtLocation(anchor, Gravity.CENTER, 0, 0)
}
