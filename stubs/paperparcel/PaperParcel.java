// Stand-in for PaperParcel's @PaperParcel annotation (the library is not served). No processor
// runs: each annotated class has its PaperParcel<Name> creator written by hand.
package paperparcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PaperParcel {
}
