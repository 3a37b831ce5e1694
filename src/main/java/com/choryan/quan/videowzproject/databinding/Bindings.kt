/*
 * Binding classes each look up their layout's views by id once, at construction, so the fields
 * hold views of that root for its whole life. bind wraps an already inflated view, while
 * FragImageAnswerBinding.inflate also inflates frag_image_answer.
 */
package com.choryan.quan.videowzproject.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.white.PuzzleView
import com.choryan.quan.videowzproject.R

/** View bindings of the app's layouts, written by hand. */

class AboutFragBinding(root: View) {
    /**
     * Views of the about screen, whose close button and version text the app tests use.
     */
    val btnClose: View = root.findViewById(R.id.btn_close)
    val tvVersion: TextView = root.findViewById(R.id.tv_version)

    companion object {
        fun bind(view: View) = AboutFragBinding(view)
    }
}

/**
 * Close button, image and set button of a full-screen image screen.
 */
class TuDeBinding(root: View) {
    val btnClose: View = root.findViewById(R.id.btn_close)
    val ivImage: ImageView = root.findViewById(R.id.iv_image)
    val btnSet: Button = root.findViewById(R.id.btn_set)

    companion object {
        fun bind(view: View) = TuDeBinding(view)
    }
}

/**
 * Unlike the others it keeps root as a property, so the inflated view can be handed back.
 */
class FragImageAnswerBinding(val root: View) {
    val tvLabel1: TextView = root.findViewById(R.id.tv_label1)
    val tvLabel2: TextView = root.findViewById(R.id.tv_label2)
    val btnSubmit: Button = root.findViewById(R.id.btn_submit)
    val etAnswer1: EditText = root.findViewById(R.id.et_answer1)
    val etAnswer2: EditText = root.findViewById(R.id.et_answer2)
    val tvClue: TextView = root.findViewById(R.id.tv_clue)
    val tvPrompt: TextView = root.findViewById(R.id.tv_prompt)

    companion object {
        // With attach true, inflate returns parent rather than the new layout, so root becomes
        // parent; the lookups still find the children beneath it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragImageAnswerBinding(inflater.inflate(R.layout.frag_image_answer, parent, attach))
    }
}

/**
 * The list the puzzle tab fills with filter previews.
 */
class FragHjppBinding(root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        fun bind(view: View) = FragHjppBinding(view)
    }
}

/**
 * The puzzle edit screen: the board, a hint shown once solved, and close, next and save buttons.
 */
class FragHjppEditBinding(root: View) {
    val puzzleView: PuzzleView = root.findViewById(R.id.puzzleView)
    val completeHint: TextView = root.findViewById(R.id.completeHint)
    val btnClose: Button = root.findViewById(R.id.btnClose)
    val btnNext: Button = root.findViewById(R.id.btnNext)
    val btnSave: Button = root.findViewById(R.id.btnSave)

    companion object {
        fun bind(view: View) = FragHjppEditBinding(view)
    }
}
