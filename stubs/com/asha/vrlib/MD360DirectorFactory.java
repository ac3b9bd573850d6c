// Stand-in for MD360Player4Android (com.asha.vrlib, not served): a plain renderer that draws
// nothing; it keeps the display and projection modes it is given.
package com.asha.vrlib;

public abstract class MD360DirectorFactory {
    public abstract MD360Director createDirector(int index);
}
