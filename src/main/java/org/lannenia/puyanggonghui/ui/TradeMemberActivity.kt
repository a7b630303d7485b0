/*
 * Runs a credential check screen. The button handler first rejects empty fields, then shows a
 * loading state and runs a blocking SOAP login call on a background coroutine. It returns to the
 * main thread to dismiss the loader, and on success it stores a flag and closes the screen;
 * otherwise it shows a failure toast. The login call sends the name and an MD5 digest of the
 * entered secret to Constant.URL, and it treats any exception or non-200 reply as failure.
 */
package org.lannenia.puyanggonghui.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.EncryptUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.base.BaseActivity
import org.lannenia.puyanggonghui.constant.Constant
import org.lannenia.puyanggonghui.utils.ToastUtil

public class TradeMemberActivity : BaseActivity(){
    /**
     * This call blocks on network I/O, so callers must run it off the main thread. It returns the
     * string "1" or "0" and never throws, because every exception maps to "0". On success it also
     * saves name under "oa_name".
     */
    fun sigin(name:String,pwd:String?): String {
        val url= Constant.URL+"/sys/webservice/sysOrgWebServiceCheckUser?wsdl"
        val encodePwd: String = EncryptUtils.encryptMD5ToString(pwd)
        // Lowercased so the hex digest is sent in lower case whatever case the utility produces.
        val pwdMd5=encodePwd.toLowerCase()
        // escape XML special characters so the user name cannot alter the SOAP body
        val safeName = name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        // The escaped name goes in arg0 and the lowercase digest in arg1 of the checkUser
        // operation.
        val xml="<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:web=\"http://webservice.lz.km.kmss.landray.com/\">\n" +
            "   <soapenv:Header/>\n" +
            "   <soapenv:Body>\n" +
            "      <web:checkUser>\n" +
            "         <!--Optional:-->\n" +
            "         \n" +
            "         <!--Optional:-->\n" +
            "         <arg0>$safeName</arg0><arg1>$pwdMd5</arg1>\n" +
            "      </web:checkUser>\n" +
            "   </soapenv:Body>\n" +
            "</soapenv:Envelope>"
        try {
            val mediaType = MediaType.parse("text/xml")
            val body = RequestBody.create(mediaType, xml)
            val request = Request.Builder()
                .url(url)
                .post(body)
                .addHeader("SOAPAction", "")
                .addHeader("Content-Type", "text/xml; charset=utf-8")
                .addHeader("cache-control", "no-cache")
                .build()
            // execute() is synchronous, so this line is why sigin must not run on the main thread.
            val response=App.SSLOkHttpClient.newCall(request).execute()
            // Only a 200 reply has its body read; any other status closes the response and yields
            // "0".
            if (response.code()==200){
                val str=response.body()!!.string()
                // Success is a plain substring match on the raw body, not an XML parse, so any
                // reply containing that exact fragment counts as success.
                if(str.contains("<return>1</return>")){
                    SPUtils.getInstance().put("oa_name", name);
                    return "1"
                }else{
                    return "0"
                }
            }else{
                response.close()
                return "0"
            }
        }catch (e:Exception){
            e.printStackTrace()
            return "0"
        }
    }

    private fun getMember(name:String,pwd:String){
        show()
        // The launched block runs on a background dispatcher, which keeps the blocking sigin call
        // off the UI thread.
        GlobalScope.launch {
            val res=sigin(name,pwd)
            // Dismissing the loader, showing toasts and calling finish() all touch the UI, so they
            // are switched back to the main dispatcher.
            withContext(Dispatchers.Main){
                dismiss()
                if("1" == res){
                    // Stores "1" under Constant.ISTRADEUSER, because res can only be "1" in this
                    // branch.
                    SPUtils.getInstance().put(Constant.ISTRADEUSER,res)
                    ToastUtil.showShort("认证成功，可以使用相应功能")
                    finish()
                }else{
                    ToastUtil.showShort("认证失败")
                }
            }
        }
    }

    private fun initTopBar() {

        // The activity must have a top bar, or !! throws. The back button reuses its drawable id
        // as its view id.
        TopBarHelper(this.getTopbar()!!).bgWhite().setTitle(R.string.title_member2,R.color.public_black)
            .addLeftImageButton(R.drawable.public_titlebar_icon_back_black,R.drawable.public_titlebar_icon_back_black){onBackPressed()}
    }
    override fun mInit(savedInstanceState: Bundle?) {
        initTopBar()
        findViewById<Button>(R.id.btnNext).setOnClickListener {
            val name = findViewById<EditText>(R.id.etName).text.toString().trim()
            // The value from etCard is what getMember passes to sigin as the password argument.
            val number = findViewById<EditText>(R.id.etCard).text.toString().trim()


            // Both fields are required after trimming, so input made only of spaces is rejected.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)
            ) {
                ToastUtil.showShort("请填写所有内容")
                return@setOnClickListener
            }
            getMember(name,number)
        }

    }

    /**
     * Supplies the layout that contains btnNext, etName and etCard, which mInit looks up.
     */
    override public fun getContextViewId():Int{
        return R.layout.fragment_trade_member;
    }
}
