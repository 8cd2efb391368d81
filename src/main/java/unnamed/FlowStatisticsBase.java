/*
 * Keyed flow statistics that keep their own models, first by bizType and then by a caller key, so
 * several flows of one bizType can run side by side. startStatistics creates or resets the model
 * for a key. commitSuccess and commitFailed build a result from that model, hand it to
 * getStatistics().commit and then drop the key. A null or empty key is treated as "def" in every
 * lookup. The maps are plain HashMaps with no locking.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来统计的。Key-Value形式。<br>
 * 和BaseStatistics比较类似。<br>
 */
public abstract class FlowStatisticsBase extends BaseStatistics {
    /** 按 bizType 分组，组内以 key（空时为 "def"）存放统计 model */
    private final Map<String, Map<String, FullFlowUnifyStatisticsModel>> models = new HashMap<String, Map<String, FullFlowUnifyStatisticsModel>>();

    /**
     * Calling this again with the same key resets and restarts the existing model instead of
     * replacing it.
     */
    public void startStatistics(String key){
        enabled = true;
        if(!enabled){
            return;
        }
        FullFlowUnifyStatisticsModel model = getModel(key);
        if(null == model){
            model = new FullFlowUnifyStatisticsModel();
            model.bizType = getBizType();
            model.version = getVersion();

            Map<String, FullFlowUnifyStatisticsModel> targetMap = models.get(getBizType());
            if(null == targetMap){
                targetMap = new HashMap<String, FullFlowUnifyStatisticsModel>();
                models.put(getBizType(), targetMap);
            }

            // getModel maps empty keys to "def" in the same way, so later lookups find this entry.
            if(TextUtils.isEmpty(key)){
                key = "def";
            }

            targetMap.put(key, model);
        }else{
            model.clear();
        }
        // Runs for both new and reset models, so each start begins from a cleared state.
        model.startStatistics(getBizType(), getVersion());
    }

    /**
     * The key is removed even when no model was found. A model is committed only once, so a later
     * commit for the same key sends nothing.
     */
    public final void commitFailed(String key, String errorCode, String errorMsg) {
        if(!enabled){
            return;
        }
        FullFlowUnifyStatisticsModel model = getModel(key);
        if(null != model){
            // The first argument of generalFailedModel is passed as null. The error code and
            // message describe the failure.
            getStatistics().commit(model.generalFailedModel(null, errorCode, errorMsg));
        }
        removeModel(key);
    }

    public final void commitSuccess(String key){
        if(!enabled){
            return;
        }
        FullFlowUnifyStatisticsModel model = getModel(key);
        if(null != model){
            getStatistics().commit(model.generalSuccessModel());
        }
        removeModel(key);
    }

    /** 状态的model */
    public final FullFlowUnifyStatisticsModel getModel(String key){
        // A lookup has a side effect: it creates an empty inner map for the bizType when none
        // exists yet.
        Map<String, FullFlowUnifyStatisticsModel> targetMap = models.get(getBizType());
        if(null == targetMap){
            targetMap = new HashMap<String, FullFlowUnifyStatisticsModel>();
            models.put(getBizType(), targetMap);
        }

        if(TextUtils.isEmpty(key)){
            key = "def";
        }

        return targetMap.get(key);
    }

    /**
     * Does nothing when no map exists for the bizType or the key has no entry.
     */
    private void removeModel(String key){
        Map<String, FullFlowUnifyStatisticsModel> targetMap = models.get(getBizType());
        if(null == targetMap){
            return;
        }

        if(TextUtils.isEmpty(key)){
            key = "def";
        }
        if(targetMap.containsKey(key)){
            targetMap.remove(key);
        }
    }
}
