/*
 * Builds a stream layout for a live conference and submits it over IRpc. A LayoutSetter wraps one
 * or more Streams, each naming a stream and the Region it occupies. A Region carries an id, a
 * shape, a box flag and an Area whose left, top, width and height are Fractions of a full frame.
 * setLayout checks the LayoutRequest ids, serializes the streams into a JSON array through nested
 * buildJSONObject calls, and passes that string to IRpc.setLayout, relaying success or failure to
 * the caller's callback.
 */
package com.alibaba.android.mcslive.layout;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicSetLayoutReqModel;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.rpc.IRpc;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallbackUtils3;
import unnamed.ErrorInfo;
import unnamed.ActivityUtils2;
import unnamed.ScreenUtils;
import unnamed.StringUtils3;

public final class LayoutSetter {
    /**
     * Iteration order of this collection is the order of entries in the layout JSON; the factories
     * never store a null or empty collection.
     */
    private final Collection<LayoutSetter.Stream> streams;

    /**
     * A null stream yields a null setter rather than an empty one, so callers must check the
     * result.
     */
    public static LayoutSetter ofStream(LayoutSetter.Stream stream) {
        return stream == null ? null : new LayoutSetter(Collections.<Stream>singletonList(stream));
    }

    /**
     * A null or empty collection yields null.
     */
    public static LayoutSetter ofStreams(Collection<LayoutSetter.Stream> streams) {
        return streams != null && !streams.isEmpty() ? new LayoutSetter(streams) : null;
    }

    private LayoutSetter(Collection<LayoutSetter.Stream> streams) {
        this.streams = streams;
    }

    /**
     * Serializes the streams into a JSON array string, giving "[]" when there are none. If a
     * JSONException occurs midway, entries already added are kept and the rest are dropped.
     */
    private String buildLayoutJson() {
        JSONArray jsonArray;
        if (this.streams != null && !this.streams.isEmpty()) {
            jsonArray = new JSONArray();
            Iterator iterator = this.streams.iterator();

            try {
                int i = 0;
                int size = this.streams.size();

                while(iterator.hasNext()) {
                    LayoutSetter.Stream stream = (LayoutSetter.Stream)iterator.next();
                    JSONObject object = stream.toJSONObject();
                    if (object != null) {
                        // i advances only for non-null objects, so entries stay contiguous: with
                        // three streams where the second fails, the array holds two entries at
                        // indexes 0 and 1.
                        jsonArray.put(i++, object);
                    }
                }
            } catch (JSONException e) {
                DDLog.error("LayoutSetter", StringUtils3.concat(new String[]{"buildLayoutJSON error: ", e.getMessage()}));
            }
        } else {
            jsonArray = new JSONArray();
        }

        return jsonArray.toString();
    }

    public final void setLayout(IRpc rpc, LayoutSetter.LayoutRequest layoutRequest, final DDCallback callback) {
        // Any empty required id or a null rpc fails the callback with code -1 and makes no remote
        // call.
        if (layoutRequest != null && layoutRequest.isValid() && rpc != null) {
            LinkMicSetLayoutReqModel reqModel = new LinkMicSetLayoutReqModel();
            reqModel.streamId = layoutRequest.streamId;
            reqModel.conferenceId = layoutRequest.confId;
            reqModel.uuid = layoutRequest.uuid;
            reqModel.cid = layoutRequest.cid;
            reqModel.layoutConfig = this.buildLayoutJson();
            // ConfParams takes cid, uuid and confId in that order, unlike the LayoutRequest
            // constructor.
            IRpc.ConfParams confParams = new IRpc.ConfParams(layoutRequest.cid, layoutRequest.uuid, layoutRequest.confId);
            rpc.setLayout(confParams, layoutRequest.streamId, this.buildLayoutJson(), new DDCallback() {
                public final void onSuccess(Object o) {
                    // The remote result is dropped; the caller's callback always receives null on
                    // success.
                    CallbackUtils3.notifySuccess(callback, null);
                }

                public final void onFail(ErrorInfo errorInfo) {
                    CallbackUtils3.notifyFail(callback, errorInfo);
                }
            });
        } else {
            CallbackUtils3.notifyFail(callback, ErrorInfo.of(-1, "setLayout invalid params"));
        }
    }

    public static final class LayoutRequest {
        final String streamId;
        final String confId;
        final String uuid;
        final String cid;

        public LayoutRequest(String streamId, String confId, String uuid, String cid) {
            this.streamId = streamId;
            this.confId = confId;
            this.uuid = uuid;
            this.cid = cid;
        }

        /**
         * streamId, confId and uuid are required, while an empty cid is only logged. For example,
         * a request with streamId "s", confId "c", uuid "u" and cid "" is still valid.
         */
        final boolean isValid() {
            if (TextUtils.isEmpty(this.streamId)) {
                LiveEngine.traceLog(new Object[]{"[mcs] setLayout streamId empty"});
                return false;
            } else if (TextUtils.isEmpty(this.confId)) {
                LiveEngine.traceLog(new Object[]{"[mcs] setLayout confId empty"});
                return false;
            } else if (TextUtils.isEmpty(this.uuid)) {
                LiveEngine.traceLog(new Object[]{"[mcs] setLayout uuid empty"});
                return false;
            } else {
                if (TextUtils.isEmpty(this.cid)) {
                    LiveEngine.traceLog(new Object[]{"[mcs] setLayout cid empty"});
                }

                return true;
            }
        }
    }

    /**
     * A named stream placed in a Region; ownerUid and label are held here but toJSONObject writes
     * only the stream name and region.
     */
    public static final class Stream {
        private String streamName;
        public LayoutSetter.Stream.Region region;
        public String ownerUid;
        public String label;

        public Stream(String streamName, LayoutSetter.Stream.Region region) {
            this.streamName = streamName;
            this.region = region;
        }

        public Stream(String streamName, LayoutSetter.Stream.Region region, String owner, String label) {
            this(streamName, region);
            this.ownerUid = owner;
            this.label = label;
        }

        @Deprecated
        public final void setFullScreenRegion() {
            // Region.setArea ignores null, so an area that cannot be built leaves the current one
            // in place.
            this.region.setArea(LayoutSetter.Stream.Region.Area.getScreenArea());
        }

        public final void setDefaultRegion() {
            this.region.setArea(LayoutSetter.Stream.Region.Area.getDefaultArea());
        }

        /**
         * With no region the id is silently dropped.
         */
        public final void setRegionId(String id) {
            if (this.region != null) {
                this.region.id = id;
            }
        }

        /**
         * A null or empty name becomes "", and a null region is put as null, which org.json treats
         * as removing the key. Any Throwable, such as one from a region without a shape, makes
         * this return null, and buildLayoutJson then skips the stream.
         */
        public final JSONObject toJSONObject() {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("stream", TextUtils.isEmpty(this.streamName) ? "" : this.streamName);
                jsonObject.put("region", this.region != null ? this.region.buildJSONObject() : null);
            } catch (Throwable t) {
                jsonObject = null;
                DDLog.error("LayoutSetter", StringUtils3.concat(new String[]{"buildStreamJSON error: ", t.getMessage()}));
            }

            return jsonObject;
        }

        public static final class Region implements LayoutSetter.IBuildJSONObject {
            String id;
            private LayoutSetter.Stream.Region.Shape shape;
            /**
             * Defaults to true; only RegionBuilder.withoutBox clears it.
             */
            private boolean hasBox = true;
            private LayoutSetter.Stream.Region.Area area;

            /**
             * Private, so regions are created only through RegionBuilder.
             */
            private Region() {
            }

            public final void setArea(LayoutSetter.Stream.Region.Area area) {
                if (area != null) {
                    this.area = area;
                }

            }

            public final JSONObject buildJSONObject() throws JSONException {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", TextUtils.isEmpty(this.id) ? "" : this.id);
                // TextUtils.isEmpty(null) is true, so texture is always written as an empty
                // string.
                jsonObject.put("texture", TextUtils.isEmpty((CharSequence)null) ? "" : null);
                // A region built without shape() has a null shape and this line throws;
                // Stream.toJSONObject catches that and leaves the stream out of the layout.
                jsonObject.put("shape", TextUtils.isEmpty(this.shape.mCode) ? "" : this.shape.mCode);
                jsonObject.put("hasbox", this.hasBox);
                // A null area removes the key, as with region above.
                jsonObject.put("area", this.area != null ? this.area.buildJSONObject() : null);
                return jsonObject;
            }

            /**
             * Each builder owns one Region and its setters change it in place, with no separate
             * build step. Callers read the public region field, and later builder calls still
             * change a Region already handed out.
             */
            public static final class RegionBuilder {
                public LayoutSetter.Stream.Region region = new LayoutSetter.Stream.Region();

                public RegionBuilder() {
                }

                public final LayoutSetter.Stream.Region.RegionBuilder id(String id) {
                    this.region.id = id;
                    return this;
                }

                public final LayoutSetter.Stream.Region.RegionBuilder shape(LayoutSetter.Stream.Region.Shape shape) {
                    this.region.shape = shape;
                    return this;
                }

                public final LayoutSetter.Stream.Region.RegionBuilder withoutBox() {
                    this.region.hasBox = false;
                    return this;
                }

                public final LayoutSetter.Stream.Region.RegionBuilder area(LayoutSetter.Stream.Region.Area area) {
                    this.region.area = area;
                    return this;
                }
            }

            public static final class Area implements LayoutSetter.IBuildJSONObject {
                public final LayoutSetter.Stream.Region.Area.Fraction left;
                public final LayoutSetter.Stream.Region.Area.Fraction top;
                public final LayoutSetter.Stream.Region.Area.Fraction width;
                public final LayoutSetter.Stream.Region.Area.Fraction height;

                /**
                 * Covers the whole frame: in landscape, left 0/1280, top 0/720, width 1280/1280
                 * and height 720/720; in portrait the 720 and 1280 denominators swap.
                 */
                public static LayoutSetter.Stream.Region.Area getDefaultArea() {
                    boolean isLandscape = ScreenUtils.isLandscape();
                    return isLandscape ? createArea(0, 0, 1280, 720, 1280, 720) : createArea(0, 0, 720, 1280, 720, 1280);
                }

                @Deprecated
                public static LayoutSetter.Stream.Region.Area getScreenArea() {
                    // Covers the whole device screen, with width and height each a fraction equal
                    // to one, using the screen size reported for the application context.
                    Context context = Doraemon.getContext();
                    return createScreenArea(context, 0, 0, ActivityUtils2.getScreenWidth(context), ActivityUtils2.getScreenHeight(context));
                }

                @Deprecated
                public static LayoutSetter.Stream.Region.Area createScreenArea(Context context, int left, int top, int width, int height) {
                    return createArea(left, top, width, height, ActivityUtils2.getScreenWidth(context), ActivityUtils2.getScreenHeight(context));
                }

                /**
                 * Stores each coordinate as an unreduced fraction of the full size, with left and
                 * width over fullWidth and top and height over fullHeight. For example,
                 * createArea(640, 0, 640, 720, 1280, 720) gives left 640/1280, top 0/720, width
                 * 640/1280 and height 720/720, the right half.
                 */
                public static LayoutSetter.Stream.Region.Area createArea(int left, int top, int width, int height, int fullWidth, int fullHeight) {
                    return new LayoutSetter.Stream.Region.Area(new LayoutSetter.Stream.Region.Area.Fraction(left, fullWidth), new LayoutSetter.Stream.Region.Area.Fraction(top, fullHeight), new LayoutSetter.Stream.Region.Area.Fraction(width, fullWidth), new LayoutSetter.Stream.Region.Area.Fraction(height, fullHeight));
                }

                private Area(LayoutSetter.Stream.Region.Area.Fraction left, LayoutSetter.Stream.Region.Area.Fraction top, LayoutSetter.Stream.Region.Area.Fraction width, LayoutSetter.Stream.Region.Area.Fraction height) {
                    this.left = left;
                    this.top = top;
                    this.width = width;
                    this.height = height;
                }

                public final JSONObject buildJSONObject() throws JSONException {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("left", this.left != null ? this.left.buildJSONObject() : null);
                    jsonObject.put("top", this.top != null ? this.top.buildJSONObject() : null);
                    jsonObject.put("width", this.width != null ? this.width.buildJSONObject() : null);
                    jsonObject.put("height", this.height != null ? this.height.buildJSONObject() : null);
                    return jsonObject;
                }

                /**
                 * Kept as two ints and serialized as is, with no reduction or division, so
                 * 640/1280 is sent as numerator 640 and denominator 1280.
                 */
                public static final class Fraction implements LayoutSetter.IBuildJSONObject {
                    public final int numerator;
                    public final int denominator;

                    Fraction(int numerator, int denominator) {
                        this.numerator = numerator;
                        this.denominator = denominator;
                    }

                    public final JSONObject buildJSONObject() throws JSONException {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("numerator", this.numerator);
                        jsonObject.put("denominator", this.denominator);
                        return jsonObject;
                    }
                }
            }

            public static enum Shape {
                RECT("rectangle"),
                CIRCLE("circle");

                /**
                 * The string written as the region's shape value.
                 */
                String mCode;

                private Shape(String shape) {
                    this.mCode = shape;
                }
            }
        }
    }

    /**
     * Implemented by Region, Area and Fraction so nested objects serialize recursively; a
     * JSONException propagates up to Stream.toJSONObject.
     */
    interface IBuildJSONObject {
        JSONObject buildJSONObject() throws JSONException;
    }
}
