package com.alibaba.doraemon.statistics.unify;

public class FullFlowUnifyStatistics {
}
