/*
 * PropertyMap subtype, built empty or from a Hashtable handed to the superclass constructor.
 */
package app.ui;

import java.util.Hashtable;

public final class HashParams extends PropertyMap {
    public HashParams() {
    }

    public HashParams(Hashtable params) {
        super(params);
    }
}
