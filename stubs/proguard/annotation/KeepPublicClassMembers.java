// Stand-in for ProGuard's proguard.annotation.KeepPublicClassMembers (proguard-annotations is not
// served); it only marks code for shrinking, which this build does not do.
package proguard.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface KeepPublicClassMembers {
}
