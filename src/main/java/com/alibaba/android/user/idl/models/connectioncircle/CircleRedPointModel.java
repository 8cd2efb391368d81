package com.alibaba.android.user.idl.models.connectioncircle;

/** The red point of a work circle entity, as the circle service answers it. */
public final class CircleRedPointModel {
}
