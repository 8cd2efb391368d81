package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An alarm for the monitor: its module and code, its parameters and the points it is raised at.
 */
public class AlarmInfo {
    public final String module;
    public final int code;
    public final Map<String, String> params = new HashMap<>();
    public final List<Builder> builders = new ArrayList<>();

    public AlarmInfo(String module, int code) {
        this.module = module;
        this.code = code;
    }

    public AlarmInfo addParams(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public AlarmInfo addBuilder(Builder builder) {
        builders.add(builder);
        return this;
    }

    public static class Builder {
        public final String point;
        public final String module;

        private Builder(String point, String module) {
            this.point = point;
            this.module = module;
        }

        public static Builder create(String point, String module) {
            return new Builder(point, module);
        }
    }
}
