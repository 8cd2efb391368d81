// Stand-in for the maker's database library (com.alibaba.bee): a column of an entry class, its name,
// place, whether it may be null and the unique index ("name:place") it is part of.
package com.alibaba.bee.impl.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBColumn {
    String name();

    int sort() default 0;

    boolean nullable() default true;

    String uniqueIndexName() default "";
}
