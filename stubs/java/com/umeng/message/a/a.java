// Stand-in for the Umeng push message (short name as the app calls it); not the real SDK.
package com.umeng.message.a;

import java.util.Map;

public class a {
    /** Custom content. */
    public String n;
    /** Url to open. */
    public String o;
    /** Extra key/values. */
    public Map<String, String> u;
}
