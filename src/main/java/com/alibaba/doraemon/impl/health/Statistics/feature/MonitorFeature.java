package com.alibaba.doraemon.impl.health.Statistics.feature;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One thing the power statistics watch (wake locks, alarms, scans, traffic, threads, ...): started
 * and stopped with them and told as the app goes to the foreground and the background. What it
 * counted is read as a Snapshot; two snapshots give a Delta, the change between them.
 */
public interface MonitorFeature {
    void doStart();

    void doStop();

    void enterFGStatistics();

    void enterBGStatistics();

    /**
     * The values of a feature at one moment (uptime). Its entries are digits, beans, lists or maps
     * of entries.
     */
    abstract class Snapshot<RECORD extends Snapshot<RECORD>> {
        public final long time;
        private boolean mIsValid = true;

        public Snapshot() {
            time = SystemClock.uptimeMillis();
        }

        public boolean isValid() {
            return mIsValid;
        }

        @SuppressWarnings("unchecked")
        public RECORD setValid(boolean valid) {
            mIsValid = valid;
            return (RECORD) this;
        }

        /** The change from bgn, an earlier snapshot of the same feature, to this one. */
        public abstract Delta<RECORD> diff(RECORD bgn);

        public abstract static class Entry {

            /** A number. */
            public static class DigitEntry<N extends Number> extends Entry {
                protected N value;

                public DigitEntry(N value) {
                    this.value = value;
                }

                public static <N extends Number> DigitEntry<N> of(N value) {
                    return new DigitEntry<N>(value);
                }

                public N get() {
                    return value;
                }

                @Override
                public String toString() {
                    return String.valueOf(value);
                }
            }

            /** An object kept as it is. */
            public static class BeanEntry<B> extends Entry {
                protected B value;

                public BeanEntry(B value) {
                    this.value = value;
                }

                public static <B> BeanEntry<B> of(B value) {
                    return new BeanEntry<B>(value);
                }

                public B get() {
                    return value;
                }

                @Override
                public String toString() {
                    return String.valueOf(value);
                }
            }

            public static class ListEntry<E extends Entry> extends Entry {
                protected List<E> list;

                public ListEntry(List<E> list) {
                    this.list = list;
                }

                public static <E extends Entry> ListEntry<E> of(List<E> list) {
                    return new ListEntry<E>(list);
                }

                public List<E> getList() {
                    return list;
                }
            }

            public static class MapEntry<K, E extends Entry> extends Entry {
                protected Map<K, E> map;

                public MapEntry(Map<K, E> map) {
                    this.map = map;
                }

                public static <K, E extends Entry> MapEntry<K, E> of(Map<K, E> map) {
                    return new MapEntry<K, E>(map);
                }

                public Map<K, E> getMap() {
                    return map;
                }
            }
        }

        /**
         * The change from bgn to end: during is the uptime between them, dlt the snapshot of the
         * change that computeDelta makes.
         */
        public abstract static class Delta<RECORD extends Snapshot<RECORD>> {
            public final RECORD bgn;
            public final RECORD end;
            public final RECORD dlt;
            public final long during;

            public Delta(RECORD bgn, RECORD end) {
                this.bgn = bgn;
                this.end = end;
                this.during = end.time - bgn.time;
                this.dlt = computeDelta();
            }

            protected abstract RECORD computeDelta();

            public boolean isValid() {
                return bgn.isValid() && end.isValid();
            }
        }

        public static class Differ {

            public static class DigitDiffer {
                /** end minus bgn, of the number type they hold. */
                @SuppressWarnings("unchecked")
                public static <N extends Number> Entry.DigitEntry<N> globalDiff(Entry.DigitEntry<N> bgn, Entry.DigitEntry<N> end) {
                    N last = bgn.get();
                    N current = end.get();
                    Number diff;
                    if (current instanceof Integer) {
                        diff = current.intValue() - last.intValue();
                    } else if (current instanceof Long) {
                        diff = current.longValue() - last.longValue();
                    } else if (current instanceof Float) {
                        diff = current.floatValue() - last.floatValue();
                    } else {
                        diff = current.doubleValue() - last.doubleValue();
                    }
                    return Entry.DigitEntry.of((N) diff);
                }
            }

            public static class MapDiffer {
                /** Each key of end with its number minus bgn's (as it is when bgn lacks the key). */
                public static <K, N extends Number> Map<K, Entry.DigitEntry<N>> globalDiff(Map<K, Entry.DigitEntry<N>> bgn, Map<K, Entry.DigitEntry<N>> end) {
                    Map<K, Entry.DigitEntry<N>> diff = new HashMap<>();
                    for (Map.Entry<K, Entry.DigitEntry<N>> entry : end.entrySet()) {
                        Entry.DigitEntry<N> before = bgn.get(entry.getKey());
                        diff.put(entry.getKey(), before == null ? entry.getValue() : DigitDiffer.globalDiff(before, entry.getValue()));
                    }
                    return diff;
                }
            }
        }
    }
}
