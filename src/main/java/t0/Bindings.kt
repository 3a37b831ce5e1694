package t0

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

/** about_frag: b the close control, d the version text. */
class a_2(root: View) {
    val b: View = root.findViewById(R.id.btn_close)
    val d: TextView = root.findViewById(R.id.tv_version)

    companion object {
        fun a(view: View) = a_2(view)
    }
}

/** tu_de: b the close control, c the image, d the set-wallpaper button. */
class G_2(root: View) {
    val b: View = root.findViewById(R.id.btn_close)
    val c: ImageView = root.findViewById(R.id.iv_image)
    val d: Button = root.findViewById(R.id.btn_set)

    companion object {
        fun a(view: View) = G_2(view)
    }
}

/** frag_image_answer: b, c the labels, e submit, f, g the answers, h the clue, i the prompt. */
class x_2(private val root: View) {
    val b: TextView = root.findViewById(R.id.tv_label1)
    val c: TextView = root.findViewById(R.id.tv_label2)
    val e: Button = root.findViewById(R.id.btn_submit)
    val f: EditText = root.findViewById(R.id.et_answer1)
    val g: EditText = root.findViewById(R.id.et_answer2)
    val h: TextView = root.findViewById(R.id.tv_clue)
    val i: TextView = root.findViewById(R.id.tv_prompt)

    fun b() = root

    companion object {
        fun d(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            x_2(inflater.inflate(R.layout.frag_image_answer, parent, attach))
    }
}

class FragHjppBinding(root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        fun bind(view: View) = FragHjppBinding(view)
    }
}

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
