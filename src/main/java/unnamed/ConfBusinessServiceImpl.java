/*
 * Keeps per-conference business limits and a table of feature switches for the session. The
 * member-count limit and its tip live in one MemberCountResponse. It is filled either by an
 * app-service queryAmount RPC or from a conference-creation result, and the two getters read it
 * back. Feature models are loaded in bulk by initBizFunctionData and looked up by key. Lookups
 * require that load to have happened first and run the same thread check as the load.
 */
package unnamed;

import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziBizFunctionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryAmountResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册给IConfSession，用于获取会议中的各种数据，业务相关数据，FT控制相关数据。
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class ConfBusinessServiceImpl extends BaseService implements ConfBusinessService {
    private IConfSession confSession;
    // business data
    private MemberCountResponse businessData;
    // FT related data
    private final Map<String, MoziBizFunctionModel> functionModels;
    /**
     * Set by initBizFunctionData even when it is given null, so getFunctionModel's state check
     * passes after any load.
     */
    private boolean functionsInitialized;

    public ConfBusinessServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
        this.businessData = new MemberCountResponse();
        this.functionModels = new HashMap<>();
    }

    @Override
    public final int getSelectCountLimit() {
        // Returns the last value written by either the RPC or syncConfBusinessData, or whatever
        // MemberCountResponse starts with before either runs.
        return this.businessData.amount;
    }

    @Override
    public final String getSelectCountLimitTips() {
        return this.businessData.amountTips;
    }

    public final void rpcLoadConfBusinessData(final DDCallback<MemberCountResponse> callback) {
        DDLog.info("ConfBusinessServiceImpl", "rpcLoadConfBusinessData");
        final MoziConfAppService service = BeanContext.getBean(MoziConfAppService.class);
        // Without the app service bean the callback fails at once and no request is sent.
        if (service == null) {
            ErrorInfo errorInfo = ErrorInfo.create("no app service");
            CallbackUtil.notifyFail(callback, errorInfo);
            return;
        }
        MoziQueryAmountModel model = new MoziQueryAmountModel();
        // With no session the request goes out without a conference id.
        if (confSession != null) {
            model.conferenceId = this.confSession.getConfId();
        }
        service.queryAmount(model, new RequestCallback() {
            public final void onLoadSuccess(Object o) {
                MoziQueryAmountResultModel queryAmountResultModel = (MoziQueryAmountResultModel) o;
                // A null result fails the callback and leaves the cached data unchanged.
                if (queryAmountResultModel == null) {
                    CallbackUtil.notifyFail(callback, ErrorInfo.create("resultModel is null"));
                    return;
                }
                businessData.businessOrgMember = IntParser.toBoolean(queryAmountResultModel.isBusinessOrgMember);
                businessData.amount = IntParser.toInt(queryAmountResultModel.amount);
                businessData.amountTips = queryAmountResultModel.amountTips;
                DDLog.info("ConfBusinessServiceImpl", ErrorDetailFormatter
                        .concat(new String[]{"rpcLoadConfBusinessData success: ",
                                String.valueOf(businessData.amount)}));
                // The callback receives the cached businessData object itself, which later syncs
                // and loads keep writing into.
                CallbackUtil.notifySuccess(callback, businessData);
            }

            public final void onException(String code, String msg, Throwable e) {
                ErrorInfo errorInfo1 = ErrorInfo.create(new String[]{code, msg});
                DDLog.error("ConfBusinessServiceImpl", ErrorDetailFormatter
                        .concat(new String[]{"rpcLoadConfBusinessData failed: ",
                                ErrorInfo.describe(errorInfo1)}));
                CallbackUtil.notifyFail(callback, errorInfo1);
            }
        });
    }

    public final void syncConfBusinessData(CreateConfResultObject createConfResultObject) {
        if (createConfResultObject == null) {
            return;
        }

        // Only amount and tips are synced; businessOrgMember keeps the value from the last RPC
        // load.
        this.businessData.amount = IntParser.toInt(Integer.valueOf(createConfResultObject.amount));
        this.businessData.amountTips = createConfResultObject.amountTips;
        DDLog.info("ConfBusinessServiceImpl", ErrorDetailFormatter
                .concat(new String[]{"syncConfBusinessData: ",
                        String.valueOf(businessData.amount)}));
    }

    @Override
    public final void initBizFunctionData(List<MoziBizFunctionModel> models) {
        Preconditions2.checkThread("ConfBusinessServiceImpl#setFunctionData");
        this.functionsInitialized = true;
        // The old table is cleared before the null check, so a null list leaves an empty table and
        // every feature then reads as enabled.
        this.functionModels.clear();

        if (models == null) {
            DDLog.debug("ConfBusinessServiceImpl#setFunctionData", "Null functions data.");
            return;
        }

        for (MoziBizFunctionModel model : models) {
            // Null entries are skipped. If two models share a functionKey, the later one in the
            // list wins, because HashMap.put replaces the earlier entry.
            if (model == null) {
                continue;
            }

            this.functionModels.put(model.functionKey, model);
        }
    }

    @Override
    public final boolean isFunctionEnabled(String functionKey) {
        final MoziBizFunctionModel functionModel = getFunctionModel(functionKey);
        // An unknown key counts as enabled: with an empty table, isFunctionEnabled("x") returns
        // true.
        if (functionModel == null) {
            return true;
        }

        return IntParser.toBoolean(functionModel.enable);
    }

    @Override
    public final MoziBizFunctionModel getFunctionModel(String functionKey) {
        Preconditions2.checkThread("ConfBusinessServiceImpl#getFunctionModel");
        Preconditions2.checkState(this.functionsInitialized,
                "ConfBusinessServiceImpl#getFunctionModel: Data is unavailable now.");

        if (ErrorDetailFormatter.isEmpty(functionKey)) {
            // If checkState returns rather than throwing, an empty key yields null, and
            // isFunctionEnabled then treats it as enabled.
            Preconditions2
                    .checkState(false,
                            "ConfBusinessServiceImpl#getFunctionModel: Invalid argument.");
            return null;
        }

        return this.functionModels.get(functionKey);
    }
}
