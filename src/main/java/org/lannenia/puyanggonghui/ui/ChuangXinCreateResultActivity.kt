/*
 * Shows the outcome of a request to create a studio, chosen by the "audit" extra. An audit of 0,
 * or a missing extra, shows the pending message and image. Any other value shows the rejection
 * message, the reason from "unauditReason" and a button that opens the create/update form with
 * from=1.
 */
package org.lannenia.puyanggonghui.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.BaseActivity

class ChuangXinCreateResultActivity : BaseActivity() {
    private fun initTopBar(title: String) {
        TopBarHelper(topbar!!)
            .bgWhite()
            .setTitle(title, R.color.public_black)
            .addLeftImageButton(
                R.drawable.public_titlebar_icon_back_black,
                R.drawable.public_titlebar_icon_back_black
            ) {
                onBackPressed()
            }
    }

    override fun mInit(savedInstanceState: Bundle?) {

        val audit = intent.getIntExtra("audit", 0)
        if (audit == 0) { // 待审核
            (findViewById<TextView>(R.id.tv1)).text = "您的申请已提交，正在审核中"
            (findViewById<ImageView>(R.id.ivThumb)).setImageResource(R.drawable.icon_chuangxin_002)
        } else { // 已拒绝

            // If the extra is absent, the reason is null and tv2 is left empty.
            val unauditReason = intent.getStringExtra("unauditReason")
            (findViewById<TextView>(R.id.tv2)).text = unauditReason

            (findViewById<TextView>(R.id.tv1)).text = "抱歉，您的申请没有通过"
            (findViewById<ImageView>(R.id.ivThumb)).setImageResource(R.drawable.icon_chuangxin_001)

            (findViewById<Button>(R.id.btnInput)).visibility = View.VISIBLE
            (findViewById<Button>(R.id.btnInput)).setOnClickListener {
                val intent =
                    Intent(getAct(), ChuangXinCreateUpdateActivity::class.java)
                intent.putExtra("from", 1)
                intent.putExtra("title", "创建工作室")
                startNewActivity(intent)
                // Finishing right after starting the form means pressing back from the form skips
                // this result screen.
                finish()
            }
        }

        // Runs after either branch, so both outcomes get the same title and back button.
        initTopBar("创建工作室")
    }

    override fun getContextViewId(): Int {
        return R.layout.activity_chuangxin_create_result
    }
}
