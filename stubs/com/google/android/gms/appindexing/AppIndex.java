// Stand-in for Google's app indexing, which is not served here: an API handle that indexes nothing.
package com.google.android.gms.appindexing;

public final class AppIndex {

    /**
     * A plain Object here, while the library's API is an Api instance.
     */
    public static final Object API = new Object();
}
