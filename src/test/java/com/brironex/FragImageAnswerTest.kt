/*
 * Drives the answer tab through its own views: the binding is rebuilt over the tab fragment's
 * view, the expected entries come unshuffled from the same asset, and shown() finds the current
 * entry by matching the prompt against each title. Tests cover right answers with a popup and
 * wrap-around, wrong or empty answers that keep the question, labels focusing their inputs, and
 * the loader's count and shuffle.
 */
package com.brironex

import android.view.View
import com.android.white.yxs.DPDrama
import com.choryan.quan.videowzproject.R
import com.choryan.quan.videowzproject.databinding.FragImageAnswerBinding
import com.choryan.quan.videowzproject.white.ApiEnum
import com.choryan.quan.videowzproject.white.DataUtlis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FragImageAnswerTest {

    /**
     * JUnit builds a new instance for each test, so each test starts from a fresh activity on the
     * answer tab.
     */
    private val activity = launch().apply { click(R.id.tab_answer) }
    /**
     * Reads the same views the fragment uses, so setText and clicks act on the live screen.
     */
    private val vb = FragImageAnswerBinding((activity.supportFragmentManager.findFragmentById(R.id.container) as FragImageAnswer).requireView())
    /**
     * 100 is more than the asset holds, so every entry is loaded, in file order.
     */
    private val dramas = DataUtlis.getDataDPDrama(activity, ApiEnum.Ptc, 100, false)

    /** The entry whose title the prompt names. */
    private fun shown(): DPDrama = dramas.single { vb.tvPrompt.text.toString() == "请填写${it.title}中的这两句台词" }

    /**
     * idle runs whatever the submit click posted before the caller checks.
     */
    private fun answer(first: String, second: String) {
        vb.etAnswer1.setText(first)
        vb.etAnswer2.setText(second)
        vb.btnSubmit.performClick()
        idle()
    }

    @Test
    fun rightAnswersPopUpAndMoveOnWrappingToTheFirst() {
        val first = shown()
        assertEquals(first.desc, vb.etAnswer1.hint.toString())
        assertEquals(first.scriptAuthor, vb.etAnswer2.hint.toString())
        // The clue holds the characters of coverImage in some order; sorting both compares them as
        // multisets.
        assertEquals(first.coverImage!!.toList().sorted(), vb.tvClue.hint.toList().sorted())

        answer(first.scriptName, first.type)
        // The popup shown by a right answer.
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)
        // A right answer clears both inputs.
        assertEquals("", vb.etAnswer1.text.toString() + vb.etAnswer2.text)
        // And moves on to another question.
        assertTrue(shown() != first)
        popup.contentView.findViewById<View>(R.id.btn_ok).performClick()
        // Its OK button dismisses it.
        assertFalse(popup.isShowing)

        // After the first right answer, size - 1 more answers bring the tab back to the first
        // entry; with 3 entries that is 2 more.
        repeat(dramas.size - 1) { shown().let { answer(it.scriptName, it.type) } }
        assertEquals(first, shown())
    }

    @Test
    fun wrongOrEmptyAnswerToastsAndStays() {
        val first = shown()
        // One extra character makes the answer wrong; the match is exact.
        answer(first.scriptName, first.type + "。")
        assertEquals("很遗憾输入台词错误，请注意称谓、标点符号。", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        answer("", "")
        assertEquals("很遗憾输入台词错误，请注意称谓、标点符号。", ShadowToast.getTextOfLatestToast())
        // Neither failure moved on.
        assertEquals(first, shown())
    }

    @Test
    fun labelsFocusTheirInputs() {
        vb.tvLabel1.performClick()
        assertTrue(vb.etAnswer1.isFocused)
        vb.tvLabel2.performClick()
        assertTrue(vb.etAnswer2.isFocused)
    }

    @Test
    fun dataIsLimitedToCount() {
        // The asset holds 3 entries.
        assertEquals(3, dramas.size)
        // Unshuffled order is file order, so count 2 gives the first two.
        assertEquals(dramas.take(2), DataUtlis.getDataDPDrama(activity, ApiEnum.Ptc, 2, false))
        // Shuffling keeps the same entries; comparing sets ignores their order.
        assertEquals(dramas.toSet(), DataUtlis.getDataDPDrama(activity, ApiEnum.Ptc, 100, true).toSet())
    }
}
