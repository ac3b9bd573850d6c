// Stand-in for PaperParcel's runtime (not served): the annotation its generated PaperParcel* classes come from.
package paperparcel;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PaperParcel {
}
