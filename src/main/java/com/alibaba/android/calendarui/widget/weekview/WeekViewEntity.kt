/*
 * Models the two kinds of week view entries, regular events and blocked times, as a sealed
 * hierarchy, each carrying a title, start and end Calendars, a Style and a generic payload.
 * Equality and hashing are written out by hand over every field. Style, its patterns and the edit
 * style are mutable holders. The entity builders are plain nullable holders that start empty,
 * while StyleBuilder mutates one Style and returns itself so setters chain.
 */
package com.alibaba.android.calendarui.widget.weekview

import android.graphics.drawable.Drawable
import java.util.Calendar
import unnamed.ColorSpec
import unnamed.ColorSpec.ColorRes
import unnamed.ColorSpec.ColorValue
import unnamed.DimenSpec
import unnamed.DimenSpec.DimenRes
import unnamed.R
import unnamed.TextSpec

/**
 * A wrapper for week view entities to manage categories and entities of the
 * different types that
 * have to be handled on the content.
 */
sealed class WeekViewEntity private constructor() {

    /**
     * An event entry; realEndTime is private, so outside code reads only startTime and endTime,
     * yet realEndTime still takes part in equals, hashCode and toString.
     */
    class EventEvent<T>(val id: String,
                        val titleResource: TextSpec,
                        val startTime: Calendar,
                        val endTime: Calendar,
                        private val realEndTime: Calendar,
                        val subtitleResource: TextSpec?,
                        val isAllDay: Boolean,
                        val style: Style,
                        val data: T)
        : WeekViewEntity() {

        /**
         * Two events are equal only when all nine fields match; style is compared with
         * Style.equals, which Style does not override, so two separately built but identical
         * styles make otherwise equal events unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is EventEvent<*>) {
                // Null data equals only null data; otherwise data's own equals decides, and the
                // star projection lets events with different type arguments still be compared.
                if (id == other.id &&
                        titleResource == other.titleResource &&
                        startTime == other.startTime &&
                        endTime == other.endTime &&
                        realEndTime == other.realEndTime &&
                        subtitleResource == other.subtitleResource &&
                        isAllDay == other.isAllDay &&
                        style == other.style &&
                        if (data == null) other.data == null else data == other.data) {
                    return true
                }
            }
            return false
        }

        /**
         * Combines the same fields as equals with a multiply-by-31 chain, so equal events hash
         * alike; nulls add 0 and isAllDay adds 1 or 0.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + titleResource.hashCode()
            result = 31 * result + startTime.hashCode()
            result = 31 * result + endTime.hashCode()
            result = 31 * result + realEndTime.hashCode()
            result = 31 * result + (subtitleResource?.hashCode() ?: 0)
            result = 31 * result + (if (isAllDay) 1 else 0)
            result = 31 * result + style.hashCode()
            result = 31 * result + (data?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return ("Event(id=" + id + ", titleResource=" + titleResource + ", startTime=" + startTime + ", endTime=" + endTime + ", realEndTime="
                    + realEndTime + ", subtitleResource=" + subtitleResource + ", isAllDay=" + isAllDay + ", style=" + style + ", data=" + data + ")")
        }

        /**
         * Every field except data, isAllDay and id starts null, while EventEvent needs
         * titleResource, startTime, endTime, realEndTime and style non-null, so whoever turns a
         * builder into an event must fill or check each of them.
         */
        class EventBuilder<T>(val data: T) {
            var titleResource: TextSpec? = null

            var subtitleResource: TextSpec? = null

            var startTime: Calendar? = null

            var endTime: Calendar? = null

            var realEndTime: Calendar? = null

            var style: Style? = null

            var isAllDay: Boolean = false
            var id: String = ""
        }
    }

    /**
     * A blocked span of time; unlike EventEvent it has no realEndTime or all-day flag, and it adds
     * an EditBlockTimeStyle.
     */
    class BlockedTime<T>(val id: String,
                         val titleResource: TextSpec,
                         val startTime: Calendar,
                         val endTime: Calendar,
                         val style: Style,
                         val editBlockTimeStyle: EditBlockTimeStyle,
                         val data: T)
        : WeekViewEntity() {

        // Blocked times never carry a subtitle.
        val subtitleResource: TextSpec? = null

        /**
         * subtitleResource is null on both sides, so it never changes the result;
         * editBlockTimeStyle and style are compared by identity, since neither class overrides
         * equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is BlockedTime<*>) {
                if (id == other.id &&
                        titleResource == other.titleResource &&
                        subtitleResource == other.subtitleResource &&
                        startTime == other.startTime &&
                        endTime == other.endTime &&
                        style == other.style &&
                        editBlockTimeStyle == other.editBlockTimeStyle &&
                        if (data == null) other.data == null else data == other.data) {
                    return true
                }
            }
            return false
        }

        /**
         * subtitleResource always contributes 0 here, keeping the hash in step with equals.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + titleResource.hashCode()
            result = 31 * result + (subtitleResource?.hashCode() ?: 0)
            result = 31 * result + startTime.hashCode()
            result = 31 * result + endTime.hashCode()
            result = 31 * result + style.hashCode()
            result = 31 * result + editBlockTimeStyle.hashCode()
            result = 31 * result + (data?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return ("BlockedTime(id=" + id + ", titleResource=" + titleResource + ", subtitleResource=" + subtitleResource + ", startTime=" + startTime
                    + ", endTime=" + endTime + ", style=" + style + ", editBlockTimeStyle=" + editBlockTimeStyle + ", data=" + data + ")")
        }

        /**
         * As in EventBuilder, titleResource, startTime, endTime, style and editBlockTimeStyle
         * start null and must be set before they can feed BlockedTime's non-null parameters.
         */
        class BlockedTimeBuilder<T>(val data: T) {
            var titleResource: TextSpec? = null

            var startTime: Calendar? = null

            var endTime: Calendar? = null

            var style: Style? = null

            var editBlockTimeStyle: EditBlockTimeStyle? = null

            var id: String = ""
        }

        /**
         * 拖动创建样式
         */
        class EditBlockTimeStyle {

            /**
             * Each default is a resource reference rather than a resolved size or color; every
             * property is a var, so a caller can swap any one of them.
             */
            var dimenDp15: DimenSpec = DimenRes(R.dimen.dp15)
            var dimenDp4: DimenSpec = DimenRes(R.dimen.dp4)
            var colorWhite: ColorSpec = ColorRes(R.color.ui_common_white1_color)
            var dimenDp1: DimenSpec = DimenRes(R.dimen.dp1)
            var colorGreen: ColorSpec = ColorRes(R.color.ui_common_green1_color)

            /**
             * Each builder holds its own fresh EditBlockTimeStyle with the defaults above; callers
             * change it through the exposed style.
             */
            class EditBlockTimeStyleBuilder {
                val style: EditBlockTimeStyle = EditBlockTimeStyle()
            }
        }
    }

    /**
     * A mutable style holder; it keeps the default identity equals and hashCode, so entities
     * holding it compare and hash it by reference.
     */
    class Style {
        /**
         * fillColor, secondaryColor, accentColor and pattern are null by default, while border
         * width, stroke color and text color start from resource references.
         */
        var fillColor: ColorSpec? = null
        var secondaryColor: ColorSpec? = null
        var accentColor: ColorSpec? = null
        var pattern: Pattern? = null

        var borderWidth: DimenSpec = DimenRes(
                R.dimen.week_view_calendar_week_view_event_border_width)
        var strokeColor: ColorSpec = ColorRes(
                R.color.calendar_day_view_stroke_color)

        var textColor: ColorSpec = ColorRes(
                R.color.ui_common_fg_z1_color)

        var filled: Boolean = true

        /**
         * The private constructor means only classes nested inside Pattern can extend it; drawable
         * stays null for every variant except DrawablePattern.
         */
        abstract class Pattern private constructor() {

            open val drawable: Drawable? = null

            abstract val color: Int

            abstract val strokeWidth: Int

            class Dotted protected constructor() : Pattern() {
                /**
                 * Overrides the abstract vals as vars, so a Dotted pattern's color and stroke
                 * width can change after creation.
                 */
                override var color: Int = 0

                override var strokeWidth: Int = 0
                var spacing: Int = 0

                override fun toString(): String {
                    return "Dotted(color=" + color + ", strokeWidth=" + strokeWidth + ", spacing=" + spacing + ")"
                }

                /**
                 * Worked example: color 0, strokeWidth 2, spacing 3 gives 31*0+2 = 2, then 31*2+3
                 * = 65.
                 */
                override fun hashCode(): Int {
                    var result = color
                    result = 31 * result + strokeWidth
                    result = 31 * result + spacing
                    return result
                }

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other is Dotted) {
                        if (color == other.color &&
                                strokeWidth == other.strokeWidth &&
                                spacing == other.spacing) {
                            return true
                        }
                    }
                    return false
                }
            }

            class Lined protected constructor() : Pattern() {
                override var color: Int = 0
                override var strokeWidth: Int = 0
                var spacing: Int = 0
                /**
                 * May be null; equals treats two null directions as equal and hashCode counts null
                 * as 0.
                 */
                var direction: Direction? = null

                override fun toString(): String {
                    return "Lined(color=" + color + ", strokeWidth=" + strokeWidth + ", spacing=" + spacing + ", direction=" + direction + ")"
                }

                override fun hashCode(): Int {
                    var result = color
                    result = 31 * result + strokeWidth
                    result = 31 * result + spacing
                    result = 31 * result + (direction?.hashCode() ?: 0)
                    return result
                }

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other is Lined) {
                        if (color == other.color &&
                                strokeWidth == other.strokeWidth &&
                                spacing == other.spacing &&
                                direction == other.direction) {
                            return true
                        }
                    }
                    return false
                }

                /**
                 * A separate enum from the week view's own Direction, scoped to Lined patterns.
                 */
                enum class Direction {
                    StartToEnd,
                    EndToStart
                }
            }

            /**
             * The only variant with a public constructor and read-only properties, and the only
             * one that sets drawable.
             */
            class DrawablePattern(override val color: Int,
                                  override val strokeWidth: Int,
                                  override val drawable: Drawable?)
                : Pattern() {

                override fun toString(): String {
                    return "Drawable(color=" + color + ", strokeWidth=" + strokeWidth + ", drawable=" + drawable + ")"
                }

                override fun hashCode(): Int {
                    var result = color
                    result = 31 * result + strokeWidth
                    result = 31 * result + (drawable?.hashCode() ?: 0)
                    return result
                }

                /**
                 * Two patterns with null drawables are equal when color and strokeWidth match;
                 * non-null drawables are compared with the drawable's own equals.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other is DrawablePattern) {
                        if (color == other.color &&
                                strokeWidth == other.strokeWidth &&
                                drawable == other.drawable) {
                            return true
                        }
                    }
                    return false
                }
            }
        }

        /**
         * The internal constructor limits creation to this module; every setter mutates the one
         * exposed style and returns this, so calls chain, and calls made after the style is handed
         * out still change it.
         */
        class StyleBuilder internal constructor() {
            val style = Style()

            /**
             * Wraps the raw color int in ColorValue, replacing the null default with a direct
             * color value rather than a resource.
             */
            fun fillColor(color: Int): StyleBuilder {
                style.fillColor = ColorValue(color)
                return this
            }

            fun textColor(color: Int): StyleBuilder {
                style.textColor = ColorValue(color)
                return this
            }

            fun filled(filled: Boolean): StyleBuilder {
                style.filled = filled
                return this
            }


        }
    }
}
