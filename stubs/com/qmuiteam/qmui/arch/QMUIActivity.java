// Stand-in for the QMUI arch module's QMUIActivity, which no registry serves: only what this app calls.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** The back key lands here; the default closes the screen the normal way. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
