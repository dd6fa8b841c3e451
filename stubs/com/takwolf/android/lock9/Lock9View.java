// Stand-in for takwolf's Lock9View, which is not served here: the screens only declare a field of this type.
package com.takwolf.android.lock9;

/**
 * Not a View here, unlike the library's pattern-lock view.
 */
public class Lock9View {
}
