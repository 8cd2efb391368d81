package owt.base.ipc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates the underlying serializer for serialization and deserialization of a parameter or method.
 * If no Serialize annotation attached, JSONSerializer is the default one.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.METHOD})
public @interface Serialize {
    // Must name a Serializer implementation. Leaving it out selects JSONSerializer.
    Class<? extends Serializer> serializer() default JSONSerializer.class;
}
