package com.obnedor.camera.pastercamera.view

import android.content.Context
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * The first-run consent dialog. The answer "agreed" is kept in the SharedPreferences file "privacy".
 */
object PrivacyDialog {
    interface OnClickBottomListener {
        fun onPositiveClick()
        fun onNegtiveClick()
    }

    /** Shows the dialog and returns true when consent is still missing; false (no dialog) when given. */
    @JvmStatic
    fun showPrivacy(context: Context, listener: OnClickBottomListener): Boolean {
        val prefs = context.getSharedPreferences("privacy", Context.MODE_PRIVATE)
        if (prefs.getBoolean("agreed", false)) return false
        QMUIDialog.MessageDialogBuilder(context)
            .setMessage("欢迎使用！请阅读《用户协议》和《隐私政策》。本应用只在您选择、拍摄、编辑和保存图片时读取相册和存储，不收集您的个人信息。点击“同意”即表示您已阅读并同意。")
            .setTitle("隐私政策")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .addAction("不同意") { dialog, _ ->
                dialog.dismiss()
                listener.onNegtiveClick()
            }
            .addAction("同意") { dialog, _ ->
                prefs.edit().putBoolean("agreed", true).apply()
                dialog.dismiss()
                listener.onPositiveClick()
            }
            .show()
        return true
    }
}
