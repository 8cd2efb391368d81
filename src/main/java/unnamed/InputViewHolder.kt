/*
 * Shows an editable text field with a live length/maximum counter and writes each change back into
 * the bound body's inoutText. The holder is its own TextWatcher: onTextChanged recolors and
 * refreshes the counter, and afterTextChanged stores the text.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

class InputViewHolder(itemView: View) : FeedbackContentViewHolder<InputContentItem>(
    itemView
), TextWatcher {

    private val editText: EditText =
        itemView.findViewById(R.id.et)

    private val countView: TextView =
        itemView.findViewById(R.id.max_input_count)

    override fun bind(itemData: InputContentItem) {
        super.bind(itemData)
        editText.hint = itemData.hint
        // The watcher is attached before setText, so the initial text also runs onTextChanged,
        // coloring the counter for text already over the limit.
        editText.addTextChangedListener(this)
        val text = itemData.bodyData.inoutText ?: ""
        editText.setText(text)
        updateCount(text)
    }

    override fun beforeTextChanged(
        s: CharSequence, start: Int,
        count: Int, after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Going over maxCount only turns the counter red and does not cut the text, so 205
        // characters against a maxCount of 200 read 205/200 in red.
        if (s.length > (getItemData() as InputContentItem).maxCount) {
            countView.setTextColor(itemView.context.resources.getColor(R.color.ui_common_red1_color))
        } else {
            countView.setTextColor(itemView.context.resources.getColor(R.color.ui_common_level3_base_color))
        }
        updateCount(s.toString())
    }

    override fun afterTextChanged(s: Editable) {
        (getItemData() as InputContentItem).bodyData.inoutText = s.toString()
    }

    private fun updateCount(s: String) {
        val sb = "${s.length}/" +
                "${(getItemData() as InputContentItem).maxCount}"
        countView.text = sb
    }
}
