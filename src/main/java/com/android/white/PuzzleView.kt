/*
 * Draws one bitmap as a 3×3 grid whose cells show pieces in the order held by order, so an index
 * means a cell in the view and a piece in the image. Touches become cell indexes, tap selects and
 * then swaps, and onDraw maps each cell through rectOf twice, once for the view and once for the
 * image. setImage must come first: until then nothing is drawn and touches are refused.
 */
package com.android.white

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A 3×3 puzzle: the image is cut into pieces shown shuffled; tapping one piece and then
 * another swaps them, until every piece is back in place.
 */
class PuzzleView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnPuzzleCompleteListener {
        fun onPuzzleComplete()
    }

    /**
     * Grid edge; order has size * size = 9 entries, and both touch mapping and rectOf divide by
     * it.
     */
    private val size = 3

    /** order[cell] is the piece shown in that cell; the puzzle is solved when order[i] == i. */
    private val order = IntArray(size * size) { it }
    /**
     * -1 means no cell is selected; otherwise it holds the first tapped cell. setImage and every
     * swap reset it.
     */
    private var selected = -1
    private var listener: OnPuzzleCompleteListener? = null
    /**
     * Outline drawn over the selected cell.
     */
    private val selectedPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.RED
    }

    /**
     * Set only through setImage; while null, onDraw draws nothing and onTouchEvent refuses
     * touches.
     */
    var bitmap: Bitmap? = null
        private set

    /**
     * For example, order [1, 0, 2, …] is not complete, because cell 0 shows piece 1.
     */
    val isPuzzleComplete: Boolean
        get() = order.withIndex().all { it.value == it.index }

    fun setOnPuzzleCompleteListener(listener: OnPuzzleCompleteListener) {
        this.listener = listener
    }

    /**
     * Clears any selection and reshuffles until at least one piece is out of place, so a new image
     * never starts solved.
     */
    fun setImage(bitmap: Bitmap) {
        this.bitmap = bitmap
        selected = -1
        do order.shuffle() while (isPuzzleComplete)
        invalidate()
    }

    /**
     * Returning true for every other action, ACTION_DOWN included, keeps the gesture coming so
     * ACTION_UP arrives. Returning false once solved refuses further taps, so the listener fires
     * at most once per image.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null || isPuzzleComplete) return false
        if (event.action == MotionEvent.ACTION_UP) {
            // With width 300 and x = 250, 250 * 3 / 300 = 2.5 becomes column 2; coerceIn keeps x =
            // width or negative x inside 0..2.
            val column = (event.x * size / width).toInt().coerceIn(0, size - 1)
            val row = (event.y * size / height).toInt().coerceIn(0, size - 1)
            // Row-major index: row 1, column 2 gives cell 5.
            tap(row * size + column)
        }
        return true
    }

    /**
     * First tap selects, second swaps; tapping the same cell twice swaps it with itself, which
     * only clears the selection.
     */
    private fun tap(cell: Int) {
        if (selected < 0) {
            selected = cell
        } else {
            // order[selected] is read first, also then copies order[cell] into order[selected],
            // and the old value lands in order[cell]: a swap.
            order[cell] = order[selected].also { order[selected] = order[cell] }
            selected = -1
            // Fires only on the swap that completes the puzzle.
            if (isPuzzleComplete) listener?.onPuzzleComplete()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val image = bitmap ?: return
        for (cell in order.indices) {
            val target = rectOf(cell, width, height)
            // The source rect is the piece's place in the image and the target the cell's place in
            // the view, so each tile is scaled to its cell.
            canvas.drawBitmap(image, rectOf(order[cell], image.width, image.height), target, null)
            // Drawn after the tile so the outline sits on top of it.
            if (cell == selected) canvas.drawRect(target, selectedPaint)
        }
    }

    /** The rect of grid cell [index] in an area of [w]×[h]. */
    private fun rectOf(index: Int, w: Int, h: Int): Rect {
        val column = index % size
        val row = index / size
        // Integer division: for w = 100 columns span 0..33, 33..66 and 66..100, so neighbours
        // share an edge and the last column reaches w exactly.
        return Rect(column * w / size, row * h / size, (column + 1) * w / size, (row + 1) * h / size)
    }
}
