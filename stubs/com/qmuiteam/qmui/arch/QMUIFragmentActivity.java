// Stand-in for the QMUI arch module's QMUIFragmentActivity, which no registry serves: only what this app calls.
package com.qmuiteam.qmui.arch;

public class QMUIFragmentActivity extends QMUIActivity {
}
