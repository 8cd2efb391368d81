/*
 * Wraps a StackTraceElement with lock details: the monitors held at that frame and the one it
 * waits on, either of which may be null. toStringList writes the frame as thread-dump style lines.
 * equals and hashCode cover all three parts, so the same frame with a different lock state counts
 * as a different element.
 */
package com.alibaba.android.dingtalk.anrcanary.base.stack;

import java.util.ArrayList;
import java.util.List;

import unnamed.SafeRuntimeUtils;

public final class AnnotatedStackTraceElement {

    private final StackTraceElement stackTraceElement;
    private Object[] heldLocks;
    private Object blockedOn;

    public AnnotatedStackTraceElement(StackTraceElement value) {
        stackTraceElement = value;
    }

    public AnnotatedStackTraceElement(StackTraceElement stackTraceElement, Object[] heldLocks, Object blockedOn) {
        this.stackTraceElement = stackTraceElement;
        this.heldLocks = heldLocks;
        this.blockedOn = blockedOn;
    }


    public final StackTraceElement getStackTraceElement() {
        return stackTraceElement;
    }

    public final Object[] getHeldLocks() {
        return heldLocks;
    }


    public final Object getBlockedOn() {
        return blockedOn;
    }


    public final String toString() {
        return "AnnotatedStackTraceElement{stackTraceElement=" + stackTraceElement + ", heldLocks=" + SafeRuntimeUtils.arrayToString(heldLocks) + ", blockedOn=" + SafeRuntimeUtils.toStringSafe(blockedOn) + '}';
    }


    /**
     * The first line is the frame itself, written as "null" if it is absent. A waiting-on line
     * follows if blockedOn is set, then one locked line for each non-null held lock. For example,
     * a frame holding two locks and waiting on none gives three lines.
     */
    public final List<String> toStringList() {
        List result = new ArrayList();
        result.add(String.valueOf(stackTraceElement));
        if (blockedOn != null) {
            result.add("- waiting on <" + SafeRuntimeUtils.hashCodeOf(blockedOn) + "> (a " + SafeRuntimeUtils.getClassName(blockedOn) + ")");
        }

        if (heldLocks != null && heldLocks.length > 0) {
            Object[] locks = heldLocks;
            int length = heldLocks.length;

            for (int i = 0; i < length; ++i) {
                Object heldLock = locks[i];
                if (heldLock != null) {
                    result.add("- locked <" + SafeRuntimeUtils.hashCodeOf(heldLock) + "> (a " + SafeRuntimeUtils.getClassName(heldLock) + ")");
                }
            }
        }

        return result;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && getClass() == obj.getClass()) {
            AnnotatedStackTraceElement similar = (AnnotatedStackTraceElement) obj;
            if (stackTraceElement != null) {
                if (!stackTraceElement.equals(similar.stackTraceElement)) {
                    return false;
                }
            } else if (similar.stackTraceElement != null) {
                return false;
            }

            if (!SafeRuntimeUtils.arraysEquals(heldLocks, similar.heldLocks)) {
                return false;
            } else {
                return SafeRuntimeUtils.safeEquals(blockedOn, similar.blockedOn);
            }
        } else {
            return false;
        }
    }

    /**
     * Combines the same three fields that equals compares, with multiplier 31; a null frame
     * contributes 0.
     */
    public final int hashCode() {
        return ((stackTraceElement != null ? stackTraceElement.hashCode() : 0) * 31 + SafeRuntimeUtils.arraysHashCode(heldLocks)) * 31 + SafeRuntimeUtils.hashCodeOf(blockedOn);
    }
}
