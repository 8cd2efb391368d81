package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConferenceRecordResultModel;

import java.util.LinkedList;

/** Turns the server's answer of a record query into the record the client shows. */
public final class ConfRecordConverter {
    private static final ConfRecordConverter INSTANCE = new ConfRecordConverter();

    public static ConfRecordConverter getInstance() {
        return INSTANCE;
    }

    /**
     * The record of the result's conference; null when the result or its conference is missing. The member
     * who made the call is its creator, every other member a participant; times and the status code that
     * do not parse give 0.
     */
    public ConfRecordInfo convert(MoziQueryConferenceRecordResultModel resultModel) {
        if (resultModel == null || resultModel.confInfoModel == null) {
            return null;
        }
        MoziConfInfoModel confInfo = resultModel.confInfoModel;
        ConfRecordInfo record = new ConfRecordInfo();
        MoziConfUserModel creator = CollectionUtils.find(confInfo.userList, new UserModelMatcher());
        if (creator != null) {
            record.creatorId = NumberUtils.parseLong(creator.userId, 0L);
        }
        record.conferenceId = confInfo.conferenceId;
        record.startTime = NumberUtils.parseLong(confInfo.startTime, 0L);
        record.acceptTime = NumberUtils.parseLong(confInfo.acceptTime, 0L);
        record.endTime = NumberUtils.parseLong(confInfo.endTime, 0L);
        record.bizType = confInfo.bizType;
        record.participantIds = new LinkedList<Long>();
        if (confInfo.userList != null) {
            for (MoziConfUserModel user : confInfo.userList) {
                if (user != null && user != creator) {
                    record.participantIds.add(NumberUtils.parseLong(user.userId, 0L));
                }
            }
        }
        record.statusCode = NumberUtils.parseInt(resultModel.statusCode, 0);
        return record;
    }
}
