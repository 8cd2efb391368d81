package unnamed;

import android.text.style.ClickableSpan;

/** A clickable part of a rich text (a mention, a link) that hands the click on. */
public abstract class ClickableSpanListener extends ClickableSpan {
}
