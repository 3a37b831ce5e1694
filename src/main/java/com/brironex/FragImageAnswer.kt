/*
 * A quiz screen that loads a list of DPDrama entries, shuffles it and shows one entry at a time,
 * selected by the index mPos. updateUI fills the prompt, the hints and a scrambled clue from the
 * current entry. Submitting compares both inputs with that entry; on a match it shows the success
 * popup and moves on to the next entry, wrapping at the end.
 */
package com.brironex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.android.white.ExtensionView
import com.android.white.pop.AnswerNo
import com.android.white.pop.AnswerYes
import com.android.white.yxs.DPDrama
import com.android.white.yxs.IconViewmodel
import com.choryan.quan.videowzproject.white.ApiEnum
import com.choryan.quan.videowzproject.white.DataUtlis
import com.choryan.quan.videowzproject.databinding.FragImageAnswerBinding

class FragImageAnswer : Fragment(), AnswerYes.IProtocolActionListener {

    private val vmCoin: IconViewmodel by lazy { ViewModelProvider(requireActivity()).get(IconViewmodel::class.java) }
    private lateinit var vb: FragImageAnswerBinding

    private var answer1:String?=null
    private var isCorrect1 = false
    private var isCorrect2 = false
    val vmAssortViewModel: VMDramaContent by lazy { ViewModelProvider(this).get(VMDramaContent::class.java) }

    private var dramaList: MutableList<DPDrama>? = null

    /**
     * Index into dramaList of the entry on screen; answer() advances it and updateUI reads it.
     */
    private var mPos: Int = 0
    private val answerYes by lazy { AnswerYes(requireContext(), this) }
    private val answerNo by lazy { AnswerNo(requireContext(), this) }

    private fun answer() {
        val dpDrama = dramaList?.get(mPos)
        // Both inputs must match exactly: etAnswer1 against scriptName, etAnswer2 against type.
        if (vb.etAnswer1.text.toString() == dpDrama?.scriptName) {
            if (vb.etAnswer2.text.toString() == dpDrama?.type){
                answerYes.show(vb.root)
                // Wraps to the first entry after the last: with 3 entries, mPos 2 becomes 3, which
                // is not below 3, so it resets to 0.
                if (++mPos >= dramaList?.size!!) mPos=0
                vb.etAnswer1.text.clear()
                vb.etAnswer2.text.clear()
                updateUI()
                return
            }
        }

        // A mismatch keeps the same entry and leaves both fields filled, so the user can edit and
        // retry.
        ExtensionView.toast("很遗憾输入台词错误，请注意称谓、标点符号。")
    }

    companion object {
        fun newInstance(): FragImageAnswer {
            val args = Bundle()
            val instanceFragment = FragImageAnswer()
            instanceFragment.arguments = args
            return instanceFragment
        }
    }
    override fun dismiss() {

    }
    private fun updateUI(){
        // Guards the index below against a null or empty list, since mPos starts at 0.
        if (dramaList.isNullOrEmpty()) return
        val dpDrama = dramaList!![mPos]
        vb.tvPrompt.text = "请填写${dpDrama.title}中的这两句台词"
        vb.etAnswer1.apply {
            hint = dpDrama.desc
        }
        vb.etAnswer2.apply {
            hint = dpDrama.scriptAuthor
        }
        vb.tvClue.apply {
            // The clue is the characters of coverImage in random order; a null coverImage leaves
            // the hint null.
            hint = dpDrama.coverImage?.toCharArray()?.apply { shuffle() }?.let { String(it) }
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // vb is set here, before onViewCreated and before any handler that reads it.
        vb = FragImageAnswerBinding.inflate(layoutInflater, container, false)
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dramaList= DataUtlis.getDataDPDrama(requireContext(), ApiEnum.Ptc, 100, false)
        // Shuffling once per view creation gives a new order each time the screen opens.
        dramaList?.shuffle()
        updateUI()
        vb.btnSubmit.setOnClickListener {
            answer()
        }
        vb.tvLabel1.setOnClickListener {
            vb.etAnswer1.requestFocus()
        }
        vb.tvLabel2.setOnClickListener {
            vb.etAnswer2.requestFocus()
        }


    }
}
