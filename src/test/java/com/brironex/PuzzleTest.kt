/*
 * Robolectric tests of the puzzle tab, with native graphics so bitmaps hold real pixels for colour
 * checks. They cover the filter grid, a filter's effect on the image, the edit screen's button
 * flow through every image, and PuzzleView's shuffle, swap and completion rules. Helpers read the
 * view's private order by reflection and tap cells with real touch events, so the view's own touch
 * mapping is exercised.
 */
package com.brironex

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.android.white.PuzzleView
import com.brironex.frga.HJPPEditFragment
import com.choryan.quan.videowzproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PuzzleTest {

    /**
     * A fresh activity for each test, since JUnit builds a new instance for each.
     */
    private val activity = launch()

    /**
     * Returns the live array, so later reads see later swaps; callers clone it for a snapshot.
     */
    private fun PuzzleView.order() =
        PuzzleView::class.java.getDeclaredField("order").apply { isAccessible = true }.get(this) as IntArray

    private fun PuzzleView.tap(cell: Int) {
        // Aims at the cell's centre: cell 5 is column 2, row 1, so x = 2.5 * width / 3, which the
        // view maps back to column 2.
        val x = (cell % 3 + 0.5f) * width / 3
        val y = (cell / 3 + 0.5f) * height / 3
        // Only ACTION_UP makes PuzzleView tap; DOWN comes first as in a real gesture.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }

    /** Puts every piece back by tapping pairs of cells. */
    private fun PuzzleView.solve() {
        // Swaps each cell's own piece into place in turn, leaving earlier cells fixed: order [2,
        // 0, 1, …] becomes [0, 2, 1, …] and then [0, 1, 2, …], at most 8 swaps for 9 cells.
        for (cell in 0 until 9) {
            if (order()[cell] != cell) {
                tap(cell)
                // Read after the first tap, which only selects and changes nothing.
                tap(order().indexOf(cell))
            }
        }
        // Runs whatever the completing swap caused on the main thread.
        idle()
    }

    /**
     * The edit screen is found by its class-name tag; null once it has closed.
     */
    private fun edit() = activity.supportFragmentManager.findFragmentByTag(HJPPEditFragment::class.java.name) as HJPPEditFragment?

    /** Opens the 拼图 tab and taps the filter at [position]. */
    private fun openPuzzle(position: Int): HJPPEditFragment {
        activity.click(R.id.tab_puzzle)
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolls so a holder exists for positions beyond the first screen.
        grid.scrollToPosition(position)
        idle()
        // !! fails the test if the position was not bound.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        return edit()!!
    }

    @Test
    fun filterGridShowsFourteenFilteredPreviews() {
        activity.click(R.id.tab_puzzle)
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Fourteen filters, one per preview.
        assertEquals(14, grid.adapter!!.itemCount)
        val names = (0 until 14).map {
            grid.scrollToPosition(it)
            idle()
            grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString()
        }
        assertEquals(listOf("原图", "怀旧", "冷色", "暖色", "灰度", "饱和", "褪色", "柔和", "淡蓝", "浅粉", "自然", "微光", "清新", "淡黄"), names)
        grid.scrollToPosition(0)
        idle()
        val original = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_filter)
        val grey = grid.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<ImageView>(R.id.iv_filter)
        // Position 0, with no matrix, stays unfiltered; position 4 carries one.
        assertNull(original.colorFilter)
        assertTrue(grey.colorFilter != null)
    }

    @Test
    fun naturalFilterRaisesSaturation() {
        // Position 10's board is compared with the unfiltered hjpp_img3 at its centre pixel: red
        // must rise and blue fall.
        val natural = openPuzzle(10).bind.puzzleView.bitmap!!.centre()
        val original = BitmapFactory.decodeResource(activity.resources, R.drawable.hjpp_img3).centre()
        assertTrue(Color.red(natural) > Color.red(original) && Color.blue(natural) < Color.blue(original))
    }

    @Test
    fun puzzleSolvesSavesAndWalksThroughAllImages() {
        // Position 4 gives a grey board, so the centre pixel has equal channels.
        val fragment = openPuzzle(4)
        val puzzle = fragment.bind.puzzleView
        val grey = puzzle.bitmap!!.centre()
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey))
        assertFalse(puzzle.isPuzzleComplete)
        // Before the puzzle is solved, next and save both refuse with the same toast.
        for (button in listOf(fragment.bind.btnNext, fragment.bind.btnSave)) {
            ShadowToast.reset()
            button.performClick()
            idle()
            assertEquals("拼图还未完成,请继续努力!", ShadowToast.getTextOfLatestToast())
        }
        assertFalse(fragment.bind.completeHint.isVisible)

        // Solving shows the completion hint.
        puzzle.solve()
        assertTrue(fragment.bind.completeHint.isVisible)
        fragment.bind.btnSave.performClick()
        idle()
        // Saving asks first; its positive button confirms.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Exactly one MediaStore insert, into external images with the JPEG type.
        val saved = shadowOf(activity.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("image/jpeg", saved.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The hint hides again after saving.
        assertFalse(fragment.bind.completeHint.isVisible)

        // Next loads a fresh, unsolved board whose centre pixel matches the unfiltered hjpp_img2.
        fragment.bind.btnNext.performClick()
        idle()
        val second = BitmapFactory.decodeResource(activity.resources, R.drawable.hjpp_img2).centre()
        assertEquals(second, puzzle.bitmap!!.centre())
        assertFalse(puzzle.isPuzzleComplete)
        // Twelve more rounds reach the fourteenth image while the edit screen stays open.
        repeat(12) {
            puzzle.solve()
            fragment.bind.btnNext.performClick()
            idle()
        }
        assertTrue(edit() != null)
        puzzle.solve()
        // Solving that last image and pressing next shows the all-done toast and closes the
        // screen, so there are 14 images.
        fragment.bind.btnNext.performClick()
        idle()
        assertEquals("已完成所有拼图!", ShadowToast.getTextOfLatestToast())
        assertNull(edit())

        // The close button removes the edit screen as well.
        openPuzzle(0).bind.btnClose.performClick()
        idle()
        assertNull(edit())
    }

    @Test
    fun puzzleNeverStartsSolvedSwapsAndReportsCompletionOnce() {
        val puzzle = openPuzzle(0).bind.puzzleView
        var completions = 0
        puzzle.setOnPuzzleCompleteListener(object : PuzzleView.OnPuzzleCompleteListener {
            override fun onPuzzleComplete() {
                completions++
            }
        })
        val image = puzzle.bitmap!!
        // Fifty reshuffles in a row never start solved.
        repeat(50) {
            puzzle.setImage(image)
            assertFalse(puzzle.isPuzzleComplete)
        }
        val before = puzzle.order().clone()
        puzzle.tap(0)
        puzzle.tap(1)
        // Tapping cells 0 and 1 swaps just those two pieces and leaves the rest unchanged.
        assertEquals(listOf(before[1], before[0]) + before.drop(2), puzzle.order().toList())

        puzzle.solve()
        assertTrue(puzzle.isPuzzleComplete)
        // Taps on a solved board are refused: it stays solved and the listener fired only once.
        puzzle.tap(0)
        puzzle.tap(1)
        assertTrue(puzzle.isPuzzleComplete)
        assertEquals(1, completions)
    }
}
