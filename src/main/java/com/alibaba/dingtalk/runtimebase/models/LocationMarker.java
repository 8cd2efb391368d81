package com.alibaba.dingtalk.runtimebase.models;

import java.io.Serializable;

/**
 * The marker the location page draws at the map's centre: its drawable and where it is anchored,
 * as parts of its width and height.
 */
public class LocationMarker implements Serializable {
    public int redId;
    public float anchorX;
    public float anchorY;
}
