/*
 * Flow statistics that go through the shared statistics object, keyed by bizType. startWithSubType
 * starts a flow and tags its scene. startSubFlow and endSubFlow mark named steps, and
 * commitFailed2 or commitSuccess2 close the flow. Every method except startWithSubType returns
 * early while enabled is false. startWithSubType sets enabled to true first, so it has to come
 * first.
 */
package unnamed;

/**
 * 用来统计的。<br>
 * 和BaseStatistics比较类似。<br>
 */
public abstract class SubFlowStatistics extends BaseStatistics {
    public final void startWithSubType(String sceneName) {
        enabled = true;
        if(!enabled){
            return;
        }

        // The flow for the bizType is started before its model is read back to set the scene name
        // as subType.
        getStatistics().startStatistics(getBizType(), getVersion());
        getStatistics().getUnifyStatisticsModel(getBizType()).subType = sceneName;
    }

    public final void startSubFlow(String subFlowName) {
        if(!enabled){
            return;
        }
        getStatistics().startSubFlowStatistics(getBizType(), subFlowName);
    }

    public final void endSubFlow(String subFlowName) {
        if(!enabled){
            return;
        }
        getStatistics().endSubFlowStatistics(getBizType(), subFlowName);
    }

    /**
     * A failure is tied to the sub-flow in which it happened, together with its code and message.
     */
    public final void commitFailed2(String subFlowName, String errorCode, String errorMsg) {
        if(!enabled){
            return;
        }
        getStatistics().commitFailed(getBizType(), subFlowName, errorCode, errorMsg);
    }

    public final void commitSuccess2(){
        if(!enabled){
            return;
        }
        getStatistics().commitSuccess(getBizType());
    }

    /**
     * Writes into the model for the bizType, so it is meant to be called after startWithSubType.
     */
    public final void setSubType(String subType){
        if(!enabled){
            return;
        }
        getStatistics().getUnifyStatisticsModel(getBizType()).subType = subType;
    }
}
