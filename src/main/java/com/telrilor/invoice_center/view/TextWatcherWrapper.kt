/*
 * Implements TextWatcher by storing each callback's arguments in its own fields and then handing
 * itself to an optional ITextWatcher. The listener reads the text and offsets from the wrapper
 * rather than from callback parameters.
 */
package com.telrilor.invoice_center.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class TextWatcherWrapper constructor(val tv: TextView, private val iTextWatcher: ITextWatcher?) : TextWatcher {

    private var s: String? = null
    var start = 0
    var count = 0
    var after = 0
    var before = 0
    var eds: Editable? = null

    /**
     * count changes meaning between phases. Typing one character at the end of "ab" gives start 2,
     * count 0, after 1 here, then start 2, before 0, count 1 in onTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        this.s = s.toString()
        this.start = start
        this.count = count
        this.after = after
        iTextWatcher?.beforeTxtChange(this)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        this.s = s.toString()
        this.start = start
        this.count = count
        this.before = before
        iTextWatcher?.onTxtChange(this)
    }

    /**
     * The text returned by getS is left as recorded in onTextChanged; the final Editable is kept
     * in eds instead.
     */
    override fun afterTextChanged(s: Editable) {
        eds = s
        iTextWatcher?.afterTxtChange(this)
    }

    fun getS(): String? {
        return s
    }


}
