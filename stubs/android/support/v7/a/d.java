/*
 * Stand-in for the support library's activity base class (outside code no registry here serves):
 * the framework Activity itself.
 */
package android.support.v7.a;

import android.app.Activity;

public class d extends Activity {
}
