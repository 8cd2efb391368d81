package unnamed;

import com.alibaba.bee.impl.table.DBTable;
import com.alibaba.dingtalk.datarepo.local.DataSourceEntity;

/**
 * What a local repository keeps: the entity class of its rows and the table they go in.
 */
public final class RepositoryConfig {
    final Class<? extends DataSourceEntity> entityClass;
    final String tableName;

    private RepositoryConfig(Builder builder) {
        this.entityClass = builder.entityClass;
        this.tableName = builder.tableName;
    }

    public static final class Builder {
        private Class<? extends DataSourceEntity> entityClass;
        private String tableName;

        public Builder entityClass(Class<? extends DataSourceEntity> entityClass) {
            this.entityClass = entityClass;
            return this;
        }

        /** The table named by the entity's @DBTable, unless a table name is given. */
        public Builder withDefaults() {
            DBTable table = entityClass == null ? null : entityClass.getAnnotation(DBTable.class);
            if (tableName == null && table != null) {
                tableName = table.name();
            }
            return this;
        }

        public Builder tableName(String tableName) {
            this.tableName = tableName;
            return this;
        }

        public RepositoryConfig build() {
            return new RepositoryConfig(this);
        }
    }
}
