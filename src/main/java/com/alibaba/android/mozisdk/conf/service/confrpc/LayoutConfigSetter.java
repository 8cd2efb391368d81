package com.alibaba.android.mozisdk.conf.service.confrpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the layout a conference's mixed stream is sent: each stream in its region, as the server
 * and IRemoteMixedStream.RemoteRegion read it:
 * [{"stream":id,"region":{"id":..,"shape":"rectangle","hasbox":..,"area":{"left","top","width","height"}}}].
 */
public final class LayoutConfigSetter {
    private final Stream[] streams;

    private LayoutConfigSetter(Stream[] streams) {
        this.streams = streams;
    }

    public static LayoutConfigSetter of(Stream... streams) {
        return new LayoutConfigSetter(streams);
    }

    /** The layout as JSON text; null if it can't be written. */
    public String buildLayoutJSON() {
        JSONArray array = new JSONArray();
        try {
            for (Stream stream : streams) {
                array.put(stream.toJSON());
            }
        } catch (JSONException e) {
            return null;
        }
        return array.toString();
    }

    public static final class Stream {
        private final String streamId;
        private final Region region;

        public Stream(String streamId, Region region) {
            this.streamId = streamId;
            this.region = region;
        }

        JSONObject toJSON() throws JSONException {
            return new JSONObject().put("stream", streamId).put("region", region.toJSON());
        }

        public static final class Region {
            public enum Shape {
                RECT("rectangle");

                final String value;

                Shape(String value) {
                    this.value = value;
                }
            }

            private final String id;
            private final boolean hasbox;
            private final Shape shape;
            private final Area area;

            private Region(Builder builder) {
                this.id = builder.id;
                this.hasbox = builder.hasbox;
                this.shape = builder.shape;
                this.area = builder.area;
            }

            JSONObject toJSON() throws JSONException {
                JSONObject object = new JSONObject().put("id", id).put("hasbox", hasbox)
                        .put("shape", shape == null ? null : shape.value);
                if (area != null) {
                    object.put("area", new JSONObject().put("left", area.left).put("top", area.top)
                            .put("width", area.width).put("height", area.height));
                }
                return object;
            }

            /** A region's place, each value a fraction of the mixed picture. */
            public static final class Area {
                final double left;
                final double top;
                final double width;
                final double height;

                public Area(double left, double top, double width, double height) {
                    this.left = left;
                    this.top = top;
                    this.width = width;
                    this.height = height;
                }

                public static Area buildFullScreenArea() {
                    return new Area(0, 0, 1, 1);
                }
            }

            public static final class Builder {
                private String id;
                private boolean hasbox;
                private Shape shape;
                private Area area;

                public Builder id(String id) {
                    this.id = id;
                    return this;
                }

                public Builder hasbox(boolean hasbox) {
                    this.hasbox = hasbox;
                    return this;
                }

                public Builder shape(Shape shape) {
                    this.shape = shape;
                    return this;
                }

                public Builder area(Area area) {
                    this.area = area;
                    return this;
                }

                public Region build() {
                    return new Region(this);
                }
            }
        }
    }
}
