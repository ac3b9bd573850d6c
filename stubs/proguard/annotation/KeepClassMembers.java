// Stand-in for ProGuard's proguard-annotations (not served): a marker annotation with no effect here.
package proguard.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface KeepClassMembers {
}
