package unnamed;

import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSettingService;

/**
 * The messaging SDK's cloud settings service, as the program reaches it without the engine.
 */
public class CloudSettingService2 {

    public static CloudSettingService getInstance() {
        return IMEngine.getIMService(CloudSettingService.class);
    }
}
